/*
 * Wraps one DetailPayment.Charge and the service name it belongs to. Every value getter returns
 * the charge's own string, so nothing is formatted or computed here.
 * PaymentsActivity.setDetailItems adds one of these after each charge's header and total rows.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.DetailPayment;

/**
 * How a charge is calculated, as ready-made texts; shown while its service header is expanded.
 */
public class CalculateTariffService {

    /**
     * The charge's service name, the same string given to the header and total rows built with it.
     */
    private final String parent;
    private final DetailPayment.Charge charge;
    /**
     * Starts false and changes only through setVisibility.
     */
    private boolean visibility;

    public CalculateTariffService(String parent, DetailPayment.Charge charge) {
        this.parent = parent;
        this.charge = charge;
    }

    public String getParent() {
        return parent;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * This getter and those below each forward to the charge's matching field unchanged.
     */
    public String getVolumeValue() {
        return charge.getVolume();
    }

    public String getTariffValue() {
        return charge.getTariff();
    }

    public String getAccuredValue() {
        return charge.getAccrued();
    }

    public String getAccured2Value() {
        return charge.getAccrued2();
    }

    public String getDebtValue() {
        return charge.getDebt();
    }

    public String getPenyValue() {
        return charge.getPeny();
    }

    public String getRecalculateValue() {
        return charge.getRecalculate();
    }

    public String getPrivilegeValue() {
        return charge.getPrivilege();
    }

    public String getPaidValue() {
        return charge.getPaid();
    }

    public String getTotalValue() {
        return charge.getTotal();
    }
}
