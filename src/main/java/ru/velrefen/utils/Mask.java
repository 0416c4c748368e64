package ru.velrefen.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Input masks for text fields ("#" stands for a digit, other characters are shown as they are),
 * put on a field with setMask.
 */
public enum Mask {

    PHONE("+7 (###) ###-##-##");

    private final String pattern;

    Mask(final String pattern) {
        this.pattern = pattern;
    }

    /**
     * Lays the digits of the text into the mask: "9001234567" and "+7 (900) 123-45-67" both give
     * "+7 (900) 123-45-67", "79" gives "+7 (9". Characters of the mask that the text already has
     * in place are kept, other non-digits are dropped, digits past the mask are cut off, and the
     * mask's characters after the last digit are left out (so they can be deleted).
     */
    public String format(final CharSequence text) {
        StringBuilder result = new StringBuilder();
        int in = 0;
        for (int m = 0; m < pattern.length(); m++) {
            char maskChar = pattern.charAt(m);
            if (maskChar == '#') {
                while (in < text.length() && !isDigit(text.charAt(in))) in++;
                if (in >= text.length()) break;
                result.append(text.charAt(in++));
            } else if (in < text.length() && text.charAt(in) == maskChar) {
                result.append(maskChar);
                in++;
            } else if (hasDigit(text, in)) {
                result.append(maskChar);
            } else {
                break;
            }
        }
        return result.toString();
    }

    private static boolean isDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean hasDigit(final CharSequence text, final int from) {
        for (int i = from; i < text.length(); i++) {
            if (isDigit(text.charAt(i))) return true;
        }
        return false;
    }

    /**
     * Keeps a field's text in the mask after every edit, with the cursor at the end.
     */
    public static class Watcher implements TextWatcher {

        private final Mask mask;
        private boolean formatting;

        public Watcher(final Mask mask) {
            this.mask = mask;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (formatting) return;
            String formatted = mask.format(editable);
            if (formatted.contentEquals(editable)) return;
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            Selection.setSelection(editable, editable.length());
            formatting = false;
        }
    }
}
