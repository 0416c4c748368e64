package ru.velrefen.screens.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.widgets.NavigationSections;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.details.review.SetRequestReviewFragment;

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
        // area: requests
        getSupportFragmentManager().addOnBackStackChangedListener(this::onScreenChanged);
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

    /**
     * Hands a request's loaded details on to the screen that shows them (its tabs mark what is new).
     */
    public void updateRequestInfo(final Request request) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (fragment instanceof RequestModelOperations.RequestInfoListener) {
            ((RequestModelOperations.RequestInfoListener) fragment).onRequestInfoLoaded(request);
        }
    }

    /**
     * The host's tab bar, which a screen with tabs fills (TabsView); hidden for the others.
     */
    public TabLayout getTabLayout() {
        return findViewById(R.id.main_tabs);
    }

    /**
     * Opens a screen by name over the current one, with the navigation bundle it takes; back
     * returns to the screen before.
     */
    public void showScreen(final PlaceholderFragment.NavigationFragmentScreen screen, final Bundle bundle) {
        PlaceholderFragment fragment;
        switch (screen) {
            case FRAGMENT_REQUEST_INFO:
                RequestTabsFragment requestTabsFragment = new RequestTabsFragment();
                requestTabsFragment.setInfo(bundle);
                fragment = requestTabsFragment;
                break;
            case FRAGMENT_SET_REQUEST_REVIEW:
                fragment = new SetRequestReviewFragment();
                fragment.setArguments(bundle);
                break;
            default:
                return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The tab bar follows the screen on top, once it is shown: a TabsView fills and shows it.
     */
    private void onScreenChanged() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        TabLayout tabLayout = getTabLayout();
        if (fragment instanceof TabsView && fragment.getView() != null) {
            ((TabsView) fragment).setupTabs(tabLayout);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    // area: meters

    // area: bills

    // area: summary

    // area: profile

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
