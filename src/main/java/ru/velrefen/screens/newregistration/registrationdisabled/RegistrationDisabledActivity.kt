/*
 * Shows a screen with a caller-supplied text and a back button that closes it. `open` puts the
 * text into the launching intent under `UK_TEXT`, and `onCreate` reads it back once the layout is
 * inflated.
 */
package ru.velrefen.screens.newregistration.registrationdisabled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityRegistrationDisabledBinding

class RegistrationDisabledActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegistrationDisabledBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationDisabledBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null here, which leaves the text view empty.
        binding.ukText.text = intent.getStringExtra(UK_TEXT)
        binding.btnBack.setOnClickListener { finish() }
    }

    companion object {
        val TAG: String = RegistrationDisabledActivity::class.java.name
        const val UK_TEXT = "uk_text"
        @JvmStatic
        fun open(context: Context, ukText: String) {
            val intent = Intent(context, RegistrationDisabledActivity::class.java)
            intent.putExtra(UK_TEXT, ukText)
            context.startActivity(intent)
        }
    }
}
