/*
 * Calls the name-edit controller makes on its screen: filling the fields, toggling save and
 * reporting the saved User.
 */
package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.User;

public interface EditUserNameViewOperations extends MVC.ViewOperations {

    void showUserInfo(User user);

    void setNextButtonEnabled(boolean isEnable);

    void showUserNameUpdated(User user);

}
