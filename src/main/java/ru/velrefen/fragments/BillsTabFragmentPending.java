// Pending part of another area: the bills tab host (BillsTabFragment.java beside this file) joins the
// build with the finance summary, whose screens it opens. Until then this holds the one member of it
// that the invoices list implements. Delete this file when BillsTabFragment.java is in the build
// (javac then reports the class twice).
package ru.velrefen.fragments;

import android.os.Bundle;

class BillsTabFragment {

    /**
     * Screens that accept a navigation bundle through setInfo, as InvoicesListFragment does.
     */
    public interface ScreenWithNavigationBundle {
        void setInfo(final Bundle navigationBundle);
    }
}
