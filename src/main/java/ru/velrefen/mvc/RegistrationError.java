package ru.velrefen.mvc;

import java.util.List;

/**
 * The "error" object of a registration response, holding its own list of errors.
 */
public class RegistrationError {

    private List<BusinessError> errors;

    public List<BusinessError> getErrors() {
        return errors;
    }
}
