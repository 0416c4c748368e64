/*
 * Hosts a request's info and chat pages in a ViewPager and keeps a TabsController's current tab in
 * step with page selection. The controller survives view recreation: onDetach stores it through
 * StateSaver under TAG, and onCreateViewCustom takes it back. The request id and an optional
 * starting tab are read from the navigation bundle that setInfo puts into the arguments. The
 * bundle must be set before the view is built, because onViewCreated reads it when creating the
 * adapter. Notification badges on the host MainActivity's tab strip are shown when request data
 * loads and are cleared when a tab is opened.
 */
package ru.velrefen.screens.requests.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controller_operations.TabsControllerOperations;
import ru.velrefen.mvc.controllers.TabsController;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.view_operations.TabsViewOperations;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.utils.ExtensionsKt;

/**
 * Фрагмент контейнер для страниц заявки (общая информация, чат)
 */
public class RequestTabsFragment extends PlaceholderFragment implements TabsViewOperations, TabsView,
        RequestModelOperations.RequestInfoListener {
    public static final String TAG = RequestTabsFragment.class.getName();
    public static final String NAVIGATION_BUNDLE_ARG = "RequestTabsFragment.NAVIGATION_BUNDLE_ARG";
    public static final int INFO_TAB_IND = 0;
    public static final int CHAT_TAB_IND = 1;
    /**
     * Стейт контроллер
     */
    private StateSaver<TabsControllerOperations<TabsViewOperations>> stateSaver;
    /**
     * Контроллер вкладок
     */
    private TabsControllerOperations<TabsViewOperations> controller;
    private RequestInfoPagerAdapter requestInfoPagerAdapter;
    private ViewPager viewPager;

    /**
     * The bundle is merged into any existing arguments rather than replacing them, so other
     * argument keys are kept.
     */
    public void setInfo(Bundle navigationBundle) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView) {
        boolean taken = false;
        // The saver uses the activity's fragment manager, so a stored controller outlives this
        // fragment's view.
        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new TabsController<>();
                taken = false;
            } else {
                taken = true;
            }
        } else {
            taken = true;
        }
        // The second argument is true when a controller is reused (field still set or found under
        // TAG) or when state is being restored. It is false only for a brand-new controller with
        // no saved state.
        controller.onTakeView(this, taken || savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Заявка");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.request_pager);

        requestInfoPagerAdapter = new RequestInfoPagerAdapter(getChildFragmentManager(), getRequestId());

        viewPager.setAdapter(requestInfoPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The controller is null between onDetach and the next onCreateViewCustom, so
                // selection is not recorded in that gap.
                if (controller != null) {
                    controller.setCurrentTab(position);
                }

                // Opening a tab clears its badge right away.
                resetMarker(position);

                switch (position) {
                    case INFO_TAB_IND:
                        AnalyticsHelper.sendScreenEvent("Заявка");
                        AnalyticsHelper.trackEvent(new AppEvent.IssuesIssue());
                        break;
                    case CHAT_TAB_IND:
                        AnalyticsHelper.sendScreenEvent("Комментарии по заявке");
                        AnalyticsHelper.trackEvent(new AppEvent.IssuesIssueChat());
                        break;
                }

                // Lets the page fragment react, through the adapter's weak reference.
                requestInfoPagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The requested tab is applied once. Writing -1 back into the argument bundle stops a
        // later view recreation from jumping to that tab again.
        Bundle navigationExtras = getArguments() != null ? getArguments().getBundle(NAVIGATION_BUNDLE_ARG) : null;
        if (navigationExtras != null) {
            int tabIndToSet = navigationExtras.getInt(MainActivity.TAB_NAVIGATION_EXTRA, -1);
            if (tabIndToSet >= 0) {
                setCurrentTab(tabIndToSet);
                navigationExtras.putInt(MainActivity.TAB_NAVIGATION_EXTRA, -1);
            }
        }
    }

    @Override
    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Dropping the stored controller makes the next opening start fresh. Returning false
        // leaves the back press to the caller.
        stateSaver.remove(TAG);
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            // Stored under TAG so onCreateViewCustom can pick it up again; the field is cleared to
            // force that lookup. A fragment removed for good (back) leaves it out, so the next
            // opening starts with a new one.
            if (!isRemoving()) {
                stateSaver.put(TAG, controller);
            }
            controller = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_tabs;
    }

    @Override
    public void setCurrentTab(int tabInd) {
        resetMarker(tabInd);
        if (viewPager != null) {
            viewPager.setCurrentItem(tabInd);
        }
    }

    @Override
    public int getCurrentTab() {
        // Returns -1 while no controller is attached.
        return controller == null ? -1 : controller.getCurrentTab();
    }

    @Override
    public String getTitle() {
        // Locale.US keeps the number in ASCII digits, for example the request text followed by "
        // #42".
        return String.format(Locale.US, "%s #%d", getString(R.string.request), getRequestId());
    }

    /**
     * Обновление данных по заявке
     *
     * @param request запрошенная заявка
     */
    @Override
    public void onRequestInfoLoaded(Request request) {
        // Calls from any other host or with a null request are ignored.
        if (getActivity() instanceof MainActivity && request != null) {
            TabLayout tabLayout = ((MainActivity) getActivity()).getTabLayout();

            // The info tab is marked for either a status or a payment notification.
            setMarker(tabLayout, RequestInfoPagerAdapter.Pages.INFO, request.hasStatusNotification() || request.hasPaymentNotification());
            setMarker(tabLayout, RequestInfoPagerAdapter.Pages.CHAT, request.hasChatNotification());
        }
    }

    private long getRequestId() {
        if (getArguments() != null) {
            Bundle navigationExtras = getArguments().getBundle(NAVIGATION_BUNDLE_ARG);
            if (navigationExtras != null) {
                // Returns -1 when the id extra is absent, and the pager adapter receives that
                // value as its id.
                return navigationExtras.getLong(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, -1);
            }
        }
        return -1;
    }

    /**
     * Indices other than the two tab constants leave all badges unchanged.
     */
    private void resetMarker(int tabInd) {
        if (tabInd == RequestTabsFragment.INFO_TAB_IND) {
            resetMarker(RequestInfoPagerAdapter.Pages.INFO);
        } else if (RequestTabsFragment.CHAT_TAB_IND == tabInd) {
            resetMarker(RequestInfoPagerAdapter.Pages.CHAT);
        }
    }

    private void resetMarker(RequestInfoPagerAdapter.Pages page) {
        // Casts without checking, so the host activity must be MainActivity.
        TabLayout tabLayout = ((MainActivity) getActivity()).getTabLayout();
        setMarker(tabLayout, page, false);
    }

    private void setMarker(TabLayout tabLayout, RequestInfoPagerAdapter.Pages page, boolean display) {
        // Uses the enum ordinal as the tab index, so the order of Pages must match the tab order
        // and the INFO_TAB_IND and CHAT_TAB_IND values.
        TabLayout.Tab tab = tabLayout.getTabAt(page.ordinal());
        if (tab != null) {
            // A badge never shows on the visible page. For example, a chat notification that
            // arrives while the chat page (item 1) is shown removes the badge instead of showing
            // it.
            if (display && page.ordinal() != viewPager.getCurrentItem()) {
                ExtensionsKt.showBadge(tab);
            } else {
                tab.removeBadge();
            }
        }
    }
}
