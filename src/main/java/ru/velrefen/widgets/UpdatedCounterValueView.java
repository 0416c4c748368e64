/*
 * Wraps one EditText whose input filter admits only text within the mask's whole and decimal digit
 * counts. Each user edit is reported to the listener with a dot as the decimal point. setMask
 * turns a capacity string into a MaskFilter. setValue writes text while settingValue is up, so the
 * text watcher skips that change. MaskFilter checks the text an edit would produce and keeps the
 * old text when it does not fit.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import ru.velrefen.R;

/**
 * Input of a new meter reading, limited by the meter's capacity mask (for example "99999.999":
 * at most 5 whole digits and 3 decimals). Only the user's edits reach the listener.
 */
public class UpdatedCounterValueView extends FrameLayout {

    private final EditText input;
    private OnValueChangeListener valueChangeListener;
    /**
     * True only inside setValue; the watcher runs synchronously during setText, so it sees the
     * flag.
     */
    private boolean settingValue;

    public UpdatedCounterValueView(Context context) {
        this(context, null);
    }

    public UpdatedCounterValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_updated_counter_value, this);
        input = findViewById(R.id.counter_value_input);
        setDefaultColorContainer();
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!settingValue && valueChangeListener != null) {
                    valueChangeListener.onValueChanged(editable.toString().replace(',', '.'));
                }
            }
        });
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setMask(String capacity) {
        input.setFilters(new InputFilter[]{MaskFilter.fromCapacity(capacity)});
    }

    /**
     * Shows the value without reporting it to the listener.
     */
    public void setValue(String value) {
        settingValue = true;
        input.setText(value);
        input.setSelection(input.getText().length());
        settingValue = false;
    }

    public void setErrorColorContainer() {
        setBackgroundResource(R.drawable.bg_widgets_counter_value_error);
    }

    public void setDefaultColorContainer() {
        setBackgroundResource(R.drawable.bg_widgets_counter_value);
    }

    public interface OnValueChangeListener {
        void onValueChanged(String value);
    }

    /**
     * Accepts only text that fits the given number of whole and decimal digits. A comma counts
     * as the decimal point.
     */
    public static class MaskFilter implements InputFilter {
        private final int floorLength;
        private final int fractionLength;

        public MaskFilter(int floorLength, int fractionLength) {
            this.floorLength = floorLength;
            this.fractionLength = fractionLength;
        }

        /**
         * "99999.999" or "99999,999" gives 5 and 3; a null or empty capacity allows any length.
         */
        static MaskFilter fromCapacity(String capacity) {
            if (capacity == null || capacity.isEmpty()) {
                return new MaskFilter(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
            String[] parts = capacity.split("[.,]");
            // split drops trailing empty parts, so "99" and "99." both give 2 whole digits and 0
            // decimals, which forbids any decimal point.
            return new MaskFilter(parts[0].length(), parts.length > 1 ? parts[1].length() : 0);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The text as it would read after the edit: the part before the replaced range, then
            // the new characters, then the part after it.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning null accepts the edit, while returning the replaced range itself undoes
            // it. E.g. with 2 whole and 1 decimal digits, typing "3" after "12" gives "123", which
            // fails, so "12" stays.
            return fits(result) ? null : dest.subSequence(dstart, dend);
        }

        boolean fits(String text) {
            // The limit -1 keeps a trailing empty part, so "12." splits into "12" and "" and
            // passes while decimals are allowed, letting the user type the point before the
            // digits.
            String[] parts = text.replace(',', '.').split("\\.", -1);
            if (parts.length > 2 || (parts.length == 2 && fractionLength == 0)) {
                return false;
            }
            // An empty whole part also matches, so ",5" passes when at least one decimal is
            // allowed.
            if (!parts[0].matches("\\d*") || parts[0].length() > floorLength) {
                return false;
            }
            return parts.length == 1 || (parts[1].matches("\\d*") && parts[1].length() <= fractionLength);
        }
    }
}
