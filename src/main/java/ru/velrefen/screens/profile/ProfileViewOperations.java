/*
 * Callbacks through which the profile controller drives its screen: showing user and
 * configuration-item data, starting account addition, switching the ESIA binding state and opening
 * edit forms for a cached user.
 */
package ru.velrefen.screens.profile;

import androidx.annotation.NonNull;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.User;

public interface ProfileViewOperations extends MVC.ViewOperations {

    void showUserInfo(@NonNull User user);

    void showConfigurationItemsInfo(ConfigurationItemsList configurationItems, ConfigurationItem baseConfigurationItem);

    void showSuccessRepeatSendEmail();

    void addPersonalAccount();

    /**
     * The fragment's implementation unboxes this value, so passing null would throw.
     */
    void setVisibilityAddAccount(Boolean visibility);

    void showUnbindEsia();

    void showBindEsia();

    void showEditUserNameDialog(@NonNull User cachedUser);

    void showEditPhoneDialog(@NonNull User cachedUser);

    void showEditEmailDialog(@NonNull User cachedUser);
}
