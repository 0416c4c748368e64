/*
 * Robolectric tests that drive MainActivity and the request screens against a StubServer, which
 * setUp starts, signs into and pairs with a freshly built activity for every test. Screens are
 * reached through the navigation bar or through showScreen with the same extras a push carries.
 * The tests click real views, then check shown text, started intents, dialogs and the tickets the
 * server stored. Lookups walk the shown view tree of the window, and await polls a condition while
 * it advances the main looper, because server answers arrive asynchronously.
 */
package ru.velrefen.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.details.review.SetRequestReviewFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** The requests jobs through the real screens against the replacement backend (J9–J13, the list and chat). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RequestsTest {

    /** The seeded requests of the demo tenant (see StubServer.seedRequests). */
    private static final int RATED_DONE = 101;
    private static final int UNRATED_DONE = 102;
    /**
     * The first row of the list opens this request: the list test expects its tab title to end in
     * this id.
     */
    private static final int OPEN = 113;

    /**
     * A new server each test, so tickets() starts empty and the switches set by earlier tests are
     * gone.
     */
    private StubServer server;
    /**
     * Built through the whole lifecycle by setup(); every text lookup walks this activity's
     * window.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Sign-in needs the started server, and the activity is built only after both.
        server = Backend.start();
        Backend.signIn(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp starts a new one.
        Backend.stop(server);
    }

    /** Opens the REQUESTS section from the navigation bar. */
    private RequestsFragment showRequests() {
        // The REQUESTS section is expected to be a RequestsFragment; any other fragment fails here
        // with a ClassCastException.
        return (RequestsFragment) Backend.openSection(main, NavigationSections.REQUESTS);
    }

    /** Opens a request's details as a push or the list does. */
    private void openRequest(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
        // The id goes in as a long, although callers pass an int.
        bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", id);
        main.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
        // A shown "Адрес" label is taken as the details being loaded; await fails after ten
        // seconds otherwise.
        await(() -> shown("Адрес") != null);
    }

    /**
     * Polls until the condition holds: each round runs 50 ms of due main-looper work, then sleeps
     * 10 ms of real time so background replies can land. It fails with "timed out" once ten
     * wall-clock seconds have passed. A condition already true returns at once, without idling the
     * looper.
     */
    private static void await(final BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Null when nothing sits in main_container.
     */
    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The shown text views of the screen, in order. */
    private List<TextView> texts() {
        // Depth-first from the decor view, so the list follows layout order and holds only views
        // that are currently shown.
        List<TextView> found = new ArrayList<>();
        collect(main.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(final View view, final List<TextView> found) {
        // A hidden view is not shown, and neither are its descendants, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        // EditTexts are left out so that text the test typed never counts as shown text.
        if (view instanceof TextView && !(view instanceof EditText)) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Only an exact match of the whole text counts; the first match in tree order is returned, and
     * null when there is none.
     */
    private TextView shown(final String text) {
        for (TextView view : texts()) {
            if (view.getText().toString().equals(text)) return view;
        }
        return null;
    }

    /** The shown view of the id that holds the given text among its descendants. */
    private View shownWith(final int id, final String text) {
        for (TextView view : texts()) {
            if (!view.getText().toString().equals(text)) continue;
            // Climbs from the text view itself toward the root; the loop ends when a parent is not
            // a View, which happens above the decor view.
            for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
                // The first ancestor with the id wins, so a matching text view inside the
                // container is enough.
                if (parent.getId() == id) return parent;
            }
        }
        return null;
    }

    /** Whether the last dialog opened is up and tells the text. */
    private static boolean messageShown(final String text) {
        // The latest dialog is still returned after it is dismissed, so isShowing decides;
        // dialogText runs only once a dialog is known to exist.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialogText().contains(text);
    }

    private List<JsonObject> tickets() {
        // Logs in as the tenant on every call, so the list reflects what the server holds at that
        // moment.
        return server.ticketsOf(server.login(StubServer.TENANT_PHONE, StubServer.TENANT_PASSWORD));
    }

    private static String location(final JsonObject ticket) {
        // Fails with a message, not a NullPointerException, when the ticket lacks the nested item.
        assertTrue("sent with an address", ticket.has("item"));
        return ticket.getAsJsonObject("item").getAsJsonObject("address").get("location").getAsString();
    }

    private static String dialogText() {
        // Joins each shown, non-edit text of the latest dialog with a newline so contains() can
        // find a message anywhere in it. A latest dialog must exist.
        StringBuilder all = new StringBuilder();
        List<TextView> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        for (TextView view : found) all.append(view.getText()).append('\n');
        return all.toString();
    }

    @Test
    public void listPagesThroughOpenThenDoneRequestsMarksUnratedAndOpensOne() {
        RequestsFragment fragment = showRequests();
        RecyclerView list = fragment.requireView().findViewById(R.id.requests_list);
        // 11 open requests take two pages of 10; the two done ones follow on a third.
        await(() -> list.getAdapter().getItemCount() == 13);
        List<String> services = new ArrayList<>();
        List<Boolean> unrated = new ArrayList<>();
        // Scrolling alone does not bind the row: the looper is idled first, otherwise
        // findViewByPosition returns null for a row not yet laid out.
        for (int i = 0; i < 13; i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View row = list.getLayoutManager().findViewByPosition(i);
            services.add(((TextView) row.findViewById(R.id.service_name)).getText().toString());
            unrated.add(row.findViewById(R.id.request_unrated).getVisibility() == View.VISIBLE);
        }
        assertEquals("Замена смесителя", services.get(0));
        assertEquals("Замена розетки", services.get(11));
        assertEquals("Прочистка засора", services.get(12));
        // Only the done request without a rating is marked.
        assertEquals(List.of(false, false, false, false, false, false, false, false, false, false, false, true, false), unrated);

        // Row 0 was scrolled out while reading rows 1 to 12, so it is brought back and laid out
        // before the click.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        list.getLayoutManager().findViewByPosition(0).performClick();
        await(() -> shown("Течёт кран на кухне") != null);
        assertTrue(screen() instanceof RequestTabsFragment);
        TabLayout tabs = main.getTabLayout();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The first tab names the opened request, which confirms that row 0 is request OPEN.
        assertEquals("Заявка №" + OPEN, tabs.getTabAt(0).getText().toString());
        // The chat has news: its tab is marked, the shown info tab is not.
        assertNotNull(tabs.getTabAt(1).getBadge());
        assertNull(tabs.getTabAt(0).getBadge());
        assertNotNull(shown("В работе"));
        assertNotNull(shown("г. Демоград, ул. Ленина, д. 1, кв. 15"));
        assertNotNull(shown("Иван Петров, +79990000001"));
        assertNotNull(shown("20.12.2026"));
        // An open request is not sent back for revision, and without invoices there is no payments row.
        assertNull(shown(main.getString(R.string.request_send_back_for_revision)));
        assertNull(shown(main.getString(R.string.request_payments_button_label)));
    }

    @Test
    public void chatListsTheMessagesAndSendsANewOne() {
        openRequest(OPEN);
        // Tab 1 is the chat; the await below waits for a known message from the server.
        main.getTabLayout().getTabAt(1).select();
        await(() -> shown("Мастер придёт завтра с 10 до 12.") != null);
        EditText input = main.findViewById(R.id.chat_message_input);
        View send = main.findViewById(R.id.chat_send);

        // Spaces alone are not sent.
        input.setText("   ");
        send.performClick();
        // A 200 ms idle gives any send or error path time to run; no dialog of any kind may
        // appear.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("Мастер, позвоните заранее");
        send.performClick();
        await(() -> shown("Мастер, позвоните заранее") != null);
        // The input is cleared only after a real send.
        assertEquals("", input.getText().toString());
        // Sending adds the new message without dropping the earlier one.
        assertNotNull(shown("Мастер придёт завтра с 10 до 12."));

        // Back leaves the request: the next one opened starts afresh, on the tab it shows.
        main.onBackPressed();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        openRequest(RATED_DONE);
        assertEquals(0, ((RequestTabsFragment) screen()).getCurrentTab());
    }

    @Test
    public void ratingNeedsAStarIsStoredAndClearsTheUnratedMark() {
        openRequest(UNRATED_DONE);
        main.findViewById(R.id.set_rating).performClick();
        // The await returns as soon as the fragment is current; the extra idle lets its views
        // settle before they are clicked.
        await(() -> screen() instanceof SetRequestReviewFragment);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        main.findViewById(R.id.review_send).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Sending with no stars shows the no-rating message instead of going to the server.
        assertTrue(dialogText().contains(main.getString(R.string.request_review_no_rating)));
        // Dismissed so that the later messages and clicks do not meet this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        ((RatingBar) main.findViewById(R.id.review_rating)).setRating(4);
        ((EditText) main.findViewById(R.id.review_comment)).setText("Спасибо, всё работает");
        main.findViewById(R.id.review_send).performClick();
        // Both parts are needed: returning to the tabs screen alone does not prove that the
        // comment arrived.
        await(() -> screen() instanceof RequestTabsFragment && shown("Спасибо, всё работает") != null);
        // A delta of 0 demands exactly four stars.
        assertEquals(4f, ((RatingBar) main.findViewById(R.id.rating)).getRating(), 0f);
        // The rating button turns into an edit label once a rating is stored.
        assertNotNull(shown(main.getString(R.string.request_rating_edit)));

        // Back on the list, a pull to refresh asks the server again: nothing is left to rate.
        RequestsFragment list = showRequests();
        RecyclerView rows = list.requireView().findViewById(R.id.requests_list);
        // The first await waits for the loaded list before the refresh is pulled.
        await(() -> rows.getAdapter().getItemCount() == 13);
        Backend.pullToRefresh(list.requireView().findViewById(R.id.swipe_refresh_layout));
        await(() -> rows.getAdapter().getItemCount() == 13);
        // Row 11 is the one the list test found marked as unrated.
        rows.scrollToPosition(11);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, rows.getLayoutManager().findViewByPosition(11).findViewById(R.id.request_unrated).getVisibility());
    }

    @Test
    public void aDoneRequestGoesBackForRevisionToTheNewRequestForm() {
        openRequest(UNRATED_DONE);
        await(() -> shown(main.getString(R.string.request_send_back_for_revision)) != null);
        // The click goes to the container that holds the label, found through shownWith, and not
        // to the label view.
        shownWith(R.id.send_back_for_revision_container, main.getString(R.string.request_send_back_for_revision)).performClick();
        // The intent is read from the activity's shadow and not run, so its extras can be checked
        // before the form is built from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UNRATED_DONE, next.getIntExtra("ParentRequestId", -1));
        assertEquals(6L, next.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));

        // The calendar service has no free hour left: the form goes without one, and the server's answer shows.
        server.setCalendarFull(true);
        // The form is built from the captured intent, so it receives the same parent id and
        // service id.
        NewRequestActivity form = Robolectric.buildActivity(NewRequestActivity.class, next).setup().get();
        await(() -> form.findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.send_request_button).performClick();
        await(() -> messageShown("Выберите время"));
        // The server refused the request, so nothing is stored.
        assertTrue(tickets().isEmpty());
    }

    @Test
    public void aRequestAndAPassAreSentForTheBasicAddress() {
        String basic = "г. Демоград, ул. Садовая, д. 5, кв. 3";
        // Makes this account's address the tenant's basic one; the form gets no address from the
        // intent, so it must take this one.
        server.setBasicAddress(StubServer.TENANT_PHONE, StubServer.SUMMARY_REPAIR_ACCOUNT);
        // As the services offered after a payment open a form: by the service's id alone.
        ActivityController<NewRequestToolbarActivity> form = Robolectric.buildActivity(NewRequestToolbarActivity.class,
                new Intent(main, NewRequestToolbarActivity.class).putExtra(NewRequestActivity.EXTRA_SERVICE_ID, 4L)).setup();
        await(() -> form.get().findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);
        form.get().findViewById(R.id.send_request_button).performClick();
        await(() -> tickets().size() == 1);
        // The sent ticket carries the basic address string held in basic.
        assertEquals(basic, location(tickets().get(0)));
        // Once sent, the form turned with the device is not left sending.
        Backend.idle();
        // recreate() runs a configuration change; the idles around it finish the pending work
        // before and after it.
        form.recreate();
        Backend.idle();
        // After the change the send button must be enabled again rather than left in a sending
        // state.
        assertTrue(form.get().findViewById(R.id.send_request_button).isEnabled());

        NewKppRequestActivity pass = Robolectric.buildActivity(NewKppRequestActivity.class,
                new Intent(main, NewKppRequestActivity.class).putExtra(NewRequestActivity.EXTRA_SERVICE_ID, 8L)).setup().get();
        // getText() is a CharSequence, so contentEquals compares its characters; the await ends
        // once the pass form shows the basic address.
        await(() -> basic.contentEquals(((TextView) pass.findViewById(R.id.kpp_address)).getText()));
        pass.findViewById(R.id.kpp_add_visitor).performClick();
        // Adding a visitor opens an AlertDialog; it is the latest dialog right after the click.
        AlertDialog guest = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guest.findViewById(R.id.kpp_guest_input)).setText("Сидоров Пётр");
        guest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the guest from the dialog reaches the form before sending.
        ShadowLooper.idleMainLooper();
        pass.findViewById(R.id.kpp_send).performClick();
        await(() -> tickets().size() == 2);
        // The pass is the second ticket and carries the same basic address.
        assertEquals(basic, location(tickets().get(1)));
    }

    @Test
    public void invoicesThatFailedAreAskedAgainAndAFailedReloadTellsWhy() {
        // Invoices fail from the first load, so the payments screen opens straight into its error.
        server.setRequestInvoicesDown(true);
        Bundle bundle = new Bundle();
        bundle.putLong("RequestId", UNRATED_DONE);
        main.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_PAYMENTS, bundle);
        await(() -> messageShown("Счета заявки недоступны"));
        // A dismissed dialog fails isShowing, so the later messageShown waits for a new one.
        ShadowDialog.getLatestDialog().dismiss();

        // A request opened over them, as a push does, then back: the invoices are asked for again.
        server.setRequestInvoicesDown(false);
        openRequest(OPEN);
        main.onBackPressed();
        // After back, the payments screen is current again, and its list is looked up fresh.
        RecyclerView invoices = screen().requireView().findViewById(R.id.request_info_list);
        // The adapter may not be set yet, so it is checked before its count; the reload brings
        // both invoices.
        await(() -> invoices.getAdapter() != null && invoices.getAdapter().getItemCount() == 2);

        // Paid, the list is reloaded; that load fails and says so.
        server.setRequestInvoicesDown(true);
        View pay = null;
        // Of the two invoice rows, the pay button that is visible is used; if both are visible,
        // the second one wins.
        for (int i = 0; i < 2; i++) {
            View button = invoices.getLayoutManager().findViewByPosition(i).findViewById(R.id.invoice_payment);
            if (button.getVisibility() == View.VISIBLE) pay = button;
        }
        pay.performClick();
        // The payment screen is only recorded, not run; its result is handed back directly with
        // code 1213 and no data.
        ShadowActivity.IntentForResult payment = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(payment.intent, 1213, null);
        // The reload after the payment hit the failing server and shows the same error again.
        await(() -> messageShown("Счета заявки недоступны"));
    }

    @Test
    public void paymentsRowShowsTheUnpaidInvoices() {
        openRequest(UNRATED_DONE);
        await(() -> shown(main.getString(R.string.request_payments_button_label)) != null);
        // The row shows the waiting-for-payment label, which means at least one invoice is unpaid.
        assertNotNull(shown(main.getString(R.string.payments_waiting_paid)));
        // The total is checked only by its first character.
        assertTrue(((TextView) main.findViewById(R.id.payments_total)).getText().toString().startsWith("1"));
    }

    @Test
    public void anImageOpensInTheViewerAndADocumentIsDownloaded() throws Exception {
        openRequest(OPEN);
        ((View) main.findViewById(R.id.attached_photo).getParent()).performClick();
        // The viewer is started through the application, so the application's shadow is watched;
        // peek leaves the intent in place for the next line.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttachmentActivity.class.getName(), viewer.getComponent().getClassName());
        File image = new File(viewer.getStringExtra(AttachmentActivity.ARG_FILE_PATH));
        // ImageIO.read returns null for a file it cannot decode, so the saved file must be a real
        // image.
        assertNotNull("the photo is an image", ImageIO.read(image));

        ((View) shown("akt.pdf").getParent()).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // A document is handed to DownloadManager as exactly one request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download URI ends with the file path of request OPEN.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("api/api/files/" + OPEN + "/akt.pdf"));
        // A document opens no activity of the app.
        assertFalse(shadowOf(main).getNextStartedActivity() != null);
    }
}
