/*
 * View contract for a tabbed bills screen whose optional tabs can be shown or hidden.
 */
package ru.velrefen.mvc.view_operations;

public interface BillsTabsViewOperations extends TabsViewOperations {
    void showTabs(boolean showPaymentHistory, boolean showMetersHistory);
}
