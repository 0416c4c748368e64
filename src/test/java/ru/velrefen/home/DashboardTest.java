package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.dashboard.DashboardFragment;
import ru.velrefen.screens.main.MainActivity;

/** J7: the dashboard shows the latest news, the debts and the popular services from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardTest extends SignedIn {

    @Test
    public void theDashboardShowsNewsDebtsAndServicesAndItsButtonsWork() {
        MainActivity main = Sections.show(new DashboardFragment());
        View list = main.findViewById(R.id.dashboard_list);
        Backend.await(() -> Sections.texts(list).contains("Вызов сантехника"));
        String shown = Sections.texts(list);
        // the three newest adverts, the demo tenant's unpaid charge of this month, the services
        assertTrue(shown, shown.contains("Собрание собственников №3") && shown.contains("Собрание собственников №1")
                && !shown.contains("Объявление УК №14"));
        assertTrue(shown, shown.contains("ул. Ленина, д. 1, кв. 15") && shown.contains("1850") && shown.contains("Оплатить"));
        assertTrue(shown, shown.contains("Уборка квартиры") && shown.contains("Ремонт"));

        shadowOf(main).clickMenuItem(R.id.share);
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "app", share.getStringExtra(Intent.EXTRA_TEXT));

        Sections.find(list, "Все новости").performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AdvertsListFragment);
    }
}
