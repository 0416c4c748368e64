package ru.velrefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.App;
import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.services.list.ServicesFragment;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** The main screen: its sections on the bottom bar, their badges, and the intents that navigate it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    static TabLayout bar(MainActivity main) {
        return main.findViewById(R.id.navigation_bar);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The seven sections stand at their positions; the first one opens, a tap switches to another. */
    @Test
    public void barShowsTheSectionsInTheirPositionsAndSwitches() {
        MainActivity main = launch(new Intent(App.getContext(), MainActivity.class));
        TabLayout bar = bar(main);
        assertEquals(7, bar.getTabCount());
        int[] labels = {R.string.nav_bar_dashboard, R.string.nav_bar_services, R.string.nav_bar_requests,
                R.string.nav_bar_bills, R.string.nav_bar_meters, R.string.nav_bar_news, R.string.nav_bar_house_info};
        for (NavigationSections section : NavigationSections.values()) {
            assertEquals(main.getString(labels[section.ordinal()]), bar.getTabAt(section.getPosition()).getText());
        }
        assertEquals(NavigationSections.DASHBOARD.name(), shown(main).getTag());

        bar.getTabAt(NavigationSections.SERVICES.getPosition()).select();
        assertTrue(shown(main) instanceof ServicesFragment);
        assertEquals(NavigationSections.SERVICES.getPosition(), bar.getSelectedTabPosition());
    }

    /** The bills' badge counts the accounts that owe, the requests' one their unread news; a payment refreshes. */
    @Test
    public void badgesShowTheBackendsCounters() {
        MainActivity main = launch(new Intent(App.getContext(), MainActivity.class));
        TabLayout bar = bar(main);
        Backend.await(() -> bar.getTabAt(NavigationSections.BILLS.getPosition()).getBadge() != null
                && bar.getTabAt(NavigationSections.REQUESTS.getPosition()).getBadge() != null);
        assertEquals(1, bar.getTabAt(NavigationSections.BILLS.getPosition()).getBadge().getNumber());
        // the one staff message in the chat of request 113, the tenant's only request with news
        assertEquals(1, bar.getTabAt(NavigationSections.REQUESTS.getPosition()).getBadge().getNumber());

        server.setDebt(StubServer.TENANT_ACCOUNT, 0);
        MainActivity.refreshBadges(shown(main));
        Backend.await(() -> bar.getTabAt(NavigationSections.BILLS.getPosition()).getBadge() == null);
    }

    /** The section the extra names opens (by its ordinal), whatever its position. */
    @Test
    public void sectionIntentOpensTheSection() {
        MainActivity main = launch(MainActivity.getOpenNavigationScreenIntent(NavigationSections.SERVICES, App.getContext()));
        assertTrue(shown(main) instanceof ServicesFragment);
        assertEquals(NavigationSections.SERVICES.getPosition(), bar(main).getSelectedTabPosition());
    }
}
