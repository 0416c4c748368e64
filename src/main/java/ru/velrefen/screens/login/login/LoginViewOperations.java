package ru.velrefen.screens.login.login;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;

public interface LoginViewOperations extends MVC.ViewOperations {

    void setSendButtonEnabled(boolean enabled);

    /**
     * An instance was found for the phone: the phone is confirmed by an SMS code.
     */
    void confirm(RegistrationData registrationData);

    void callToManager(String phone);

    void mailToManager(String email);

    void openRegistrationScreen(RegistrationData registrationData);

    /**
     * Client registration is disabled on the instance.
     */
    void showRegistrationRequest(RegistrationSettings settings);

    void showRegistrationWithVerification(RegistrationData registrationData, boolean isLsDefineApiUri);

    void openRegistrationAddressesScreen(RegistrationSettings settings, RegistrationData registrationData);
}
