/*
 * Holds the choice between receipts by mail and by email for one personal account, checks the
 * entered address and sends the choice through the profile model. onTakeView pushes the initial
 * state to the view, the view feeds edits back into the two properties, and onSaveClicked saves
 * the choice and then closes the screen on success.
 */
package ru.velrefen.screens.summary

import android.util.Patterns
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations
import ru.velrefen.mvc.models.PersonalProfileModel
import ru.velrefen.repository.models.PersonalAccount

class SummarySettingsEmailController<V : SummarySettingsEmailViewOperations>(
	private val personalAccount: PersonalAccount
) :
	MainController<V>() {
	private val model: PersonalProfileModelOperations = PersonalProfileModel()

	var newEmail: String = ""
		set(value) {
			// Runs on every assignment, so a blank value shows the empty error at once, including
			// the prefill from the fragment.
			if (value.isBlank()) {
				getView()?.showEmailFieldErrorEmpty()
			} else {
				getView()?.hideEmailFieldError()
			}

			field = value
		}
	/**
	 * An account with no stored preference starts on mail.
	 */
	var receiveByMail: Boolean = personalAccount.receiveReceiptByMail ?: true

	override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
		super.onTakeView(view, fromSaveInstanceState)

		// An account set to paper mail opens on paper even with a stored address. Otherwise an
		// address still awaiting confirmation wins over the confirmed one. Null means paper mail.
		getView()?.setInitialState(
			if (personalAccount.receiveReceiptByMail == true) null
			else if (personalAccount.newNotConfirmedReceiptsEmail == null) personalAccount.receiptsEmail
			else personalAccount.newNotConfirmedReceiptsEmail
		)
	}

	fun onSaveClicked() {
		// Mail skips every email check. Otherwise a blank entry such as "  " gets the empty error
		// and "abc" gets the format error.
		when {
			receiveByMail -> setReceiveTypeForReceipts()
			isEmailValid() -> setReceiveTypeForReceipts()
			newEmail.isBlank() -> getView()?.showEmailFieldErrorEmpty()
			else -> getView()?.showEmailFieldErrorNotValid()
		}
	}

	private fun setReceiveTypeForReceipts() {
		getView()?.showLoadingDialog()
		model.setReceiveTypeForReceipts(
			personalAccount.id,
			receiveByMail,
			if (receiveByMail) null else newEmail,
			{ account ->
				getView()?.hideLoadingDialog()
				// The info dialog appears only when the returned account still holds an address
				// awaiting confirmation.
				account.newNotConfirmedReceiptsEmail?.let {
					getView()?.showInfoDialog()
				}
				getView()?.closeScreen()
			},
			this::onLoadingError
		)
	}

	private fun isEmailValid(): Boolean {
		return Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()
	}
}
