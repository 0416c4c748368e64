/*
 * Robolectric tests of the payment bottom sheet against a stub backend that each test starts
 * afresh and signs in to. The sheet helper builds a PaymentBottomFragment from a service type, a
 * balance and an account's configuration item, shows it on the main screen and waits for the sum
 * field to fill. Tests then type into that field, click pay and read the intent the main activity
 * started.
 */
package ru.velrefen.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.personal_account.PaymentPersonalAccountWidgetActivity;
import ru.velrefen.stubserver.StubServer;

/** J6: the payment sheet's sum rules and commission, against the backend's payment terminals. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSheetTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = SummaryScreens.signedIn(server);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /**
     * A negative balance is a debt, offered back as a positive sum: with -1850.0 the sum field
     * reads "1850".
     */
    private View sheet(final PaymentInfo.Type type, final Number balance, final String account) {
        ConfigurationItem item = Backend.item(account);
        PaymentInfo info = new PaymentInfo();
        info.setServiceType(type);
        info.setBalance(balance);
        PaymentBottomFragment sheet = new PaymentBottomFragment();
        sheet.setPaymentBaseInfo(info);
        sheet.setConfigurationItem(item);
        // The auto payment passed in is the account's own for this service type, so the sheet
        // matches what the backend holds.
        sheet.setAutoPayment(item.getPersonalAccount().getAutoPayment(type));
        View view = SummaryScreens.show(main, sheet).requireView();
        // the sum is filled in once the terminal's settings have come from the backend
        Backend.await(() -> !SummaryScreens.text(view, R.id.sum).isEmpty());
        return view;
    }

    @Test
    public void aTypedSumShowsItsCommissionAndPaysThatSumInTheWidget() {
        View sheet = sheet(PaymentInfo.Type.UTILITIES, -1850.0, StubServer.TENANT_ACCOUNT);
        // the debt is offered as the sum; the utilities terminal takes 1.5 %, 30 rubles at least
        assertEquals("1850", SummaryScreens.text(sheet, R.id.sum));
        Backend.await(() -> SummaryScreens.text(sheet, R.id.commission).startsWith("Комиссия 1.5%, но не менее 30"));
        assertTrue(sheet.findViewById(R.id.pay_button).isEnabled());

        // A comma is taken as the decimal separator here, and the pay button in the next test
        // accepts a dot too.
        SummaryScreens.type(sheet, R.id.sum, "100,5");
        SummaryScreens.click(sheet, R.id.pay_button);
        // The sheet's pay button starts the widget activity, which Robolectric records instead of
        // launching it.
        Intent widget = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentPersonalAccountWidgetActivity.class.getName(), widget.getComponent().getClassName());
        PaymentInfo paid = widget.getParcelableExtra("PaymentBaseWidgetActivity.EXTRA_PAYMENT_INFO");
        // The sum comes back in hundredths: 100,5 becomes 100.5 × 100 = 10050.
        assertEquals(10050L, paid.getAbsoluteBalance());
    }

    @Test
    public void anEmptyOrUnreadableSumDisablesPay() {
        // Empty text, text that does not parse ("12.5.1") and zero each disable pay, and a
        // positive sum turns it back on.
        View sheet = sheet(PaymentInfo.Type.UTILITIES, -1850.0, StubServer.TENANT_ACCOUNT);
        SummaryScreens.type(sheet, R.id.sum, "");
        assertFalse(sheet.findViewById(R.id.pay_button).isEnabled());
        SummaryScreens.type(sheet, R.id.sum, "12.5.1");
        assertFalse(sheet.findViewById(R.id.pay_button).isEnabled());
        SummaryScreens.type(sheet, R.id.sum, "0");
        assertFalse(sheet.findViewById(R.id.pay_button).isEnabled());
        SummaryScreens.type(sheet, R.id.sum, "12.5");
        assertTrue(sheet.findViewById(R.id.pay_button).isEnabled());
    }

    @Test
    public void aTerminalWithoutCommissionSaysSoAndInsuranceIsOfferedForUtilitiesOnly() {
        // The repair terminal takes no commission, and insurance stays hidden for any type but
        // UTILITIES.
        View repair = sheet(PaymentInfo.Type.REPAIR, -420.5, StubServer.SUMMARY_REPAIR_ACCOUNT);
        assertEquals("Без комиссии", SummaryScreens.text(repair, R.id.commission));
        assertEquals(View.GONE, repair.findViewById(R.id.insurance).getVisibility());

        // This second sheet replaces the first in the main container, because show uses replace.
        View utilities = sheet(PaymentInfo.Type.UTILITIES, -1850.0, StubServer.TENANT_ACCOUNT);
        assertEquals(View.VISIBLE, utilities.findViewById(R.id.insurance).getVisibility());
    }
}
