/*
 * Wires the three shared LiveData streams of the view model to the screen's UI. A true loading
 * value opens one loading dialog and any other value closes it. Each error or icon text opens a
 * MessageIconDialog with the default alert icon and no title. These observers are added only after
 * the subclass hooks have run, and loadingDialog holds at most one open dialog, which is dismissed
 * on destroy.
 */
package ru.velrefen.base

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import ru.velrefen.R
import ru.velrefen.dialogs.MessageIconDialog
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.screens.base.AppActivity

/**
 * Base of the registration screens. onCreate sets the content, then sets up the views, then
 * subscribes to the view model, and shows the view model's loading state, errors and icon
 * messages.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel: BaseViewModel

    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView()
        initView()
        subscribeToViewModel()
        // A null loading value counts as not loading, because only an explicit true opens the
        // dialog.
        viewModel.isLoading().observe(this) { if (it == true) showLoadingDialog() else hideLoadingDialog() }
        // Only the error's errorMessage is shown; the dialog gets no title.
        viewModel.responseError.observe(this) { showIconMessage(null, it.errorMessage) }
        viewModel.iconMessage.observe(this) { showIconMessage(null, it) }
    }

    /**
     * Dismisses any loading dialog that is still open before the activity is torn down.
     */
    override fun onDestroy() {
        hideLoadingDialog()
        super.onDestroy()
    }

    abstract fun setContentView()

    abstract fun initView()

    abstract fun subscribeToViewModel()

    fun showIconMessage(
        title: String?,
        description: String?,
        requestCode: Int = -1,
        @DrawableRes icon: Int = R.drawable.ic_alert,
        buttonText: String? = null
    ) {
        // requestCode is passed through to the dialog, and a null buttonText falls back to the
        // icon_message_button string.
        MessageIconDialog.open(this, icon, title, description,
            buttonText ?: getString(R.string.icon_message_button), requestCode)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        InputsHelper.hideKeyboard(this)
    }

    fun getAlertColor(): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.alert_main))

    fun getMainTextColor(): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.on_bkg_main_basic))

    private fun showLoadingDialog() {
        // Prevents stacking a second dialog when true is posted twice in a row.
        if (loadingDialog != null) return
        loadingDialog = AppActivity.showLoadingDialog(this, null)
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        // Cleared so that the next true creates a fresh dialog.
        loadingDialog = null
    }
}
