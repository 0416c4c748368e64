/*
 * A bottom widget for entering a counter's new reading, acting as the view of an
 * InputCounterMetersController built from the Counter in its arguments. The controller drives the
 * screen through the view operations: header, per-tariff value field, consumption, send button
 * state and warning hints. The fragment passes value edits, send taps and the forced send back to
 * the controller. After a send succeeds, closing the QuickInformerDialog tells the parent's
 * OnMetersUpdateListener that meters were sent. Pressing back partway through a multi-tariff input
 * asks whether to continue or drop it.
 */
package ru.velrefen.screens.counters.list.input

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import java.util.Locale
import kotlin.jvm.JvmStatic
import ru.velrefen.R
import ru.velrefen.dialogs.QuickInformerDialog
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.repository.models.Counter
import ru.velrefen.screens.base.AppControllerFragment
import ru.velrefen.screens.counters.list.OnMetersUpdateListener
import ru.velrefen.widgets.UpdatedCounterValueView

class InputCounterMetersFragment
    : AppControllerFragment<InputCounterMetersViewOperations,
        InputCounterMetersController<InputCounterMetersViewOperations>>(),
        InputCounterMetersViewOperations,
        YesNoExtendedDialog.ActionListener,
        QuickInformerDialog.OnDoActionListener
{

    companion object {

        private const val ARGS_COUNTER = "ARGS_COUNTER"
        /**
         * Request code for the not-completed-input dialog; onYesClicked and onNoClicked never read
         * it.
         */
        private const val RC_NOT_COMPLETED_DIALOG = 6

        @JvmStatic
        fun getInstance(counter: Counter): InputCounterMetersFragment =
            InputCounterMetersFragment().apply { arguments = Bundle().apply { putParcelable(ARGS_COUNTER, counter) } }
    }

    override fun getControllerInstance(): InputCounterMetersController<InputCounterMetersViewOperations> =
        InputCounterMetersController(requireArguments().getParcelable<Counter>(ARGS_COUNTER)!!)

    override fun getLayoutId(): Int = R.layout.widget_bottom_input_counter_meters

    override fun showData(counter: Counter) {
        // CHANGING animates size changes of the container, such as counter_name or
        // last_value_group switching between VISIBLE and GONE.
        requireView().findViewById<ConstraintLayout>(R.id.contentContainer)
            .layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        requireView().findViewById<ImageView>(R.id.counter_icon).setImageResource(counter.type.iconRes)
        requireView().findViewById<TextView>(R.id.counter_number).text = counter.numberText
        requireView().findViewById<TextView>(R.id.counter_name).text = counter.name
        requireView().findViewById<TextView>(R.id.counter_name).visibility =
            if (!counter.name.isNullOrBlank()) View.VISIBLE else View.GONE
        // Tariffs are counted from 1 here; tariff mode is turned on only when tariffCount > 1.
        updateCounterValueView(counter, 1, counter.tariffCount > 1)
        requireView().findViewById<MaterialButton>(R.id.send).setOnClickListener { controller?.tryToSend() }
    }

    override fun updateCounterValueView(counter: Counter, tariffIndex: Int, isMultiTariff: Boolean) {
        // The listener is set again on every call, so each edit goes to setValue with the
        // tariffIndex shown at that moment.
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value)
            .setValueChangeListener { controller?.setValue(tariffIndex, it) }

        if (isMultiTariff) {
            // Example: name "Kitchen", tariff 2 gives "Kitchen, " plus the lowercased tariff
            // label, then " 2"; a blank name drops both the name and the comma, but the label is
            // still made visible.
            val title = StringBuilder()
                .append(if (!counter.name.isNullOrBlank()) counter.name else "")
                .append(if (!counter.name.isNullOrBlank()) ", " else "")
                .append(getString(R.string.counter_screen_tariff_label).lowercase(Locale.getDefault()))
                .append(" ").append(tariffIndex)
            requireView().findViewById<TextView>(R.id.counter_name).text = title
            requireView().findViewById<TextView>(R.id.counter_name).visibility = View.VISIBLE
            // The last tariff gets the plain send label, and earlier tariffs get a button naming
            // the next one. With tariffCount 3, index 2 gives 3 > 3 false, so the button names
            // tariff 3; index 3 gives 4 > 3, so it reads send.
            if (tariffIndex + 1 > counter.tariffCount) {
                requireView().findViewById<MaterialButton>(R.id.send).text = getString(R.string.button_send)
            } else {
                requireView().findViewById<MaterialButton>(R.id.send).text =
                    getString(R.string.counter_screen_tariff_button, tariffIndex + 1)
            }
        }
        // A newValue that is already set takes precedence over lastValue for both the label and
        // the field.
        val value = counter.newValue ?: counter.lastValue
        requireView().findViewById<TextView>(R.id.last_value).text =
            "${value?.getValue(tariffIndex)} ${getString(counter.unit.nameRes)}"
        // The previous-value row is shown only when a minimum exists for this tariff.
        requireView().findViewById<Group>(R.id.last_value_group).visibility =
            if (value?.getMinValue(tariffIndex) != null) View.VISIBLE else View.GONE
        // The mask comes from the counter's capacity and is applied before the value is written
        // into the field.
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setMask(counter.capacity)
        // Falls back to "0" when neither value has an entry for this tariff.
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setValue(value?.getValue(tariffIndex) ?: "0")
    }

    override fun updateConsumptionView(unitRes: Int, value: String) {
        requireView().findViewById<TextView>(R.id.consumption_value).text = "$value ${getString(unitRes)}"
    }

    override fun setEnabledSendButton(enabled: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.send).isEnabled = enabled
    }

    override fun showValueBelowPreviousHint() {
        updateHint(R.string.counter_screen_current_value_below_previous, true)
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setErrorColorContainer()
    }

    // The above-previous hints, unlike the below-previous one, enable sending and turn the
    // consumption labels to the alert color, so the value is warned about but can still be sent.
    override fun showValueForMoeAboveInTimesHint() {
        setEnabledSendButton(true)
        updateHint(R.string.counter_screen_current_value_above_previous_to_20_percent, true)
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setErrorColorContainer()
        changeConsumptionViewsColor(R.color.alert_main)
    }

    override fun showValueAboveInTimesHint() {
        // Uses !!, so this throws if no controller is attached; MOE counters get the MOE-specific
        // hint text instead.
        if (!controller!!.isMoe()) {
            setEnabledSendButton(true)
            updateHint(R.string.counter_screen_current_value_above_previous_in_times, true)
            requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setErrorColorContainer()
            changeConsumptionViewsColor(R.color.alert_main)
        } else {
            showValueForMoeAboveInTimesHint()
        }
    }

    // The hint view stays visible with neutral text; the field and consumption colors go back to
    // their defaults.
    override fun hideHint() {
        updateHint(R.string.counter_screen_not_required_fraction, false)
        requireView().findViewById<UpdatedCounterValueView>(R.id.counter_value).setDefaultColorContainer()
        changeConsumptionViewsColor(R.color.on_bkg_additional_basic)
    }

    private fun updateHint(textRes: Int, isError: Boolean) {
        requireView().findViewById<TextView>(R.id.hint).text = getString(textRes)
        requireView().findViewById<TextView>(R.id.hint).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isError) R.color.alert_main else R.color.on_bkg_additional_basic
            )
        )
    }

    private fun changeConsumptionViewsColor(res: Int) {
        val color = ContextCompat.getColor(requireContext(), res)
        requireView().findViewById<TextView>(R.id.consumption_title).setTextColor(color)
        requireView().findViewById<TextView>(R.id.consumption_value).setTextColor(color)
    }

    override fun showSuccessDialog() {
        showDialogFragment(QuickInformerDialog.getInstance(R.string.counter_dialog_send_success,
            R.drawable.ic_check_animated))
    }

    // QuickInformerDialog calls this when the success dialog closes, so the parent is told meters
    // were sent only after that confirmation.
    override fun doActionAfterCloseDialog() {
        closeScreen()
    }

    // Returning true consumes back. Only a multi-tariff counter with input beyond the first tariff
    // shows the prompt; otherwise false lets default back handling run.
    override fun onBackPressed(): Boolean {
        if (controller?.isCounterMultiTariff() == true && controller?.isInputNotFirstValue() == true) {
            showNotCompletedInputDialog()
            return true
        }
        return false
    }

    private fun showNotCompletedInputDialog() {
        YesNoExtendedDialog.open(childFragmentManager,
            R.drawable.ic_no_counters,
            getString(R.string.counter_screen_not_completed_input_title),
            getString(R.string.counter_screen_not_completed_input_description),
            getString(R.string.button_continue_input),
            getString(R.string.button_cancel_send),
            RC_NOT_COMPLETED_DIALOG)
    }

    // Yes means continue input, so the screen is left as it is.
    override fun onYesClicked(requestCode: Int) { }

    // No drops the partial input by closing the bottom widget without sending; nothing happens if
    // the parent is not an OnMetersUpdateListener.
    override fun onNoClicked(requestCode: Int) {
        if (parentFragment != null && parentFragment is OnMetersUpdateListener) {
            (parentFragment as OnMetersUpdateListener).closeBottomWidget()
        }
    }

    private fun closeScreen() {
        if (parentFragment != null && parentFragment is OnMetersUpdateListener) {
            (parentFragment as OnMetersUpdateListener).metersWasSent()
        }
    }

    // A dialog that cannot be cancelled: yes forces the send through sendAnyWay despite the
    // warning, and no only dismisses it.
    override fun showDialogForMoeAboveInTimesHint() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(false)

        val customLayout: View = layoutInflater.inflate(R.layout.dialog_done_cancel, null)
        builder.setView(customLayout)
        customLayout.findViewById<TextView>(R.id.text).text =
            getString(R.string.counter_screen_current_value_above_previous_to_20_percent)
        customLayout.findViewById<Button>(R.id.yes_button).text =
            getString(R.string.send_values_counter_always)
        val noButton = customLayout.findViewById<View>(R.id.no_button)
        // The dialog is created before the click listeners are attached so that both handlers can
        // dismiss it.
        val dialog: AlertDialog = builder.create()

        customLayout.findViewById<Button>(R.id.yes_button).setOnClickListener {
            controller?.sendAnyWay()
            dialog.dismiss()
        }
        noButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
