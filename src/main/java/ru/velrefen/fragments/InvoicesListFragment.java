/*
 * Base screen for a paged invoice list grouped by month, with subclasses supplying only the title.
 * An InvoicesController is attached when the view is created and calls back through the view
 * operations. showBaseConfigurationItem must run first because it creates the adapter that every
 * later call uses. bindPagination hooks Paginate to the list, so scrolling near the end asks the
 * controller for the next page, and each page arrives through showPayments, which inserts month
 * headers before appending. A result from the info or payment screen reloads all pages and
 * refreshes the main screen's badges.
 */
package ru.velrefen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.InvoiceInfoActivity;
import ru.velrefen.activities.InvoicePaymentActivity;
import ru.velrefen.adapters.adapter_items.Month;
import ru.velrefen.adapters.lists.InvoicesAdapter;
import ru.velrefen.mvc.controller_operations.PaymentListControllerOperations;
import ru.velrefen.mvc.controllers.InvoicesController;
import ru.velrefen.mvc.view_operations.PaymentListViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;

public abstract class InvoicesListFragment
        extends PlaceholderFragment
        implements PaymentListViewOperations, InvoiceViewHolder.OnInvoiceClickListener, BillsTabFragment.ScreenWithNavigationBundle {

    public static final String NAVIGATION_BUNDLE_ARG = "InvoicesListFragment.NAVIGATION_BUNDLE_ARG";
    /**
     * Paginate asks for the next page once the list is scrolled within this many items of its end.
     */
    public static final int LOADING_THRESHOLD = 5;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private InvoicesAdapter adapter;
    private View progress;
    private EmptyScreenWidget emptyScreen;
    private View layoutDebt;
    private PaymentListControllerOperations<PaymentListViewOperations> controller;
    private Paginate paginate;
    /**
     * Last invoice of the previous non-empty page; invoicesByMonths uses its month so that a page
     * continuing the same month gets no repeated header.
     */
    private Invoice lastInvoice;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoices_list;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * Keeps other argument keys. The bundle is read once when the view is created and then
     * cleared.
     */
    @Override
    public void setInfo(final Bundle navigationBundle) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(bundle);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        layoutDebt = view.findViewById(R.id.ldedt);
        progress = view.findViewById(R.id.progress);
        emptyScreen = view.findViewById(ru.velrefen.monarch.android.R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(manager);
        // A controller kept from before is reused, but init runs on every view creation, and
        // onTakeView is always told the state was not restored.
        if (controller == null) {
            controller = new InvoicesController<PaymentListViewOperations>();
        }
        controller.init();
        controller.onTakeView(this, false);

        if (getArguments() != null) {
            Bundle tmpBundle = getArguments().getBundle(NAVIGATION_BUNDLE_ARG);
            // 546: navigation request to open an invoice
            if (tmpBundle != null && tmpBundle.getInt("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", -1) == 546) {
                long invoiceToOpen = tmpBundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1);
                // A negative id, including the -1 default for a missing key, opens nothing. The
                // request is still cleared below, so it is handled only once.
                if (invoiceToOpen >= 0) {
                    Intent intent = new Intent(getContext(), InvoiceInfoActivity.class);
                    intent.putExtra("ARG_INVOICE_ID", invoiceToOpen);
                    intent.putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true);
                    startActivity(intent);
                }
                getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
            }
        }

        // The debt banner is only ever made visible here; when the user is not a debtor, it keeps
        // the visibility set in the layout.
        if (isDebtor()==true) {
            layoutDebt.setVisibility(View.VISIBLE);
        }
    }

    private Boolean isDebtor() {
        LocalRepository dataSource = LocalRepository.getInstance();

        DebtInfo debt = dataSource.getUserInfo().getContact().getDebtInfo();

        // Missing debt info counts as not a debtor.
        if ((debt!=null) && (debt.getDebtor()))
        {
            return true;
        }
        else return false;
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem configurationItem) {
        adapter = new InvoicesAdapter(getActivity().getLayoutInflater(), configurationItem);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1219: invoice payment, 1252: invoice info
        if (requestCode == 1219 || requestCode == 1252) {
            // Both results are handled whatever the result code: the controller is reset and
            // reloads every page, so the list is rebuilt rather than patched.
            controller.init();
            controller.reloadPages();
            MainActivity.refreshBadges(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by the swipe layout's refresh gesture; it also refreshes the main screen's badges.
     */
    public void refreshData() {
        controller.refreshData();
        MainActivity.refreshBadges(this);
    }

    @Override
    public void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showPayments(List<Invoice> payments) {
        // New items are appended, so each page extends what earlier pages added.
        adapter.addItems(invoicesByMonths(payments));
        adapter.notifyDataSetChanged();

        // Emptiness is judged on the whole adapter, so an empty later page leaves the earlier
        // items showing.
        if (adapter.getItemCount() == 0) {
            showEmptyScreen();
        } else {
            hideEmptyScreen();
        }

        // Recorded only after grouping, because invoicesByMonths must still see the previous
        // page's last invoice.
        if (payments.size() > 0) {
            lastInvoice = payments.get(payments.size() - 1);
        }
    }

    /**
     * Builds the rows for one page: a Month header before each invoice whose month or year differs
     * from the previous dated invoice, then the invoice itself. Example: the list already ends in
     * month 5 and a new page has invoices dated in months 5, 5 and 4; the rows are invoice,
     * invoice, header 4, invoice. Undated invoices get no header, join the current group and leave
     * the reference month unchanged.
     */
    private List<Object> invoicesByMonths(final List<Invoice> newPayments) {
        List<Object> entries = new ArrayList<>();
        Calendar lastDate = null;
        // The previous page's month is used only while the adapter still holds items, so after the
        // list is cleared, the first invoice again gets a header.
        if (lastInvoice != null && adapter.getItems().size() > 0) {
            Date date = lastInvoice.getCreatedDateObject();
            if (date != null) {
                lastDate = Calendar.getInstance();
                lastDate.setTime(date);
            }
        }

        for (int i = 0; i < newPayments.size(); i++) {
            Invoice payment = newPayments.get(i);
            Date date = payment.getCreatedDateObject();

            if (date != null) {
                // There is no reference month yet, as on the first page, so the first dated
                // invoice always opens a header.
                if (lastDate == null) {
                    entries.add(new Month(date));
                    lastDate = Calendar.getInstance();
                    lastDate.setTime(date);
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // A header is added whenever the month or year differs from that of the
                    // previous dated invoice.
                    if (cal.get(Calendar.MONTH) != lastDate.get(Calendar.MONTH)
                            || cal.get(Calendar.YEAR) != lastDate.get(Calendar.YEAR)) {
                        entries.add(new Month(date));
                        lastDate = Calendar.getInstance();
                        lastDate.setTime(date);
                    }
                }
            }

            entries.add(payment);
        }
        return entries;
    }

    @Override
    public void bindPagination() {
        // Each callback defers to the controller, which holds the paging state.
        Paginate.Callbacks callback = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                controller.loadNextPage();
            }

            @Override
            public boolean isLoading() {
                return controller.isPageLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return controller.allPagesLoaded();
            }
        };
        // addLoadingListItem adds a loading row at the bottom while a page is loading.
        paginate = Paginate
                .with(recyclerView, callback)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Clearing after unbinding means the next bindPagination starts from an empty list.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<Invoice> invoices) {
        showPayments(invoices);
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        // These only tell Paginate whether more data exists, and they do nothing before
        // bindPagination has run.
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(true);
        }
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
    public void showEmptyScreen() {
        emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyScreen() {
        emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void onInvoiceClicked(final Invoice invoice) {
        // The request code brings the result back to onActivityResult, which reloads the list.
        startActivityForResult(
                new Intent(getActivity(), InvoiceInfoActivity.class)
                        .putExtra("ARG_INVOICE_ID", invoice.getId()),
                1252);
    }

    @Override
    public void onPayButtonClicked(final Invoice invoice) {
        startActivityForResult(
                new Intent(getActivity(), InvoicePaymentActivity.class)
                        .putExtra("ARG_USER", invoice),
                1219);
    }
}
