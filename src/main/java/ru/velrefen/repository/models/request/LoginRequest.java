package ru.velrefen.repository.models.request;

/**
 * v2 login body: phone or email with the password. Every caller passes esiaId as null; null
 * fields are left out of the JSON.
 */
public class LoginRequest {

    private String phone;
    private String email;
    private String password;
    private String esiaId;

    public LoginRequest(String phone, String email, String password, String esiaId) {
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.esiaId = esiaId;
    }
}
