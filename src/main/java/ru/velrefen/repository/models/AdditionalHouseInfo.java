/*
 * Holds a house's descriptive figures in fields that only have getters. The two spaces also have
 * formatted getters that go through formatSpace. Counts and spaces use boxed types, so a missing
 * value stays null rather than becoming zero.
 */
package ru.velrefen.repository.models;

import java.text.DecimalFormat;

/**
 * The house's figures on the house info screen. Counts and spaces are null when the server has
 * none; the screen hides those rows.
 */
public class AdditionalHouseInfo {

    private String projectedNumber;
    private Integer entrancesCount;
    private Integer floorsCount;
    private Integer flatsCount;
    private Integer parkingPlacesCount;
    private Integer liftsCount;
    private Double commonSpace;
    private Double livingSpace;
    private String dateOfConstruction;
    private String commissioning;
    private String cadastralNumber;

    public String getProjectedNumber() {
        return projectedNumber;
    }

    public Integer getEntrancesCount() {
        return entrancesCount;
    }

    public Integer getFloorsCount() {
        return floorsCount;
    }

    public Integer getFlatsCount() {
        return flatsCount;
    }

    public Integer getParkingPlacesCount() {
        return parkingPlacesCount;
    }

    public Integer getLiftsCount() {
        return liftsCount;
    }

    public Double getCommonSpace() {
        return commonSpace;
    }

    public String getFormattedCommonSpace() {
        return formatSpace(commonSpace);
    }

    public Double getLivingSpace() {
        return livingSpace;
    }

    public String getFormattedLivingSpace() {
        return formatSpace(livingSpace);
    }

    public String getDateOfConstruction() {
        return dateOfConstruction;
    }

    public String getCommissioning() {
        return commissioning;
    }

    public String getCadastralNumber() {
        return cadastralNumber;
    }

    /**
     * Square metres with at most two decimals, e.g. "1234,5 м²"; null stays null.
     */
    private static String formatSpace(Double space) {
        if (space == null) {
            return null;
        }
        // The pattern rounds to two decimals, drops trailing zeros and has no grouping, so 1234.50
        // gives 1234.5 and 80.0 gives 80. The decimal separator follows the default locale, and a
        // new DecimalFormat is built on each call.
        return new DecimalFormat("#.##").format(space) + " м²";
    }
}
