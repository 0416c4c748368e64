/*
 * Holds the state behind the phone-edit screen. The fragment passes each typed number to setPhone,
 * which stores it in the User given at construction and enables or disables the send button from
 * isPhoneValid. sendClicked submits the phone through UserModel and, on success, asks the view to
 * open code confirmation. Once the fragment reports the code as confirmed, codeWasConfirmed hands
 * the edited User back to the view.
 */
package ru.velrefen.screens.profile.edit.phone;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.User;

public class EditPhoneController<V extends EditPhoneViewOperations> extends MainController<V> {

    /**
     * Edited in place by setPhone, and this same instance is later passed to
     * closeScreenWithSuccess.
     */
    private final User cachedUserInfo;

    private final UserModelOperations userModel;

    EditPhoneController(final User currentUser) {
        this.cachedUserInfo = currentUser;
        this.userModel = new UserModel();
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        // The base call runs first because getView() below uses the view passed in here.
        super.onTakeView(view, fromSaveInstanceState);

        getView().showUserPhone(cachedUserInfo.getPhone());
        updateForm();
    }

    void setPhone(final String phone) {
        cachedUserInfo.setPhone(phone);
        updateForm();
    }

    void sendClicked() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // Only the phone is sent. On success the dialog is hidden and confirmation opened only if
        // a view is still attached; failures go to the inherited onLoadingError.
        userModel.updatePhone(this.cachedUserInfo.getPhone(),
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().moveToConfirmCode(prepareRegistrationData());
                    }
                },
                this::onLoadingError);
    }

    /**
     * The confirmation screen receives only the phone number, nothing else from the User.
     */
    private RegistrationData prepareRegistrationData() {
        RegistrationData registrationData = new RegistrationData();
        registrationData.setPhone(cachedUserInfo.getPhone());
        return registrationData;
    }

    void codeWasConfirmed() {
        if (isViewAttached()) {
            getView().closeScreenWithSuccess(cachedUserInfo);
        }
    }

    private void updateForm() {
        getView().setNextButtonEnabled(cachedUserInfo.isPhoneValid());
    }
}
