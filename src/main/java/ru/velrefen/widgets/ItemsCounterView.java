/*
 * Holds an integer quantity between minValue and maxValue, shows it, and enables minus and plus
 * only while a step in that direction stays in range. Every change, by button or by a new bound,
 * goes through setValue. That method refreshes the display and, when the value actually changes,
 * tells the listener the total price and the quantity.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.velrefen.R;

/**
 * Quantity picker with minus and plus buttons, kept within [min, max]. Each change reports the
 * total price (item price times quantity) and the quantity.
 */
public class ItemsCounterView extends LinearLayout {

    private final TextView valueView;
    private final View minusButton;
    private final View plusButton;

    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 1;
    private float itemPrice;
    private OnPriceChangeListener priceChangeListener;

    public ItemsCounterView(Context context) {
        this(context, null);
    }

    public ItemsCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.widget_items_counter, this);
        valueView = findViewById(R.id.items_counter_value);
        minusButton = findViewById(R.id.items_counter_minus);
        plusButton = findViewById(R.id.items_counter_plus);
        minusButton.setOnClickListener(v -> setValue(value - 1));
        plusButton.setOnClickListener(v -> setValue(value + 1));
        showValue();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raises the value to the new minimum when it is below it; otherwise setValue keeps the
        // value and only refreshes the buttons. E.g. with value 1, setMinValue(3) reports quantity
        // 3.
        setValue(Math.max(value, minValue));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(Math.min(value, maxValue));
    }

    public void setItemPrice(float itemPrice) {
        // Does not notify the listener; the new price appears in the next report or in
        // getTotalPrice.
        this.itemPrice = itemPrice;
    }

    public void setPriceChangeListener(OnPriceChangeListener priceChangeListener) {
        this.priceChangeListener = priceChangeListener;
    }

    public int getCounterValue() {
        return value;
    }

    public float getTotalPrice() {
        // E.g. a price of 12.5 and a quantity of 3 give 37.5.
        return itemPrice * value;
    }

    private void setValue(int newValue) {
        // Values out of range are dropped, not clamped, so the value and the display stay as they
        // were.
        if (newValue < minValue || newValue > maxValue) {
            return;
        }
        boolean changed = newValue != value;
        value = newValue;
        showValue();
        if (changed && priceChangeListener != null) {
            priceChangeListener.onPriceChanged(getTotalPrice(), value);
        }
    }

    private void showValue() {
        valueView.setText(String.valueOf(value));
        minusButton.setEnabled(value > minValue);
        plusButton.setEnabled(value < maxValue);
    }

    public interface OnPriceChangeListener {
        void onPriceChanged(float totalPrice, int quantity);
    }
}
