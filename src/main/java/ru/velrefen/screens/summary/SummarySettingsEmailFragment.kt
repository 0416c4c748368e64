/*
 * Screen for choosing how receipts for one personal account arrive, backed by a controller that
 * owns the state and the validation. The account comes in through the arguments set by
 * getInstance, and the controller is built from it once per fragment. It then gets edits from the
 * text watcher, the radio group and the save button. onViewCreated wires those listeners before
 * calling onTakeView, so the initial state the controller sets flows back through them. The
 * controller reports results through the view methods here, and on success the parent fragment is
 * asked to refresh.
 */
package ru.velrefen.screens.summary

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.util.Objects
import ru.velrefen.R
import ru.velrefen.dialogs.InfoDialogFragment
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.widgets.SimpleTextWatcher

class SummarySettingsEmailFragment : AppFragment(), SummarySettingsEmailViewOperations {
	private var controller: SummarySettingsEmailController<SummarySettingsEmailViewOperations>? =
		null

	companion object {
		private const val ARGS_PERSONAL_ACCOUNT = "ARGS_PERSONAL_ACCOUNT"

		@JvmStatic
		fun getInstance(personalAccount: PersonalAccount): SummarySettingsEmailFragment {
			return SummarySettingsEmailFragment().apply {
				arguments = Bundle().apply {
					putParcelable(ARGS_PERSONAL_ACCOUNT, personalAccount)
				}
			}
		}
	}

	override fun clearStackBeforeOpen(): Boolean {
		return false
	}

	override fun getLayoutId(): Int {
		return R.layout.widget_bottom_summary_settings
	}

	override fun onCreateViewCustom(
		inflater: LayoutInflater?,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
		view: View?
	) {
		if (controller == null) {
			// requireNonNull throws if the fragment was created without the account argument.
			controller =
				SummarySettingsEmailController(Objects.requireNonNull<PersonalAccount>(arguments?.getParcelable<PersonalAccount>(ARGS_PERSONAL_ACCOUNT)))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		LocalRepository.getInstance().userInfo.email?.let { email ->
			requireView().findViewById<EditText>(R.id.emailEnter).setText(email)

			// The text watcher is added only below, so this setText does not reach the controller
			// and the value is copied by hand.
			controller?.newEmail = requireView().findViewById<EditText>(R.id.emailEnter).text.toString()
		}
		requireView().findViewById<EditText>(R.id.emailEnter).addTextChangedListener(object :
			SimpleTextWatcher() {
			override fun afterTextChanged(editable: Editable) {
				controller?.newEmail = editable.toString()
			}
		})
		requireView().findViewById<RadioGroup>(R.id.group)
			.setOnCheckedChangeListener { _, checkedId ->
				when (checkedId) {
					// The email option shows the address field and the disclaimer, and the mail
					// option hides both; each also updates the controller's flag.
					R.id.byEmail -> {
						requireView().findViewById<TextView>(R.id.disclaimer).visibility =
							View.VISIBLE
						requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).visibility =
							View.VISIBLE
						controller?.receiveByMail = false
					}
					R.id.byMail -> {
						requireView().findViewById<TextView>(R.id.disclaimer).visibility =
							View.GONE
						requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).visibility =
							View.GONE
						controller?.receiveByMail = true
					}
				}
			}
		requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
			controller?.onSaveClicked()
		}

		// Called last so that check() and setText() in setInitialState go through the listeners
		// above and keep the controller in step.
		controller?.onTakeView(this@SummarySettingsEmailFragment, savedInstanceState != null)
	}

	override fun setInitialState(email: String?) {
		if (email == null) {
			// check() fires the group's listener, which sets the field's visibility and the
			// controller's flag.
			requireView().findViewById<RadioGroup>(R.id.group).check(R.id.byMail)
		} else {
			requireView().findViewById<RadioGroup>(R.id.group).check(R.id.byEmail)
			requireView().findViewById<EditText>(R.id.emailEnter).setText(email)
		}
	}

	override fun hideEmailFieldError() {
		requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = false
	}

	override fun showEmailFieldErrorEmpty() {
		requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = true
		requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).error =
			getString(R.string.edit_email_error_empty)
	}

	override fun showEmailFieldErrorNotValid() {
		requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).isErrorEnabled = true
		requireView().findViewById<TextInputLayout>(R.id.emailEnterLayout).error =
			getString(R.string.edit_email_error_not_valid)
	}

	override fun closeScreen() {
		// Only a parent implementing OnUpdateDataScreen is notified; with any other parent nothing
		// happens.
		when (val parent = parentFragment) {
			is OnUpdateDataScreen -> {
				parent.updateDataScreen()
			}
		}
	}

	override fun showInfoDialog() {
		InfoDialogFragment.getInstance(
			getString(R.string.edit_email_dialog_title),
			getString(R.string.edit_email_dialog_description),
			R.string.button_understand
		).show(requireActivity().supportFragmentManager, "info_dialog")
	}

	override fun onDetach() {
		detachViewInController()
		super.onDetach()
	}

	override fun onDestroy() {
		detachViewInController()
		super.onDestroy()
	}

	/**
	 * Both onDetach and onDestroy call this; the second call finds the controller already null and
	 * does nothing.
	 */
	private fun detachViewInController() {
		controller?.onLossView()
		controller = null
	}

	/**
	 * Implemented by the parent fragment to reload its data after a successful save.
	 */
	interface OnUpdateDataScreen {
		fun updateDataScreen()
	}
}
