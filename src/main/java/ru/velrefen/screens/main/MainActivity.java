package ru.velrefen.screens.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edna.android.push_lite.PushController;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.profile.ProfileFragment;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.list.ServicesFragment;
import ru.velrefen.widgets.NavigationBar;
import ru.velrefen.widgets.NavigationSections;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.details.review.SetRequestReviewFragment;

/**
 * The shell a signed-in tenant lands in: the sections on a bottom bar, the container that shows
 * the chosen one, and the controller that keeps the bar's badges up to date.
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
        controller.sendDeviceAddress(PushController.getInstance(this).getDeviceAddress());
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setSections(this::openSection);
        getSupportFragmentManager().addOnBackStackChangedListener(this::onScreenShown);
        if (savedInstanceState == null) {
            navigate(getIntent());
        }
    }

    /**
     * The section opened in onCreate gets its view only when the activity first starts; its tabs
     * and toolbar follow it then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            onScreenShown();
        }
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
        navigationBar.setBadge(NavigationSections.BILLS, debts.getCount());
    }

    @Override
    public void onRequestsNotificationsLoaded(final List<RequestsNotification> notifications) {
        int count = 0;
        for (final RequestsNotification notification : notifications) {
            count += notification.getCount();
        }
        navigationBar.setBadge(NavigationSections.REQUESTS, count);
    }

    /**
     * Opens the request form of a system service (one the server knows by name, not by id).
     */
    public void openSystemServiceInfoScreen(final String serviceNumber, final String startSource) {
        startActivity(new Intent(this, NewRequestToolbarActivity.class)
                .putExtra(NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME, serviceNumber)
                .putExtra(NewRequestActivity.EXTRA_START_SOURCE, startSource));
    }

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
            case FRAGMENT_REQUEST_PAYMENTS:
                fragment = new ru.velrefen.fragments.RequestInvoicesFragment();
                fragment.setArguments(bundle);
                break;
            default:
                return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(screen.name())
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        setToolbarTitle(fragment.getTitle());
    }

    /**
     * The tabs under the toolbar; a section with tabs (TabsView) fills them in setupTabs.
     */
    public TabLayout getTabLayout() {
        return findViewById(R.id.tab_layout);
    }

    /**
     * Refreshes the badges of the main screen that hosts the fragment; nothing under another host.
     */
    public static void refreshBadges(final androidx.fragment.app.Fragment fragment) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).controller.refreshBadges();
        }
    }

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

    public static final String BOTTOM_SECTION_NAVIGATION_EXTRA = "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA";
    public static final String TAB_NAVIGATION_EXTRA = "MainActivity.TAB_NAVIGATION_EXTRA";
    public static final String INNER_SECTION_NAVIGATION_EXTRA = "MainActivity.INNER_SECTION_NAVIGATION_EXTRA";
    public static final String ENTITY_ID_TO_OPEN_EXTRA = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA";
    public static final String SCREEN_NAVIGATION_EXTRA = "MainActivity.SCREEN_NAVIGATION_EXTRA";
    public static final String OPEN_FROM_PUSH_EXTRA = "MainActivity.OPEN_FROM_PUSH_EXTRA";
    /** The dashboard's TAB_NAVIGATION_EXTRA values that pushes give: a news item, a comment on one, a new document. */
    public static final int NEWS_TAB_NAVIGATION = 232;
    public static final int NEWS_COMMENT_TAB_NAVIGATION = 235;
    public static final int NEW_DOCUMENT_TAB_NAVIGATION = 547;

    private NavigationBar navigationBar;
    private boolean started;
    /**
     * The navigation extras that the section opened next takes (once): a tab, an inner section,
     * an entity to open.
     */
    private Bundle navigationBundle;

    /**
     * The main screen at the section or screen that the bundle's navigation extras name (a push's target).
     */
    public static Intent getPendingIntent(final Context context, final Bundle bundle) {
        return new Intent(context, MainActivity.class).putExtras(bundle);
    }

    /**
     * The main screen at the section, in place of the screens above it.
     */
    public static Intent getOpenNavigationScreenIntent(final NavigationSections section, final Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(BOTTOM_SECTION_NAVIGATION_EXTRA, section.ordinal());
    }

    /**
     * The main screen with the request's details open over the requests.
     */
    public static Intent getRequestOpenIntent(final long requestId, final Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(SCREEN_NAVIGATION_EXTRA, PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal())
                .putExtra(ENTITY_ID_TO_OPEN_EXTRA, requestId);
    }

    /**
     * A push tapped while the main screen is open (single top) navigates it.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        navigate(intent);
    }

    /**
     * Opens the section the extras name (the first one when none), or the screen they name over the
     * requests; the section gets the extras, a screen takes them itself. A push's screen over the
     * dashboard opens over it.
     */
    private void navigate(final Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int section = extras.getInt(BOTTOM_SECTION_NAVIGATION_EXTRA, -1);
        int screen = extras.getInt(SCREEN_NAVIGATION_EXTRA, -1);
        navigationBundle = screen < 0 ? extras : null;
        navigationBar.select(section >= 0 ? NavigationSections.values()[section]
                : screen >= 0 ? NavigationSections.REQUESTS : null);
        if (screen >= 0) {
            showScreen(PlaceholderFragment.NavigationFragmentScreen.values()[screen], extras);
        }
        if (section == NavigationSections.DASHBOARD.ordinal()) {
            openDashboardScreen(extras.getInt(TAB_NAVIGATION_EXTRA, -1), extras.getLong(ENTITY_ID_TO_OPEN_EXTRA, -1));
        }
    }

    /**
     * The screen over the dashboard that a push names by its tab number (NotificationService): a news
     * item, for the news and their comments, or the tenant's documents.
     */
    private void openDashboardScreen(final int tab, final long entityId) {
        switch (tab) {
            case NEWS_TAB_NAVIGATION:
            case NEWS_COMMENT_TAB_NAVIGATION:
                AdvertDetailsActivity.open(this, entityId);
                break;
            case NEW_DOCUMENT_TAB_NAVIGATION:
                startActivity(new Intent(this, DocumentsListActivity.class));
                break;
        }
    }

    /**
     * Shows the section in place of whatever the container holds, with the pending navigation
     * extras handed to it: the bills take the whole bundle, the meters their address and the
     * services their category by the entity id.
     */
    private void openSection(final NavigationSections section, final PlaceholderFragment fragment) {
        long entityId = navigationBundle != null ? navigationBundle.getLong(ENTITY_ID_TO_OPEN_EXTRA, -1) : -1;
        if (navigationBundle != null && fragment instanceof BillsTabFragment) {
            ((BillsTabFragment) fragment).setInfo(navigationBundle);
        } else if (entityId >= 0 && fragment instanceof CountersFragment) {
            ((CountersFragment) fragment).setInfo(entityId);
        } else if (entityId >= 0 && fragment instanceof ServicesFragment) {
            ((ServicesFragment) fragment).setInfo(entityId);
        }
        navigationBundle = null;
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.main_container, fragment, section.name()).commitNow();
        onScreenShown();
    }

    /**
     * The tabs and the toolbar follow the screen shown: a screen with tabs fills them, the others
     * hide them.
     */
    private void onScreenShown() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        TabLayout tabLayout = getTabLayout();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        boolean withTabs = shown instanceof TabsView && shown.getView() != null;
        tabLayout.setVisibility(withTabs ? View.VISIBLE : View.GONE);
        if (withTabs) {
            ((TabsView) shown).setupTabs(tabLayout);
        }
        if (shown instanceof PlaceholderFragment) {
            updateBackItem((PlaceholderFragment) shown);
        }
    }
}
