package ru.velrefen.adapters.adapter_items;

/**
 * A charge's total under its service header; shown while the header is expanded.
 */
public class DetailsServiceInfo {

    private final String parent;
    private final String total;
    private boolean visibility;

    public DetailsServiceInfo(String parent, String total) {
        this.parent = parent;
        this.total = total;
    }

    public String getParent() {
        return parent;
    }

    public String getTotal() {
        return total;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
