package ru.velrefen.helpers;

/**
 * Input rules of the phone screens.
 */
public final class ValidationHelper {

    /**
     * A normalised phone ("+" and 11 digits, e.g. "+79001234567") has 12 characters, as
     * PhoneViewModel.sendPhone requires.
     */
    public static final int MIN_PHONE_LENGTH = 12;

    private ValidationHelper() { }

    public static ValidationHelper init() {
        return new ValidationHelper();
    }

    /**
     * True when a normalised phone of this length is long enough to be sent.
     */
    public boolean validateMinPhoneLength(final int length) {
        return length >= MIN_PHONE_LENGTH;
    }
}
