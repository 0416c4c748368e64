/*
 * Builds a vertical column of numeric fields, one per tariff, and keeps each field's hint and
 * input filter in step with the digit counts floor and fraction. setTariffType rebuilds the
 * fields, while setFloor and setFraction re-apply hint and filter to the fields that exist, so
 * mask and tariff count can be set in either order. Each edit reaches the listener with its
 * field's index.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;

/**
 * Face of a new meter: one reading field per tariff, each shaped by the meter's mask (the number
 * of whole and decimal digits).
 */
public class CounterFaceView extends LinearLayout {

    private final List<EditText> valueInputs = new ArrayList<>();
    /**
     * Both counts start at 1, so fields built before the mask is set accept one whole and one
     * decimal digit.
     */
    private int floor = 1;
    private int fraction = 1;

    public CounterFaceView(Context context) {
        this(context, null);
    }

    public CounterFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFloor(int floor) {
        this.floor = floor;
        updateInputs();
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
        updateInputs();
    }

    /**
     * The capacity in the server's form, e.g. "99999.999" for 5 whole and 3 decimal digits.
     */
    public String getMask() {
        return repeat('9', floor) + "." + repeat('9', fraction);
    }

    /**
     * Shows one reading field per tariff; each edit is reported with the zero-based tariff index.
     */
    public void setTariffType(int tariffCount, OnValueChangeListener valueChangeListener) {
        removeAllViews();
        valueInputs.clear();
        final int margin = getResources().getDimensionPixelSize(R.dimen.widgets_margin_small);
        for (int i = 0; i < tariffCount; i++) {
            // The watcher below needs a final copy of i to capture; it is the zero-based index
            // reported for this field.
            final int index = i;
            EditText input = new EditText(getContext());
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setBackgroundResource(R.drawable.bg_widgets_counter_value);
            input.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (valueChangeListener != null) {
                        // A comma typed by the user is sent as a dot, e.g. "12,5" arrives as
                        // "12.5".
                        valueChangeListener.onValueChanged(index, editable.toString().replace(',', '.'));
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only fields after the first get a top gap, so the column has no space above it.
            params.topMargin = i == 0 ? 0 : margin;
            addView(input, params);
            valueInputs.add(input);
        }
        updateInputs();
    }

    private void updateInputs() {
        for (int i = 0; i < valueInputs.size(); i++) {
            EditText input = valueInputs.get(i);
            String hint = repeat('0', floor) + "," + repeat('0', fraction);
            // With floor 5 and fraction 3 the hint is "00000,000"; with several tariffs it goes
            // into a string resource together with the one-based tariff number.
            input.setHint(valueInputs.size() > 1
                    ? getContext().getString(R.string.widgets_counter_face_tariff_hint, i + 1, hint)
                    : hint);
            input.setFilters(new InputFilter[]{new UpdatedCounterValueView.MaskFilter(floor, fraction)});
        }
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }

    public interface OnValueChangeListener {
        void onValueChanged(int index, String value);
    }
}
