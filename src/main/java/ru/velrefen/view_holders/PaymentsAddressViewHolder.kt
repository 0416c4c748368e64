/*
 * Fills a payment row for one address. The address text has its city removed and is then reshaped
 * by each StringsHelper formatter whose flavour string matches. The row also shows the personal
 * account or a fallback label, and the service type. The pay button's visibility, caption and tint
 * depend on the row's sum, a LocalRepository flag, whether a listener was given and the user's
 * debtor status. The balance is formatted and coloured by the sign of the sum.
 */
package ru.velrefen.view_holders

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DebtInfo

class PaymentsAddressViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_payment_address, inflater, parent) {

    private val address: TextView = itemView.findViewById<TextView>(R.id.address)
    private val addressAccount: TextView = itemView.findViewById<TextView>(R.id.address_account)
    private val balance: TextView = itemView.findViewById<TextView>(R.id.balance)
    private val paymentType: TextView = itemView.findViewById<TextView>(R.id.payment_type)
    /**
     * Treated as optional, and every use below is guarded, so a layout without pay_button still
     * binds.
     */
    private val payButton: Button? = itemView.findViewById<Button>(R.id.pay_button)
    /**
     * Captured once from the freshly inflated button, so bind can restore it after a debtor tint
     * when the holder is reused.
     */
    private val payButtonTint: ColorStateList? = payButton?.backgroundTintList

    fun bind(addressPaymentInfo: AddressPaymentInfo, onPayClickListener: OnPayClickListener?) {
        val configurationItem: ConfigurationItem = addressPaymentInfo.configurationItem
        // The flavour checks below each reformat this value in turn, so if more than one matched
        // they would apply in sequence.
        var locationWithoutCity: String? = StringsHelper.getAddressWithoutCity(configurationItem.address.location)

        // Each flavour formats the address in its own way
        if ("monarch" == this.address.context.getString(R.string.flavour_las)) {
            locationWithoutCity = StringsHelper.getLasAddress(locationWithoutCity)
        }

        if ("monarch" == this.address.context.getString(R.string.flavour_meta)) {
            locationWithoutCity = StringsHelper.getMetaAddress(locationWithoutCity)
        }

        if ("monarch" == this.address.context.getString(R.string.flavour_sajva)) {
            locationWithoutCity = StringsHelper.getSajvaAddress(locationWithoutCity)
        }
        this.address.text = locationWithoutCity


        // With no personal account a generic label is shown. Otherwise the number is appended
        // straight after the prefix string, with no separator added here.
        if (configurationItem.personalAccount == null) {
            addressAccount.setText(R.string.summary_screen_account)
        } else {
            addressAccount.text = String.format("%s%s",
                    paymentType.context.getString(R.string.summary_screen_account_number),
                    configurationItem.personalAccount!!.number)
        }
        paymentType.visibility = View.VISIBLE
        paymentType.setText(addressPaymentInfo.serviceType.descriptionResId)
        if (payButton != null) {
            val hcsRepairPaymentsAvailable: Boolean = LocalRepository.getInstance()
                .isHcsRepairPaymentsAvailable()
            // Visible only when the repository allows these payments and a listener was supplied.
            // For example, payments available but a null listener gives GONE.
            payButton.visibility = if (if (hcsRepairPaymentsAvailable) onPayClickListener != null else false) View.VISIBLE else View.GONE
            payButton.setOnClickListener { onPayClickListener?.onPayClickListener() }
            // A negative sum gets the pay caption; zero or a positive sum gets fillup.
            payButton.setText(if (addressPaymentInfo.sum < 0L) R.string.pay else R.string.fillup)
        }
        val debtInfo: DebtInfo? = LocalRepository.getInstance().getUserInfo().contact.debtInfo
        // When there is no debt info the tint is not touched, so a reused holder keeps whatever
        // tint its previous row had.
        if (null != debtInfo) {
            // The debtor tint applies only when the user is flagged as a debtor and this balance
            // is negative; otherwise a rebound row gets its own tint back.
            if (payButton != null && addressPaymentInfo.sum < 0 && debtInfo.debtor) {
                payButton.backgroundTintList = ColorStateList.valueOf(payButton.context.resources.getColor(R.color.message_for_debtor))
            } else {
                payButton?.backgroundTintList = payButtonTint
            }
        }

        val context: Context = balance.context
        balance.visibility = View.VISIBLE
        balance.text = StringsHelper.getFormattedPrice(addressPaymentInfo.sum, "0.00", true)
        // The same sign test picks the colour, with zero counting as success.
        balance.setTextColor(ContextCompat.getColor(context, if (addressPaymentInfo.sum < 0L) R.color.statuses_alert else R.color.statuses_success))
    }

    interface OnPayClickListener {
        fun onPayClickListener()
    }
}
