/*
 * Screen listing the invoices of one request, whose id arrives in the fragment arguments through
 * setInfo. When the view is created, a RequestInvoicesController is reused or created, given the
 * id if one is stored, and then attached to this view. Through showBaseConfigurationItem it
 * creates the adapter, then shows either the request's invoices or an empty screen. Tapping an
 * invoice opens its info or payment screen for a result, and only a successful payment reloads the
 * invoices.
 */
package ru.velrefen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.InvoiceInfoActivity;
import ru.velrefen.activities.InvoicePaymentActivity;
import ru.velrefen.adapters.lists.InvoicesAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.controllers.RequestInvoicesController;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;

public class RequestInvoicesFragment extends PlaceholderFragment
        implements RequestInvoicesViewOperations, InvoiceViewHolder.OnInvoiceClickListener {

    /**
     * Argument key for the request id; -1 is treated as no id.
     */
    public static final String ARG_REQUEST_ID = "RequestId";

    private EmptyScreenWidget emptyScreen;
    private View progress;
    private View invoiceAlert;
    private RecyclerView recyclerView;
    private InvoicesAdapter adapter;
    private RequestInvoicesControllerOperations<RequestInvoicesViewOperations> controller;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_inovices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View layout) {
        progress = layout.findViewById(R.id.progress);
        emptyScreen = layout.findViewById(ru.velrefen.monarch.android.R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);
        recyclerView = layout.findViewById(R.id.request_info_list);
        invoiceAlert = layout.findViewById(R.id.invoice_alert);
        final LinearLayoutManager manager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(manager);
        if (controller == null) {
            controller = new RequestInvoicesController<RequestInvoicesViewOperations>();
        }
        Bundle tmpBundle = getArguments();
        if (tmpBundle != null) {
            long requestId = tmpBundle.getLong(ARG_REQUEST_ID, -1);
            // The id is passed only when set. -1 is the default for a missing key, so no id
            // reaches the controller without a request.
            if (requestId != -1) {
                controller.setRequestId(requestId);
            }
        }
        // "Restored" is signalled only by a saved state from the system, not by reuse of the
        // controller.
        controller.onTakeView(this, savedInstanceState != null);
        // The analytics screen event is sent on every view creation.
        AnalyticsHelper.sendScreenEvent("Список счетов");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is dropped with the view, so a reattached fragment builds a new one.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem configurationItem) {
        // Must run before showRequest, which uses this adapter.
        adapter = new InvoicesAdapter(getLayoutInflater(), configurationItem);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps other argument keys. The id is read when the view is created, so this must be called
     * before that.
     */
    public void setInfo(final long requestId) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong(ARG_REQUEST_ID, requestId);
        setArguments(bundle);
    }

    @Override
    public String getTitle() {
        return getString(R.string.bills_title);
    }

    @Override
    public void showRequest(Request request) {
        // Items are replaced rather than appended, so a reload after payment does not add to the
        // old list.
        invoiceAlert.setVisibility(View.VISIBLE);
        adapter.getItems().clear();
        adapter.addItems(request.getInvoices());
        adapter.notifyDataSetChanged();
        emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The invoice alert goes with having a request to show, so it is hidden when the empty
        // screen is shown.
        emptyScreen.setVisibility(View.VISIBLE);
        invoiceAlert.setVisibility(View.GONE);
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
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1219: invoice payment request
        if (requestCode == 1219 && resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            controller.reloadInvoices();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInvoiceClicked(final Invoice invoice) {
        startActivityForResult(
                new Intent(getActivity(), InvoiceInfoActivity.class)
                        .putExtra("ARG_INVOICE_ID", invoice.getId()),
                1252);
    }

    @Override
    public void onPayButtonClicked(final Invoice invoice) {
        // The whole invoice object is passed in the extra, unlike the info screen, which gets only
        // the id.
        startActivityForResult(
                new Intent(getActivity(), InvoicePaymentActivity.class)
                        .putExtra("ARG_USER", invoice),
                1219);
    }
}
