/*
 * Checks the sign-in routes on Robolectric against a StubServer started before and stopped after
 * each test. These cover where a launch goes, phone then password then PIN, wrong passwords and
 * SMS codes, a forgotten password and a stored PIN. It also holds the helpers RegistrationTest
 * reuses: intent names a screen and type sets a field without running the looper. click and pin
 * act, then let the app settle through Launcher.settleFrom and return the screen it ends on, while
 * texts gathers a view tree's texts. Tests read what they assert from LocalRepository and from the
 * server.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.login.login.LoginActivity;
import ru.velrefen.screens.demonstration.DemonstrationActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity;
import ru.velrefen.screens.newregistration.forgotpassword.ForgotPasswordActivity;
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.newregistration.pincode.inputpincode.InputPinCodeActivity;
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.stubserver.StubState;
import ru.velrefen.widgets.PinView;

/** The sign-in jobs, through the real screens against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The tenant's phone in the form the app stores, a plus before the server's digits.
     */
    private static final String PHONE = "+" + StubServer.TENANT_PHONE;

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /**
     * Explicit intent for one of the app's screens; Launcher builds the screen from the intent's
     * component class name.
     */
    static Intent intent(final Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Sets the text at once, which fires the field's text watchers, but runs no looper or server
     * work; a following click or pin does that.
     */
    static void type(final Activity activity, final int id, final String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the newest screen started after the click, or this same instance when none is, so
     * tests use == to tell staying from moving on.
     */
    static Activity click(final Activity activity, final int id) throws Exception {
        activity.findViewById(id).performClick();
        return Launcher.settleFrom(activity);
    }

    /**
     * Enters a whole code at once through the PinView's hidden field, as typing would fill it; the
     * PinView reacts to that text, then the app settles.
     */
    static Activity pin(final Activity activity, final int id, final String code) throws Exception {
        ((PinView) activity.findViewById(id)).getHiddenEditText().setText(code);
        return Launcher.settleFrom(activity);
    }

    /**
     * Reads only the first dot's activated state inside the pin view, which the tests take as the
     * view's error mark.
     */
    private static boolean pinShowsError(final Activity activity, final int id) {
        ViewGroup dots = activity.findViewById(id).findViewById(R.id.pin_dots);
        return dots.getChildAt(0).isActivated();
    }

    /**
     * Walks the tree depth first and appends every TextView's text with a newline, hidden views
     * and edit fields included. For example, a dialog with title A and button OK gives "A\nOK\n".
     */
    static String texts(final View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void freshInstallRoutesToTheDemonstration() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(Launcher.settle(launch) instanceof DemonstrationActivity);
    }

    @Test
    public void demonstrationLoginLeadsAKnownPhoneToItsPassword() throws Exception {
        Activity demonstration = Launcher.settle(intent(DemonstrationActivity.class));
        Activity login = click(demonstration, R.id.login_button);
        assertTrue(login instanceof LoginActivity);
        // Ten digits, one short of a full number, leave the send button off.
        type(login, R.id.edit_phone, "+7 (999) 000-00-0");
        assertFalse(login.findViewById(R.id.send_button).isEnabled());
        type(login, R.id.edit_phone, "+7 (999) 000-00-01");
        Activity password = click(login, R.id.send_button);
        assertTrue(password instanceof LoginPasswordActivity);
        // The phone step stored the server's address as the app's endpoint; tests that open later
        // screens directly set it by hand instead.
        assertEquals(server.url(), LocalRepository.getInstance().getEndpoint());
        type(password, R.id.password, StubServer.TENANT_PASSWORD);
        assertTrue(click(password, R.id.next_button) instanceof PinCodeActivity);
    }

    @Test
    public void aRegisteredTenantWithAPinIsAskedForIt() throws Exception {
        LocalRepository.getInstance().setRegistered(PHONE, "token");
        LocalRepository.getInstance().setPinCode("1357");
        LocalRepository.getInstance().setEndpoint(server.url());
        // Registered, with a PIN stored and the AUTH_MOE toggle on, the launch asks for the PIN
        // instead of a new sign-in.
        server.state().setToggle("AUTH_MOE", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(Launcher.settle(launch) instanceof InputPinCodeActivity);
    }

    @Test
    public void phoneThenPasswordThenPinReachesTheMainScreen() throws Exception {
        Activity phone = Launcher.settle(intent(PhoneActivity.class));
        type(phone, R.id.edit_login_phone, "+7 (999) 000-00-01");
        ((CheckBox) phone.findViewById(R.id.check_personal_data)).setChecked(true);
        Activity password = click(phone, R.id.send_button);
        assertTrue(password instanceof LoginPasswordActivity);

        type(password, R.id.password, StubServer.TENANT_PASSWORD);
        Activity pin = click(password, R.id.next_button);
        assertTrue(pin instanceof PinCodeActivity);
        assertTrue(LocalRepository.getInstance().isRegistered());

        // The first entry opens the repeat screen; only the equal second one stores the PIN and
        // opens the main screen.
        Activity repeat = pin(pin, R.id.pinView, "2580");
        Activity main = pin(repeat, R.id.pinView, "2580");
        assertTrue(main instanceof MainActivity);
        assertEquals("2580", LocalRepository.getInstance().getPinCode());
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndRepeatedOnesLockTheForm() throws Exception {
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity screen = Launcher.settle(intent(LoginPasswordActivity.class).putExtra("PHONE", PHONE));
        type(screen, R.id.login, PHONE);
        type(screen, R.id.password, "wrong-one");
        // One wrong password keeps the login screen, shows the server's message in a dialog and
        // stores no registration.
        assertTrue(click(screen, R.id.next_button) instanceof LoginPasswordActivity);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Ошибка в логине или пароле"));
        assertFalse(LocalRepository.getInstance().isRegistered());

        // the fifth wrong password in a row locks the form with a countdown
        for (int attempt = 2; attempt <= StubState.MAX_FAILED_LOGINS; attempt++) click(screen, R.id.next_button);
        // The loop starts at 2 because the first try came above, so the total number of tries
        // equals StubState.MAX_FAILED_LOGINS; after it, Next is disabled.
        assertFalse(screen.findViewById(R.id.next_button).isEnabled());
        TextView error = screen.findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The countdown reads as minutes and two-digit seconds, such as 4:59; the error text
        // doubles as the failure message.
        assertTrue(error.getText().toString(), error.getText().toString().matches(".*\\d:\\d\\d.*"));
    }

    @Test
    public void aWrongSmsCodeShowsThePinError() throws Exception {
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity screen = Launcher.settle(intent(ConfirmCodeActivity.class).putExtra("PHONE", PHONE));
        String code = server.lastCodeFor(PHONE);
        // Picks a code sure to differ from the one sent: 1111 when the sent one is 0000, otherwise
        // 0000.
        Activity after = pin(screen, R.id.pin_pass, code.equals("0000") ? "1111" : "0000");
        assertTrue(after instanceof ConfirmCodeActivity);
        // Checked on the original screen, which the wrong code leaves in place.
        assertTrue(pinShowsError(screen, R.id.pin_pass));
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsIn() throws Exception {
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity forgot = Launcher.settle(intent(ForgotPasswordActivity.class));
        type(forgot, R.id.edit_login_phone, "+7 (999) 000-00");
        click(forgot, R.id.send_button);
        // An incomplete number sends nothing and keeps the button off until the full number is
        // typed.
        assertFalse(forgot.findViewById(R.id.send_button).isEnabled());
        type(forgot, R.id.edit_login_phone, "+7 (999) 000-00-01");
        assertTrue(forgot.findViewById(R.id.send_button).isEnabled());
        Activity code = click(forgot, R.id.send_button);
        assertTrue(code instanceof ConfirmCodeActivity);

        // The right code opens the new-password screen.
        Activity newPassword = pin(code, R.id.pin_pass, server.lastCodeFor(PHONE));
        // the server refuses the current password with a bare message, no errors list
        type(newPassword, R.id.password, StubServer.TENANT_PASSWORD);
        assertTrue(click(newPassword, R.id.next_button) == newPassword);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("совпадает с текущим"));
        type(newPassword, R.id.password, "Novy2025");
        Activity pin = click(newPassword, R.id.next_button);
        assertTrue(pin instanceof PinCodeActivity);
        assertTrue(LocalRepository.getInstance().isRegistered());

        // The repository is cleared to sign out, and the endpoint is set again so the login screen
        // reaches the server with the new password.
        LocalRepository.getInstance().clear();
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity again = Launcher.settle(intent(LoginPasswordActivity.class).putExtra("PHONE", PHONE));
        type(again, R.id.login, PHONE);
        type(again, R.id.password, "Novy2025");
        assertTrue(click(again, R.id.next_button) instanceof PinCodeActivity);
    }

    @Test
    public void aStoredPinUnlocksAndAWrongOneDoesNot() throws Exception {
        LocalRepository.getInstance().setEndpoint(server.url());
        LocalRepository.getInstance().setRegistered(PHONE, "token");
        LocalRepository.getInstance().setPinCode("1357");
        Activity screen = Launcher.settle(intent(InputPinCodeActivity.class));

        // A wrong PIN keeps the same screen and marks the dots; the right one, entered on that
        // same screen, opens the main screen.
        assertTrue(pin(screen, R.id.pinView, "1111") instanceof InputPinCodeActivity);
        assertTrue(pinShowsError(screen, R.id.pinView));
        assertTrue(pin(screen, R.id.pinView, "1357") instanceof MainActivity);
    }
}
