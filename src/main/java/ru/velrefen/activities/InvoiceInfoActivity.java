/*
 * Shows one invoice as a list of rows, with the header tinted by the invoice's service color. The
 * controller is told to load the invoice on every resume and calls back into this activity's view
 * methods to fill the list and switch the progress and content views. showBaseConfigurationItem
 * creates the adapter and showInfo only fills it, so showInfo depends on that call having come
 * first. Across recreation, onDestroy stores the controller in a StateSaver under TAG and onCreate
 * reads it back before making a new one.
 */
package ru.velrefen.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.InvoiceButtons;
import ru.velrefen.adapters.adapter_items.InvoiceDetailsHeader;
import ru.velrefen.adapters.lists.InvoiceInfoAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controller_operations.InvoiceInfoControllerOperations;
import ru.velrefen.mvc.controllers.InvoiceInfoController;
import ru.velrefen.mvc.view_operations.InvoiceInfoViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;

public class InvoiceInfoActivity extends AppActivity implements InvoiceInfoViewOperations {

    /**
     * Key under which the controller is put into and read from the StateSaver, so the value must
     * stay the same between onDestroy and the next onCreate.
     */
    public static final String TAG = InvoiceInfoActivity.class.getName();

    public final static String EXTRA_INVOICE_ID = "ARG_INVOICE_ID";

    private StateSaver<InvoiceInfoControllerOperations<InvoiceInfoViewOperations>> stateSaver;
    private InvoiceInfoControllerOperations<InvoiceInfoViewOperations> controller;

    private View progress;
    private View contentView;

    private ImageView serviceIcon;
    private RecyclerView recyclerView;
    private InvoiceInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress = findViewById(R.id.progress);
        serviceIcon = findViewById(R.id.service_icon);
        recyclerView = findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());

        recyclerView.setLayoutManager(layoutManager);

        // A missing extra gives -1, so the title reads "№ -1" until showInfo replaces it with the
        // bill number.
        long invoiceId = getIntent().getLongExtra(EXTRA_INVOICE_ID, -1L);

        setToolbarTitle(String.format(Locale.US, "№ %d", invoiceId));

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        if (controller == null) {
            // Reuses the controller that the previous instance stored in onDestroy, so its state
            // survives recreation; only when nothing was stored is a fresh one built for
            // invoiceId.
            controller = stateSaver.get(TAG);

            if (controller == null) {
                controller = new InvoiceInfoController<>(invoiceId);
            }
        }

        // The flag is true when the activity is being restored, which lets the controller tell a
        // restore from a first start.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Счет");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the payment screen, so the invoice shown
        // is reloaded each time.
        controller.loadInvoice();
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem baseConfigurationItem, long invoiceId) {
        // Replaces any earlier adapter; showInfo calls setItems on this field, so it must not run
        // before this method.
        adapter = new InvoiceInfoAdapter(getLayoutInflater(), baseConfigurationItem);
        adapter.setOnPayClickListener(invoice -> controller.onPayClicked(invoice));
        adapter.setOnAttachmentClickListener(attachment -> {
            controller.sendReceiptViewEventToGa();

            // The PDF title joins the invoice_details string with the id, e.g. id 42 gives
            // "<invoice_details> 42.pdf".
            PdfViewerActivity.open(this,
                    attachment.getUrl(),
                    String.format(Locale.US, "%s %d.pdf", getString(R.string.invoice_details), invoiceId));
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPayScreen(Invoice invoice) {
        // The result is set to OK as soon as the payment flow starts, before anything is paid, so
        // the caller sees OK even if the user backs out.
        setResult(RESULT_OK);
        startActivity(new Intent(this, InvoicePaymentActivity.class)
                .putExtra(InvoicePaymentActivity.ARG_INVOICE, invoice));
    }

    @Override
    public void showInfo(Invoice invoice) {
        boolean openFromPush = getIntent().getBooleanExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", false);

        if (openFromPush) {
            AnalyticsHelper.sendEvent(
                    "Меню 'Финансы'-'Услуги'",
                    "fin_additional: Открыт счет из пуша",
                    invoice.getTitle());
        }

        setToolbarTitle(String.format(Locale.US, "№ %s", invoice.getBillNumber()));

        // Raw list because its rows have mixed types: the invoice, an optional header, the service
        // entries, then the buttons row.
        ArrayList items = new ArrayList<>();

        items.add(invoice);

        // The details header and the service rows are added only when the service list exists and
        // is not empty; otherwise the invoice is followed directly by the buttons.
        if (invoice.getBillServices() != null && invoice.getBillServices().size() > 0) {
            items.add(new InvoiceDetailsHeader());
            items.addAll(invoice.getBillServices());
        }

        items.add(new InvoiceButtons(invoice));

        String logoUrl = "";
        // -1 marks "no color found", which leaves the background untinted.
        int serviceColor = -1;

        // The service basis takes priority; the ticket's service is used only when there is no
        // service basis and the ticket has a service.
        if (invoice.getPaymentServiceBasis() != null) {
            logoUrl = invoice.getPaymentServiceBasis().getIconUrl();
            serviceColor = invoice.getPaymentServiceBasis().getColor();

        } else if (invoice.getPaymentTicketBasis() != null
                && invoice.getPaymentTicketBasis().getService() != null) {

            logoUrl = invoice.getPaymentTicketBasis().getService().getIconUrl();
            serviceColor = invoice.getPaymentTicketBasis().getService().getColor();
        }

        if (serviceColor != -1) {
            View backgroundView = findViewById(R.id.background);
            backgroundView.getBackground().setColorFilter(serviceColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Called even when no basis was found, in which case it gets the empty logo URL.
        ImagesHelper.showServiceIcon(serviceIcon, logoUrl);
        ImagesHelper.tintImageView(serviceIcon, R.color.on_bkg_main_forced);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is stored for the next instance instead of being detached, and the field
        // is cleared.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_invoice_info;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }
}
