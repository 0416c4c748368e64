package ru.velrefen.adapters.adapter_items;

/**
 * A service's header row in the tariffs or charge details list; it expands to show what lies
 * under it (a tariff's description, a charge's rows).
 */
public class HeadServiceInfo {

    private final String headService;
    private final long tariffId;
    private boolean expanded;

    public HeadServiceInfo(String headService, long tariffId) {
        this.headService = headService;
        this.tariffId = tariffId;
    }

    public String getHeadService() {
        return headService;
    }

    public long getTariffId() {
        return tariffId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
