/*
 * Supplies the fragments and titles for the tabs of a paged bills view. The constructor stores a
 * navigation bundle, reads from it which tab to open, then builds the tab list from the summary
 * and QR flags. getItem creates a fresh fragment for a position and hands the bundle to the
 * fragment of the chosen tab; getCount and getPageTitle read the same list.
 */
package ru.velrefen.adapters.pagers;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.fragments.ActualInvoicesFragment;
import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.finance_summary.SummaryFragment;
import ru.velrefen.screens.qr.button.QrButtonFragment;

public class BillsPagerAdapter extends FragmentStatePagerAdapter {

    private List<BillsTabFragment.Tabs> tabs = new ArrayList<>();
    private Bundle navigationBundle;
    private BillsTabFragment.Tabs currentTab;

    public BillsPagerAdapter(FragmentManager fm,
                             Bundle navigationBundle,
                             boolean showSummary,
                             boolean showQr) {
        super(fm);
        setNavigationBundle(navigationBundle);
        // Order matters here: getCurrentTabFromNavigationBundle reads the bundle field set on the
        // line above.
        setCurrentTab(getCurrentTabFromNavigationBundle());
        clearTabs();
        fillTabs(showSummary, showQr);
    }

    private void setNavigationBundle(Bundle navigationBundle) {
        this.navigationBundle = navigationBundle;
    }

    private void setCurrentTab(BillsTabFragment.Tabs currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Returns null when there is no bundle, and null equals no tab in getItem; a bundle without
     * the key gives ordinal 0, and a stored number outside the Tabs range throws
     * ArrayIndexOutOfBoundsException.
     */
    private BillsTabFragment.Tabs getCurrentTabFromNavigationBundle() {
        BillsTabFragment.Tabs navigationTab = null;
        if (navigationBundle != null) {
            int navigationTabNumber = navigationBundle.getInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    0
            );
            navigationTab = BillsTabFragment.Tabs.values()[navigationTabNumber];
        }
        return navigationTab;
    }

    private List<BillsTabFragment.Tabs> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    private void clearTabs() {
        getTabs().clear();
    }

    private void addTab(BillsTabFragment.Tabs tab) {
        getTabs().add(tab);
    }

    /**
     * BILLS is always added, with SUMMARY before it and QR after it when enabled; with showSummary
     * false and showQr true, position 0 is BILLS and 1 is QR.
     */
    private void fillTabs(boolean showSummary, boolean showQr) {
        if (showSummary) {
            addTab(BillsTabFragment.Tabs.SUMMARY);
        }
        addTab(BillsTabFragment.Tabs.BILLS);
        if (showQr) {
            addTab(BillsTabFragment.Tabs.QR);
        }
    }

    @Override
    @Nullable
    public Fragment getItem(int position) {
        AppFragment fragment = null;

        BillsTabFragment.Tabs tab = getTabs().get(position);
        switch (tab) {
            case SUMMARY:
                fragment = new SummaryFragment();
                break;
            case BILLS:
                fragment = new ActualInvoicesFragment();
                break;
            case QR:
                fragment = new QrButtonFragment();
                break;
        }
        // Only the fragment for the tab named in the bundle, and only if it accepts one, receives
        // the bundle; the field is then cleared, so a later re-creation of that tab is given null
        // through setInfo, and a chosen tab missing from the list never receives it.
        if (currentTab == tab && fragment instanceof BillsTabFragment.ScreenWithNavigationBundle) {
            ((BillsTabFragment.ScreenWithNavigationBundle) fragment).setInfo(navigationBundle);
            setNavigationBundle(null);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return getTabs().size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        BillsTabFragment.Tabs tab = getTabs().get(position);
        // Each of the three tab kinds maps to its own string resource, read through the
        // application context.
        String title = "";

        switch (tab) {
            case SUMMARY:
                title = App.getContext().getString(R.string.bills_screen_tab_title_summary);
                break;
            case BILLS:
                title = App.getContext().getString(R.string.bills_screen_tab_title_additional_services);
                break;
            case QR:
                title = App.getContext().getString(R.string.bills_screen_tab_title_qr);
                break;
        }
        return title;
    }
}
