/*
 * Invoice list screen that only adds its own title from string resources.
 */
package ru.velrefen.fragments;

import ru.velrefen.R;

public class ActualInvoicesFragment extends InvoicesListFragment {
    @Override
    public String getTitle() {
        return getString(R.string.payments_lower);
    }
}
