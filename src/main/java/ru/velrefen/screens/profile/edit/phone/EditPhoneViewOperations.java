/*
 * Calls the phone-edit controller makes on its screen: button state, the starting number, opening
 * code confirmation and returning the edited User.
 */
package ru.velrefen.screens.profile.edit.phone;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.User;

public interface EditPhoneViewOperations extends MVC.ViewOperations {

    void setNextButtonEnabled(boolean isEnable);

    void showUserPhone(String phone);

    void moveToConfirmCode(RegistrationData registrationData);

    void closeScreenWithSuccess(User user);
}
