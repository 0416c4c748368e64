/*
 * Lists the navigation sections. Each one ties together a fragment class, an icon, a label and a
 * position taken from an integer resource. Positions are read when the enum is initialized, so
 * App.getContext() must be usable before the enum is first touched. getValuesInOrder arranges the
 * sections by position, and createFragment builds a section's screen by reflection.
 */
package ru.velrefen.widgets;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.dashboard.DashboardFragment;
import ru.velrefen.screens.house_info.HouseInfoFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.services.list.ServicesFragment;

public enum NavigationSections {
    DASHBOARD(DashboardFragment.class, R.drawable.ic_menu_home, R.string.nav_bar_dashboard, R.integer.DASHBOARD_POSITION),
    SERVICES(ServicesFragment.class, R.drawable.ic_menu_services, R.string.nav_bar_services, R.integer.SERVICES_POSITION),
    REQUESTS(RequestsFragment.class, R.drawable.ic_item, R.string.nav_bar_requests, R.integer.REQUESTS_POSITION),
    BILLS(BillsTabFragment.class, R.drawable.ic_menu_bill, R.string.nav_bar_bills, R.integer.BILLS_POSITION),
    COUNTERS(CountersFragment.class, R.drawable.ic_menu_counter, R.string.nav_bar_meters, R.integer.COUNTERS_POSITION),
    ADVERTS(AdvertsListFragment.class, R.drawable.ic_menu_news, R.string.nav_bar_news, R.integer.ADVERTS_POSITION),
    HOUSE_INFO(HouseInfoFragment.class, R.drawable.ic_menu_house_info, R.string.nav_bar_house_info, R.integer.HOUSE_POSITION);

    final int labelResId;
    final int position;
    final int iconResId;
    final Class<?> mFragmentClass;

    NavigationSections(final Class<?> fragmentClass,
                       final int iconResId,
                       final int labelResId,
                       final int positionRes) {
        mFragmentClass = fragmentClass;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        // This runs once per constant, at enum class initialization. If the context is not ready
        // then, initialization fails.
        position = App.getContext().getResources().getInteger(positionRes);
    }

    /**
     * Calls the class's no-argument constructor. If creation or the cast to PlaceholderFragment
     * throws, the stack trace is printed and null is returned.
     */
    PlaceholderFragment createFragment() {
        try {
            return (PlaceholderFragment) mFragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The positions must be exactly 0 to 6 with no repeats. A repeated position overwrites an
     * earlier section and leaves a null slot. A position of 7 or more throws
     * ArrayIndexOutOfBoundsException. For example, DASHBOARD lands in slot 0 only if
     * DASHBOARD_POSITION is 0.
     */
    static NavigationSections[] getValuesInOrder() {
        NavigationSections[] sectionsList = new NavigationSections[values().length];

        for (final NavigationSections section : values()) {
            sectionsList[section.getPosition()] = section;
        }
        return sectionsList;
    }

    public int getPosition() {
        return position;
    }
}
