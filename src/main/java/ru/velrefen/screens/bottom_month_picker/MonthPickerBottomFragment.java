/*
 * Shows a vertical list of month dates and hands the tapped date to a parent fragment or activity
 * that implements OnMonthClickListener. The lower bound comes from setMinDate, which stores it in
 * the fragment arguments. When the view is built, that bound goes into a controller, which then
 * pushes the dates back through showDates. The controller outlives view re-creation and is dropped
 * only in onDetach.
 */
package ru.velrefen.screens.bottom_month_picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import ru.velrefen.monarch.android.R;
import ru.velrefen.screens.base.AppFragment;

public class MonthPickerBottomFragment extends AppFragment implements MonthPickerBottomViewOperations {

    public interface OnMonthClickListener {
        void onMonthClicked(final Date date);
    }

    private final static String ARG_MIN_DATE = "ARG_MIN_DATE";
    private RecyclerView recyclerView;
    private MonthListAdapter adapter;
    private MonthPickerBottomControllerOperations<MonthPickerBottomViewOperations> controller;

    /**
     * Reuses any existing arguments bundle so other arguments stay. The date is read only when the
     * controller is first created, so it must be set before the view is built.
     */
    public void setMinDate(Date minDate) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable(ARG_MIN_DATE, minDate);
        setArguments(arguments);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MonthListAdapter(getLayoutInflater());
        adapter.setOnMonthClickListener(date -> onMonthClicked(date));
        recyclerView.setAdapter(adapter);
        // The controller is created once and kept across later view creations. The flag passed to
        // onTakeView tells it whether the view is being restored from saved state.
        if (controller == null && getArguments() != null) {
            controller = new MonthPickerBottomController<>((Date) getArguments().getSerializable(ARG_MIN_DATE));
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    // Delivers the click to the parent fragment or, failing that, to the activity.
    private void onMonthClicked(Date date) {
        OnMonthClickListener listener = null;
        // The parent fragment takes precedence even when the activity also implements the
        // interface. If neither does, the click is dropped.
        if (getParentFragment() != null && getParentFragment() instanceof OnMonthClickListener) {
            listener = (OnMonthClickListener) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof OnMonthClickListener) {
            listener = (OnMonthClickListener) getActivity();
        }
        if (listener != null) {
            listener.onMonthClicked(date);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the view and clearing the field means the next attach builds a new controller
        // from the arguments bundle.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showDates(List<Date> availableDates) {
        // Replaces the whole list and redraws every row rather than diffing.
        adapter.setItems(availableDates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_months_picker;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
