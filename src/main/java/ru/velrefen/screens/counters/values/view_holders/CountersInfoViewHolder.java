/*
 * Fills one counter header row through a generated view binding. The row shows the number, the
 * type icon and colour, and the name. It also shows a status badge, chosen from whether the
 * counter has an actual value and from the current reading period, and a verification-date line.
 * The options button hands the counter to an edit listener supplied at bind time. The holder is
 * built only through its static factory, which inflates the binding without attaching it to the
 * parent, as RecyclerView requires.
 */
package ru.velrefen.screens.counters.values.view_holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.databinding.ItemCounterDataBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class CountersInfoViewHolder extends SelfInflatingViewHolder {
    private ItemCounterDataBinding binding;

    /**
     * Inflates the binding with attachToParent false and wraps it. The private constructor keeps
     * every instance tied to a binding.
     */
    static CountersInfoViewHolder getInstance(final LayoutInflater inflater, final ViewGroup parent) {
        return new CountersInfoViewHolder(ItemCounterDataBinding.inflate(inflater, parent, false));
    }

    private CountersInfoViewHolder(ItemCounterDataBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind(final CounterComplexInfo counterComplexInfo, final OnEditCounterClickedListener onEditCounterClickedListener) {
        Context context = App.getContext();
        Counter counter = counterComplexInfo.getCounter();

        binding.counterNumber.setText(counter.getNumberText());

        // With a null type, the icon and type label are not touched and keep whatever the view
        // last showed.
        if (counter.getType() != null) {
            binding.counterIcon.setImageResource(counter.getType().getIconRes());
            binding.counterType.setText(counter.getType().getNameRes());
            binding.counterType.setTextColor(ContextCompat.getColor(App.getContext(), counter.getType().getColorRes()));
        }

        binding.counterName.setText(counter.getName());
        // An empty or null name hides the name line so it takes no space. Any other name shows it
        // again on a recycled row.
        binding.counterName.setVisibility(TextUtils.isEmpty(counter.getName()) ? View.GONE : View.VISIBLE);

        boolean isCounterHasActualValue = counter.hasActualValue();
        // One flag picks all three status visuals together: a check icon with success tint on the
        // basic background, or a waiting icon with waiting tint on the emphasis background.
        binding.statusIcon.setImageDrawable(context.getResources().getDrawable(isCounterHasActualValue ? R.drawable.ic_check : R.drawable.ic_waiting_counter));
        ImagesHelper.tintImageView(binding.statusIcon, isCounterHasActualValue ? R.color.statuses_success : R.color.statuses_waiting);
        // SRC_ATOP recolours the existing background drawable in place, keeping its shape.
        binding.statusLayout.getBackground().setColorFilter(ContextCompat.getColor(context, isCounterHasActualValue ? R.color.bkg_main_basic : R.color.bkg_emphasis_basic), PorterDuff.Mode.SRC_ATOP);

        MeterIndicationDate dateOfReadings = counterComplexInfo.getMeterIndicationDate();

        // The waiting text appears only for a counter with no actual value, valid settings, and a
        // strict period that does not cover the whole month. Otherwise the badge is hidden. The
        // other two branches show it again, as a recycled row may have hidden it.
        if (!isCounterHasActualValue && counter.isCorrectSettingsForAddValue()) {
            if (dateOfReadings != null && !dateOfReadings.allMonthPeriod() && counterComplexInfo.getHasStrictPeriod()) {
                binding.statusLayout.setVisibility(View.VISIBLE);
                // Calendar.getInstance() holds the current moment, so the month in the waiting
                // text is the device's current month.
                Calendar calendar = Calendar.getInstance();
                binding.status.setText(context.getString(R.string.counter_screen_status_waiting, dateOfReadings.getTo(), DatesHelper.getFormattedFullMonth(calendar.getTime())));
            } else {
                binding.statusLayout.setVisibility(View.GONE);
            }
        } else if (isCounterHasActualValue) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            // The processing text shows the date the last value was received, converted with the
            // timezone helper and then formatted with a text month.
            binding.status.setText(context.getString(R.string.counter_screen_status_processing, DatesHelper.getFormattedDateWithTextMonth(DatesHelper.convertToDateWithTimezone(counter.getLastValue().getReceivedDate()))));
        } else {
            binding.statusLayout.setVisibility(View.VISIBLE);
            // Fallback case: no actual value and settings not valid for adding one, so the
            // counter's own status text is shown.
            binding.status.setText(counter.getStatus());
        }

        // For attorney counters, the deadline is compared with the current time. A future deadline
        // gets the hold colour, while a deadline at or before now gets the alert colour.
        if (counter.isAttorney()) {
            Date attorneyDeadlineObject = counter.getAttorneyDeadlineObject();
            String attorneyDeadlineInfo = App.getContext().getString(R.string.counter_screen_verification_date, DatesHelper.getFormattedDate(attorneyDeadlineObject));

            binding.attorneyDate.setText(attorneyDeadlineInfo);
            binding.attorneyDate.setTextColor(ContextCompat.getColor(App.getContext(), attorneyDeadlineObject.after(new Date()) ? R.color.statuses_hold : R.color.statuses_alert));
        } else {
            // Non-attorney counters always show the no-verification text in the alert colour.
            binding.attorneyDate.setText(R.string.counter_screen_no_verification);
            binding.attorneyDate.setTextColor(ContextCompat.getColor(App.getContext(), R.color.statuses_alert));
        }

        // System counters hide the options button, but the click listener is still set below.
        binding.optionsButton.setVisibility(counter.isSystem() ? View.GONE : View.VISIBLE);
        // The lambda keeps this bind's counter and listener, so a click always reports the counter
        // last bound to this row.
        binding.optionsButton.setOnClickListener(view -> {
            if (onEditCounterClickedListener != null) {
                onEditCounterClickedListener.onEditClicked(counter);
            }
        });
    }

    public interface OnEditCounterClickedListener {
        void onEditClicked(final Counter counter);
    }
}
