/*
 * Shows a list of address blocks, payment rows, empty-state entries and auto-payment cards in a
 * RecyclerView. getItemViewType maps each item's class to a FieldTypes ordinal, and
 * onCreateViewHolder and onBindViewHolder turn that int back into the constant with
 * FieldTypes.values() to pick, build and bind the holder. Five listeners, each set through its own
 * setter, are handed to the holders at bind time.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.adapters.adapter_items.NoPayments;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.view_holders.AutoPaymentOffViewHolder;
import ru.velrefen.view_holders.AutoPaymentOnViewHolder;
import ru.velrefen.view_holders.NoAccountPaymentsViewHolder;
import ru.velrefen.view_holders.PaymentViewHolder;
import ru.velrefen.view_holders.PaymentsAddressViewHolder;

public class PaymentsAdapter extends MainAdapter {
    /**
     * These listeners stay null until their setters run and are passed to the holders unchanged on
     * each bind.
     */
    private PaymentViewHolder.OnRepeatPaymentClickListener mOnRepeatPaymentClickListener;
    private PaymentsAddressViewHolder.OnPayClickListener mOnPayClickListener;
    private AutoPaymentOnViewHolder.OnStateChangeListener onStateOnChangeListener;
    private AutoPaymentOnViewHolder.OnSetEmailAutoPayment onSetEmailListener;
    private AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener;

    public PaymentsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is a FieldTypes ordinal, so values()[viewType] recovers the constant; a value
        // outside 0 to 4, such as the -1 from getItemViewType, throws
        // ArrayIndexOutOfBoundsException.
        switch (FieldTypes.values()[viewType]) {
            case ADDRESS:
                viewHolder = new PaymentsAddressViewHolder(getInflater(), parent);
                break;
            case PAYMENT:
                // This holder is built from an inflated item_payment view rather than from the
                // inflater and parent like the others.
                viewHolder = new PaymentViewHolder(inflater.inflate(R.layout.item_payment, parent, false));
                break;
            case NO_PAYMENTS:
                viewHolder = new NoAccountPaymentsViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_ON:
                viewHolder = new AutoPaymentOnViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_OFF:
                viewHolder = new AutoPaymentOffViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Decodes the same ordinal as onCreateViewHolder, so the holder cast in each branch
        // matches the holder created for this type.
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case ADDRESS:
                ((PaymentsAddressViewHolder) holder).bind(
                        (AddressPaymentInfo) item,
                        mOnPayClickListener
                );
                break;
            case PAYMENT:
                ((PaymentViewHolder) holder).bind(
                        (Payment) item,
                        mOnRepeatPaymentClickListener
                );
                break;
            case NO_PAYMENTS:
                ((NoAccountPaymentsViewHolder) holder).bind(((NoPayments) item).getServiceType());
                break;
            case AUTO_PAYMENT_ON:
                ((AutoPaymentOnViewHolder) holder).bind(
                        (AutoPaymentInfo) item,
                        onStateOnChangeListener,
                        onSetEmailListener
                );
                break;
            case AUTO_PAYMENT_OFF:
                ((AutoPaymentOffViewHolder) holder).bind(
                        (AutoPaymentInfo) item,
                        onStateOffChangeListener
                );
                break;
        }
    }

    /**
     * The checks run in order and the first matching class wins; an item of any other class yields
     * -1.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = getItems().get(position);

        if (object instanceof AddressPaymentInfo) {
            return FieldTypes.ADDRESS.ordinal();
        }
        if (object instanceof Payment) {
            return FieldTypes.PAYMENT.ordinal();
        }
        if (object instanceof NoPayments) {
            return FieldTypes.NO_PAYMENTS.ordinal();
        }
        // One AutoPaymentInfo class yields two view types: a present auto payment whose isOn() is
        // true gives AUTO_PAYMENT_ON, while a null or switched-off one gives AUTO_PAYMENT_OFF.
        if (object instanceof AutoPaymentInfo) {
            AutoPayment autoPayment = ((AutoPaymentInfo) object).getAutoPayment();

            if (autoPayment != null && autoPayment.isOn()) {
                return FieldTypes.AUTO_PAYMENT_ON.ordinal();
            } else {
                return FieldTypes.AUTO_PAYMENT_OFF.ordinal();
            }
        }
        return -1;
    }

    public void setOnPayClickListener(PaymentsAddressViewHolder.OnPayClickListener onPayClickListener) {
        mOnPayClickListener = onPayClickListener;
    }

    public void setOnStateOnChangeListener(AutoPaymentOnViewHolder.OnStateChangeListener onStateChangeListener) {
        onStateOnChangeListener = onStateChangeListener;
    }

    public void setOnStateOffChangeListener(AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener) {
        this.onStateOffChangeListener = onStateOffChangeListener;
    }

    public void setOnRepeatPaymentClickListener(PaymentViewHolder.OnRepeatPaymentClickListener onRepeatPaymentClickListener) {
        mOnRepeatPaymentClickListener = onRepeatPaymentClickListener;
    }

    public void setOnSetEmailListener(AutoPaymentOnViewHolder.OnSetEmailAutoPayment onSetEmailListener) {
        this.onSetEmailListener = onSetEmailListener;
    }

    /**
     * The constants' ordinals are the view type ints, so adding or reordering constants changes
     * those ints but keeps encoding and decoding in step, since both go through this enum.
     */
    enum FieldTypes {
        ADDRESS,
        PAYMENT,
        NO_PAYMENTS,
        AUTO_PAYMENT_ON,
        AUTO_PAYMENT_OFF
    }
}
