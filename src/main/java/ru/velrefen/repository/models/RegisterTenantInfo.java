package ru.velrefen.repository.models;

/**
 * Registration request built from the collected RegistrationData plus the chosen password. The
 * same shape comes back from the server as ESIA data (EsiaAuth.esiaData and the ESIA 404 answer).
 */
public class RegisterTenantInfo {

    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String phone;
    private String esiaId;
    private AisAccount aisAccount;
    private String password;

    public RegisterTenantInfo(RegistrationData registrationData) {
        this.firstName = registrationData.getFirstName();
        this.middleName = registrationData.getMiddleName();
        this.lastName = registrationData.getLastName();
        this.email = registrationData.getEmail();
        this.phone = registrationData.getPhone();
        this.esiaId = registrationData.getEsiaId();
        this.aisAccount = registrationData.getAisAccount();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEsiaId() {
        return esiaId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
