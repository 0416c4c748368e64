package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** J7: the dashboard shows the latest news, the debts and the popular services from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardTest extends SignedIn {

    private MainActivity main;
    private View list;

    private void showDashboard() {
        main = Sections.show(NavigationSections.DASHBOARD);
        list = main.findViewById(R.id.dashboard_list);
        // the debts and the services are asked for together once the news have come, and may come in either order
        Backend.await(() -> Sections.texts(list).contains("Замена смесителя") && Sections.texts(list).contains("Оплатить"));
    }

    /** The screen the dashboard started last, started as the system would. */
    private Intent started() {
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The row of the list that shows the text. */
    private View row(final String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (Sections.find(((ViewGroup) list).getChildAt(i), text) != null) return ((ViewGroup) list).getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theDashboardShowsNewsDebtsAndServicesAndItsButtonsWork() {
        showDashboard();
        String shown = Sections.texts(list);
        // the three newest adverts, the demo tenant's unpaid charge of this month, the services
        assertTrue(shown, shown.contains("Собрание собственников №3") && shown.contains("Собрание собственников №1")
                && !shown.contains("Объявление УК №14"));
        assertTrue(shown, shown.contains("ул. Ленина, д. 1, кв. 15") && shown.contains("1850") && shown.contains("Оплатить"));
        assertTrue(shown, shown.contains("Ремонт") && shown.contains("Сантехника"));

        shadowOf(main).clickMenuItem(R.id.share);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "app", share.getStringExtra(Intent.EXTRA_TEXT));

        Sections.find(list, "Все новости").performClick();
        MainActivity news = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AdvertsListFragment);
    }

    /** A popular category opens in the services section, a popular service its info; a debt's pay opens the sheet. */
    @Test
    public void popularServicesAndTheDebtOpenTheirScreens() {
        showDashboard();
        row("Сантехника").performClick();
        MainActivity services = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        Backend.await(() -> Sections.texts(services.findViewById(R.id.main_container)).contains("Прочистка засора"));

        row("Замена смесителя").performClick();
        assertEquals(ServiceInfoActivity.class.getName(), started().getComponent().getClassName());

        Sections.find(list, "Оплатить").performClick();
        View sheet = main.findViewById(R.id.payment_sheet);
        Backend.await(() -> Sections.texts(sheet).contains("1850"));
        main.onBackPressed();
        assertEquals(0, ((ViewGroup) sheet).getChildCount());
    }

    /** A tenant with no address owes nothing: while its user info fails to load, the rest of the dashboard still shows. */
    @Test
    public void noDebtsAndNoUserInfoLeaveTheRestOfTheDashboard() {
        server.state().setUserInfoFailing(true);
        LocalRepository.getInstance().setRegistered("+" + StubServer.UNCONFIRMED_PHONE,
                server.login(StubServer.UNCONFIRMED_PHONE, StubServer.UNCONFIRMED_PASSWORD));
        main = Sections.show(NavigationSections.DASHBOARD);
        list = main.findViewById(R.id.dashboard_list);
        Backend.await(() -> Sections.texts(list).contains("Замена смесителя"));
        Backend.idle();
        assertFalse(Sections.texts(list), Sections.texts(list).contains("Оплатить"));
    }

    /** The smart payment opens the bills at their summary, which pays all the debts at once. */
    @Test
    public void theSmartPaymentOpensTheSummaryOfAllDebts() {
        showDashboard();
        // the main screen's loads land first: the bills' tabs show what the company's properties allow
        Backend.idle();
        main.findViewById(R.id.smart_payment_button).performClick();
        MainActivity bills = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertEquals(NavigationSections.BILLS.name(), bills.getSupportFragmentManager().findFragmentById(R.id.main_container).getTag());
        Backend.await(() -> Sections.texts(bills.findViewById(R.id.main_container)).contains("Задолженность за ЖКУ"));
    }
}
