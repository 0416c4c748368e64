/*
 * Runs the finance summary screen: a pull-to-refresh list of addresses with debt rows, or an empty
 * or verification placeholder instead, plus a sliding bottom panel that hosts a month picker,
 * delivery settings, email settings or a payment sheet. A SummaryController loads the data and
 * chooses which view method to call, while the fragment sends taps, activity results and panel
 * callbacks back to it. The controller outlives the view: onCreateViewCustom takes it from the
 * field or the StateSaver, or makes a new one, and onDetach detaches it and stores it again. Each
 * bottom sheet is shown the same way: replace the child fragment in sliding_parent, commit at
 * once, then expand the panel.
 */
package ru.velrefen.screens.finance_summary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.AisReceiptPdfViewerActivity;
import ru.velrefen.activities.RepairPaymentsActivity;
import ru.velrefen.activities.RepairReceiptsActivity;
import ru.velrefen.activities.UtilitiesPaymentsActivity;
import ru.velrefen.activities.UtilitiesReceiptsActivity;
import ru.velrefen.dialogs.AdditionalServicesDialog;
import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment;
import ru.velrefen.screens.finance_summary.adapter.SummaryAdapter;
import ru.velrefen.screens.finance_summary.adapter.SummaryAddressViewHolder;
import ru.velrefen.screens.finance_summary.adapter.SummaryDebtViewHolder;
import ru.velrefen.screens.finance_summary.bottom_delivery_settings.DeliverySettingsBottomFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.summary.SummarySettingsEmailFragment;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.view_holders.VerificationWidgetViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;
import ru.velrefen.widgets.EmptyScreenWidget;

public class SummaryFragment extends AppFragment
        implements SummaryViewOperations, BillsTabFragment.ScreenWithNavigationBundle,
        PaymentBottomFragment.PaymentStateListener, SummarySettingsEmailFragment.OnUpdateDataScreen,
        SummaryAddressViewHolder.OnSummaryAddressClickListener, MonthPickerBottomFragment.OnMonthClickListener,
        DeliverySettingsBottomFragment.OnSaveSettingListener {

    /**
     * Key under which the controller is kept in the StateSaver between onDetach and the next
     * onCreateViewCustom.
     */
    public static final String CONTROLLER_KEY = "SummaryFragment.CONTROLLER_KEY";
    /**
     * setInfo writes the navigation bundle under this key, and onCreateViewCustom hands it to the
     * controller once and then clears it.
     */
    public static final String NAVIGATION_BUNDLE_ARG = "SummaryFragment.NAVIGATION_BUNDLE_ARG";
    /**
     * Request code for the receipt and payment screens; any result under it refreshes the data,
     * whatever the resultCode.
     */
    private final int UPDATE_REQUEST = 12244;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ActiveSlidingUpPanel slidingLayout;
    private View progress;
    private Button verifyButton;
    private EmptyScreenWidget emptyScreen;
    private VerificationWidgetViewHolder verificationWidgetViewHolder;
    /**
     * Null from onDetach until the next onCreateViewCustom, so callbacks that use it rely on the
     * view being attached.
     */
    private SummaryController<SummaryViewOperations> controller;
    private StateSaver<SummaryController<SummaryViewOperations>> stateSaver;
    /**
     * Service type of the last payment sheet opened with non-null info; onPaymentResult reads it
     * to decide on the extra reload.
     */
    private PaymentInfo.Type lastSelectedType;
    /**
     * Debtor message block; only showMessageForDebtor changes its visibility, and nothing here
     * hides it again.
     */
    private View layoutDebt;

    private SummaryAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Keeps any existing arguments and adds the bundle to them, creating a Bundle when there are
     * none. The bundle is read only in onCreateViewCustom, so it takes effect on the next view
     * creation.
     */
    public void setInfo(Bundle navigationBundle) {
        Bundle arguments = getArguments();

        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(arguments);
    }

    @Override
    public void onCreateViewCustom(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState,
                                   @NonNull View view) {
        layoutDebt = view.findViewById(R.id.ldedt);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh goes through refreshData, so it also updates the main activity badges.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);


        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);


        progress = view.findViewById(R.id.progress);

        slidingLayout = view.findViewById(R.id.sliding_layout);
        // The panel starts hidden and is expanded only after a sheet has been placed into
        // sliding_parent.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any change of panel state hides the keyboard, which matters when the email settings
        // sheet is closed while typing.
        slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(requireActivity()));

        // The same bulk pay method reference fills two adapter parameters, and both reach
        // controller.onBulkPay; this fragment is also passed as the address click listener for
        // settings and resend email.
        this.adapter = new SummaryAdapter(requireActivity().getLayoutInflater(), this::onBulkPayClickListener,
                new SummaryDebtViewHolder.OnActionListener() {
                    @Override
                    public void onReceiptClickListener(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
                        controller.showConfigurationItemReceipts(configurationItem, serviceType);
                    }

                    @Override
                    public void onAutoPaymentInfoClickListener(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
                        // Opens the payments list for the service type and returns with
                        // UPDATE_REQUEST, so coming back refreshes; types other than REPAIR and
                        // UTILITIES open nothing.
                        switch (serviceType) {
                            case REPAIR:
                                startActivityForResult(new Intent(getContext(), RepairPaymentsActivity.class).
                                        putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem), UPDATE_REQUEST);
                                break;
                            case UTILITIES:
                                startActivityForResult(new Intent(getContext(), UtilitiesPaymentsActivity.class).
                                        putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem), UPDATE_REQUEST);
                                break;
                        }
                    }

                    @Override
                    public void onPayClickListener(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
                        // Only utilities and repair send an analytics event, but the controller
                        // handles the single payment for every type.
                        switch (serviceType){
                            case UTILITIES: AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayJku());
                                break;
                            case REPAIR:  AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayKapremont());
                                break;
                            }
                        controller.onSinglePay(configurationItem, serviceType);
                    }
                }, this, this::onBulkPayClickListener);

        recyclerView.setAdapter(adapter);

        verifyButton = view.findViewById(R.id.verify);
        emptyScreen = view.findViewById(ru.velrefen.monarch.android.R.id.empty_screen);
        // Hidden until the controller picks the empty or verification state.
        emptyScreen.setVisibility(View.GONE);
        verificationWidgetViewHolder = new VerificationWidgetViewHolder(view.findViewById(R.id.verification_screen));
        verificationWidgetViewHolder.hide();
        verificationWidgetViewHolder.bind(new VerificationWidgetViewHolder.VerificationWidgetListener() {
            @Override
            public void onScanClicked() {
                // Both verification paths share request code 1222, and onActivityResult refreshes
                // for it only on RESULT_OK.
                startActivityForResult(new Intent(getActivity(), QrScannerActivity.class).
                        putExtra("QrScannerActivity.EXTRA_SOURCE", 1295), 1222);
            }

            @Override
            public void onManualClicked() {
                startActivityForResult(new Intent(getActivity(), AuthUserVerificationActivity.class), 1222);
            }
        });

        // Built on the activity's fragment manager, so it can hold the controller past this
        // fragment's view.
        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());

        // An existing or restored controller already holds loaded data
        boolean dataLoaded = true;
        // The field is still set when the view is rebuilt without a detach, so dataLoaded stays
        // true. On a first open both the field and the saver give null, a new controller is made
        // and dataLoaded becomes false.
        if (controller == null) {
            controller = stateSaver.get(CONTROLLER_KEY);

            if (controller == null) {
                controller = new SummaryController<>();
                dataLoaded = false;
            }
        }

        if (getArguments() != null) {
            controller.setNavigationBundle(getArguments().getBundle(NAVIGATION_BUNDLE_ARG));
            // Cleared after use so that a later view rebuild does not apply the same navigation
            // again.
            getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
        }

        // Passes false only when the controller is new and there is no saved instance state; a
        // reused controller or a restore by the system passes true.
        controller.onTakeView(this, dataLoaded || savedInstanceState != null);
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.bills_screen_tab_title_summary);
    }

    @Override
    public void onDetach() {
        // onLossView comes before put, so the stored controller no longer refers to this view; the
        // null field makes the next onCreateViewCustom read it back from the saver.
        super.onDetach();

        if (controller != null) {
            controller.onLossView();

            stateSaver.put(CONTROLLER_KEY, controller);

            controller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // UPDATE_REQUEST refreshes on any result, 1222 refreshes only on RESULT_OK, and every
        // other code goes to super.
        if (UPDATE_REQUEST == requestCode) {
            refreshData();
        } else {
            if (1222 == requestCode && Activity.RESULT_OK == resultCode) {
                refreshData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void showAddresses(List<Object> configurationItemList) {
        swipeRefreshLayout.setRefreshing(false);

        emptyScreen.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        verificationWidgetViewHolder.hide();
        verifyButton.setVisibility(View.GONE);

        adapter.setItems(configurationItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openReceiptsListScreen(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
        // Uses the same type mapping as the auto-payment info, but opens the receipts screens;
        // other types do nothing.
        switch (serviceType) {
            case REPAIR:
                startActivityForResult(new Intent(getContext(), RepairReceiptsActivity.class).
                        putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem), UPDATE_REQUEST);
                break;
            case UTILITIES:
                startActivityForResult(new Intent(getContext(), UtilitiesReceiptsActivity.class).
                        putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem), UPDATE_REQUEST);
                break;
        }
    }

    @Override
    public void setIntegrationSettings(boolean isAccountSystemIntegrationEnable, boolean isNonDefaultConfigurationForReceipts) {
        adapter.setAccountSystemIntegrationEnable(isAccountSystemIntegrationEnable);
        adapter.setNonDefaultConfigurationForReceipts(isNonDefaultConfigurationForReceipts);
    }

    @Override
    public void showDatePicker() {
        MonthPickerBottomFragment monthPickerBottomFragment = new MonthPickerBottomFragment();
        // The earliest month is two years back from now: on a day in March of year Y the minimum
        // date is the same day in March of Y-2. A chosen month comes back through onMonthClicked.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -2);
        monthPickerBottomFragment.setMinDate(calendar.getTime());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.sliding_parent, monthPickerBottomFragment);
        // commitNow puts the sheet in place before the panel expands; the drag and scroll views
        // are looked up in this fragment's view on each call.
        ft.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showDeliverySettings(ConfigurationItem configurationItem) {
        DeliverySettingsBottomFragment deliverySettingsBottomFragment = new DeliverySettingsBottomFragment();
        deliverySettingsBottomFragment.setPersonalAccount(configurationItem);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.sliding_parent, deliverySettingsBottomFragment);
        ft.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showReceipt(PersonalAccountReceipt receipt) {
        // The PDF opens only when both the receipt and its file are non-null, and the analytics
        // event carries the receipt's month and year.
        if (receipt != null && receipt.getReceiptFile() != null) {
            AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                    "fin_addresses: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u043a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f",
                    DatesHelper.getFormattedMonthWithYear(receipt.getReceiptDate()));
            HashAttachment hashAttachment = receipt.getReceiptFile();
            if (hashAttachment != null) {
                AisReceiptPdfViewerActivity.open(getActivity(), hashAttachment.getAbsoluteUrl(), hashAttachment.getName());
            }
        }
    }

    @Override
    public void showAdditionalServices(List<Service> services) {
        AdditionalServicesDialog.open(getChildFragmentManager(), services);
    }

    @Override
    public void showVerificationScreen(boolean isAutoVerificationEnabled) {
        // The texts are set in both branches, although the auto verification branch then hides the
        // empty screen.
        emptyScreen.setIcon(R.drawable.ic_no_verification);
        emptyScreen.setTitle(getString(R.string.verification_required_empty_message));
        emptyScreen.setSubtitle(getString(R.string.verification_required_extra_message));

        recyclerView.setVisibility(View.GONE);

        if (isAutoVerificationEnabled) {
            emptyScreen.setVisibility(View.GONE);
            verifyButton.setVisibility(View.GONE);
            verificationWidgetViewHolder.show();
        } else {
            verificationWidgetViewHolder.hide();

            emptyScreen.setVisibility(View.VISIBLE);

            if (!"monarch".equals(getString(R.string.flavour_nevamanegement))) {
                verifyButton.setVisibility(View.VISIBLE);
                verifyButton.setOnClickListener(view -> ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service),
                        getMainActivity(), "SOURCE_OTHERS"));
            }
        }
    }

    @Override
    public void showEmptyScreen() {
        emptyScreen.setIcon(R.drawable.ic_no_bills);
        emptyScreen.setTitle(getString(R.string.accounts_empty_message));
        emptyScreen.setSubtitle(getString(R.string.accounts_required_extra_message));
        emptyScreen.setVisibility(View.VISIBLE);

        verificationWidgetViewHolder.hide();
        verifyButton.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Also stops the swipe spinner, so a refresh that ends without showAddresses still clears
        // it.
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onBulkPayClickListener(PaymentInfo.Type serviceType, AccountPaymentStatus accountPaymentStatus) {
        // The adapter gives (type, status) and the controller takes (status, type), so the
        // arguments are swapped here.
        controller.onBulkPay(accountPaymentStatus, serviceType);
    }

    @Override
    public void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem) {
        // A single payment carries its auto payment and configuration item but no commission, and
        // is not common.
        openPaymentDetails(paymentInfo, autoPayment, configurationItem, null, false);
    }

    @Override
    public void showMessageForDebtor() {
        layoutDebt.setVisibility(View.VISIBLE);
    }

    @Override
    public void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymentTerminalCommission) {
        // A bulk payment carries a terminal commission but no auto payment or configuration item,
        // and is marked common.
        openPaymentDetails(paymentInfo, null, null, paymentTerminalCommission, true);
    }

    private void openPaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem, PaymentTerminalCommission paymentTerminalCommission, boolean isCommon) {
        // Null info still opens the sheet, but then lastSelectedType and the analytics event are
        // skipped.
        if (paymentInfo != null) {
            lastSelectedType = paymentInfo.getServiceType();

            AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                    "fin_addresses_by_ci: \u041d\u0430\u0436\u0430\u0442\u0430 \u043a\u043d\u043e\u043f\u043a\u0430 '\u041e\u043f\u043b\u0430\u0442\u0438\u0442\u044c'",
                    App.getContext().getString(lastSelectedType.getDescriptionResId()));
        }

        PaymentBottomFragment paymentBottomFragment = new PaymentBottomFragment();
        paymentBottomFragment.setPaymentBaseInfo(paymentInfo);
        paymentBottomFragment.setAutoPayment(autoPayment);
        paymentBottomFragment.setConfigurationItem(configurationItem);
        paymentBottomFragment.setPaymentTerminalCommission(paymentTerminalCommission);
        paymentBottomFragment.setArgCommon(isCommon);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag lets the sheet be found later in the child fragment manager.
        ft.replace(R.id.sliding_parent, paymentBottomFragment, "PAYMENT_BOTTOM_TAG");
        ft.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_summary_info;
    }

    /**
     * Both RESULT_PAYMENT_SUCCEEDED and RESULT_PAYMENT_FAILED hide the sheet, but only a success
     * reloads data. lastSelectedType keeps the value from the last openPaymentDetails with
     * non-null info, so it can be null or from an earlier payment.
     */
    @Override
    public void onPaymentResult(int paymentResult) {
        if (PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED == paymentResult || PaymentBaseWidgetActivity.RESULT_PAYMENT_FAILED == paymentResult) {
            // Any other result code leaves the panel in its current state.
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        if (PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED == paymentResult) {
            refreshData();

            // After a successful utilities or repair payment, the fast request service list is
            // also reloaded.
            if (PaymentInfo.Type.UTILITIES == lastSelectedType || PaymentInfo.Type.REPAIR == lastSelectedType) {
                controller.loadAvailableFastRequestServiceList();
            }
        }
    }

    /**
     * Ignores the result code; it only clears the panel's disappearing children and leaves the
     * panel state unchanged.
     */
    @Override
    public void onPaymentGooglePayResult(int paymentResult){
        slidingLayout.clearDisappearingChildren();
    }

    @Override
    public void onSettingsSaved(){
        // Reloads through the controller only, so unlike refreshData it does not update the
        // badges.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        controller.refresh();
    }

    @Override
    public void onSettingsClicked(PersonalAccount personalAccount) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.sliding_parent, SummarySettingsEmailFragment.getInstance(personalAccount));
        ft.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onResendEmailClicked(PersonalAccount personalAccount) {
        controller.resendEmailForReceipts(personalAccount);
    }

    @Override
    public void updateDataScreen() {
        // Collapses the panel rather than hiding it, unlike the delivery settings and payment
        // paths.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        controller.refresh();
    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed only when the panel is expanded; with it collapsed or hidden, back
        // handling goes on as usual.
        if (SlidingUpPanelLayout.PanelState.EXPANDED == slidingLayout.getPanelState()) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return true;
        }
        return false;
    }

    private void refreshData() {
        // Used by pull-to-refresh, activity results and successful payments, so each of these
        // reloads the data and updates the main activity badges.
        controller.refresh();
        MainActivity.refreshBadges(this);
    }

    @Override
    public void onMonthClicked(Date monthDate) {
        // Sends the month chosen in the picker to the controller; the panel is left as it is.
        controller.loadReceiptForPeriod(monthDate);
    }
}
