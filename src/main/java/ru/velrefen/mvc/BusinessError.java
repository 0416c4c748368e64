package ru.velrefen.mvc;

/**
 * One error of a server response: a code such as "TRC109", its message and optional data.
 */
public class BusinessError {

    private String code;
    private String message;
    private ErrorData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorData getData() {
        return data;
    }
}
