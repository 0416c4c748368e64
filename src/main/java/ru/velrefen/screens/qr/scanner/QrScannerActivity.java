/*
 * Scans a receipt's QR code with ZXingScannerView and turns it into either a tenant verification
 * or the start of a registration. The camera runs between onResume and onPause, and only while
 * camera permission is held. Each decoded code reaches handleResult, which parses it with
 * QrReceiptParser. It then either sends the account, sum and period to UserModel.autoVerification,
 * or, when launched with START_SOURCE, passes the raw text on to PhoneActivity. Success of the
 * auto-verification or of the manual-input screen ends this activity with RESULT_OK.
 */
package ru.velrefen.screens.qr.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.QrReceiptParser;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;

/**
 * Verifies the tenant by the QR code of a receipt: its account, sum and period go to the
 * auto-verification. Manual input opens AuthUserVerificationActivity. RESULT_OK when verified.
 * From the start screens (source 1293) a receipt's code starts a registration instead: its data go to
 * the phone screen, which asks the phone and its SMS code and hands them on to the account's data.
 */
public class QrScannerActivity extends AppActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request codes: 101 for the camera permission and 1222 for the manual verification's result.
     * START_SOURCE is instead the value compared with the "QrScannerActivity.EXTRA_SOURCE" extra.
     */
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int VERIFICATION_REQUEST = 1222;
    public static final int START_SOURCE = 1293;

    private ZXingScannerView scannerView;
    private TextView hint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_scanner;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.scan_qr_title));
        scannerView = findViewById(R.id.scanner_view);
        hint = findViewById(R.id.hint);
        findViewById(R.id.hand_input_button).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AuthUserVerificationActivity.class), VERIFICATION_REQUEST));
        // Permission is asked on create; the camera itself is started only in onResume, after
        // checking again.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission the camera is not started and the scanner view stays idle.
        if (hasCameraPermission()) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is stopped on every pause, so it is not held while the screen is hidden.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal of the camera request changes the hint; a grant changes nothing here, and
        // starting the camera is left to onResume.
        if (requestCode == CAMERA_REQUEST_CODE && !hasCameraPermission()) {
            hint.setText(R.string.qr_error_hint);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Success of manual verification closes this screen with the same RESULT_OK; any other
        // code or request goes to the base class.
        if (requestCode == VERIFICATION_REQUEST && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A code that is no receipt, or has no account, asks for another scan.
     */
    @Override
    public void handleResult(final Result rawResult) {
        // A null raw result or text that QrReceiptParser cannot read both give null data.
        QrData data = rawResult == null ? null : QrReceiptParser.parse(rawResult.getText());
        if (data == null || data.getPersAcc() == null) {
            hint.setText(R.string.qr_not_receipt_hint);
            // The scanner stops delivering results after one, so the preview is resumed to allow
            // another scan.
            scannerView.resumeCameraPreview(this);
            return;
        }
        // Registration path: only the raw text goes on, and the parsed data only confirm that it
        // is a receipt with an account.
        if (getIntent().getIntExtra("QrScannerActivity.EXTRA_SOURCE", 0) == START_SOURCE) {
            RegistrationData registration = new RegistrationData();
            registration.setQrResult(rawResult.getText());
            PhoneActivity.open(this, registration);
            return;
        }
        showLoadingDialog();
        // The payment period date is converted by DatesHelper.getDateForRequestDetail before it is
        // sent.
        new UserModel().autoVerification(new VerificationData(data.getPersAcc(), data.getSum(),
                        DatesHelper.getDateForRequestDetail(data.getPaymPeriodDate())),
                () -> {
                    hideLoadingDialog();
                    setResult(Activity.RESULT_OK);
                    finish();
                },
                error -> {
                    // On failure the server's message is shown and scanning resumes, so another
                    // receipt can be tried.
                    hideLoadingDialog();
                    showIconMessage(error.getMessage());
                    scannerView.resumeCameraPreview(this);
                });
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
