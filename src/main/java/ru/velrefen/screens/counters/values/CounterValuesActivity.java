/*
 * Shows one counter's history of values as a paged list and leaves the data work to a
 * CounterValuesController. onCreate builds the views, gives the controller the counter and meter
 * period from the intent, then attaches itself as the view. The controller calls back through the
 * view methods here to fill, clear and page the adapter, and to close the screen after a delete.
 * Editing opens another screen, and its returned result triggers a refresh. Deleting waits for a
 * Yes in a confirmation dialog.
 */
package ru.velrefen.screens.counters.values;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.NewCounterActivity;
import ru.velrefen.dialogs.EditCounterDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.dialogs.YesNoExtendedWarningDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.MeterIndicationDates;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.counters.values.view_holders.CounterValuesAdapter;
import ru.velrefen.widgets.EmptyScreenWidget;
import ru.velrefen.widgets.NavigationSections;

public class CounterValuesActivity extends AppActivity implements CounterValuesViewOperations,
        EditCounterDialog.OnEditCounterClickedListener, YesNoExtendedDialog.ActionListener {
    /**
     * Intent extra keys start with the simple class name, so they are distinct from other screens'
     * keys.
     */
    public static final String ARG_COUNTER = CounterValuesActivity.class.getSimpleName() + ".ARG_COUNTER";
    public static final String ARG_JUST_CREATED = CounterValuesActivity.class.getSimpleName() + ".ARG_JUST_CREATED";
    public static final String ARG_METER_PERIOD = CounterValuesActivity.class.getSimpleName() + ".ARG_METER_PERIOD";
    public static final String ARG_CONFIGURATION_ITEM_ID = CounterValuesActivity.class.getSimpleName() + ".ARG_CONFIGURATION_ITEM";
    public static final String ARG_IS_ABLE_SEND_METERS_EMAIL = CounterValuesActivity.class.getSimpleName() + ".ARG_IS_ABLE_SEND_METERS_EMAIL";
    private static final String STATE_COUNTER_FOR_DELETING = CounterValuesActivity.class.getSimpleName() + ".STATE_COUNTER_FOR_DELETING";

    private RecyclerView recyclerView;
    private CounterValuesAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyScreenWidget emptyScreen;
    /**
     * Paginate asks for the next page once the user scrolls within this many items of the end of
     * the list.
     */
    public static final int LOADING_THRESHOLD = 5;
    private CounterValuesControllerOperations<CounterValuesViewOperations> controller;
    private Paginate paginate;
    /**
     * Request codes that let onActivityResult tell which launched screen is returning.
     */
    private final int EDIT_VALUES_REQUEST = 1222;
    private final int EDIT_COUNTERS_REQUEST = 4783;
    /**
     * Counter waiting for delete confirmation: set when the dialog opens, cleared on Yes, and kept
     * in the instance state so it survives recreation.
     */
    private Counter counterForDeleting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_counter_values;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A delete dialog restored with the screen still asks about the counter it was opened for.
        if (savedInstanceState != null) {
            counterForDeleting = savedInstanceState.getParcelable(STATE_COUNTER_FOR_DELETING);
        }

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CounterValuesAdapter(getLayoutInflater());
        // A row's edit action opens EditCounterDialog with this activity as its listener, so the
        // user's choice arrives in onEditClicked or onDeleteClicked.
        adapter.setOnEditCounterClickedListener(counter -> EditCounterDialog.open(CounterValuesActivity.this, counter));
        recyclerView.setAdapter(adapter);

        AppCompatImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(v -> onBackPressed());
        backButton.setVisibility(View.VISIBLE);
        setToolbarTitle(getString(R.string.counter_screen_details_counter_label));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads through the controller, and hideLoading later stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());
        emptyScreen = findViewById(ru.velrefen.monarch.android.R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);

        boolean onTakeViewRequired = false;
        if (controller == null) {
            controller = new CounterValuesController<>();
            onTakeViewRequired = true;
        }
        // Counter and period must be set before onTakeView, because onTakeView reads the counter's
        // number for analytics.
        controller.setCounter(getIntent().getParcelableExtra(ARG_COUNTER),
                getIntent().getBooleanExtra(ARG_JUST_CREATED, false));
        controller.setMeterIndicationDates(getIntent().getParcelableExtra(ARG_METER_PERIOD));
        // The flag tells the controller whether it is taking over a view after recreation; it is
        // true only when there is saved state and the controller already existed.
        controller.onTakeView(this, savedInstanceState != null && !onTakeViewRequired);

        AnalyticsHelper.sendScreenEvent("Счетчик");
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_COUNTER_FOR_DELETING, counterForDeleting);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == EDIT_VALUES_REQUEST && resultCode == Activity.RESULT_OK) {
            controller.refreshData();
            // If the counters list fragment is in this activity's fragment manager under its
            // section tag, it is told to reload its values too.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(NavigationSections.COUNTERS.name());
            if (fragment instanceof CountersFragment) {
                ((CountersFragment) fragment).updateCountersValues();
            }
        } else if (requestCode == EDIT_COUNTERS_REQUEST && resultCode == CountersFragment.RESULT_COUNTER_UPDATED) {
            // Editing the counter itself refreshes only when the edit screen reports
            // RESULT_COUNTER_UPDATED; every other result goes to the base class.
            controller.refreshData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showEmptyScreen() {
        emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindPagination() {
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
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
        // Paginate calls onLoadMore near the end of the list unless isLoading or hasLoadedAllItems
        // stops it, and shows a loading row at the bottom while more data may come.
        paginate = Paginate.with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Unbinding also empties the adapter, so a reload starts from an empty list.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<CounterData> items) {
        // The controller turns each page into header, year separator and value rows before it
        // reaches the adapter.
        adapter.addItems(controller.getItems(items));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // Turning off has-more-data removes the loading row at the bottom of the list.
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
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        // Both the dialog and the swipe spinner are stopped, since a load can start from either
        // one.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onEditClicked(final Counter counter) {
        Intent intent = new Intent(this, NewCounterActivity.class);
        intent.putExtra("NewCounterActivity.EXTRA_COUNTER", counter);
        // -1 is passed when the screen was opened without a configuration item id.
        intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", getIntent().getLongExtra(ARG_CONFIGURATION_ITEM_ID, -1L));
        startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
    }

    @Override
    public void onDeleteClicked(final Counter counter) {
        counterForDeleting = counter;
        // Request code 1225 comes back in onYesClicked and ties the answer to this delete.
        YesNoExtendedWarningDialog.open(getSupportFragmentManager(), R.drawable.ic_no_counters,
                getString(R.string.counter_delete_confirmation), null,
                getString(R.string.delete), getString(R.string.cancel),
                1225);
    }

    @Override
    public void closeWithChanges() {
        // The caller gets RESULT_COUNTER_UPDATED to learn that the counter list changed.
        setResult(CountersFragment.RESULT_COUNTER_UPDATED);
        finish();
    }

    @Override
    public void onYesClicked(final int requestCode) {
        // Only the delete dialog's code acts here, and the stored counter is cleared once the
        // delete has been started.
        if (requestCode == 1225) {
            controller.deleteCounter(counterForDeleting);
            counterForDeleting = null;
        }
    }

    /**
     * Cancel needs no action; the stored counter stays until the next delete replaces it.
     */
    @Override
    public void onNoClicked(final int requestCode) {
    }
}
