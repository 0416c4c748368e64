/*
 * Shows a connection-request screen that takes a phone number from its launch intent and hands it
 * to the connection-data step when the user continues. Start it through open so the phone arrives
 * under the PHONE key; back and cancel both leave the screen.
 */
package ru.velrefen.screens.newregistration.fullregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityConnectionRequestBinding
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity

/**
 * Запрос подключения
 */
class ConnectionRequestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConnectionRequestBinding;

    companion object {

        /**
         * Intent extra key that open writes and onCreate reads, so both must use this constant.
         */
        const val PHONE = "PHONE";
        val TAG: String = ConnectionRequestActivity::class.java.name;

        @JvmStatic
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ConnectionRequestActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectionRequestBinding.inflate(layoutInflater);
        setContentView(binding.root);

        // A missing extra becomes an empty string, so the next step always gets a non-null phone.
        val phone: String = intent.getStringExtra(PHONE) ?: "";

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.nextButton.setOnClickListener {
            // This screen is not finished here, so returning from the next step shows it again.
            ConnectionDataActivity.open(this, phone)
        }

        binding.cancelButton.setOnClickListener {
            finish();
        }

    }

}
