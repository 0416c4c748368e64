/*
 * Runs the invoice screens under Robolectric against a StubServer started for each test. setUp
 * signs in, waits until LocalRepository holds the user profile and only then builds the
 * MainActivity that every test uses as its host. Helpers walk the view tree to find rows by
 * invoice number and build whichever activity the previous screen started, from the intent it
 * sent, so each test follows the user's path from the list into an invoice, its PDF, the payment
 * flow or a request's invoices. tearDown stops the server and clears the repository so the next
 * test starts without a stored profile.
 */
package ru.velrefen.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.barteksc.pdfviewer.PDFView;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.activities.InvoiceInfoActivity;
import ru.velrefen.activities.InvoicePaymentActivity;
import ru.velrefen.fragments.ActualInvoicesFragment;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.stubserver.StubServer;

/**
 * The bills jobs through the real screens against the replacement backend: the invoices list, one
 * invoice and its PDF, paying it, and a request's invoices. The tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class BillsTest {

    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before signIn, which is handed this server.
        server = Backend.start();
        Backend.signIn(server);
        // the dashboard keeps the tenant's profile before any list shows
        new UserModel().getUserInfo(user -> { }, error -> { });
        // getUserInfo answers asynchronously, so the test polls the repository until the profile
        // is there before building MainActivity.
        Backend.await(() -> LocalRepository.getInstance().getUserInfo() != null);
        // setup() takes the activity through create, start and resume, so main_container exists
        // when showInvoices replaces its content.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
        // the stored profile outlives the test (the in-memory Realm), as it would the session
        LocalRepository.getInstance().clear();
    }

    /**
     * Depth-first search that includes root itself. Only rows the RecyclerView has laid out are
     * children, so the result counts bound rows, not the adapter's size.
     */
    private static List<View> views(final View root, final int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * The cast is unchecked: callers pass TextView ids such as invoice_number or month, and any
     * other view ends the test with a ClassCastException.
     */
    private static String text(final View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of the list whose number is "№" + number. */
    private static View row(final View list, final String number) {
        for (View view : views(list, R.id.invoice_number)) {
            // The number view sits two levels below the row's root, so parent of parent is the
            // clickable row; a change to the item layout's nesting changes this depth.
            if (text(view).equals("№" + number)) return (View) view.getParent().getParent();
        }
        // Failing here with the number in the message beats returning null and meeting a
        // NullPointerException later.
        throw new AssertionError("no invoice " + number);
    }

    /** Starts the activity the screen asked for, as the system would. */
    private static <T extends Activity> T next(final Activity from, final Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so it can be taken only once
        // per start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the new screen the extras the old one put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private View showInvoices() {
        Fragment fragment = new ActualInvoicesFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        View list = fragment.requireView().findViewById(R.id.recycler_view);
        // the first page (10 invoices), then the second, which the laid-out list asks for
        Backend.await(() -> views(list, R.id.invoice_number).size() >= 10);
        // Exactly 15 means the second page added the remaining 5 and nothing was loaded twice.
        Backend.await(() -> views(list, R.id.invoice_number).size() == 15);
        return list;
    }

    @Test
    public void theListShowsEveryPageOfInvoicesUnderTheirMonths() {
        View list = showInvoices();
        List<View> months = views(list, R.id.month);
        // 15 invoices (two of them request 102's) over six months; the second page continues the fourth month without a new header
        assertEquals(6, months.size());
        // The first header is expected to be the current month, formatted by the same helper the
        // app uses.
        assertEquals(DatesHelper.getFormattedMonthWithYear(new Date()), text(months.get(0)));
        assertEquals("Ожидает оплаты", text(row(list, "1001").findViewById(R.id.invoice_status)));
        // only an invoice waiting for payment offers the pay button
        int payable = 0;
        // Every row holds a pay button, so only the visible ones are counted; those are the
        // invoices waiting for payment.
        for (View button : views(list, R.id.invoice_payment)) if (button.getVisibility() == View.VISIBLE) payable++;
        assertEquals(3, payable);
        assertEquals(View.GONE, row(list, "1004").findViewById(R.id.invoice_payment).getVisibility());
    }

    @Test
    public void anInvoiceOpensWithItsServicesAndItsReceiptShowsAsPdf() throws Exception {
        View list = showInvoices();
        // The click starts InvoiceInfoActivity, which next takes from main's queue.
        row(list, "1002").performClick();
        InvoiceInfoActivity info = next(main, InvoiceInfoActivity.class);
        // content stays hidden until the invoice detail arrives, so its visibility marks the end
        // of that load.
        Backend.await(() -> info.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        View rows = info.findViewById(R.id.recycler_view);
        assertEquals("№ 1002", text(info.findViewById(R.id.toolbar_title)));
        assertEquals("Замена смесителя на кухне", text(views(rows, R.id.service_name).get(0)));
        assertEquals(3, views(rows, R.id.service_name).size());

        // The first attachment's click starts the PDF viewer.
        views(rows, R.id.attachment).get(0).performClick();
        PdfViewerActivity viewer = next(info, PdfViewerActivity.class);
        // the viewer listens once for its finished download, so it fetches and shows the PDF once
        assertEquals(1, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)), viewer.attachmentDownloadCompleteReceive));
        // The viewer asks for read permission before downloading; the test grants it and then
        // calls the result callback itself.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(1200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // the system's download manager finishes the download it was handed
        ShadowDownloadManager downloads = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request shows the grant started one download.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Id 0 is the id of the single request that getRequest(0) returned above.
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        PDFView pdf = viewer.findViewById(R.id.pdf_view);
        // A page count of 1 means the downloaded file was opened and rendered.
        Backend.await(() -> pdf.getPageCount() == 1);
        assertEquals(View.GONE, viewer.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void payingShowsTheWidgetForTheSumAndAnUnpaidAnswerKeepsTheInvoiceWaiting() {
        View list = showInvoices();
        // Invoice 1002 is waiting, so its row's pay button is visible and clickable.
        row(list, "1002").findViewById(R.id.invoice_payment).performClick();
        // peek leaves the intent in the queue for next; it is kept to deliver the payment screen's
        // result back to main later.
        Intent toPayment = shadowOf(main).peekNextStartedActivity();
        InvoicePaymentActivity payment = next(main, InvoicePaymentActivity.class);
        // The payment screen opens with the invoice's sum filled in.
        assertEquals("4700", text(payment.findViewById(R.id.new_payment_value)));
        payment.findViewById(R.id.confirm_payment_button).performClick();
        // Kept, like toPayment, to hand the widget's result back to the payment screen.
        Intent toWidget = shadowOf(payment).peekNextStartedActivity();
        PaymentInvoiceWidgetActivity widget = next(payment, PaymentInvoiceWidgetActivity.class);
        WebView web = widget.findViewById(R.id.widget_web_view);
        // The widget loads its page through loadDataWithBaseURL once the page is ready, so null
        // means it has not arrived yet.
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page shows the sum with two decimals; on failure the whole page is printed.
        assertTrue(page, page.contains("4700.00"));

        // the stand-in's pay button answers that no money was taken
        Matcher pay = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(pay.find());
        // true means the client handled the URL itself instead of letting the WebView load it; the
        // asserts below show it also finished the widget.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, pay.group(1)));
        ShadowActivity widgetShadow = shadowOf(widget);
        assertTrue(widget.isFinishing());
        assertEquals(1215, widgetShadow.getResultCode());
        // The code the widget set is passed on unchanged, and receiveResult delivers it to the
        // payment screen as the system would once the widget closed.
        shadowOf(payment).receiveResult(toWidget, widgetShadow.getResultCode(), null);
        assertTrue(payment.isFinishing());
        // the list reloads (its loader shows until the first page is back) and the invoice still waits
        shadowOf(main).receiveResult(toPayment, shadowOf(payment).getResultCode(), null);
        // The progress view is not inside the list but in the layout two levels above it, so the
        // search starts from there.
        View progress = ((View) list.getParent().getParent()).findViewById(R.id.progress);
        // Checked before any wait, so it shows the reload began as soon as the result came back.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Waiting for the loader to hide and for all 15 rows together keeps the check from reading
        // the list between its first and second page.
        Backend.await(() -> progress.getVisibility() == View.GONE && views(list, R.id.invoice_number).size() == 15);
        assertEquals("Ожидает оплаты", text(row(list, "1002").findViewById(R.id.invoice_status)));
    }

    @Test
    public void theRequestsPaymentsScreenListsItsInvoices() {
        Bundle bundle = new Bundle();
        // The screen reads the request's id from the RequestId key.
        bundle.putLong("RequestId", 501);
        // showScreen puts the request payments fragment into main_container, which the next line
        // reads back.
        main.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_PAYMENTS, bundle);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        // Request 501 is expected to have two invoices.
        Backend.await(() -> views(screen, R.id.invoice_number).size() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invoice_alert).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        // The title is read from the activity's toolbar, not from the fragment.
        assertEquals("Счета", text(main.findViewById(R.id.toolbar_title)));
    }
}
