/*
 * Shows the address found for an account during registration and lets the user confirm it or
 * report it as wrong. open() puts the account, phone and progress into the Intent, and the lazy
 * properties read them back on first use, after the screen is created. Confirming carries the
 * phone and account on to the personal-data screen with progress advanced. A wrong address sends
 * only the phone to the connection-request screen.
 */
package ru.velrefen.screens.newregistration.fullregistration.youraddress

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels

import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityYouAddressBinding
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity
import ru.velrefen.screens.newregistration.fullregistration.personaldata.PersonalDataActivity

class YouAddressActivity : BaseActivity() {

    private lateinit var binding : ActivityYouAddressBinding
    override val viewModel: YourAddressViewModel by viewModels()

    /**
     * Read lazily because the intent is only available once the activity exists; this is null when
     * the extra is absent.
     */
    private val account: FindedAccount? by lazy { intent.getParcelableExtra(ACCOUNT) }
    /**
     * Defaults to 0 when no progress extra was passed.
     */
    private val progressRegistration: Int by lazy { intent.getIntExtra(PROGRESS, 0) }

    override fun setContentView() {
        binding = ActivityYouAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun subscribeToViewModel() {

    }

    override fun initView() {
        binding.progressRegistration.progress = progressRegistration

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // If the account or its inner account is null, the text is set to null and the field shows
        // empty.
        binding.foundAddress.text = account?.account?.fullAddress

        binding.nextButton.setOnClickListener {
            onPersonalDataActivity()
        }

        binding.btnWrongAddress.setOnClickListener {
            onConnectionRequestActivity()
        }
    }

    private fun onPersonalDataActivity(){
        // Relies on the screen having been started through open(), which always puts ACCOUNT;
        // without that extra this throws. The phone goes on with the registration. The next
        // screen gets the following step, e.g. progress 2 becomes 3.
        val data = RegistrationData().apply { phone = intent.getStringExtra(PHONE) }
        PersonalDataActivity.open(this, data, account!!, progressRegistration + 1)
    }

    private fun onConnectionRequestActivity(){
        // Unlike the confirm path, a missing phone becomes an empty string here instead of null.
        val phone = intent.getStringExtra(PHONE) ?: ""
        ConnectionRequestActivity.open(this, phone)
    }

    companion object {

        val TAG: String = YouAddressActivity::class.java.name
        const val ACCOUNT = "ACCOUNT"
        const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"

        /**
         * Lets Java callers call open directly on the class.
         */
        @JvmStatic
        fun open(context: Context, findedAccount: FindedAccount, phone: String, progress: Int) {
            val intent = Intent(context, YouAddressActivity::class.java).apply {
                putExtra(ACCOUNT, findedAccount)
                putExtra(PHONE, phone)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }
    }
}
