/*
 * Tests the controller layer against a view that is a dynamic proxy logging every call, so each
 * assertion compares plain strings. The MainController test attaches a view, reports an error and
 * then detaches it. The Pages subclass of PaginationController records each requested page and its
 * loader and answers only when the test calls it, so the tests control when results arrive. Tests
 * check that a next page is requested only while none is loading and more remain, and that a
 * reload clears the items and ignores answers to dropped loads. A last test checks that StateSaver
 * hands back the same controller after activity recreation.
 */
package ru.velrefen.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;

@RunWith(RobolectricTestRunner.class)
public class ControllersTest {

    /** Records every call the controller makes on its view. */
    @SuppressWarnings("unchecked")
    private static PaginationViewOperations<String> view(final List<String> calls) {
        // The proxy implements only PaginationViewOperations and returns null from every method,
        // so a view method with a primitive return type would throw NullPointerException when
        // called here.
        return (PaginationViewOperations<String>) Proxy.newProxyInstance(ControllersTest.class.getClassLoader(),
                new Class<?>[]{PaginationViewOperations.class},
                (proxy, method, args) -> {
                    // An entry is the method name followed by Arrays.toString of its arguments,
                    // for example "addItems[[a, b]]"; a call with no arguments gives just the
                    // name, such as "clearItems".
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    /** Pages answer only when the test says so. */
    static class Pages extends PaginationController<String, PaginationViewOperations<String>> {
        /**
         * Page numbers in the order loadPage received them.
         */
        final List<Integer> asked = new ArrayList<>();
        /**
         * Kept in the same order as asked, so loaders.get(i) belongs to the request for
         * asked.get(i).
         */
        final List<ItemsLoader<String>> loaders = new ArrayList<>();

        @Override
        public void loadPage(final int page, final ItemsLoader<String> loader) {
            asked.add(page);
            loaders.add(loader);
        }

        void answer(final boolean hasMore, final String... items) {
            // Answers only the latest request; earlier loaders stay in the list so a test can
            // answer them late.
            loaders.get(loaders.size() - 1).onItemsLoaded(Arrays.asList(items), hasMore);
        }
    }

    @Test
    public void mainControllerDropsResultsOnceTheViewIsLost() {
        List<String> calls = new ArrayList<>();
        // An anonymous subclass with no overrides, so only MainController's own behaviour is
        // exercised.
        MainController<PaginationViewOperations<String>> controller = new MainController<PaginationViewOperations<String>>() { };
        controller.onTakeView(view(calls), true);
        // The second argument of onTakeView is what isRestoring reports afterwards.
        assertTrue(controller.isViewAttached() && controller.isRestoring());
        controller.onLoadingError(new ModelError("Нет связи"));
        // With the view attached, the error gives exactly two view calls in this order: hide the
        // dialog, then show the error text.
        assertEquals(Arrays.asList("hideLoadingDialog", "showIconMessage[Нет связи]"), calls);

        controller.onLossView();
        assertFalse(controller.isViewAttached());
        assertNull(controller.getView());
        controller.onLoadingError(new ModelError("later"));
        // After onLossView the second error reaches no view, so the count stays at the two calls
        // from before.
        assertEquals(2, calls.size());
    }

    @Test
    public void nextPageOnlyWhileMoreRemainAndNoneIsLoading() {
        List<String> calls = new ArrayList<>();
        Pages pages = new Pages();
        pages.onTakeView(view(calls), false);

        pages.loadNextPage();
        pages.loadNextPage();
        // The second loadNextPage comes while page 0 is still loading, so nothing more is
        // requested.
        assertEquals(Arrays.asList(0), pages.asked);
        assertTrue(pages.isPageLoading() && pages.isFirstPage());

        pages.answer(true, "a", "b");
        // Once page 0 is answered, no load is running and the controller no longer counts as being
        // on the first page.
        assertFalse(pages.isPageLoading() || pages.isFirstPage());
        pages.loadNextPage();
        pages.answer(false, "c");
        // An answer with hasMore false marks every page as loaded.
        assertTrue(pages.allPagesLoaded());
        pages.loadNextPage();
        // The loadNextPage after the last page asks for nothing, so only pages 0 and 1 were
        // requested.
        assertEquals(Arrays.asList(0, 1), pages.asked);
        assertTrue(calls.contains("addItems[[a, b]]") && calls.contains("hidePaginationLoading"));
    }

    @Test
    public void reloadStartsOverAndIgnoresTheDroppedPage() {
        List<String> calls = new ArrayList<>();
        Pages pages = new Pages();
        pages.onTakeView(view(calls), false);
        pages.loadNextPage();
        pages.answer(true, "a");
        pages.loadNextPage();
        assertEquals(Arrays.asList(0, 1), pages.asked);

        pages.reloadPages();
        // The reload requests page 0 again while page 1 is still loading.
        assertEquals(Arrays.asList(0, 1, 0), pages.asked);
        assertTrue(calls.contains("clearItems"));
        // Index 1 is the dropped page-1 load; its late answer must not reach the view.
        pages.loaders.get(1).onItemsLoaded(Arrays.asList("late"), true);
        assertFalse(calls.contains("addItems[[late]]"));
        // After the reload the controller is loading its first page again.
        assertTrue(pages.isPageLoading() && pages.isFirstPage());

        // a reload while the first page loads drops that page too: it is page 0 again, but of the load before
        pages.reloadPages();
        // Index 2 is the page-0 request of the first reload; the second reload added index 3,
        // which answer() uses.
        pages.loaders.get(2).onItemsLoaded(Arrays.asList("stale"), true);
        assertFalse(calls.contains("addItems[[stale]]"));
        pages.answer(false, "fresh");
        assertTrue(calls.contains("addItems[[fresh]]"));
    }

    @Test
    public void stateSaverKeepsTheControllerAcrossRecreation() {
        Pages kept = new Pages();
        // The try block closes the activity controller however the assertions end.
        try (ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            new StateSaver<Pages>(activity.get().getSupportFragmentManager()).put("pages", kept);
            // Recreation destroys the activity and builds a new one with a new fragment manager.
            activity.recreate();
            StateSaver<Pages> saver = new StateSaver<>(activity.get().getSupportFragmentManager());
            // A new saver on the recreated activity finds the very instance stored before, not a
            // copy.
            assertSame(kept, saver.get("pages"));
            saver.remove("pages");
            // After remove, the key gives null.
            assertNull(saver.get("pages"));
        }
    }
}
