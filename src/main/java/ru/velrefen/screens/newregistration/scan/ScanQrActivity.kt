/*
 * Lets the user scan a registration QR code with the camera or go straight to manual entry. Both
 * paths open RegistrationInfoActivity with the phone from the launching intent and the progress
 * value plus one. initView checks the camera permission. When it is granted, the scanner starts
 * and reports codes to handleResult. When it is refused, the error view and an icon message are
 * shown, and that message's result returns under request code 1200. The camera starts in onResume
 * whenever the permission is held and stops in onPause. Certain results from later screens are
 * passed back to this screen's caller before it finishes.
 */
package ru.velrefen.screens.newregistration.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.Result

import kotlin.jvm.JvmStatic

import me.dm7.barcodescanner.zxing.ZXingScannerView

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityScanQrBinding
import ru.velrefen.permissions.PermissionsActivity
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity

class ScanQrActivity : BaseActivity(), ZXingScannerView.ResultHandler {
    override val viewModel: ScanQrViewModel by viewModels()

    override fun subscribeToViewModel() {}

    private lateinit var binding: ActivityScanQrBinding

    /**
     * If the extra is missing, phone is an empty string. The progress value below likewise
     * defaults to 0.
     */
    private val phone: String by lazy {
        intent.getStringExtra(PHONE) ?: ""
    }

    private val progressRegistration: Int by lazy {
        intent.getIntExtra(
            PROGRESS, 0
        )
    }

    override fun setContentView() {
        binding = ActivityScanQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.scannerView.setAutoFocus(true)
        binding.cameraErrorView.visibility = View.GONE
        binding.handInputButton.setOnClickListener {
            // Manual entry opens the next step without a QR code but still advances progress by
            // one.
            RegistrationInfoActivity.open(this, phone, progressRegistration + 1)
        }
        checkCameraPermission()
    }

    /**
     * The scanner is restarted each time the screen returns to the foreground, because onPause
     * stops it. Without the permission, nothing starts here.
     */
    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.scannerView.stopCamera()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // 1200: request code of the camera permission prompt shown by showMessageCameraPermission
            requestCode == 1200 -> {
                // Only PERMISSIONS_GRANTED from that prompt counts as granted. Any other result shows
                // the denied state.
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    onCameraPermissionGranted()
                } else {
                    onPermissionDeny()
                }
            }
            // Result 15458 for request 1220, and RESULT_OK for request 1222, are relayed to the
            // caller and close this screen. Any other combination goes to the base class.
            requestCode == 1220 && resultCode == 15458 -> {
                setResult(15458)
                finish()
            }
            requestCode == 1222 && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermission()
        } else {
            onCameraPermissionGranted()
        }
    }

    private fun requestCameraPermission() {
        // If the system reports that no rationale is needed, the permission dialog is requested
        // directly. Otherwise the explanatory message is shown instead of a request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        } else {
            showMessageCameraPermission()
        }
    }

    private fun onCameraPermissionGranted() {
        startCamera()
        binding.cameraErrorView.visibility = View.GONE
        binding.hint.setText(R.string.qr_hint)
        // The hint's text and color switch between the normal style here and the alert style in
        // onPermissionDeny.
        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_on_photo))
    }

    private fun onPermissionDeny() {
        binding.cameraErrorView.visibility = View.VISIBLE
        binding.hint.setText(R.string.qr_error_hint)
        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.alert_main))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // shows the explanatory message.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                showMessageCameraPermission()
            }
        }
    }

    private fun startCamera() {
        binding.cameraErrorView.visibility = View.GONE
        // The result handler is set before the camera starts, so every decoded code reaches
        // handleResult.
        binding.scannerView.setResultHandler(this)
        binding.scannerView.startCamera()
    }

    private fun showMessageCameraPermission() {
        showIconMessage(
            getString(R.string.error_camera_unavailable_title),
            getString(R.string.permissions_string_camera_help_text),
            1200
        )
        binding.cameraErrorView.visibility = View.VISIBLE
    }

    override fun handleResult(rawResult: Result?) {
        // A null result or null text is ignored. Otherwise the scanned text is passed on together
        // with the phone and the next progress value.
        rawResult?.text?.let { qrCode ->
            RegistrationInfoActivity.open(this, qrCode, phone, progressRegistration + 1)
        }
    }

    companion object {
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, phone: String, progress: Int) {
            val intent = Intent(context, ScanQrActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        const val PHONE = "PHONE"
        /**
         * onRequestPermissionsResult matches only this code. The prompt from
         * showMessageCameraPermission uses 1200 instead and is handled in onActivityResult.
         */
        private const val CAMERA_REQUEST_CODE = 101

        val TAG: String = ScanQrActivity::class.java.name
    }
}
