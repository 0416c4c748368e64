/*
 * Drives the profile screen: attaching a view loads the user, then the configuration item list,
 * and pushes both into the view while a loading dialog is shown. Actions on the screen call the
 * user model, each with a success listener and the shared onLoadingError callback. The last loaded
 * user is kept in cachedUser, which the edit buttons and email actions read, so they depend on
 * updateUserInfo having finished first. The dialog opened by updateUserInfo is hidden only once
 * the configuration items arrive or loading fails.
 */
package ru.velrefen.screens.profile

import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.analytics.AppEvent
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.ConfigurationItemInfoModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.ConfigurationItemsList
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.User

class ProfileController<V : ProfileViewOperations> : MainController<V>() {

    private val tenantModel: UserModelOperations = UserModel()
    private val configurationItemInfoModel: ConfigurationItemInfoModelOperations = ConfigurationItemInfoModel()

    /**
     * Set only by setNewUserInfo, so it stays null until the first user load succeeds.
     */
    private var cachedUser: User? = null
    private var cachedConfigurationItems: ConfigurationItemsList? = null

    /**
     * Every attach, including one restored from saved state, reloads the user and recomputes
     * whether adding an account is offered.
     */
    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        updateUserInfo()
        view.setVisibilityAddAccount(checkVisibilityAddAccount())
    }

    /**
     * Gives false when the repository has no properties loaded.
     */
    private fun checkVisibilityAddAccount(): Boolean =
        LocalRepository.getInstance().properties?.isAccountSystemIntegrationEnable() ?: false

    fun updateUserInfo() {
        view?.showLoadingDialog()
        tenantModel.getUserInfo(
            object : UserModelOperations.UserInfoListener {
                override fun onUserInfoLoaded(user: User?) {
                    // The user must be cached before the item list is requested, because that
                    // list's callback reads cachedUser.contact.
                    setNewUserInfo(user!!)
                    getConfigurationItems()
                }
            },
            ::onLoadingError
        )
    }

    fun repeatLinkToEmail() { // Только для неактивированного пока Email
        view?.showLoadingDialog()
        // Resends to the cached user's pending address; if no user is cached, null is passed to
        // the model.
        tenantModel.updateEmail(
            cachedUser?.newNotConfirmedEmail,
            object : UserModelOperations.ActionSuccessListener {
                override fun onSuccessed() {
                    view?.hideLoadingDialog()
                    view?.showSuccessRepeatSendEmail()
                }
            },
            ::onLoadingError
        )
    }

    fun cancelUnapprovedEmail() { // Только для неактивированного пока Email
        view?.showLoadingDialog()
        tenantModel.cancelUnapprovedEmail(
            cachedUser,
            object : UserModelOperations.ActionSuccessListener {
                override fun onSuccessed() {
                    // Reloads the whole profile so the view reflects the cancelled address; the
                    // dialog stays open through that reload.
                    updateUserInfo()
                }
            },
            ::onLoadingError
        )
    }

    fun logout() {
        // Only clears local data; leaving the screen is not handled here.
        LocalRepository.getInstance().clear()
    }

    fun addPersonalAccountButtonClicked() {
        view?.addPersonalAccount()
    }

    fun editUserNameButtonClicked() {
        // Needs a loaded user, so this relies on updateUserInfo having succeeded before the button
        // is pressed.
        view?.showEditUserNameDialog(cachedUser!!)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.NAME))
    }

    fun editPhoneButtonClicked() {
        view?.showEditPhoneDialog(cachedUser!!)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.PHONE))
    }

    fun editEmailButtonClicked() {
        view?.showEditEmailDialog(cachedUser!!)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.EMAIL))
    }

    private fun setNewUserInfo(tenant: User) {
        this.cachedUser = tenant
        view?.showUserInfo(tenant)
        // A null esiaId means the account is not linked, so the unlinked state is shown.
        if (tenant.esiaId == null) view?.showUnbindEsia() else view?.showBindEsia()
    }

    private fun getConfigurationItems() {
        configurationItemInfoModel.loadConfigurationItemsList(
            object : ConfigurationItemInfoModelOperations.ConfigurationItemsListListener {
                override fun onConfigurationItemsListLoaded(list: ConfigurationItemsList?) {
                    cachedConfigurationItems = list
                    // Items are shown only for a user with a contact, but the dialog is hidden in
                    // both cases.
                    if (cachedUser!!.contact != null) {
                        val userBaseConfigurationItem =
                            LocalRepository.getInstance().userBaseConfigurationItem
                        view?.showConfigurationItemsInfo(
                            cachedConfigurationItems,
                            userBaseConfigurationItem,
                        )
                    }
                    view?.hideLoadingDialog()
                }
            },
            ::onLoadingError
        )
    }

    fun bindEsia(code: String, url: String) {
        // No loading dialog is shown here, and success updates only the view, so cachedUser.esiaId
        // keeps its old value until the next reload.
        tenantModel.bindEsia(
            code,
            url,
            object : UserModelOperations.OnEsiaBindListener {
                override fun onBindListener() {
                    view?.showBindEsia()
                }
            },
            ::onLoadingError
        )
    }

    fun unbindEsia() {
        // Like bindEsia, this changes only the view on success and does not refresh cachedUser.
        tenantModel.unbindEsia(
            object : UserModelOperations.OnEsiaUnBindListener {
                override fun onUnbindListener() {
                    view?.showUnbindEsia()
                }
            },
            ::onLoadingError
        )
    }

    /**
     * Mirrors isMoe directly.
     */
    val isShowEsia get(): Boolean = isMoe

    // Build flavor compared with the MOE flavor
    val isMoe : Boolean get() = "sample" == "moe"

    /**
     * Read from shared preferences on every access, so a changed toggle is seen without recreating
     * the controller.
     */
    val isMoeAuth : Boolean get() = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)
}
