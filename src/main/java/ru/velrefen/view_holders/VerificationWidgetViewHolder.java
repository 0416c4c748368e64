package ru.velrefen.view_holders;

import android.view.View;

import ru.velrefen.R;

/**
 * The "verify your account" widget (layout widget_verification): scan the receipt's QR code or
 * enter its data by hand.
 */
public class VerificationWidgetViewHolder extends SelfInflatingViewHolder {

    public VerificationWidgetViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final VerificationWidgetListener listener) {
        itemView.findViewById(R.id.scan_button).setOnClickListener(v -> listener.onScanClicked());
        itemView.findViewById(R.id.manual_button).setOnClickListener(v -> listener.onManualClicked());
    }

    public interface VerificationWidgetListener {
        void onScanClicked();

        void onManualClicked();
    }
}
