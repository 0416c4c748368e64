package ru.velrefen.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Keyboard and input field helpers.
 */
public final class InputsHelper {

    private InputsHelper() { }

    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     */
    public static void hideKeyboard(final Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Lets through only a number with at most digitsBefore digits before the decimal point (a dot
     * or a comma) and at most digitsAfter after it: with (6, 2), "123456,78" passes and "1,234"
     * does not.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern pattern;

        public DecimalDigitsInputFilter(final int digitsBefore, final int digitsAfter) {
            pattern = Pattern.compile("\\d{0," + digitsBefore + "}([.,]\\d{0," + digitsAfter + "})?");
        }

        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end,
                                   final Spanned dest, final int dstart, final int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}
