/*
 * Wires the digit and delete keys of widget_pin_keyboard to an InputConnection supplied through
 * setInputConnection. Each key reads the field when tapped, so the connection may be set or
 * replaced after inflation; while none is set, the keys do nothing.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import ru.velrefen.R;

/**
 * On-screen digit keyboard for PIN entry. Keys type into the connection set by the screen,
 * usually PinView.getInputConnection().
 */
public class PinKeyboardView extends LinearLayout {

    /**
     * The index of each id is the digit its key types, e.g. DIGIT_KEYS[7] types "7".
     */
    private static final int[] DIGIT_KEYS = {
            R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9
    };

    private InputConnection inputConnection;

    public PinKeyboardView(Context context) {
        this(context, null);
    }

    public PinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_pin_keyboard, this);
        for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
            final String text = String.valueOf(digit);
            findViewById(DIGIT_KEYS[digit]).setOnClickListener(v -> {
                if (inputConnection != null) {
                    // Position 1 puts the cursor just after the inserted digit.
                    inputConnection.commitText(text, 1);
                }
            });
        }
        findViewById(R.id.key_delete).setOnClickListener(v -> {
            if (inputConnection != null) {
                // Deletes the one character before the cursor and none after it.
                inputConnection.deleteSurroundingText(1, 0);
            }
        });
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }
}
