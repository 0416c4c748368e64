/*
 * Tab screen for the bills section: a ViewPager of child pages driven by a tab controller that is
 * kept apart from the view. When the view is created, the controller is taken from the field, else
 * from a StateSaver keyed by TAG, else created new, and then given this view. On detach it loses
 * the view and is put back into the StateSaver. The controller calls showTabs to build the pager,
 * and page swipes feed the selected index back to it.
 */
package ru.velrefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.pagers.BillsPagerAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controller_operations.TabsControllerOperations;
import ru.velrefen.mvc.controllers.BillTabsController;
import ru.velrefen.mvc.view_operations.BillsTabsViewOperations;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;

public class BillsTabFragment extends PlaceholderFragment implements BillsTabsViewOperations, TabsView {
    public static final String TAG = BillsTabFragment.class.getCanonicalName();
    public static final String NAVIGATION_BUNDLE_ARG = "BillsTabFragment.NAVIGATION_BUNDLE_ARG";

    private ViewPager viewPager;
    private BillsPagerAdapter mBillsPagerAdapter;
    private TabsControllerOperations<BillsTabsViewOperations> controller;
    private StateSaver<TabsControllerOperations<BillsTabsViewOperations>> stateSaver;

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    /**
     * Stores the bundle inside the arguments and keeps other keys; showTabs uses it once, the next
     * time the tabs are built.
     */
    public void setInfo(final Bundle navigationBundle) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(bundle);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AnalyticsHelper.trackEvent(new AppEvent.PaymentsAddresses());
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'",
                "fin_addresses: Переход на страницу Адреса");
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        viewPager = view.findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                if (controller != null) {
                    controller.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        boolean restored = false;
        // The saver is built on the activity's fragment manager rather than this fragment's, and
        // onDetach puts the controller into it under TAG.
        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());
        // The order of the short-circuit matters: an existing field wins, then the saver's result
        // is assigned to the field, and only when both give null is a new controller made.
        // onTakeView is told "restored" when a controller was reused or the system passed a saved
        // state.
        if ((controller == null) && ((controller = stateSaver.get(TAG)) == null)) {
            controller = new BillTabsController<BillsTabsViewOperations>();
        } else {
            restored = true;
        }
        controller.onTakeView(this, restored || (savedInstanceState != null));
    }

    @Override
    public void showTabs(final boolean needUpdateController, final boolean needConvertToQR) {
        Bundle bundle = null;
        if (getArguments() != null) {
            Bundle argsBundle = getArguments().getBundle(NAVIGATION_BUNDLE_ARG);
            if (argsBundle != null) {
                bundle = argsBundle;
            }
        }

        mBillsPagerAdapter = new BillsPagerAdapter(getChildFragmentManager(), bundle, needUpdateController, needConvertToQR);
        viewPager.setAdapter(mBillsPagerAdapter);
        if (bundle != null) {
            // The tab index is 0, the first page, when the key is absent. The bundle is then
            // cleared from the arguments so a later rebuild of the tabs does not jump back to that
            // tab.
            int currentTabIndex = bundle.getInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
            setCurrentTab(currentTabIndex);
            getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            // The controller drops its view before it is stored. The field is then nulled, so
            // onPageSelected and getCurrentTab stop using it.
            controller.onLossView();
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void setCurrentTab(int tab) {
        viewPager.setCurrentItem(tab);
    }

    @Override
    public int getCurrentTab() {
        // A value of -1 means no controller is attached.
        return controller == null ? -1 : controller.getCurrentTab();
    }

    @Override
    public String getTitle() {
        return getString(R.string.bills_title);
    }

    @Override
    public void setupTabs(TabLayout tabsLayout) {
        tabsLayout.setupWithViewPager(viewPager);
    }

    /**
     * passes back press to the child fragments until one of them handles it
     *
     * @return true if any back handler overrides default back action
     */
    @Override
    public boolean onBackPressed() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        boolean handled = false;
        for (Fragment fragment : fragments) {
            // Children that are not AppFragment cannot take the back press and are skipped.
            if (!(fragment instanceof AppFragment)) {
                continue;
            }
            handled = ((AppFragment) fragment).onBackPressed();
            if (handled) {
                break;
            }
        }
        return handled;
    }

    /**
     * Lets a screen receive a navigation bundle through setInfo; InvoicesListFragment implements
     * it.
     */
    public interface ScreenWithNavigationBundle {
        void setInfo(final Bundle navigationBundle);
    }

    public enum Tabs {
        SUMMARY, BILLS, QR
    }
}
