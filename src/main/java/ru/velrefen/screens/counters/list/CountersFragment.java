/*
 * Shows the counters for one address on two tabs, all counters and those open for input, and is
 * the view that a controller drives. onCreateViewCustom wires the views, then creates or reuses
 * the controller, passes it the entity id from the arguments and attaches the fragment through
 * onTakeView; onDetach calls onLossView and drops it. The controller answers through the show*
 * methods, which pick the visible content through contentLoadingController. A sliding-up panel
 * holds a child fragment (meter input or address picker); it is expanded by
 * setupFragmentInSlidingLayout and hidden on send, selection or back. Results from launched
 * activities make the controller refresh.
 */
package ru.velrefen.screens.counters.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.activities.NewCounterActivity;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.dialogs.EditCounterDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.dialogs.YesNoExtendedWarningDialog;
import ru.velrefen.fragments.AddressesBottomFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.counters.list.adapter.CountersTabAdapter;
import ru.velrefen.screens.counters.list.adapter.OnCounterCardActionListener;
import ru.velrefen.screens.counters.list.data.CounterTabItem;
import ru.velrefen.screens.counters.list.input.InputCounterMetersFragment;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.utils.ContentLoadingController;
import ru.velrefen.view_holders.VerificationWidgetViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;
import ru.velrefen.widgets.AddressSelectorView;
import ru.velrefen.widgets.EmptyScreenWidget;

public class CountersFragment extends PlaceholderFragment implements CountersViewOperations, EditCounterDialog.OnEditCounterClickedListener, AddressesBottomFragment.AddressSelectionListener, YesNoExtendedDialog.ActionListener, OnMetersUpdateListener, TabsView {

    /**
     * Argument key for the entity id. setInfo writes it, and onCreateViewCustom reads it for the
     * controller, so the id survives the fragment being recreated.
     */
    public static final String ARG_ENTITY_ID = "CountersFragment.ARG_ENTITY_ID";
    /**
     * Saved-state key under which counterForDeleting is kept, so a confirmation dialog restored
     * after recreation still deletes the right counter.
     */
    private static final String STATE_COUNTER_FOR_DELETING = "CountersFragment.STATE_COUNTER_FOR_DELETING";
    public static final int RESULT_COUNTER_UPDATED = 998;
    /**
     * Request code for adding a counter; onActivityResult refreshes on it whatever the result
     * code, so a cancelled add also reloads.
     */
    private static final int ADD_COUNTERS_REQUEST = 4748;
    /**
     * Request code shared by editing a counter and opening its values screen; like the add code,
     * it refreshes on any result code.
     */
    private static final int EDIT_COUNTERS_REQUEST = 4780;
    /**
     * Created only when null in onCreateViewCustom and nulled in onDetach; callbacks that can
     * arrive after detach check it for null first.
     */
    private CountersControllerOperations<CountersViewOperations> controller;
    private ActiveSlidingUpPanel slidingLayout;
    private AddressSelectorView addressSelector;
    private View addressCard;
    private ViewPager2 viewPager;
    private View progress;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyScreenWidget emptyScreen;
    private Button verifyButton;
    private View fab;
    /**
     * Set in onDeleteClicked and read in onYesClicked, because the dialog only returns a request
     * code and not the counter.
     */
    private Counter counterForDeleting;
    /**
     * Each show* method passes it the view or views to display: progress, viewPager, emptyScreen
     * or verificationView.
     */
    private final ContentLoadingController contentLoadingController = new ContentLoadingController();
    private View verificationView;
    private CountersTabAdapter adapter;
    /**
     * Tab titles indexed by page position: 0 is all counters and 1 is the input tab, matching
     * showInputTab and the analytics in setupTabs.
     */
    private List<String> tabNameList;

    @Override
    public boolean showBackButton() {
        return false;
    }

    /**
     * Stores the id in the arguments, creating a bundle if there is none, so it also applies when
     * the view is created later; if a controller already exists, it switches to the new id and
     * reloads at once.
     */
    public void setInfo(long id) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong(ARG_ENTITY_ID, id);
        setArguments(args);

        if (controller != null) {
            controller.setEntityId(id);
            controller.refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_counters;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_COUNTER_FOR_DELETING, counterForDeleting);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState, View view) {
        // A delete dialog restored with the screen still asks about the counter it was opened for.
        if (savedInstanceState != null) {
            counterForDeleting = savedInstanceState.getParcelable(STATE_COUNTER_FOR_DELETING);
        }

        tabNameList = new ArrayList<>(Arrays.asList(getString(R.string.counter_screen_tab_all), getString(R.string.counter_screen_tab_allow_to_input)));
        progress = view.findViewById(R.id.progress);
        fab = view.findViewById(R.id.fab);
        viewPager = view.findViewById(R.id.content);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping between pages is off; pages change only through the tabs or showInputTab.
        viewPager.setUserInputEnabled(false);
        addressCard = view.findViewById(R.id.address_card);
        addressSelector = view.findViewById(R.id.address_selector);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The lambda reads the controller field when the user pulls to refresh, by which time the
        // end of this method has assigned it.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());
        verifyButton = view.findViewById(R.id.verify);
        emptyScreen = view.findViewById(R.id.empty);
        emptyScreen.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        slidingLayout = view.findViewById(R.id.sliding_layout);
        // The panel starts hidden; only setupFragmentInSlidingLayout expands it.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any panel state change hides the keyboard, so it does not stay open over the list after
        // input is closed.
        slidingLayout.setChangeStateListener(panelState -> InputsHelper.hideKeyboard(requireActivity()));
        verificationView = view.findViewById(R.id.verification_screen);
        new VerificationWidgetViewHolder(verificationView)
                .bind(new VerificationWidgetViewHolder.VerificationWidgetListener() {
                    @Override
                    public void onScanClicked() {
                        // The scan route and the manual route use the same request code 1222, so
                        // onActivityResult refreshes after either one returns RESULT_OK.
                        startActivityForResult(new Intent(getActivity(), QrScannerActivity.class)
                                .putExtra("QrScannerActivity.EXTRA_SOURCE", 1295), 1222);
                    }

                    @Override
                    public void onManualClicked() {
                        startActivityForResult(new Intent(getActivity(), AuthUserVerificationActivity.class), 1222);
                    }
                });
        // Without a selected address the button does nothing; otherwise the address id is sent
        // under two keys together with the meter period and the email flag.
        fab.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NewCounterActivity.class);
            ConfigurationItem configurationItem = controller.getSelectedItem();
            if (configurationItem != null) {
                intent.putExtra("CounterValuesActivity.ARG_METER_PERIOD", configurationItem.getMeterIndicationDates());
                intent.putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM", configurationItem.getId());
                intent.putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", controller.isAbleSendMetersEmail());
                intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", configurationItem.getId());
                startActivityForResult(intent, ADD_COUNTERS_REQUEST);
            }
        });
        OnCounterCardActionListener onCounterCardActionListener = new OnCounterCardActionListener() {
            @Override
            public void onInputMetersClicked(final Counter counter) {
                // Input for one counter opens in the sliding panel; after sending, metersWasSent
                // hides the panel and reloads.
                setupFragmentInSlidingLayout(InputCounterMetersFragment.getInstance(counter));
            }

            @Override
            public void onMoreValuesClicked(final Counter counter) {
                showCounterValuesInfoActivity(controller.getSelectedItem(), counter);
            }

            @Override
            public void onOpenNewRequestScreen() {
                controller.showNewRequestScreen();
            }

            @Override
            public void onInputMetersClosed(final CounterComplexInfo counterComplexInfo) {
                final String from = String.valueOf(counterComplexInfo.getMeterIndicationDate().getFrom());
                final String to = String.valueOf(counterComplexInfo.getMeterIndicationDate().getTo());
                Calendar calendar = Calendar.getInstance();
                // The message names the month in which the next input window opens. Example: with
                // a window from the 15th to the 25th and today the 27th, the month is moved one
                // ahead; on the 20th, or when allMonthPeriod is true, the current month is shown.
                if (!counterComplexInfo.getMeterIndicationDate().allMonthPeriod() &&
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > counterComplexInfo.getMeterIndicationDate().getTo()) {
                    calendar.add(Calendar.MONTH, 1);
                }
                MessageIconDialog.open((AppCompatActivity) getActivity(), R.drawable.ic_alert,
                        getString(R.string.counter_screen_title_status_finished),
                        getString(R.string.counter_screen_status_finished,
                                from, to, DatesHelper.getFormattedFullMonth(calendar.getTime())),
                        getString(R.string.counter_screen_back), 1201);
            }
        };

        adapter = new CountersTabAdapter(onCounterCardActionListener);
        viewPager.setAdapter(adapter);

        // Opens the verification service info screen, tagged with the SOURCE_OTHERS source.
        verifyButton.setOnClickListener(v -> ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service), getMainActivity(), "SOURCE_OTHERS"));

        // A controller kept across view recreation is reused and keeps its data and selected
        // address.
        if (controller == null) {
            controller = new CountersController<>();
        }
        if (getArguments() != null && getArguments().containsKey(ARG_ENTITY_ID)) {
            // If the key is missing, no id is set and the controller keeps whatever id it already
            // holds.
            controller.setEntityId(getArguments().getLong(ARG_ENTITY_ID, -1));
        }
        // The second argument tells the controller whether the view is being restored from saved
        // state.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Список счетчиков");
    }

    @Override
    public void setupTabs(final TabLayout tabLayout) {
        // Needs viewPager, its adapter and tabNameList, so this must run after
        // onCreateViewCustom.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabNameList.get(position))
        ).attach();

        // Tab switches are only reported to analytics: position 0 sends MetersAll and any other
        // position sends MetersEnter.
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getPosition() == 0) {
                            AnalyticsHelper.trackEvent(new AppEvent.MetersAll());
                        } else {
                            AnalyticsHelper.trackEvent(new AppEvent.MetersEnter());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
    }

    @Override
    public void showDropDownAddressDialog(List<ConfigurationItem> configurationItems) {
        // The picker lives in the sliding panel; the choice comes back through onAddressSelected,
        // which also hides the panel.
        AddressesBottomFragment addressesBottomFragment = new AddressesBottomFragment();
        addressesBottomFragment.setInfo(configurationItems);
        setupFragmentInSlidingLayout(addressesBottomFragment);
    }

    @Override
    public String getTitle() {
        return getString(R.string.counters_title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            // Detaching the view before dropping the controller stops it from calling back into a
            // fragment that has gone.
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a controller, add and edit results always refresh, verification refreshes only on
        // RESULT_OK, and anything else goes to super; without a controller, every result goes to
        // super.
        if (controller != null) {
            if (requestCode == ADD_COUNTERS_REQUEST) {
                controller.refreshData();
            } else if (requestCode == EDIT_COUNTERS_REQUEST) {
                controller.refreshData();
            } else if (requestCode == 1222 && resultCode == Activity.RESULT_OK) {
                controller.refreshData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showVerificationScreen(boolean autoVerification) {
        // With auto verification the scan/manual widget is shown; otherwise the empty screen
        // explains that verification is required.
        if (autoVerification) {
            contentLoadingController.showViews(Collections.singletonList(verificationView));
        } else {
            emptyScreen.setIcon(R.drawable.ic_no_verification);
            emptyScreen.setTitle(getString(R.string.verification_required_empty_message));
            emptyScreen.setSubtitle(getString(R.string.verification_required_extra_message));
            // The verify button is hidden when the flavour string resource equals monarch and
            // shown for any other value.
            if (!"monarch".equals(getString(R.string.flavour_nevamanegement))) {
                verifyButton.setVisibility(View.VISIBLE);
            } else {
                verifyButton.setVisibility(View.GONE);
            }
            contentLoadingController.showViews(new ArrayList<>(Arrays.asList(emptyScreen)));
        }
    }

    @Override
    public void showEmptyScreen() {
        // The same emptyScreen widget serves both the no-accounts and no-verification states, so
        // icon, title and subtitle are all reset each time.
        emptyScreen.setIcon(R.drawable.ic_no_bills);
        emptyScreen.setTitle(getString(R.string.accounts_empty_message));
        emptyScreen.setSubtitle(getString(R.string.accounts_required_extra_message));
        contentLoadingController.showViews(Collections.singletonList(emptyScreen));
    }

    @Override
    public void showMeters(List<CounterTabItem> counters) {
        contentLoadingController.showViews(Collections.singletonList(viewPager));
        // The adapter may not exist yet if the view has not been created, so the items are then
        // dropped.
        if (adapter != null) {
            adapter.setItems(counters);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void metersWasSent() {
        // After meters are sent, the input panel closes and the list reloads to show the new
        // values.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        updateCountersValues();
    }

    @Override
    public void closeBottomWidget() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void showCounterValuesInfoActivity(final ConfigurationItem selectedItem, final Counter counter) {
        // Nothing opens without a selected address, because the screen needs its id and meter
        // period.
        if (selectedItem != null) {
            Intent intent = new Intent(getActivity(), CounterValuesActivity.class);
            intent.putExtra("CounterValuesActivity.ARG_COUNTER", counter);
            intent.putExtra("CounterValuesActivity.ARG_METER_PERIOD", selectedItem.getMeterIndicationDates());
            intent.putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM", selectedItem.getId());
            intent.putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", controller.isAbleSendMetersEmail());
            startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
        }
    }

    @Override
    public void showInputTab() {
        // Page 1 is the input tab, following the order of tabNameList.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void showLoading() {
        contentLoadingController.showViews(Collections.singletonList(progress));
    }

    @Override
    public void hideLoading() {
        // Only the pull-to-refresh spinner stops here; the progress view stays until another show*
        // call passes a different view.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showHomelessState(final boolean homeless) {
        // The add button appears only in the homeless state, and the adapter is told the same flag
        // for its cards.
        fab.setVisibility(homeless ? View.VISIBLE : View.GONE);
        adapter.setHomeless(homeless);
    }

    @Override
    public void showAddress(ConfigurationItem configurationItem) {
        // Moving translationY back to 0 slides the address card into its layout position.
        addressCard.animate().translationY(0).start();
        // Tapping the address goes through the controller, which may answer with
        // showDropDownAddressDialog.
        addressSelector.bind(configurationItem, () -> controller.onAddressInputClicked());
    }

    public void updateCountersValues() {
        if (controller != null) {
            controller.refreshData();
        }
    }

    @Override
    public void onEditClicked(Counter counter) {
        // The counter is passed for editing, and the address id is added only when one is
        // selected; the EDIT request code makes the result refresh.
        Intent intent = new Intent(getActivity(), NewCounterActivity.class);
        intent.putExtra("NewCounterActivity.EXTRA_COUNTER", counter);
        ConfigurationItem configurationItem = controller.getSelectedItem();
        if (configurationItem != null) {
            intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", configurationItem.getId());
        }
        startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
    }

    @Override
    public void onDeleteClicked(Counter counter) {
        counterForDeleting = counter;

        // Request code 1225 is the one onYesClicked matches to run the deletion.
        YesNoExtendedWarningDialog.open(getChildFragmentManager(), R.drawable.ic_no_counters,
                getString(R.string.counter_delete_confirmation), null,
                getString(R.string.delete), getString(R.string.cancel), 1225);
    }

    @Override
    public void onYesClicked(int requestCode) {
        if (requestCode == 1225) {
            if (controller != null) {
                // The counter is cleared only after deletion is handed to the controller; with no
                // controller it stays stored.
                controller.deleteCounter(counterForDeleting);
                counterForDeleting = null;
            }
        }
    }

    @Override
    public void onNoClicked(int requestCode) {
    }

    @Override
    public boolean onBackPressed() {
        // While the panel is expanded, the child fragment gets back first; if it does not consume
        // it, the panel is hidden. In both cases true stops the host from also handling back, and
        // when the panel is not expanded false lets the host handle it.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (getChildFragmentManager().findFragmentById(R.id.sliding_parent) != null &&
                    ((AppFragment) getChildFragmentManager().findFragmentById(R.id.sliding_parent)).onBackPressed()) {
                return true;
            }
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return true;
        }
        return false;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public void onAddressSelected(ConfigurationItem configurationItem) {
        if (controller != null) {
            // The controller is told first, then the panel closes whether or not a controller is
            // present.
            controller.setSelectedAddress(configurationItem);
        }
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void showNewRequestScreen(ConfigurationItem selectedItem) {
        Intent intent = new Intent(getActivity(), NewRequestToolbarActivity.class);
        // The new request is opened as a common question for the selected address, tagged with the
        // SOURCE_OTHERS source.
        intent.putExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME", getString(R.string.common_questions))
                .putExtra("startSource", "SOURCE_OTHERS")
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", selectedItem);
        startActivity(intent);
    }

    private void setupFragmentInSlidingLayout(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.sliding_parent, fragment);
        // commitNow replaces the child synchronously, so the new content is in place before the
        // panel is configured and expanded.
        ft.commitNow();

        slidingLayout.setEnabled(true);
        // The drag handle and the scrollable area are looked up in the fragment's whole view after
        // each replace.
        slidingLayout.setDragView(requireView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(requireView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
