package ru.velrefen.repository.models;

/**
 * Answer of check-account-sum: whether the entered sum matches the account's charge.
 */
public class SumCorrectness {

    private boolean isCorrect;

    public boolean isCorrect() {
        return isCorrect;
    }
}
