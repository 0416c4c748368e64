package ru.velrefen.repository.models;

/**
 * Address whose owner is checked; the same parts are first sent to the router to find the
 * instance.
 */
public class CheckOwnerData {

    private String city;
    private String street;
    private String house;
    private String housing;

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getHousing() {
        return housing;
    }
}
