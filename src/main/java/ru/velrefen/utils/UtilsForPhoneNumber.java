package ru.velrefen.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Phone numbers as the server keeps them ("+79001234567") and as the fields show them
 * ("+7 (900) 123-45-67").
 */
public final class UtilsForPhoneNumber {

    private UtilsForPhoneNumber() { }

    /**
     * The normalised number: "+" and the digits of the text, so "+7 (900) 123-45-67" gives
     * "+79001234567"; "" when the text has no digits.
     */
    public static String getPhoneNumber(final String text) {
        if (text == null) return "";
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') digits.append(c);
        }
        return digits.length() == 0 ? "" : "+" + digits;
    }

    /**
     * A stored number as the fields show it: "+79001234567" gives "+7 (900) 123-45-67"; "" for none.
     */
    public static String getInternationalPhone(final String phone, final Context context) {
        if (TextUtils.isEmpty(phone)) return "";
        return Mask.PHONE.format(phone);
    }

    /**
     * Called from a field's onTextChanged: when characters were typed (count > 0), lays the text
     * into the phone mask. Deleting leaves the text as it is, so mask characters can be deleted.
     */
    public static void setPhoneNumberTextWatched(final CharSequence text, final int count,
                                                 final EditText editText, final Context context) {
        if (count <= 0) return;
        String formatted = Mask.PHONE.format(text);
        if (!formatted.contentEquals(text)) {
            editText.setText(formatted);
        }
    }

    /**
     * Keeps the cursor at the end of the number after it was formatted.
     */
    public static void checkPhoneNumber(final EditText editText) {
        if (editText.getText() != null) editText.setSelection(editText.getText().length());
    }
}
