/*
 * Exercises the adverts list in MainActivity against a StubServer started for each test: paging,
 * filtering through the category panel, an unconfirmed tenant choosing a category only confirmed
 * tenants may see, pull-to-refresh with no categories and with a refused session, and opening one
 * advert. The helpers look up the list and its adapter afresh on each call. choose waits first for
 * the toolbar's categories button and then for the named section before clicking, since both
 * appear only after their data loads. Tests sign in themselves because one of them logs in with a
 * different account.
 */
package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** J24: the news by category, page by page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    private static RecyclerView.Adapter<?> cards(final MainActivity main) {
        // Paging checks compare the adapter's item count, which includes cards not yet laid out.
        return list(main).getAdapter();
    }

    private static RecyclerView list(final MainActivity main) {
        return main.findViewById(R.id.adverts_list);
    }

    private static void choose(final MainActivity main, final String category) {
        // the toolbar shows the categories button once the categories have loaded, which may be after the first page
        Backend.await(() -> main.findViewById(R.id.categories) != null);
        main.findViewById(R.id.categories).performClick();
        // The section is searched under sliding_parent, the panel the button opens, and awaited
        // because it fills in after the click.
        Backend.await(() -> Sections.find(main.findViewById(R.id.sliding_parent), category) != null);
        Sections.find(main.findViewById(R.id.sliding_parent), category).performClick();
    }

    @Test
    public void theNewsArePagedAndFilteredByTheChosenCategory() {
        Backend.signIn(server);
        // Opens MainActivity on the adverts section.
        MainActivity main = Sections.show(NavigationSections.ADVERTS);
        // 17 adverts in all: the first page holds 10, the list asks for the rest as it nears its end
        Backend.await(() -> cards(main).getItemCount() == 10);
        Sections.scrollUntil(list(main), 17);

        choose(main, "Собрания собственников");
        // The chosen category holds three adverts, and the filter replaces the list rather than
        // adding to it.
        Backend.await(() -> cards(main).getItemCount() == 3);
        assertTrue(Sections.texts(main.findViewById(R.id.adverts_list)).contains("Собрание собственников №3"));

        choose(main, "Все новости");
        // Switching back to all news starts again from the first page of 10, not from the 17 seen
        // before.
        Backend.await(() -> cards(main).getItemCount() == 10);
    }

    @Test
    public void anUnverifiedTenantIsAskedToVerifyForAPrivateCategory() {
        // Signs in by hand as the unconfirmed account: the endpoint first, then the token from its
        // login, then initRetrofit, so the client is built with both.
        LocalRepository.getInstance().setEndpoint(server.url());
        LocalRepository.getInstance().setRegistered("+" + StubServer.UNCONFIRMED_PHONE,
                server.login(StubServer.UNCONFIRMED_PHONE, StubServer.UNCONFIRMED_PASSWORD));
        RetrofitManager.initRetrofit();
        MainActivity main = Sections.show(NavigationSections.ADVERTS);
        Backend.await(() -> cards(main).getItemCount() == 10);

        choose(main, "Собрания собственников");
        assertEquals(View.VISIBLE, main.findViewById(R.id.get_access_button).getVisibility());
        // The list is emptied, not left showing the earlier category.
        assertEquals(0, cards(main).getItemCount());
        assertTrue(Sections.texts(main.findViewById(R.id.empty_screen)).contains("«Собрания собственников» доступны после подтверждения"));
        // the list asks for no page of the category, which the backend would refuse
        Backend.idle();
        // No dialog shows that no refused request reached the screen's error handling.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A refresh without categories reloads the news; one that the backend refuses says why; either stops spinning. */
    @Test
    public void aRefreshWithoutCategoriesReloadsAndARefusedOneSaysWhy() throws Exception {
        Backend.signIn(server);
        // With the categories emptied, the refresh runs with none.
        server.clearNewsCategories();
        MainActivity main = Sections.show(NavigationSections.ADVERTS);
        Backend.await(() -> cards(main).getItemCount() == 10);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        Backend.pullToRefresh(refresh);
        // Both conditions are awaited together: the spinner stopping and the first page being
        // back.
        Backend.await(() -> !refresh.isRefreshing() && cards(main).getItemCount() == 10);

        // the tenant's session has ended on the backend
        LocalRepository.getInstance().setAuthToken("ended");
        // This refresh is sent with a token the backend does not accept.
        Backend.pullToRefresh(refresh);
        // The message is searched in the dialog's own decor view, not the activity's.
        Backend.await(() -> !refresh.isRefreshing() && ShadowDialog.getLatestDialog() != null
                && Sections.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Требуется авторизация") != null);
    }


    /** A tapped card opens its news item, loaded by its id: the title, date, category and text. */
    @Test
    public void aTappedCardOpensItsNewsItem() {
        Backend.signIn(server);
        MainActivity main = Sections.show(NavigationSections.ADVERTS);
        // A laid-out child is also awaited, because getChildAt(0) needs a bound card, not only an
        // adapter count.
        Backend.await(() -> cards(main).getItemCount() == 10 && list(main).getChildCount() > 0);
        View card = list(main).getChildAt(0);
        // The date as the card shows it; the detail screen must show the same string.
        String date = ((TextView) card.findViewById(R.id.advert_date)).getText().toString();
        card.performClick();
        // Built from the intent the card's click started, so it carries the advert's id.
        AdvertDetailsActivity item = Robolectric.buildActivity(AdvertDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The body text appears only once the item has loaded, so its presence marks the end of
        // the load.
        Backend.await(() -> Sections.texts(item.getWindow().getDecorView()).contains("Повестка собрания №3"));
        assertEquals("Собрание собственников №3", Sections.texts(item.findViewById(R.id.text_advert_title)).trim());
        assertEquals(date, Sections.texts(item.findViewById(R.id.advert_date)).trim());
        assertEquals("Собрания собственников", Sections.texts(item.findViewById(R.id.advert_category)).trim());
    }
}
