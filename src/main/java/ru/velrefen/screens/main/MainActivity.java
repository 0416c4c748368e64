package ru.velrefen.screens.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.profile.ProfileFragment;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.widgets.NavigationSections;

/**
 * The shell a signed-in tenant lands in: it hosts the sections' container and the controller that
 * keeps their badges up to date.
 */
public class MainActivity extends AppActivity implements MainViewOperations {

    private MainController<MainViewOperations> controller;

    public static void open(final Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Opens the main screen without a transition (from the start screen).
     */
    public static void openWithoutAnimation(final Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new MainController<>();
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        controller.onLossView();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onDebtsNotificationsLoaded(final Debts debts) {
    }

    @Override
    public void onRequestsNotificationsLoaded(final List<RequestsNotification> notifications) {
    }

    // area: services

    /**
     * Opens the request form of a system service (one the server knows by name, not by id).
     */
    public void openSystemServiceInfoScreen(final String serviceNumber, final String startSource) {
        startActivity(new Intent(this, NewRequestToolbarActivity.class)
                .putExtra(NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME, serviceNumber)
                .putExtra(NewRequestActivity.EXTRA_START_SOURCE, startSource));
    }

    // area: requests

    // area: meters

    /**
     * The tabs under the toolbar; a section with tabs (TabsView) fills them in setupTabs.
     */
    public TabLayout getTabLayout() {
        return findViewById(R.id.tab_layout);
    }

    // area: bills

    /**
     * Refreshes the badges of the main screen that hosts the fragment; nothing under another host.
     */
    public static void refreshBadges(final androidx.fragment.app.Fragment fragment) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).controller.refreshBadges();
        }
    }

    /**
     * Opens a screen over the current one in the content area; back returns to the one before.
     * The bundle becomes the screen's arguments.
     */
    public void showScreen(final ru.velrefen.screens.base.PlaceholderFragment.NavigationFragmentScreen screen, final Bundle bundle) {
        ru.velrefen.screens.base.PlaceholderFragment fragment;
        switch (screen) {
            case FRAGMENT_REQUEST_PAYMENTS:
                fragment = new ru.velrefen.fragments.RequestInvoicesFragment();
                break;
            default:
                return;
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(screen.name())
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        setToolbarTitle(fragment.getTitle());
    }

    // area: summary

    // area: profile

    /**
     * The toolbar's profile action, the one entry to the profile; the toolbar shows to carry it.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(R.string.my_profile).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(item -> {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_container, new ProfileFragment()).addToBackStack(null).commit();
                    return true;
                });
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The toolbar follows the screen shown: its title, and the back button when it asks for one.
     */
    public void updateBackItem(final PlaceholderFragment fragment) {
        findViewById(R.id.button_back).setVisibility(fragment.showBackButton() ? View.VISIBLE : View.GONE);
        setToolbarTitle(fragment.getTitle());
    }

    /**
     * The screen shown gets the back press first (ProfileFragment collapses its open sheet).
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (!(shown instanceof AppFragment && ((AppFragment) shown).onBackPressed())) {
            super.onBackPressed();
        }
    }

    /**
     * Screens that start an activity through their host (ProfileFragment's new account) get its result.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    // area: home

    // area: main

    // Interim, in the services branch only, until the navigation bar (issue 18) brings its own:
    // the intents the new-request screen starts, with the extras that the sections read.
    public static Intent getOpenNavigationScreenIntent(final NavigationSections section, final Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", section.ordinal());
    }

    public static Intent getRequestOpenIntent(final long requestId, final Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("MainActivity.SCREEN_NAVIGATION_EXTRA", PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal())
                .putExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", requestId);
    }
}
