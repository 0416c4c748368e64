/*
 * Drives the meters section end to end in Robolectric against a replacement backend that each test
 * starts in setUp and stops in tearDown. A test signs in with a phone and password the server
 * knows, builds the main activity, opens the meters section, clicks real views and reads their
 * texts back. The helpers for the shown page, cards and inputs read the main and counters fields,
 * so showCounters, or signIn followed by setting both fields, must run first. Waiting means
 * pumping the main looper: settle advances it a fixed half second, and until steps it while
 * polling a condition. Screens the section starts are built by started from the intent the shadow
 * recorded.
 */
package ru.velrefen.meters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.velrefen.Backend;
import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.NewCounterActivity;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.MeterIndicationDate;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** The meters jobs, through the real screens against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MetersTest {

    /**
     * card returns the first card whose texts contain the name as a substring, so these names must
     * not occur inside another card's text on the same page.
     */
    private static final String COLD = "Холодная вода";
    private static final String ELECTRICITY = "Электроэнергия";
    private static final String GAS = "Газ";

    private StubServer server;
    /**
     * Both stay null until showCounters runs or a test assigns them itself, so the page helpers
     * throw if called before that.
     */
    private MainActivity main;
    private CountersFragment counters;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /** Signs in and opens the meters section from the navigation bar. */
    private void showCounters(final String phone, final String password) {
        // The sign-in runs before the activity is built, so the activity is created with the
        // endpoint and registration already stored.
        signIn(phone, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment that openSection returns is cast, so a section that shows any other
        // fragment fails here with ClassCastException.
        counters = (CountersFragment) Backend.openSection(main, NavigationSections.COUNTERS);
        until(this::loaded);
    }

    private void signIn(final String phone, final String password) {
        LocalRepository.getInstance().setEndpoint(server.url());
        // The phone constants are stored with a leading plus; the registration value is whatever
        // the server's login returns for that pair.
        LocalRepository.getInstance().setRegistered("+" + phone, server.login(phone, password));
        RetrofitManager.initRetrofit();
    }

    private boolean loaded() {
        // INVISIBLE and GONE both count as loaded. requireView throws if the fragment has no view
        // yet.
        return counters.requireView().findViewById(R.id.progress).getVisibility() != View.VISIBLE;
    }

    /** Lets the screen lay out (half a second of the looper's time). */
    private static void settle() {
        // Each call advances the looper clock 100 ms and runs the tasks then due; five calls make
        // 500 ms.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Runs the looper, its clock included, until the backend has answered as the condition says (15 s at most). */
    private static void until(final BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's, so the looper's clock can run far
        // ahead of it.
        long end = System.currentTimeMillis() + 15_000;
        // The condition is tested before any stepping, so one that already holds costs only the
        // final settle.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The 20 ms real sleep gives background work time to finish. Since each round
                // sleeps at least 20 ms, the 15 s limit allows at most 750 rounds, or up to 75 s
                // of looper time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    private static boolean dialogShows(final String text) {
        // The && stops before dialogTexts when there is no showing dialog, so that call never
        // reaches a null dialog.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(text);
    }

    private static String texts(final View view) {
        // Walks depth first: a view's own text comes before its children's, in child order. A view
        // that is not VISIBLE drops its whole subtree, so a visible group holding "a" and a GONE
        // "b" gives "a\n". Null gives "".
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String dialogTexts() {
        // This must only run after some dialog has been shown, because getLatestDialog is null
        // before then.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The shown page's card whose texts contain the text. */
    private View card(final String text) {
        // The first child of the content view is taken to be the pager's RecyclerView. A page
        // counts as shown when its left edge equals the pager's horizontal scroll, so with a
        // scroll of 0 the page at left 0 is searched and one at left 1080 is skipped.
        RecyclerView pager = (RecyclerView) ((ViewGroup) counters.requireView().findViewById(R.id.content)).getChildAt(0);
        for (int p = 0; p < pager.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(p);
            if (page.getLeft() != pager.getScrollX()) continue;
            for (int i = 0; i < page.getChildCount(); i++) {
                // The first card on that page that matches wins. When none matches the method
                // returns null, and callers that chain findViewById onto it fail with
                // NullPointerException.
                if (texts(page.getChildAt(i)).contains(text)) return page.getChildAt(i);
            }
        }
        return null;
    }

    private String shownPage() {
        RecyclerView pager = (RecyclerView) ((ViewGroup) counters.requireView().findViewById(R.id.content)).getChildAt(0);
        for (int p = 0; p < pager.getChildCount(); p++) {
            // The shown page is chosen by the same left-edge rule as in card; "" comes back when
            // no page lines up.
            if (pager.getChildAt(p).getLeft() == pager.getScrollX()) return texts(pager.getChildAt(p));
        }
        return "";
    }

    private void selectTab(final int position) {
        main.getTabLayout().getTabAt(position).select();
        // The settle lets the page switch lay out before the tests read the shown page.
        settle();
    }

    private void openInput(final String meter) {
        // After this click the reading field and the send button are looked up from the fragment's
        // own view, not from the card.
        card(meter).findViewById(R.id.input_meters).performClick();
        settle();
    }

    /**
     * The tests read send().isEnabled() right after this call with no settle, so they count on the
     * button reacting to the text change at once.
     */
    private void typeReading(final String value) {
        ((TextView) counters.requireView().findViewById(R.id.counter_value).findViewById(R.id.counter_value_input)).setText(value);
    }

    private View send() {
        return counters.requireView().findViewById(R.id.send);
    }

    /** The type filter of the meter form with this name. */
    private static View filter(final Activity form, final String name) {
        // The filters view's first child holds the filter labels, and each of its children is cast
        // to TextView. A name with no label fails the test through the AssertionError.
        ViewGroup filters = (ViewGroup) ((ViewGroup) form.findViewById(R.id.filters)).getChildAt(0);
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (name.equals(((TextView) filters.getChildAt(i)).getText().toString())) return filters.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    /** Starts the activity that the screen asked for last. */
    private Activity started(final Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next one; there is a NullPointerException if nothing was started.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The activity is built with the very intent that was asked for, so its extras reach the
        // new screen.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    @Test
    public void theMetersOfTheAddressShowOnTwoTabs() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        TabLayout tabs = main.getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Все", tabs.getTabAt(0).getText().toString());
        // meters waiting for this month's reading open the input tab on the first load
        assertEquals(1, tabs.getSelectedTabPosition());
        String input = shownPage();
        assertTrue(input, input.contains(COLD) && input.contains(ELECTRICITY));
        assertFalse("the gas window is closed today", input.contains(GAS));

        selectTab(0);
        // The "all" tab, index 0, also lists gas, whose input window is closed.
        assertTrue(shownPage().contains(GAS));
        assertTrue(texts(counters.requireView().findViewById(R.id.address_selector)).contains("Садовая, д. 3"));
    }

    @Test
    public void aReadingThatIsSentIsTheOneTheCardShows() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        openInput(COLD);
        // Send stays disabled until a reading is typed.
        assertFalse(send().isEnabled());
        // the last reading is 95.5
        typeReading("97");
        // 97 is above the last reading of 95.5, so sending is allowed.
        assertTrue(send().isEnabled());
        send().performClick();
        // Once sent, the cold meter leaves the input page.
        until(() -> !shownPage().contains(COLD));
        selectTab(0);
        // The card shows the consumption: 97 − 95.5 = 1.5.
        assertTrue(texts(card(COLD)).contains("1.5"));
    }

    @Test
    public void theInputRules() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        openInput(COLD);
        TextView hint = counters.requireView().findViewById(R.id.hint);
        typeReading("90");
        // 90 is below the last reading of 95.5, so send is disabled and the hint explains why.
        assertFalse(send().isEnabled());
        assertEquals("Показания не могут быть меньше предыдущих", hint.getText().toString());
        // 120 % of the last reading or more asks before sending
        typeReading("114.6");
        assertTrue(send().isEnabled());
        send().performClick();
        settle();
        assertTrue(dialogTexts().contains("Всё равно отправить"));
        ShadowDialog.getLatestDialog().dismiss();

        // two tariffs: the first leads to the second, then the values go
        openInput(ELECTRICITY);
        // A two-tariff meter's button first reads "Тариф 2"; after the first value it changes to
        // "Отправить" and the form mentions tariff 2.
        assertEquals("Тариф 2", ((TextView) send()).getText().toString());
        typeReading("196");
        send().performClick();
        settle();
        assertEquals("Отправить", ((TextView) send()).getText().toString());
        assertTrue(texts(counters.requireView().findViewById(R.id.sliding_parent)).contains("тариф 2"));

        // a meter whose window is closed tells when it opens
        selectTab(0);
        // The gas card is reached through the "all" tab, because it is not on the input page.
        card(GAS).findViewById(R.id.input_meters).performClick();
        settle();
        assertTrue(dialogTexts().contains("Приём показаний завершён"));
    }

    @Test
    public void anotherAddressShowsItsOwnMeters() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        String first = shownPage();
        counters.requireView().findViewById(R.id.address_selector).performClick();
        settle();
        RecyclerView addresses = counters.requireView().findViewById(R.id.list);
        // The selector lists two addresses, and position 1 is the second.
        assertEquals(2, addresses.getAdapter().getItemCount());
        addresses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waiting for a changed page as well as loaded() stops the test from reading the first
        // address's page before the reload.
        until(() -> loaded() && !shownPage().equals(first));
        assertTrue(texts(counters.requireView().findViewById(R.id.address_selector)).contains("Садовая, д. 5"));
        String second = shownPage();
        assertTrue(second, second.contains(COLD));
        assertFalse(second.equals(first));
    }

    /** A meters push names an address (its configuration item): the section opens at it, not at the first one. */
    @Test
    public void theAddressThatAPushNamesOpens() {
        signIn(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        // The meter's configuration item is looked up by this number, and its id becomes the
        // entity extra.
        long named = Backend.item("100200304").getId();
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getOpenNavigationScreenIntent(NavigationSections.COUNTERS,
                App.getContext()).putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, named)).setup().get();
        // Here the section is opened by the intent rather than by openSection, so the fragment is
        // taken from the main container.
        counters = (CountersFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        until(() -> loaded() && texts(counters.requireView().findViewById(R.id.address_selector)).contains("Садовая, д. 5"));
    }

    @Test
    public void aMetersHistoryListsItsReadingsAndDeletesIt() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        card(COLD).findViewById(R.id.more_values_button).performClick();
        // peek leaves the intent in the queue for started to consume, and keeps it so the result
        // can be replayed to main later.
        Intent request = Shadows.shadowOf(main).peekNextStartedActivity();
        Activity history = started(main);
        assertTrue(history instanceof CounterValuesActivity);
        // 86.5 is the oldest of the three readings.
        until(() -> texts(history.findViewById(R.id.recycler_view)).contains("86.5"));
        String readings = texts(history.findViewById(R.id.recycler_view));
        assertTrue(readings, readings.contains("95.5") && readings.contains("91.0") && readings.contains("86.5"));

        history.findViewById(R.id.options_button).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        until(history::isFinishing);
        // Deleting finishes the history screen with the counters' "updated" result code.
        assertEquals(CountersFragment.RESULT_COUNTER_UPDATED, Shadows.shadowOf(history).getResultCode());

        // Robolectric does not pass results back on its own, so the test hands main the result;
        // main then drops the deleted cold meter from the "all" tab.
        Shadows.shadowOf(main).receiveResult(request, CountersFragment.RESULT_COUNTER_UPDATED, null);
        selectTab(0);
        until(() -> loaded() && !shownPage().contains(COLD));
    }

    /** The gas meter's data names no unit nor its readings a status: m³ stands in, and no status shows. */
    @Test
    public void aMeterWithNoUnitOrStatusShowsInCubicMetres() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        selectTab(0);
        // A missing unit falls back to m³ on both the card and the history screen.
        assertTrue(texts(card(GAS)).contains("м³"));
        card(GAS).findViewById(R.id.more_values_button).performClick();
        Activity history = started(main);
        until(() -> texts(history.findViewById(R.id.recycler_view)).contains("м³"));
        assertEquals("", ((TextView) history.findViewById(R.id.status)).getText().toString());
    }

    /** A window whose start day is after its end day runs into the next month, as the app dates its end. */
    @Test
    public void aWindowThatWrapsTakesTheDaysAroundTheMonthsTurn() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The start day is kept at 2 or more so that it always falls after the end day, 1. On the
        // 15th the window runs from the 15th to the 1st and covers today; on the 1st it runs from
        // the 2nd to the 1st and today is its end day.
        assertTrue(new Gson().fromJson("{\"meterDateIndicationFrom\": " + Math.max(today, 2) + ", \"meterDateIndicationTo\": 1}",
                MeterIndicationDate.class).isNowAppropriate());
    }

    @Test
    public void aMeterThatIsAddedAppears() {
        showCounters(StubServer.METERS_PHONE, StubServer.METERS_PASSWORD);
        counters.requireView().findViewById(R.id.fab).performClick();
        Intent request = Shadows.shadowOf(main).peekNextStartedActivity();
        Activity add = started(main);
        assertTrue(add instanceof NewCounterActivity);
        View save = add.findViewById(R.id.save_button);
        // Save stays disabled until a number is typed.
        assertFalse("the number is required", save.isEnabled());
        ((TextView) add.findViewById(R.id.counter_number)).setText("77777");
        assertTrue(save.isEnabled());
        filter(add, "ГВС").performClick();
        save.performClick();
        settle();
        // no reading entered: "send anyway"
        assertTrue(dialogTexts().contains("Незаполненные будут отправлены как 0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
        until(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null);
        Activity created = started(add);
        assertTrue(created instanceof CounterValuesActivity);
        until(() -> texts(created.findViewById(R.id.recycler_view)).contains("77777"));

        // The result handed back is RESULT_CANCELED, yet the test expects the new meter on the
        // page anyway.
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        until(() -> shownPage().contains("77777"));

        // editing it keeps its type
        created.findViewById(R.id.options_button).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_button).performClick();
        Activity edit = started(created);
        assertTrue(edit instanceof NewCounterActivity);
        // The edit form opens with the meter's saved type, ГВС, selected and ХВС not.
        assertTrue(filter(edit, "ГВС").isSelected());
        assertFalse(filter(edit, "ХВС").isSelected());
    }

    @Test
    public void verificationByHandUnlocksTheMeters() {
        showCounters(StubServer.UNVERIFIED_PHONE, StubServer.UNVERIFIED_PASSWORD);
        View widget = counters.requireView().findViewById(R.id.verification_screen);
        // An unverified account sees the verification widget instead of its meters.
        assertEquals(View.VISIBLE, widget.getVisibility());
        widget.findViewById(R.id.manual_button).performClick();
        Intent request = Shadows.shadowOf(main).peekNextStartedActivity();
        Activity manual = started(main);
        assertTrue(manual instanceof AuthUserVerificationActivity);
        ((TextView) manual.findViewById(R.id.account)).setText(StubServer.UNVERIFIED_ACCOUNT);
        ((TextView) manual.findViewById(R.id.sum)).setText("2300");
        manual.findViewById(R.id.send_button).performClick();
        until(manual::isFinishing);
        // The form finishes with RESULT_OK, and that result is replayed to main below to unlock
        // the meters.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(manual).getResultCode());

        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        until(() -> shownPage().contains(COLD));
        assertEquals(View.GONE, widget.getVisibility());
    }

    @Test
    public void theScannerVerifiesByTheReceiptsCodeOnly() {
        showCounters(StubServer.UNVERIFIED_PHONE, StubServer.UNVERIFIED_PASSWORD);
        counters.requireView().findViewById(R.id.scan_button).performClick();
        QrScannerActivity scanner = (QrScannerActivity) started(main);
        // Any QR text that is not a receipt's only sets the hint and leaves the scanner open.
        scanner.handleResult(new Result("https://example.com", null, null, BarcodeFormat.QR_CODE));
        settle();
        assertEquals("Это не QR-код квитанции. Попробуйте ещё раз", ((TextView) scanner.findViewById(R.id.hint)).getText().toString());

        // The period is the two-digit month followed by the four-digit year, so month 3 gives "03"
        // and then the year.
        String period = String.format("%02d%d", YearMonth.now().getMonthValue(), YearMonth.now().getYear());
        // In the payment QR standard, Sum is given in hundredths. 229900 is 2299.00, which does
        // not match the account's 2300, so the mismatch dialog shows.
        scanner.handleResult(new Result("ST00012|Name=УК|PersAcc=" + StubServer.UNVERIFIED_ACCOUNT
                + "|Sum=229900|PaymPeriod=" + period, null, null, BarcodeFormat.QR_CODE));
        until(() -> dialogShows("не совпадает"));
        assertFalse("a sum that is not the receipt's", scanner.isFinishing());

        scanner.handleResult(new Result("ST00012|Name=УК|PersAcc=" + StubServer.UNVERIFIED_ACCOUNT
                + "|Sum=230000|PaymPeriod=" + period, null, null, BarcodeFormat.QR_CODE));
        until(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
    }
}
