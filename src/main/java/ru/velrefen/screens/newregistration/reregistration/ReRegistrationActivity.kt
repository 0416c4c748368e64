/*
 * Shows the first step of re-registration: it sets the progress bar to step 1 and, on the button
 * press, forwards the temporary token to SetEmailActivity as step 2. It is meant to be started
 * through open, which stores the token in the intent extras.
 */
package ru.velrefen.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.velrefen.R

class ReRegistrationActivity: AppCompatActivity() {

    /**
     * The value is lazy, so the intent is read on first use after creation. A missing extra
     * becomes an empty string.
     */
    private val tmpToken: String by lazy { intent.getStringExtra(TMP_TOKEN) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        val progressRegistration = findViewById<LinearProgressIndicator>(R.id.progressRegistration)
        progressRegistration.progress = startProgressRegistration
        val buttonContinue = findViewById<Button>(R.id.send_button)
        buttonContinue.setOnClickListener { onSetEmailActivity() }
    }

    private fun onSetEmailActivity() {
        SetEmailActivity.open(this, tmpToken, startProgressRegistration +1)
    }

    companion object {

        val TAG: String = ReRegistrationActivity::class.java.name

        private const val TMP_TOKEN = "TMP_TOKEN"
        /**
         * This is the step number of this screen; each following screen is opened with one more.
         */
        private const val startProgressRegistration = 1

        @JvmStatic
        fun open(context: Context, tmpToken: String) {
            val intent = Intent(context, ReRegistrationActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            context.startActivity(intent)
        }
    }
}
