/*
 * Maps a month's charge details: a list of Charge rows, each row holding every value as a
 * ready-to-show string with no numeric parsing. The outer object only exposes the list; each
 * Charge exposes its eleven fields through getters and has no setters.
 */
package ru.velrefen.repository.models;

import java.util.List;

/**
 * Charge details of a personal account for a month (GET personal_account/charge-details): one
 * charge a service, each value as the text the screen shows.
 */
public class DetailPayment {

    /**
     * Null when no list was filled in; callers need to check before iterating.
     */
    private List<Charge> charges;

    public List<Charge> getCharges() {
        return charges;
    }

    /**
     * All values stay strings, so sums are never computed here; the screen shows them as given.
     */
    public static class Charge {
        private String service;
        private String volume;
        private String tariff;
        private String accrued;
        private String accrued2;
        private String debt;
        private String peny;
        private String recalculate;
        private String privilege;
        private String paid;
        private String total;

        public String getService() {
            return service;
        }

        public String getVolume() {
            return volume;
        }

        public String getTariff() {
            return tariff;
        }

        public String getAccrued() {
            return accrued;
        }

        public String getAccrued2() {
            return accrued2;
        }

        public String getDebt() {
            return debt;
        }

        public String getPeny() {
            return peny;
        }

        public String getRecalculate() {
            return recalculate;
        }

        public String getPrivilege() {
            return privilege;
        }

        public String getPaid() {
            return paid;
        }

        public String getTotal() {
            return total;
        }
    }
}
