/*
 * Shows the latest reading of a meter that has up to three tariffs. setLayout inflates the layout
 * and gathers the three tariff rows in order. setCounterData stores the counter and its reading,
 * then calls showValues. showValues picks a layout: with one tariff the month becomes the first
 * row's label, and with more tariffs the month moves to a header and each row is labeled with its
 * tariff number. setValue fills one row's consumption, value and unit. The counter must be
 * non-null; the reading may be null.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;

public class CounterValuesView extends RelativeLayout {
    /**
     * Index i holds the row for tariff i + 1. showValues reads this list by tariff index, so a
     * tariff count above three would make get(3) throw.
     */
    private final List<ViewGroup> tariffsViewGroupList = new ArrayList<>(3);

    private TextView source;
    private CounterData counterValue;
    private Counter counter;
    private View valuesContainer;
    private TextView multiTariffMonth;
    private TextView source1;

    public CounterValuesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
    }


    public CounterValuesView(final Context context) {
        super(context);
        setLayout(context);
    }

    private void setLayout(final Context context) {
        inflate(context, R.layout.item_counter_values, this);
        valuesContainer = findViewById(R.id.values_container);
        multiTariffMonth = findViewById(ru.velrefen.monarch.android.R.id.multi_tariff_month);
        source = findViewById(R.id.source);
        source1 = findViewById(R.id.source1);
        tariffsViewGroupList.add(findViewById(ru.velrefen.monarch.android.R.id.tariff_1));
        tariffsViewGroupList.add(findViewById(ru.velrefen.monarch.android.R.id.tariff_2));
        tariffsViewGroupList.add(findViewById(ru.velrefen.monarch.android.R.id.tariff_3));
    }

    public void setCounterData(final Counter counter, final CounterData counterValue) {
        this.counter = counter;
        this.counterValue = counterValue;
        showValues();
    }

    private void showValues() {
        final Context context = App.getContext();
        final String tariffLabel = context.getString(R.string.counter_screen_tariff_label);

        // With a null reading the values container is hidden, but row and header visibility still
        // follow the counter's tariff count.
        valuesContainer.setVisibility(counterValue != null ? VISIBLE : GONE);
        multiTariffMonth.setVisibility(1 < counter.getTariffCount() ? VISIBLE : GONE);
        // The first row is never hidden here. Row 2 shows for counts of 2 or more, and row 3 for
        // counts of 3 or more. For example, a count of 2 shows rows 1 and 2.
        tariffsViewGroupList.get(1).setVisibility(1 < counter.getTariffCount() ? VISIBLE : GONE);
        tariffsViewGroupList.get(2).setVisibility(2 < counter.getTariffCount() ? VISIBLE : GONE);
        if (counterValue != null) {
            final String month = DatesHelper.getFormattedMonth(counterValue.getSettlementPeriod());
            // With a single tariff the month takes the place of the row label, and the month
            // header stays hidden.
            if (1 == counter.getTariffCount()) {
                setValue(tariffsViewGroupList.get(0), counter, 0, month);
            } else {
                multiTariffMonth.setText(month);

                for (int i = 0; i < counter.getTariffCount(); i++) {
                    // For example, with a label of "Tariff" and i = 1, the row is labeled "Tariff
                    // 2".
                    final String tariffName = String.format("%s %d", tariffLabel, i + 1);
                    setValue(tariffsViewGroupList.get(i), counter, i, tariffName);
                }
            }
            // source is used for multi-tariff layouts and source1 for single-tariff ones. For a
            // count of 0, both conditions hold (1 != 0 and 1 >= 0), so both views show a non-empty
            // source.
            source.setVisibility(!TextUtils.isEmpty(counterValue.getSource()) && 1 != counter.getTariffCount() ? VISIBLE : GONE);
            source1.setVisibility(!TextUtils.isEmpty(counterValue.getSource()) && 1 >= counter.getTariffCount() ? VISIBLE : GONE);
            source.setText(counterValue.getSource());
            source1.setText(counterValue.getSource());
        }
    }

    private void setValue(
            final ViewGroup parentView,
            final Counter counter,
            final int tariffIndex,
            final String label) {
        final TextView date = parentView.findViewById(R.id.date);
        final TextView consumption = parentView.findViewById(R.id.consumption);
        final TextView value = parentView.findViewById(R.id.counter_data_value);
        final TextView unit = parentView.findViewById(R.id.counter_unit);
        final Context context = parentView.getContext();

        date.setText(label);
        if (counterValue != null) {
            consumption.setVisibility(VISIBLE);
            // The reading's display getters take a 1-based tariff number, so index 0 asks for
            // tariff 1.
            consumption.setText(counterValue.getDisplayConsumption(tariffIndex + 1));
            value.setText(counterValue.getDisplayValue(tariffIndex + 1));
        }
        // The unit is read from the counter, not from the reading, so it is set even when there is
        // no reading.
        unit.setText(context.getString(counter.getUnit().getNameRes()));

        final int textColor = ContextCompat.getColor(context, R.color.on_bkg_main_basic);
        value.setTextColor(textColor);
        unit.setTextColor(textColor);
    }
}
