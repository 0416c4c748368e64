package ru.velrefen.adapters.adapter_items;

import ru.velrefen.R;

/**
 * The dashboard's "show all" row under its debts.
 */
public class DebtsExtraButton extends ExtraButton {

    public DebtsExtraButton() {
        super(R.string.dashboard_debts_all);
    }
}
