/*
 * Holds a single confirmation code string, set once through the constructor.
 */
package ru.velrefen.repository.models.request;

public class CheckConfirmCodeRequest {

    private String code;

    public CheckConfirmCodeRequest(String code) {
        this.code = code;
    }
}
