package ru.velrefen.screens.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.base.AppActivity;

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

    // area: requests

    // area: meters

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

    // area: home

    // area: main
}
