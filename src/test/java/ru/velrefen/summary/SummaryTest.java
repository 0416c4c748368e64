/*
 * Robolectric tests of the BILLS section on the main screen: the summary of debts by address, the
 * receipt months and their PDFs, and the payment history with auto payment and tariffs. Each test
 * starts the stub backend, signs in, opens the section and waits for a known address in the
 * summary list. Views are found by id with the all helper, and the index picks which one is
 * clicked. Clicks that open other screens are read back as started intents. Where a screen must
 * run, it is built from that intent with Robolectric. The screen qualifier gives a 360×1600 dp
 * display, and all only finds views present in the hierarchy, which for a RecyclerView are the
 * rows it has laid out.
 */
package ru.velrefen.summary;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.activities.AisReceiptPdfViewerActivity;
import ru.velrefen.activities.UtilitiesPaymentsActivity;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.stubserver.SummaryState;
import ru.velrefen.widgets.NavigationSections;

/** J5, J7, J9: the BILLS section's summary, receipts by month and the payment history, on the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SummaryTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = SummaryScreens.signedIn(server);
        // the main screen loads the company's properties, which the bills' tabs read
        Backend.idle();
        Backend.openSection(main, NavigationSections.BILLS);
        // the addresses come once the summary's properties and then the tenant's addresses have come from the backend
        Backend.await(() -> summary() != null && SummaryScreens.texts(summary()).contains("ул. Садовая, д. 5, кв. 3"));
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /** The views with this id under root, in layout order. */
    private static List<View> all(final View root, final int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * This is null until the BILLS section has put its list on screen, which is why setUp's wait
     * checks for null first.
     */
    private View summary() {
        return main.findViewById(R.id.recycler_view);
    }

    @Test
    public void theSummaryShowsTheSeededDebtsByAddress() {
        String texts = SummaryScreens.texts(summary());
        assertTrue(texts, texts.contains("ул. Ленина, д. 1, кв. 15"));
        assertTrue(texts, texts.contains("ул. Садовая, д. 5, кв. 3"));
        // Amounts are shown with a comma and two decimals: the seeded -1850.0 appears as
        // "-1850,00".
        assertTrue(texts, texts.contains("-1850,00"));
        assertTrue(texts, texts.contains("-420,50"));
        // both kinds are owed, so the slider offers each total
        assertTrue(texts, texts.contains("Задолженность за ЖКУ"));
        assertTrue(texts, texts.contains("Задолженность за капремонт"));
    }

    @Test
    public void payingAnAddressOpensTheSheetWithItsDebt() {
        // View.NO_ID makes click act on the found view itself, which here is the third
        // month_receipt row; its sheet carries the 1850 utilities debt.
        SummaryScreens.click(all(summary(), R.id.month_receipt).get(2), View.NO_ID);
        View sheet = main.findViewById(R.id.sliding_parent);
        // the sum is filled in once the terminal's settings have come
        Backend.await(() -> "1850".equals(SummaryScreens.text(sheet, R.id.sum)));
        assertTrue(sheet.findViewById(R.id.pay_button).isEnabled());
    }

    @Test
    public void aReceiptMonthOpensItsPdf() throws Exception {
        // The first receipts button opens the month list inside the sliding sheet, and clicking a
        // month starts the PDF viewer.
        SummaryScreens.click(all(summary(), R.id.receipts_button).get(0), View.NO_ID);
        RecyclerView months = main.findViewById(R.id.sliding_parent).findViewById(R.id.list);
        months.getChildAt(0).performClick();
        Intent pdf = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AisReceiptPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        String url = pdf.getStringExtra(PdfViewerActivity.ARG_FILE_URL);
        // The URL must carry a numeric account id, a yyyy-MM-dd date and the UTILITIES service
        // type.
        assertTrue(url, url.matches(".*/api/api/personal_account/receipts_by_period/\\d+\\?date=\\d{4}-\\d{2}-\\d{2}&serviceType=UTILITIES"));
        // the backend serves that month's receipt to the signed-in tenant, as the viewer fetches it
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The auth token comes from LocalRepository, where sign-in left it, and the backend
        // expects it in this header as the viewer would send it.
        connection.setRequestProperty("X-Auth-Tenant-Token", LocalRepository.getInstance().getAuthToken());
        assertEquals(200, connection.getResponseCode());
        assertEquals("application/pdf", connection.getContentType());
        try (InputStream pdfBytes = connection.getInputStream()) {
            // A PDF file starts with the ASCII bytes "%PDF", so reading four bytes is enough to
            // tell the body is one.
            assertEquals("%PDF", new String(pdfBytes.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void theHistoryListsPaymentsAndAutoPaymentTogglesOnTheBackend() throws Exception {
        // The first top container opens the payment history. Robolectric only records that start,
        // so the activity is then built from the recorded intent.
        SummaryScreens.click(all(summary(), R.id.top_container).get(0), View.NO_ID);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UtilitiesPaymentsActivity.class.getName(), next.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(UtilitiesPaymentsActivity.class, next).setup().get();
        Backend.await(() -> SummaryScreens.texts(history).contains("1720,00") && SummaryScreens.texts(history).contains("1690,00"));

        View list = history.findViewById(R.id.list);
        SummaryScreens.click(all(list, R.id.info_icon).get(0), View.NO_ID);
        // The first row's button turns auto payment on, and its label switches to "Отключить" only
        // after the backend answers.
        SummaryScreens.click(all(list, R.id.button).get(0), View.NO_ID);
        // the row changes once the backend's answer arrives
        Backend.await(() -> ((TextView) all(list, R.id.button).get(0)).getText().toString().contains("Отключить"));
        assertTrue(server.summary().isAutoPaymentOn(StubServer.TENANT_ACCOUNT, SummaryState.UTILITIES));

        // switching it off asks first
        SummaryScreens.click(all(list, R.id.button).get(0), View.NO_ID);
        // The first click only opens a confirmation dialog. The server keeps auto payment on until
        // its yes button is pressed.
        assertTrue(server.summary().isAutoPaymentOn(StubServer.TENANT_ACCOUNT, SummaryState.UTILITIES));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Backend.await(() -> !((TextView) all(list, R.id.button).get(0)).getText().toString().contains("Отключить"));
        assertFalse(server.summary().isAutoPaymentOn(StubServer.TENANT_ACCOUNT, SummaryState.UTILITIES));
    }

    /** A tariff whose description is no longer found leaves no loader showing. */
    @Test
    public void aTariffDescriptionThatFailsHidesTheLoader() {
        SummaryScreens.click(all(summary(), R.id.top_container).get(0), View.NO_ID);
        Activity history = Robolectric.buildActivity(UtilitiesPaymentsActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // The history screen has to load before its tabs and lists are used.
        SummaryScreens.settle();
        ((TabLayout) history.findViewById(R.id.tabs)).getTabAt(1).select();
        ViewGroup tariffs = history.findViewById(R.id.details_list);
        Backend.await(() -> SummaryScreens.texts(tariffs).contains("Отопление"));
        // The tariff is removed from the stub's state after the list has shown, so the description
        // request made on the click below fails.
        server.summary().removeTariff(2);
        SummaryScreens.click(tariffs.getChildAt(1), View.NO_ID);
        assertEquals(View.GONE, history.findViewById(R.id.progress).getVisibility());
    }
}
