/*
 * Methods the email settings controller calls on its screen; a null email selects mail delivery.
 */
package ru.velrefen.screens.summary

import ru.velrefen.mvc.MVC

interface SummarySettingsEmailViewOperations : MVC.ViewOperations {
	fun setInitialState(email: String?)
	fun hideEmailFieldError()
	fun showEmailFieldErrorEmpty()
	fun showEmailFieldErrorNotValid()
	fun closeScreen()
	fun showInfoDialog()
}
