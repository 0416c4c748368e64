package ru.velrefen.adapters.adapter_items;

/**
 * A year heading between the readings of a meter's history.
 */
public class YearSeparator {
    private final String year;

    public YearSeparator(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }
}
