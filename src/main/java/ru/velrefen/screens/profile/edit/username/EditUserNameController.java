/*
 * Keeps the User being renamed in step with the name-edit screen. Each field change from the
 * fragment is written into that User, and first- and last-name changes also re-check isNameValid
 * to enable or disable the save button. nextClicked sends the whole User through UserModel, and on
 * success the same User object is handed to the view as the result. Failures go to the inherited
 * onLoadingError.
 */
package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.User;

public class EditUserNameController<V extends EditUserNameViewOperations> extends MainController<V> implements EditUserNameControllerOperations<V> {

    private final User cachedUserInfo;
    private final UserModelOperations userModel;

    public EditUserNameController(final User user) {
        this.cachedUserInfo = user;
        this.userModel = new UserModel();
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        getView().showUserInfo(cachedUserInfo);
        updateForm();
    }

    @Override
    public void setFirstName(final String firstName) {
        cachedUserInfo.setFirstName(firstName);
        updateForm();
    }

    @Override
    public void setLastName(final String lastName) {
        cachedUserInfo.setLastName(lastName);
        updateForm();
    }

    @Override
    public void setPatronymicName(final String patronymicName) {
        // Unlike the other two setters, this one does not recompute the save button, so the button
        // changes only when the first or last name changes.
        cachedUserInfo.setMiddleName(patronymicName);
    }

    private void updateForm() {
        getView().setNextButtonEnabled(cachedUserInfo.isNameValid());
    }

    @Override
    public void nextClicked() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // The dialog is hidden and the result shown only if a view is still attached when the
        // update succeeds.
        userModel.updateUserName(this.cachedUserInfo,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showUserNameUpdated(cachedUserInfo);
                    }
                },
                this::onLoadingError);
    }
}
