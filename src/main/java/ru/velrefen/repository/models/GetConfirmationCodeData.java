package ru.velrefen.repository.models;

/**
 * Body of a code request. The old endpoint takes the phone alone; the v2 one also takes hash,
 * which LoginModel sends empty.
 */
public class GetConfirmationCodeData {

    private String phone;
    private String hash;

    public GetConfirmationCodeData(String phone) {
        this.phone = phone;
    }

    public GetConfirmationCodeData(String phone, String hash) {
        this.phone = phone;
        this.hash = hash;
    }
}
