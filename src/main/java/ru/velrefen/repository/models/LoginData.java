package ru.velrefen.repository.models;

/**
 * Body of the old login. With a RegistrationData the whole registration data goes with the
 * password, as well as its phone.
 */
public class LoginData {

    private String phone;
    private String password;
    private RegistrationData registrationData;

    public LoginData(RegistrationData registrationData, String password) {
        this.registrationData = registrationData;
        this.phone = registrationData.getPhone();
        this.password = password;
    }

    public LoginData(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
