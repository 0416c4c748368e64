package ru.velrefen.screens.base;

/**
 * A screen that MainActivity shows in its content area (a bottom navigation section or a screen
 * opened from one), with its title and back button in MainActivity's toolbar.
 */
public class PlaceholderFragment extends AppFragment {

    /**
     * The screens MainActivity opens by name; the ordinal travels in intents.
     */
    public enum NavigationFragmentScreen {
        FRAGMENT_REQUEST_INFO,
        FRAGMENT_SET_REQUEST_REVIEW,
        FRAGMENT_REQUEST_PAYMENTS
    }

    /**
     * NavigationSections creates the sections' fragments through this constructor.
     */
    public PlaceholderFragment() {
    }

    public boolean showBackButton() {
        return false;
    }
}
