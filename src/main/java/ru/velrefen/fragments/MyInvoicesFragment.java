package ru.velrefen.fragments;

import ru.velrefen.R;

public class MyInvoicesFragment extends InvoicesListFragment {

    @Override
    public String getTitle() {
        return getString(R.string.my_invoices);
    }
}
