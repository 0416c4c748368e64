/*
 * Shows a bills tab with a single button that starts QrScannerActivity. No source extra is passed,
 * so the scanner verifies the tenant rather than starting a registration.
 */
package ru.velrefen.screens.qr.button;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;

/**
 * The bills section's QR tab: a button that opens the scanner for a receipt's QR code.
 */
public class QrButtonFragment extends AppFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_button;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        // A plain startActivity: the scanner's RESULT_OK never comes back to this fragment.
        view.findViewById(R.id.scan_button).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), QrScannerActivity.class)));
    }

    @Override
    public String getTitle() {
        // The tab's title in the bills section's pager.
        return getString(R.string.bills_screen_tab_title_qr);
    }
}
