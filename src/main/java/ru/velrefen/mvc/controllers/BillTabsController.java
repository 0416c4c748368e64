/*
 * Controller for the bills tab screen. When a view attaches, it reads the stored Properties and
 * tells the view which optional tabs to show. When a tab is selected, it records the position in
 * the base TabsController and sends analytics events for that tab. Positions map to
 * BillsTabFragment.Tabs by declaration order.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controller_operations.TabsControllerOperations;
import ru.velrefen.mvc.view_operations.BillsTabsViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Properties;

public class BillTabsController<V extends BillsTabsViewOperations>
        extends TabsController<V>
        implements TabsControllerOperations<V> {

    @Override
    public void onTakeView(V view, boolean restoring) {
        super.onTakeView(view, restoring);

        // When no Properties are stored, showTabs is skipped entirely. Otherwise the two flags are
        // passed as stored: addresses first, then open requisites.
        Properties prefs = LocalRepository.getInstance().getProperties();

        if (prefs != null && isViewAttached()) {
            getView().showTabs(prefs.isAddressesActive(), prefs.isOpenRequisiteActive());
        }
    }

    @Override
    public void setCurrentTab(int tabPosition) {
        super.setCurrentTab(tabPosition);

        // tabPosition is used as an ordinal, so it must lie between 0 and Tabs.values().length -
        // 1; for example, position 1 selects the second constant declared in Tabs. Any other value
        // throws ArrayIndexOutOfBoundsException after super has already stored it.
        BillsTabFragment.Tabs tab = BillsTabFragment.Tabs.values()[tabPosition];

        // Each handled tab sends three events: a typed AppEvent, a screen name, and a
        // category/action pair with fixed labels. A Tabs constant without a case sends nothing.
        switch (tab) {
            case BILLS: {
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsServiceBills());
                AnalyticsHelper.sendScreenEvent("\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0447\u0435\u0442\u043e\u0432");
                AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0423\u0441\u043b\u0443\u0433\u0438'",
                        "fin_additional: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443 \"\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u0443\u0441\u043b\u0443\u0433\u0438\"");
                break;
            }
            case QR: {
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsScanQR());
                AnalyticsHelper.sendScreenEvent("\u0412\u043a\u043b\u0430\u0434\u043a\u0430 QR");
                AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'QR'",
                        "fin_qr: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u0432\u043a\u043b\u0430\u0434\u043a\u0443 QR");
                break;
            }
            case SUMMARY: {
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsAddresses());
                AnalyticsHelper.sendScreenEvent("\u0410\u0434\u0440\u0435\u0441\u0430");
                AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
                        "fin_addresses: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443 \u0410\u0434\u0440\u0435\u0441\u0430");
                break;
            }
        }
    }
}
