// Interim stand-in, until every section's fragment is in the build: the real
// ru.velrefen.widgets.NavigationSections names the fragments of every section, which join the build
// with their areas. This copy has the same constants, order and members; a section whose fragment
// is not in the build yet shows an empty Pending screen. Delete this file then.
package ru.velrefen.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.services.list.ServicesFragment;

public enum NavigationSections {
    DASHBOARD(Pending.class, R.drawable.ic_menu_home, R.string.nav_bar_dashboard, R.integer.DASHBOARD_POSITION),
    SERVICES(ServicesFragment.class, R.drawable.ic_menu_services, R.string.nav_bar_services, R.integer.SERVICES_POSITION),
    REQUESTS(Pending.class, R.drawable.ic_item, R.string.nav_bar_requests, R.integer.REQUESTS_POSITION),
    BILLS(Pending.class, R.drawable.ic_menu_bill, R.string.nav_bar_bills, R.integer.BILLS_POSITION),
    COUNTERS(Pending.class, R.drawable.ic_menu_counter, R.string.nav_bar_meters, R.integer.COUNTERS_POSITION),
    ADVERTS(Pending.class, R.drawable.ic_menu_news, R.string.nav_bar_news, R.integer.ADVERTS_POSITION),
    HOUSE_INFO(Pending.class, R.drawable.ic_menu_house_info, R.string.nav_bar_house_info, R.integer.HOUSE_POSITION);

    final int labelResId;
    final int position;
    final int iconResId;
    final Class<?> mFragmentClass;

    NavigationSections(final Class<?> fragmentClass, final int iconResId, final int labelResId, final int positionRes) {
        mFragmentClass = fragmentClass;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        position = App.getContext().getResources().getInteger(positionRes);
    }

    /** An empty section, until the area's fragment joins the build. */
    public static class Pending extends PlaceholderFragment {
        @Override
        public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
            return new FrameLayout(inflater.getContext());
        }
    }

    PlaceholderFragment createFragment() {
        try {
            return (PlaceholderFragment) mFragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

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
