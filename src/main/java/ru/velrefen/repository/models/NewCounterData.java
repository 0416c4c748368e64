/*
 * Holds the fields needed to create a counter: number, name, configuration item id, raw type and
 * unit strings, tariff count, capacity and an initial reading form. Type and unit stay unchecked
 * strings here, while Counter resolves the same kind of strings when they are read.
 */
package ru.velrefen.repository.models;

public class NewCounterData {

    private String number;
    private String name;
    private long configurationItemId;
    private String type;
    /**
     * Starts at one tariff unless setTariffCount changes it.
     */
    private int tariffCount = 1;
    private String capacity;
    private String unit;
    /**
     * Starts as an empty form, so getValue returns a form rather than null unless setValue is
     * given null.
     */
    private MeterValueForm value = new MeterValueForm();

    public NewCounterData() {
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTariffCount(int tariffCount) {
        this.tariffCount = tariffCount;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setConfigurationItemId(long configurationItemId) {
        this.configurationItemId = configurationItemId;
    }

    public void setValue(MeterValueForm value) {
        this.value = value;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getConfigurationItemId() {
        return configurationItemId;
    }

    public String getType() {
        return type;
    }

    public int getTariffCount() {
        return tariffCount;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getUnit() {
        return unit;
    }

    public MeterValueForm getValue() {
        return value;
    }

}
