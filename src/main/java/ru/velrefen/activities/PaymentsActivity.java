/*
 * Shows one address's payment screen, with the work split between a controller made by the
 * subclass and this activity, which implements the controller's view operations. onCreate builds
 * the controller, the payments list, the tariffs/details list and the tabs, then hands itself to
 * the controller and reloads from the first page. The controller calls back to fill rows, toggle
 * progress and add or remove the scroll listener. Tabs switch which of the two lists is visible
 * and start the tariff or detail loads. The sliding panel carries the payment sheet, whose result
 * comes back through PaymentStateListener.
 */
package ru.velrefen.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.adapters.adapter_items.CalculateTariffService;
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo;
import ru.velrefen.adapters.adapter_items.HeadServiceInfo;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.adapters.lists.PaymentsAdapter;
import ru.velrefen.dialogs.AdditionalServicesDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.mvc.controllers.PaymentsController;
import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Tariff;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.view_holders.AutoPaymentOffViewHolder;
import ru.velrefen.view_holders.AutoPaymentOnViewHolder;
import ru.velrefen.view_holders.CalculateTariffViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

/**
 * The payment history of one address's service (extra "ReceiptsActivity.ARG_CONFIGURATION_ITEM"):
 * its balance with the pay button, the auto-payment, the payments page by page, and the tariffs
 * and charge details where the company has them. Pay and repeat open the payment sheet.
 */
public abstract class PaymentsActivity extends AppActivity implements PaymentsViewOperations,
        PaymentBottomFragment.PaymentStateListener, YesNoDialog.DialogOkListener {

    /**
     * ReceiptsActivity reads this key too, so callers pass the item under the same extra for both
     * screens.
     */
    public static final String ARG_CONFIGURATION_ITEM = "ReceiptsActivity.ARG_CONFIGURATION_ITEM";
    /**
     * Request code given to YesNoDialog and checked in onOkClicked, so only this confirmation
     * cancels the auto-payment.
     */
    private static final int CANCEL_AUTO_PAYMENT_REQUEST = 1230;

    private PaymentsController<PaymentsViewOperations> controller;
    private PaymentsAdapter adapter;
    /**
     * Shared by the tariffs and details tabs; its details flag decides what a header click does.
     */
    private TariffsAdapter detailsAdapter;
    private RecyclerView list;
    private RecyclerView detailsList;
    private View progress;
    private ActiveSlidingUpPanel slidingLayout;
    /**
     * Added and removed only through bindPagination and unbindPagination. It asks for the next
     * page once the last visible row is within two of the end, unless a page is already loading or
     * all pages have arrived. For example, with 22 rows a last visible position of 20 triggers it.
     */
    private final RecyclerView.OnScrollListener pagination = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2
                    && !controller.isPageLoading() && !controller.allPagesLoaded()) {
                controller.loadNextPage();
            }
        }
    };

    /**
     * Called once in onCreate with the item from the intent; the returned controller decides the
     * service type, the tab visibility and all loading.
     */
    protected abstract PaymentsController<PaymentsViewOperations> createController(ConfigurationItem configurationItem);

    @Override
    public int getLayoutId() {
        return R.layout.activity_payments;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigurationItem configurationItem = getIntent().getParcelableExtra(ARG_CONFIGURATION_ITEM);
        // The controller is made before anything else runs, because the title, the tabs and the
        // adapter listeners all go through it.
        controller = createController(configurationItem);
        setToolbarTitle(getString(controller.getServiceType().getDescriptionResId()));

        progress = findViewById(R.id.progress);
        slidingLayout = findViewById(R.id.sliding_layout);
        // The payment sheet panel starts hidden and is expanded only by showPaymentDetails.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentsAdapter(getLayoutInflater());
        adapter.setOnPayClickListener(() -> controller.onPayClicked());
        adapter.setOnRepeatPaymentClickListener(payment -> controller.repeatPayment(payment));
        // Switching the auto-payment off reaches the controller as false; switching it on, below,
        // reaches it as true.
        adapter.setOnStateOnChangeListener(() -> controller.onAutoPaymentSwitched(false));
        adapter.setOnStateOffChangeListener(new AutoPaymentOffViewHolder.OnStateChangeListener() {
            @Override
            public void onAutoPaymentSwitchOn() {
                controller.onAutoPaymentSwitched(true);
            }

            @Override
            public void onLicenseClicked(String url) {
                // The license link opens in whatever app handles ACTION_VIEW for that URL.
                openUrl(url);
            }
        });
        list.setAdapter(adapter);

        detailsList = findViewById(R.id.details_list);
        detailsList.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new TariffsAdapter();
        detailsList.setAdapter(detailsAdapter);
        // Tabs are built after the controller exists, since their visibility comes from it.
        setUpTabs();

        // These three calls come last, after every view exists, because the controller's callbacks
        // touch the lists, the progress view and the debtor message. The flag passed to onTakeView
        // is true when the activity is recreated from saved state.
        controller.checkDebtorInfo();
        controller.onTakeView(this, savedInstanceState != null);
        controller.reloadPages();
    }

    private void setUpTabs() {
        TabLayout tabs = findViewById(R.id.tabs);
        // A tab is added when its own flag or the all-tabs flag is set. With neither tariffs nor
        // details, the tab strip is hidden and only the payments list shows.
        boolean tariffs = controller.getVisibilityTariff() || controller.getVisibilityAllTabs();
        boolean details = controller.getVisibilityDetails() || controller.getVisibilityAllTabs();
        tabs.setVisibility(tariffs || details ? View.VISIBLE : View.GONE);
        // Each tab's tag is what showTab receives: 0 payments, 1 tariffs, 2 details. Tags stay
        // fixed even when an earlier tab is missing, so a tab's position and tag can differ.
        tabs.addTab(tabs.newTab().setText(R.string.payments_tab_payments).setTag(0));
        if (tariffs) tabs.addTab(tabs.newTab().setText(R.string.payments_tab_tariffs).setTag(1));
        if (details) tabs.addTab(tabs.newTab().setText(R.string.payments_tab_details).setTag(2));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Tab 0 shows the payments list. Tabs 1 and 2 share detailsList, and each time one is selected
     * it starts a fresh load into it.
     */
    private void showTab(int tab) {
        list.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        detailsList.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        if (tab == 1) controller.loadTariffs();
        if (tab == 2) controller.loadDetailsPayment();
    }

    @Override
    protected void onDestroy() {
        // The controller is told to drop this view before the activity is destroyed.
        controller.onLossView();
        super.onDestroy();
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void bindPagination() {
        list.addOnScrollListener(pagination);
    }

    @Override
    public void unbindPagination() {
        list.removeOnScrollListener(pagination);
    }

    /** The first page brings the address header and the auto-payment row before its payments. */
    @Override
    public void addItems(List<Payment> payments) {
        // The rows the controller builds from the page come first, then its payment rows. The
        // adapter appends, so rows from earlier pages stay.
        adapter.addItems(controller.getItems(payments));
        adapter.addItems(controller.getPaymentsItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // Clears every row, the header and auto-payment rows included.
        clearPaymentItems();
    }

    @Override
    public void clearPaymentItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPaginationLoading() {
        // Pagination and full loads share the one progress view.
        showLoading();
    }

    @Override
    public void hidePaginationLoading() {
        hideLoading();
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
    public void showMessageForDebtor() {
        // Nothing in this class hides the debtor message again once it is shown.
        findViewById(R.id.ldedt).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaymentDetails(PaymentInfo paymentInfo, ConfigurationItem configurationItem, AutoPayment autoPayment) {
        PaymentBottomFragment sheet = new PaymentBottomFragment();
        sheet.setPaymentBaseInfo(paymentInfo);
        sheet.setAutoPayment(autoPayment);
        sheet.setConfigurationItem(configurationItem);
        // commitNow attaches the sheet synchronously, so it is in place before the panel is
        // enabled and expanded below. Because the sheet replaces whatever is in sliding_parent,
        // opening it again swaps out the old sheet.
        getSupportFragmentManager().beginTransaction().replace(R.id.sliding_parent, sheet, "PAYMENT_BOTTOM_TAG").commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onPaymentResult(int paymentResult) {
        // The panel closes on every result. Only a successful payment refreshes the controller and
        // reloads the list of fast request services.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        if (paymentResult == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            controller.onPaymentResult();
            controller.loadAvailableFastRequestServiceList();
        }
    }

    @Override
    public void onPaymentGooglePayResult(int paymentResult) {
        // A Google Pay result only clears the views still animating out of the panel; the panel
        // state is left as it is.
        slidingLayout.clearDisappearingChildren();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded payment sheet; it leaves the screen only when the sheet is
        // not expanded.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showAutoPaymentCancelConfirmation() {
        YesNoDialog.open(this, getString(R.string.auto_payment_cancel_question), getString(R.string.auto_payment_cancel_yes),
                getString(R.string.auto_payment_cancel_no), CANCEL_AUTO_PAYMENT_REQUEST);
    }

    @Override
    public void onOkClicked(int requestCode) {
        if (requestCode == CANCEL_AUTO_PAYMENT_REQUEST) {
            controller.onAutoPaymentCancelConfirmClicked();
        }
    }

    @Override
    public void showAutoPaymentWidget(AutoPayment autoPayment, String offerUrl) {
        openUrl(offerUrl);
    }

    /** The auto-payment row shows the new state (the switch goes back on an error). */
    @Override
    public void updateAutoPayment(AutoPayment autoPayment) {
        // Every auto-payment row gets the new object, then the whole list is redrawn.
        for (Object item : adapter.getItems()) {
            if (item instanceof AutoPaymentInfo) {
                ((AutoPaymentInfo) item).setAutoPayment(autoPayment);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAdditionalServices(List<Service> services) {
        AdditionalServicesDialog.open(getSupportFragmentManager(), services);
    }

    @Override
    public void setTariffsItems(List<Tariff> tariffs) {
        List<Object> rows = new ArrayList<>();
        for (Tariff tariff : tariffs) {
            // Each tariff becomes a header row holding its name and id, and that row is handed to
            // the controller's onClickTariff when tapped.
            rows.add(new HeadServiceInfo(tariff.getName(), tariff.getId()));
        }
        notifyTariffAdapter(rows);
    }

    /** Opened from a charge: the tariffs tab shows the list. */
    @Override
    public void setTariffsItems(List<Tariff> tariffs, CalculateTariffService info) {
        TabLayout tabs = findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selecting the tab tagged 1 fires onTabSelected, which shows detailsList and asks the
            // controller to load tariffs. If that tab is absent, nothing is selected. If it is
            // already selected, TabLayout calls onTabReselected instead, which does nothing.
            if ((int) tabs.getTabAt(i).getTag() == 1) tabs.getTabAt(i).select();
        }
        setTariffsItems(tariffs);
    }

    @Override
    public void notifyTariffAdapter(List<Object> items) {
        // With details false, header clicks go to onClickTariff.
        detailsAdapter.details = false;
        detailsAdapter.setItems(items);
        detailsAdapter.notifyDataSetChanged();
    }

    /** Each charge becomes its service's header with the total and the calculation under it. */
    @Override
    public void setDetailItems(DetailPayment detailPayment, List<Object> items) {
        // The list passed in is cleared and refilled in place, with three rows per charge. For
        // example, two charges give six rows: a header, a total and a calculation for each.
        items.clear();
        for (DetailPayment.Charge charge : detailPayment.getCharges()) {
            // Detail headers all carry id 0, so only the service name tells them apart.
            items.add(new HeadServiceInfo(charge.getService(), 0));
            items.add(new DetailsServiceInfo(charge.getService(), charge.getTotal()));
            items.add(new CalculateTariffService(charge.getService(), charge));
        }
        // With details true, header clicks go to clickArrowDetails.
        detailsAdapter.details = true;
        detailsAdapter.setItems(items);
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDetailsAdapter() {
        // Redraws without new items, for rows the controller has changed in place.
        detailsAdapter.notifyDataSetChanged();
    }

    /** The tariffs or charge details: service headers, tariff descriptions, totals, calculations. */
    private class TariffsAdapter extends MainAdapter {
        /**
         * False for tariffs and true for charge details; it is set before each refill.
         */
        boolean details;

        TariffsAdapter() {
            super(getLayoutInflater());
        }

        @Override
        public int getItemViewType(int position) {
            // Only calculation rows get their own holder (type 1); every other row uses the
            // one-line text layout (type 0).
            return getItems().get(position) instanceof CalculateTariffService ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) return new CalculateTariffViewHolder(inflater, parent);
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = getItems().get(position);
            if (item instanceof CalculateTariffService) {
                ((CalculateTariffViewHolder) holder).bind((CalculateTariffService) item,
                        data -> controller.loadTariffs(data));
                return;
            }
            TextView text = (TextView) holder.itemView;
            // Holders are recycled, so the click listener and visibility are reset before each
            // bind. Without the reset, a hidden total or an old header click would carry over to
            // another row.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setVisibility(View.VISIBLE);
            if (item instanceof HeadServiceInfo) {
                HeadServiceInfo head = (HeadServiceInfo) item;
                text.setText(head.getHeadService());
                holder.itemView.setOnClickListener(v -> {
                    if (details) {
                        // The controller gets a copy of the current rows, not the adapter's own
                        // list.
                        controller.clickArrowDetails(head, new ArrayList<>(getItems()));
                    } else {
                        controller.onClickTariff(head, new ArrayList<>(getItems()));
                    }
                });
            } else if (item instanceof Tariff) {
                // Tariff rows appear only when the controller passes them in through
                // notifyTariffAdapter; setTariffsItems itself adds header rows only.
                text.setText(((Tariff) item).getDescription());
            } else if (item instanceof DetailsServiceInfo) {
                text.setText(((DetailsServiceInfo) item).getTotal());
                // A total row is shown only while its visibility flag is true.
                holder.itemView.setVisibility(((DetailsServiceInfo) item).getVisibility() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
