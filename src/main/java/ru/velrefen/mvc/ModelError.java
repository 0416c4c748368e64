/*
 * Carries an error from the model layer to controllers: a message, a numeric code, and optionally
 * business errors, a registration error and extra data. getErrorMessage picks the text to show by
 * preferring the most specific source that has entries.
 */
package ru.velrefen.mvc;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.repository.retrofit.ErrorCodes;

public class ModelError {

    /**
     * Aliases of ErrorCodes values, so callers can compare getCode() against them.
     */
    public static final int WRONG_CODE_ERROR_CODE = ErrorCodes.BAD_REQUEST_CODE;
    public static final int UNAUTHORIZED_ERROR_CODE = ErrorCodes.UNAUTHORIZED_CODE;
    public static final int ITEM_NOT_FOUND_ERROR_CODE = ErrorCodes.NOT_FOUND_CODE;

    private String message;
    /**
     * Stays 0 when the message-only constructor is used.
     */
    private int code;
    private List<BusinessError> errors;
    private ErrorData data;
    private RegistrationError error;

    public ModelError(String message) {
        this.message = message;
    }

    public ModelError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ModelError(String message, int code, RegistrationError error) {
        this.message = message;
        this.code = code;
        this.error = error;
    }

    public ModelError(int code, List<BusinessError> errors) {
        this.code = code;
        this.errors = errors;
    }

    /**
     * Later checks override earlier ones: message first, then the first RegistrationError entry,
     * then the first BusinessError. For example, with message "A", a registration error whose
     * first entry says "B" and errors whose first entry says "C", the result is "C". With no lists
     * the result is message, which is null when the (code, errors) constructor was used.
     */
    public String getErrorMessage() {
        String msg = message;
        if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
            msg = error.getErrors().get(0).getMessage();
        }
        if (errors != null && !errors.isEmpty()) {
            msg = errors.get(0).getMessage();
        }
        return msg;
    }

    public RegistrationError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrors(ArrayList<BusinessError> errors) {
        this.errors = errors;
    }

    public List<BusinessError> getErrors() {
        return errors;
    }

    public ErrorData getData() {
        return data;
    }

    public void setData(ErrorData data) {
        this.data = data;
    }

    public void setError(RegistrationError error) {
        this.error = error;
    }
}
