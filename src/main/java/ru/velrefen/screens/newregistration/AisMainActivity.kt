/*
 * Shows one registration step that offers QR scanning or manual entry, with a progress bar. open
 * passes the phone and progress as intent extras, and both buttons forward the phone to the next
 * screen with progress raised by one.
 */
package ru.velrefen.screens.newregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityAisMainBinding
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.scan.ScanQrActivity

class AisMainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAisMainBinding

    private val progressRegistration: Int by lazy {
        // Falls back to 0 when the extra is missing; because it is lazy, the intent is first read
        // in onCreate.
        intent.getIntExtra(PROGRESS, 0)
    }

    private val phone: String by lazy {
        // A missing extra becomes an empty string, so the next screens always receive a non-null
        // phone.
        intent.getStringExtra(PHONE) ?: ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAisMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.progressRegistration.setProgress(progressRegistration)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.scanButton.setOnClickListener {
            // Opened with progress 2, either next screen receives 3.
            ScanQrActivity.open(this, phone, progressRegistration + 1)
        }

        binding.manualButton.setOnClickListener {
            RegistrationInfoActivity.open(this, phone, progressRegistration + 1)
        }

    }

    companion object {

        val TAG: String = AisMainActivity::class.java.name

        const val PHONE = "PHONE"
        /**
         * Because this key is private, a progress value can only be supplied through open.
         */
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, phone: String, progress: Int) {
            val intent = Intent(context, AisMainActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
