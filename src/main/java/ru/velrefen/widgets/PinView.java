package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.velrefen.R;

/**
 * A 4-digit code shown as dots. The digits live in a hidden EditText, typed either by the system
 * keyboard or, through getInputConnection(), by a custom one. A full code goes to the listener.
 */
public class PinView extends FrameLayout {

    public static final int PIN_LENGTH = 4;

    private final EditText hiddenEditText;
    private final LinearLayout dots;
    private OnPinCompleteListener onPinCompleteListener;
    private boolean error;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_pin, this);
        hiddenEditText = findViewById(R.id.pin_hidden_edit_text);
        dots = findViewById(R.id.pin_dots);

        final int size = getResources().getDimensionPixelSize(R.dimen.widgets_pin_dot_size);
        final int margin = getResources().getDimensionPixelSize(R.dimen.widgets_margin_small);
        for (int i = 0; i < PIN_LENGTH; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.bg_widgets_pin_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            params.gravity = Gravity.CENTER_VERTICAL;
            dots.addView(dot, params);
        }

        hiddenEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    error = false;
                }
                showDots();
                if (editable.length() == PIN_LENGTH && onPinCompleteListener != null) {
                    onPinCompleteListener.onPinCompleted(editable.toString());
                }
            }
        });
        setOnClickListener(v -> hiddenEditText.requestFocus());
        showDots();
    }

    public EditText getHiddenEditText() {
        return hiddenEditText;
    }

    /**
     * A connection that types into the hidden field, for a keyboard drawn by the screen.
     */
    public InputConnection getInputConnection() {
        return hiddenEditText.onCreateInputConnection(new EditorInfo());
    }

    public void setOnPinCompleteListener(OnPinCompleteListener onPinCompleteListener) {
        this.onPinCompleteListener = onPinCompleteListener;
    }

    /**
     * Marks the code as wrong; the mark goes with the next digit typed.
     */
    public void showError() {
        error = true;
        showDots();
    }

    /**
     * Empties the code and marks it as wrong, so that a new one can be typed at once.
     */
    public void showPinError() {
        hiddenEditText.setText("");
        showError();
    }

    private void showDots() {
        int length = hiddenEditText.getText().length();
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            dot.setSelected(i < length);
            dot.setActivated(error);
        }
    }

    public interface OnPinCompleteListener {
        void onPinCompleted(String pin);
    }
}
