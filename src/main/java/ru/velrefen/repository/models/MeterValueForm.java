/*
 * Holds up to three entered reading values, keyed by slot numbers 1 to 3.
 */
package ru.velrefen.repository.models;

public class MeterValueForm {

    private String value1;
    private String value2;
    private String value3;

    public MeterValueForm() {
    }

    public void setValue(int slot, String value) {
        switch (slot) {
            case 1:
                value1 = value;
                break;
            case 2:
                value2 = value;
                break;
            case 3:
                value3 = value;
                break;
        }
    }

    /**
     * An unknown slot returns the text 0.0, unlike CounterData, which returns an empty string; a
     * known slot that was never set returns null.
     */
    public String getValue(int slot) {
        switch (slot) {
            case 1:
                return value1;
            case 2:
                return value2;
            case 3:
                return value3;
        }

        return "0.0";
    }

}
