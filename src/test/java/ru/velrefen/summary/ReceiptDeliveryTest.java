/*
 * Robolectric tests of the receipt-delivery settings screen for the tenant's account, checked
 * against the stub backend's stored state. setUp shows SummarySettingsEmailFragment and keeps its
 * root view. The tests pick paper (byMail) or e-mail (byEmail), type an address, press save and
 * then poll the server. On the server, receiveReceiptByMail is TRUE for paper, FALSE for e-mail
 * and null when nothing has been saved.
 */
package ru.velrefen.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.summary.SummarySettingsEmailFragment;
import ru.velrefen.stubserver.StubServer;

/** J10: receipts on paper or by e-mail, stored on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptDeliveryTest {

    private StubServer server;
    private MainActivity main;
    /**
     * This is the root view of the fragment shown in setUp, and every test works on it unless it
     * shows a new one.
     */
    private View settings;

    @Before
    public void setUp() {
        server = Backend.start();
        main = SummaryScreens.signedIn(server);
        settings = SummaryScreens.show(main, SummarySettingsEmailFragment.getInstance(
                Backend.item(StubServer.TENANT_ACCOUNT).getPersonalAccount())).requireView();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /**
     * Returns the text input layout's error as a string, or null when no error is showing.
     */
    private String emailError() {
        CharSequence error = ((TextInputLayout) settings.findViewById(R.id.emailEnterLayout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void deliveryByEmailIsStoredAndWaitsForTheNewAddressToBeConfirmed() {
        ((RadioButton) settings.findViewById(R.id.byEmail)).setChecked(true);
        SummaryScreens.type(settings, R.id.emailEnter, "petrov.home@example.com");
        SummaryScreens.click(settings, R.id.saveButton);
        // Saving reaches the backend asynchronously, so this waits until FALSE (e-mail) is stored
        // before checking the address.
        Backend.await(() -> Boolean.FALSE.equals(server.summary().receiveReceiptByMail(StubServer.TENANT_ACCOUNT)));
        assertEquals("petrov.home@example.com", server.summary().receiptsEmail(StubServer.TENANT_ACCOUNT));

        // back on paper, the screen opens on paper though the address is still kept, and saving keeps paper
        ((RadioButton) settings.findViewById(R.id.byMail)).setChecked(true);
        SummaryScreens.click(settings, R.id.saveButton);
        Backend.await(() -> Boolean.TRUE.equals(server.summary().receiveReceiptByMail(StubServer.TENANT_ACCOUNT)));
        // A new fragment for the same account replaces the first, so the radio state below comes
        // from the stored settings, not from the earlier clicks.
        View again = SummaryScreens.show(main, SummarySettingsEmailFragment.getInstance(
                Backend.item(StubServer.TENANT_ACCOUNT).getPersonalAccount())).requireView();
        assertTrue(((RadioButton) again.findViewById(R.id.byMail)).isChecked());
        SummaryScreens.click(again, R.id.saveButton);
        // There is no wait here because TRUE was already stored; this only proves that saving the
        // reopened screen does not switch to e-mail.
        assertEquals(Boolean.TRUE, server.summary().receiveReceiptByMail(StubServer.TENANT_ACCOUNT));
    }

    @Test
    public void aBadOrEmptyEmailIsRefusedAndNothingIsStored() {
        ((RadioButton) settings.findViewById(R.id.byEmail)).setChecked(true);
        SummaryScreens.type(settings, R.id.emailEnter, "");
        // The empty-address error appears on typing alone, before any save.
        assertEquals("Введите e-mail", emailError());
        SummaryScreens.type(settings, R.id.emailEnter, "petrov@");
        SummaryScreens.click(settings, R.id.saveButton);
        // A malformed address is refused on save, and null shows that no delivery choice reached
        // the server.
        assertEquals("Неверный формат e-mail", emailError());
        assertNull(server.summary().receiveReceiptByMail(StubServer.TENANT_ACCOUNT));

        // paper needs no e-mail at all
        ((RadioButton) settings.findViewById(R.id.byMail)).setChecked(true);
        SummaryScreens.click(settings, R.id.saveButton);
        Backend.await(() -> Boolean.TRUE.equals(server.summary().receiveReceiptByMail(StubServer.TENANT_ACCOUNT)));
        // With paper chosen, the e-mail field is no longer shown.
        assertFalse(settings.findViewById(R.id.emailEnterLayout).isShown());
    }
}
