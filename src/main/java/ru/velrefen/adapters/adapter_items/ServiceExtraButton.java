package ru.velrefen.adapters.adapter_items;

import ru.velrefen.R;

/**
 * The dashboard's "show all" row under its services.
 */
public class ServiceExtraButton extends ExtraButton {

    public ServiceExtraButton() {
        super(R.string.dashboard_services_all);
    }
}
