/*
 * Home section that keeps each dashboard part in its own field as the controller delivers it. It
 * then rebuilds the whole row list through showRows, so parts may arrive in any order. Taps from
 * DashboardAdapter go either to the controller or to MainActivity intents that open other
 * sections. Payment details open as a child fragment sheet, which back pops first. The controller
 * is created once per fragment instance and re-attached on every view creation.
 */
package ru.velrefen.screens.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.DashboardAdverts;
import ru.velrefen.adapters.adapter_items.DebtsExtraButton;
import ru.velrefen.adapters.adapter_items.NewsExtraButton;
import ru.velrefen.adapters.adapter_items.Powered;
import ru.velrefen.adapters.adapter_items.RateAppData;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.adapters.adapter_items.SmartPaymentButton;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.dashboard.view_holders.DashboardAdapter;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.widgets.NavigationSections;

/**
 * The home section: the debtor's message or the debts, the latest news, the smart payment button,
 * the popular services, and the rate-the-app and powered-by rows. Each part arrives on its own and
 * the list is rebuilt from the parts in that order.
 */
public class DashboardFragment extends PlaceholderFragment implements DashboardViewOperations {

    /**
     * Kept across view re-creation on the same fragment instance. A non-null value when the view
     * is built means the view is being re-attached.
     */
    private DashboardControllerOperations<DashboardViewOperations> controller;
    private DashboardAdapter adapter;
    private View progress;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last value of each dashboard part. null or false means that part has not arrived or was
     * cleared, and showRows leaves its rows out.
     */
    private DebtInfo debtMessage;
    private DebtsList debts;
    private List<Advert> adverts;
    private boolean smartPayment;
    private List<Service> services;
    private boolean rateApp;
    private boolean powered;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to add the share item.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState, final View layout) {
        progress = layout.findViewById(R.id.progress);
        swipeRefreshLayout = layout.findViewById(R.id.swipe_refresh_layout);
        RecyclerView list = layout.findViewById(R.id.dashboard_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new DashboardAdapter(inflater, this);
        // The debt message starts out closable, and closing it turns the flag off on both sides.
        adapter.setFlagShowMesDebt(true);
        adapter.setDebtPayClickListener(debt -> controller.pay(debt));
        adapter.setOnPayDebtClicked(debt -> controller.onClickPaymentDebt(debt));
        // Closing the debt message turns the flag off in the controller and the adapter and drops
        // the cached message. The refresh then reloads, so the debts list can take its place in
        // showRows.
        adapter.setClosePayDebtClicked(() -> {
            controller.setFlagShowMesDebt(false);
            adapter.setFlagShowMesDebt(false);
            debtMessage = null;
            controller.refresh();
        });
        adapter.setOnServiceClickListener(service -> controller.onServiceClicked(service));
        adapter.setOnMoreNewsClickListener(() -> showSection(NavigationSections.ADVERTS));
        adapter.setOnMoreDebtsClickListener(() -> showSection(NavigationSections.BILLS));
        adapter.setDetailsClickListener(() -> showSection(NavigationSections.BILLS));
        adapter.setOnMoreServicesClickListener(() -> showSection(NavigationSections.SERVICES));
        adapter.setOnSmartPaymentClickListener(this::allDebtsPayment);
        adapter.setOnRateClickListener(() -> ScreensHelper.openGooglePlayPage(requireActivity()));
        adapter.setOnPoweredClickListener(() -> ScreensHelper.openUrlInBrowser(requireContext(), "http://provider.example"));
        list.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> controller.refresh());

        // Detected before creating the controller, so a reused controller, or a saved state, is
        // passed as a restore to onTakeView.
        boolean restored = controller != null;
        if (controller == null) controller = new DashboardController<>();
        controller.onTakeView(this, restored || savedInstanceState != null);
    }

    @Override
    public void onDestroyView() {
        // Detaches the view from the controller before the layout goes, leaving the controller to
        // live on for the next view.
        if (controller != null) controller.onLossView();
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_bar_dashboard);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        // Asks for the back stack to be cleared before this section opens, since it is the home
        // section.
        return true;
    }

    /**
     * Opens another section of the main screen, its tab selected on the bar.
     */
    private void showSection(final NavigationSections section) {
        // Goes through MainActivity's intent rather than a fragment transaction, so the bar's tab
        // is selected along with the section.
        startActivity(MainActivity.getOpenNavigationScreenIntent(section, requireContext()));
    }

    /**
     * Opens the services section at the category.
     */
    private void showCategory(final Service category) {
        // The category's id rides as the entity to open in the services section.
        startActivity(MainActivity.getOpenNavigationScreenIntent(NavigationSections.SERVICES, requireContext())
                .putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, category.getId()));
    }

    /**
     * The payment sheet over the list; back closes it.
     */
    private void showPaymentSheet(final PaymentInfo paymentInfo, final AutoPayment autoPayment,
                                  final ConfigurationItem configurationItem,
                                  final PaymentTerminalCommission commissions, final boolean isCommon) {
        PaymentBottomFragment sheet = new PaymentBottomFragment();
        sheet.setPaymentBaseInfo(paymentInfo);
        sheet.setAutoPayment(autoPayment);
        sheet.setConfigurationItem(configurationItem);
        sheet.setPaymentTerminalCommission(commissions);
        sheet.setArgCommon(isCommon);
        // The sheet replaces whatever was in the payment container and is added to the child back
        // stack, so onBackPressed can pop it.
        getChildFragmentManager().beginTransaction().replace(R.id.payment_sheet, sheet).addToBackStack(null).commit();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child entry, such as the payment sheet, was popped. Otherwise
        // the host handles back.
        return getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Fixed order: debt part, news and its button, smart payment, services and their button,
     * rate-the-app row, powered-by row. The debt message wins over the debts list. For example,
     * with both cached only the message shows, and after it is closed the debts plus their "more"
     * button show. Empty news or services lists add nothing.
     */
    private void showRows() {
        List<Object> rows = new ArrayList<>();
        if (debtMessage != null) {
            rows.add(debtMessage);
        } else if (debts != null) {
            rows.add(debts);
            rows.add(new DebtsExtraButton());
        }
        if (adverts != null && !adverts.isEmpty()) {
            rows.add(new DashboardAdverts(adverts));
            rows.add(new NewsExtraButton());
        }
        if (smartPayment) rows.add(new SmartPaymentButton());
        if (services != null && !services.isEmpty()) {
            rows.addAll(services);
            rows.add(new ServiceExtraButton());
        }
        if (rateApp) rows.add(new RateAppData());
        if (powered) rows.add(new Powered());
        // The full list is replaced and redrawn on each part's arrival.
        adapter.setItems(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // The controller fetches the link and answers through shareAppUrl.
            controller.loadAppLink();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateMenu() {
        // Rebuilds the options menu when the controller reports a change.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void showCheckVersionResult(final CheckVersionResult result) {
        // Only a result that requires an update shows a message. A null result, or one that does
        // not require an update, does nothing.
        if (result != null && result.isUpdateRequired()) showMessage(getString(R.string.dashboard_update_required));
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
        // Also stops the swipe spinner, so a pull-to-refresh ends with the load.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAdverts(final List<Advert> adverts) {
        this.adverts = adverts;
        showRows();
    }

    @Override
    public void showButtonSmartPayment() {
        smartPayment = true;
        showRows();
    }

    @Override
    public void showMessageDebt(final DebtInfo debtInfo) {
        debtMessage = debtInfo;
        showRows();
    }

    @Override
    public void showMessageNotDebt() {
        // Clears only the debts list, so a cached debt message still shows.
        debts = null;
        showRows();
    }

    @Override
    public void showDebts(final DebtsList debts) {
        this.debts = debts;
        showRows();
    }

    @Override
    public void showServices(final List<Service> services) {
        this.services = services;
        showRows();
    }

    @Override
    public void showRateAppLink() {
        rateApp = true;
        showRows();
    }

    @Override
    public void showPowered() {
        powered = true;
        showRows();
    }

    @Override
    public void showServiceInfo(final Service service, final ConfigurationItem configurationItem) {
        startActivity(ScreensHelper.getServiceInfoIntent(requireContext(), service, configurationItem,
                NewRequestActivity.SOURCE_MAIN));
    }

    @Override
    public void showRootCategory(final Service category, final ConfigurationItem configurationItem) {
        // Every category level opens the services section at that category, and the configuration
        // item is not used.
        showCategory(category);
    }

    @Override
    public void showSecondLevelCategory(final Service category, final ConfigurationItem configurationItem) {
        showCategory(category);
    }

    @Override
    public void showThirdLevelCategory(final Service category, final ConfigurationItem configurationItem) {
        showCategory(category);
    }

    /**
     * All the debts are paid at once from the bills' summary, the section's first tab (the debtor's
     * message and the smart payment button lead there).
     */
    @Override
    public void allDebtsPayment() {
        showSection(NavigationSections.BILLS);
    }

    @Override
    public void openSinglePaymentDetails(final PaymentInfo paymentInfo, final AutoPayment autoPayment,
                                         final ConfigurationItem configurationItem) {
        // Single payment: carries the auto-payment and configuration, no commissions, not common.
        showPaymentSheet(paymentInfo, autoPayment, configurationItem, null, false);
    }

    @Override
    public void openBulkPaymentDetails(final PaymentInfo paymentInfo, final PaymentTerminalCommission commissions) {
        // Bulk payment: carries the terminal commissions, no auto-payment or configuration, and is
        // marked common.
        showPaymentSheet(paymentInfo, null, null, commissions, true);
    }

    @Override
    public void shareAppUrl(final AppLink link) {
        // Plain-text share of the link's URL through the system chooser.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.getUrl());
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
