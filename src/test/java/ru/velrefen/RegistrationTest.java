/*
 * Drives each registration route end to end on Robolectric. Each test gets a StubServer from
 * Backend.start in setUp and stops it in tearDown, opens a screen with Launcher.settle, and steps
 * through it with SignInTest's shared helpers. Those helpers' click and pin return the activity
 * the app lands on once it settles. The local helpers add what only registration needs: the ESIA
 * sign-in round trip, reading texts and field errors, confirming an e-mail with the keyboard's
 * Done, choosing last month and reading the latest dialog. Assertions check both the screen
 * reached and what the server holds afterwards, such as SMS codes, stored connection requests and
 * working logins.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.SignInTest.click;
import static ru.velrefen.SignInTest.intent;
import static ru.velrefen.SignInTest.pin;
import static ru.velrefen.SignInTest.texts;
import static ru.velrefen.SignInTest.type;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment;
import ru.velrefen.screens.demonstration.DemonstrationActivity;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.AisMainActivity;
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity;
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity;
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity;
import ru.velrefen.screens.newregistration.fullregistration.personaldata.PersonalDataActivity;
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity;
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity;
import ru.velrefen.screens.newregistration.fullregistration.youraddress.YouAddressActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity;
import ru.velrefen.screens.newregistration.requestConnection.RequestConnectionActivity;
import ru.velrefen.screens.newregistration.reregistration.ReRegistrationActivity;
import ru.velrefen.screens.newregistration.reregistration.SetEmailActivity;
import ru.velrefen.screens.newregistration.scan.ScanQrActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.stubserver.StubServer;

/** The registration jobs, through the real screens against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** The charges of StubServer.FREE_ACCOUNT: last month's, in rubles. */
    private static final String LAST_MONTH_SUM = "2080";

    /**
     * Set anew before each test by setUp; tests read its SMS codes, stored state and logins to
     * check what the screens actually sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, since JUnit calls @After either way.
        Backend.stop(server);
    }

    /** Signs in through the ESIA stand-in from the phone screen's ESIA button and returns where the app goes. */
    private static Activity esia(final Activity phone, final String esiaId) throws Exception {
        phone.findViewById(R.id.btnEnterESIA).performClick();
        // The ESIA button starts the login screen for a result. Its request intent is kept so the
        // login screen can be built from it and the answer sent back under the same intent.
        ShadowActivity.IntentForResult request = shadowOf(phone).getNextStartedActivityForResult();
        shadowOf(phone).getNextStartedActivity(); // the app's result launcher gets the answer, no one else
        // Built by hand rather than left to settleFrom, because its result has to reach the phone
        // screen through receiveResult, which settleFrom never does.
        Activity login = Robolectric.buildActivity(EsiaLoginActivity.class, request.intent).setup().get();
        type(login, R.id.esia_login_id, esiaId);
        login.findViewById(R.id.esia_login_button).performClick();
        // Hands the login screen's result code and data to the phone screen, as the system does
        // when a result screen finishes. settleFrom then follows whatever the phone screen starts,
        // or returns the phone screen itself when it starts nothing.
        shadowOf(phone).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return Launcher.settleFrom(phone);
    }

    /**
     * Reads a view's current text as a String; the id must name a TextView or a subclass such as
     * EditText, otherwise the cast throws.
     */
    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the error the layout shows under its field, or null while it shows none; tests
     * compare it with the app's string resources.
     */
    private static CharSequence error(final Activity activity, final int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /** Types an e-mail and presses the keyboard's Done, which runs the screen's e-mail checks. */
    private static Activity email(final Activity activity, final int id, final String email) throws Exception {
        // setText alone runs no e-mail check. The Done action below calls the field's editor
        // action listener, and settleFrom lets any server lookup it starts, such as the
        // taken-address check, answer before the test reads the error.
        type(activity, id, email);
        ((TextView) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        return Launcher.settleFrom(activity);
    }

    private static void pickLastMonth(final Activity activity) {
        // Builds a date in the previous month from the device clock and hands it to the screen as
        // if it were picked in the month sheet, without opening the sheet. The activity must
        // implement the sheet's OnMonthClickListener, or the cast fails.
        Calendar month = Calendar.getInstance();
        // Calendar.add rolls the year back when needed, so in January this gives December of the
        // year before.
        month.add(Calendar.MONTH, -1);
        // Day 1 makes the value a whole month, the same month receipt() builds with
        // YearMonth.now().minusMonths(1).
        month.set(Calendar.DAY_OF_MONTH, 1);
        ((MonthPickerBottomFragment.OnMonthClickListener) activity).onMonthClicked(month.getTime());
    }

    /**
     * Collects every text of the most recently shown dialog; the screens show the server's
     * messages in dialogs, which is where tests look for them.
     */
    private static String acceptedMessage() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void esiaSignsAKnownTenantInAndLeadsOthersToRegistration() throws Exception {
        // Each esia call starts from a fresh phone screen, and the ESIA id alone picks the
        // server's answer and so the route the app takes.
        Activity emailOnly = esia(Launcher.settle(intent(PhoneActivity.class)), StubServer.EMAIL_ONLY_ESIA_ID);
        // Fully qualified because the ESIA route has its own PhoneActivity, whose simple name
        // clashes with the imported one.
        assertTrue(emailOnly instanceof ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity);
        // the ESIA phone screen asks for the phone and sends the SMS code to it
        type(emailOnly, R.id.edit_login_phone, "+7 (999) 000-00-07");
        ((CheckBox) emailOnly.findViewById(R.id.check_personal_data)).performClick();
        // Runs what the checkbox's listener left on the main looper, so the send button's state is
        // current before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(emailOnly.findViewById(R.id.send_button).isEnabled());
        assertTrue(click(emailOnly, R.id.send_button) instanceof ConfirmCodeActivity);
        // The code is looked up by the phone's digits alone: 79990000007 for the typed +7 (999)
        // 000-00-07. A non-null value shows that the SMS request reached the server.
        assertNotNull(server.lastCodeFor("79990000007"));

        Activity withPhone = esia(Launcher.settle(intent(PhoneActivity.class)), StubServer.NEW_ESIA_ID);
        // Again fully qualified, to tell the ESIA route's RegistrationInfoActivity from the
        // imported full-registration one.
        assertTrue(withPhone instanceof ru.velrefen.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity);

        Activity known = esia(Launcher.settle(intent(PhoneActivity.class)), StubServer.TENANT_ESIA_ID);
        // A tenant the server knows is signed in at once and only has to set a PIN, so the local
        // repository already counts as registered.
        assertTrue(known instanceof PinCodeActivity);
        assertTrue(LocalRepository.getInstance().isRegistered());

        // the server's 404 for a person without contacts is a plain message, not the person's data
        Activity phone = Launcher.settle(intent(PhoneActivity.class));
        // Identity rather than type proves the app stayed on the very same screen, since
        // settleFrom returns its argument when nothing new starts.
        assertTrue(esia(phone, StubServer.NO_CONTACTS_ESIA_ID) == phone);
        assertTrue(acceptedMessage().contains("Авторизоваться не удалось"));
    }

    @Test
    public void esiaRegistrationChecksTheAccountSumAndEndsSignedIn() throws Exception {
        // A new ESIA person lands on the account data screen, which asks for last month's charges
        // as proof of holding the account.
        Activity info = esia(Launcher.settle(intent(PhoneActivity.class)), StubServer.NEW_ESIA_ID);
        // 999 differs from LAST_MONTH_SUM, so the check fails and the screen stays with its error
        // text instead of moving on.
        type(info, R.id.sum, "999");
        type(info, R.id.account, StubServer.FREE_ACCOUNT);
        pickLastMonth(info);
        ((CheckBox) info.findViewById(R.id.check_personal_data)).setChecked(true);
        assertTrue(click(info, R.id.next_button) == info);
        assertEquals("Введённая сумма не совпадает с данными внешней системы", text(info, R.id.error_text));

        type(info, R.id.sum, LAST_MONTH_SUM);
        Activity personal = click(info, R.id.next_button);
        assertTrue(personal instanceof PersonalDataActivity);
        // The personal data arrive filled in from the ESIA record, so only the agreement box needs
        // ticking.
        assertEquals("Анна", text(personal, R.id.edit_first_name));
        ((CheckBox) personal.findViewById(R.id.check_agreement)).setChecked(true);
        Activity password = click(personal, R.id.next_button);
        assertTrue(password instanceof SetPasswordActivity);
        type(password, R.id.password, "Anna2025");
        assertTrue(click(password, R.id.next_button) instanceof PinCodeActivity);
        assertTrue(LocalRepository.getInstance().isRegistered());
        // A non-null login proves the password reached the server and now works for the ESIA
        // person's phone.
        assertNotNull(server.login(StubServer.NEW_ESIA_PHONE, "Anna2025"));
    }

    @Test
    public void registrationByTheReceiptQrCodeReachesTheMainScreen() throws Exception {
        Activity phone = Launcher.settle(intent(PhoneActivity.class));
        type(phone, R.id.edit_login_phone, "+7 (999) 000-00-09");
        Activity code = click(phone, R.id.send_button);
        assertTrue(code instanceof ConfirmCodeActivity);
        // The code is read from the server, not from any SMS; for this new phone it leads to the
        // AIS start screen.
        Activity ais = pin(code, R.id.pin_pass, server.lastCodeFor("79990000009"));
        assertTrue(ais instanceof AisMainActivity);

        // the camera can't be had: the scanner's result is handed to the screen as the scanner does
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // With camera access refused, the scan screen is still reached, and its handleResult is
        // called directly with the receipt's data.
        ScanQrActivity scan = (ScanQrActivity) click(ais, R.id.scan_button);
        scan.handleResult(receipt());
        // settleFrom picks up the account data screen the scan starts, already filled from the
        // receipt.
        registerByTheReceipt(Launcher.settleFrom(scan), "79990000009");
    }

    @Test
    public void theStartScreensQrButtonRegistersTheReceiptsPayer() throws Exception {
        // Here the camera is granted, so the start screen's QR button opens the scanner itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScannerActivity scanner = (QrScannerActivity) click(Launcher.settle(intent(DemonstrationActivity.class)), R.id.qr_button);
        // A QR code that is not a receipt keeps the scanner open with its hint instead of starting
        // anything.
        scanner.handleResult(new Result("https://example.com", null, null, BarcodeFormat.QR_CODE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qr_not_receipt_hint), text(scanner, R.id.hint));

        scanner.handleResult(receipt());
        // A receipt scanned before sign-in leads to the phone screen first. The receipt's data
        // carry through the SMS code to the account data screen that pin returns below.
        Activity phone = Launcher.settleFrom(scanner);
        type(phone, R.id.edit_login_phone, "+7 (999) 000-00-08");
        ((CheckBox) phone.findViewById(R.id.check_personal_data)).performClick();
        Activity code = click(phone, R.id.send_button);
        registerByTheReceipt(pin(code, R.id.pin_pass, server.lastCodeFor("79990000008")), "79990000008");
    }

    /** The scanner's result for last month's receipt of StubServer.FREE_ACCOUNT, as the server prints it. */
    private Result receipt() {
        // Built for the same month pickLastMonth chooses, so the receipt's charges equal
        // LAST_MONTH_SUM.
        return new Result(server.receiptQr(StubServer.FREE_ACCOUNT, YearMonth.now().minusMonths(1)), null, null, BarcodeFormat.QR_CODE);
    }

    /** From the account's data, filled in from the receipt, on: the address, personal data, password and PIN, to the main screen. */
    private void registerByTheReceipt(final Activity info, final String phone) throws Exception {
        assertEquals(StubServer.FREE_ACCOUNT, text(info, R.id.account));
        // The receipt's sum shows with two decimals after a comma, so 2080 reads 2080,00.
        assertEquals(LAST_MONTH_SUM + ",00", text(info, R.id.sum));
        Activity address = click(info, R.id.next_button);
        assertTrue(address instanceof YouAddressActivity);
        // The address is the one the server holds for FREE_ACCOUNT, found from the account number
        // alone.
        assertEquals("г. Демоград, ул. Ленина, д. 1, кв. 16", text(address, R.id.found_address));
        Activity personal = click(address, R.id.next_button);
        type(personal, R.id.edit_last_name, "Кузнецов");
        type(personal, R.id.edit_first_name, "Алексей");
        // The e-mail goes through the keyboard's Done so its checks have passed before the
        // agreement box and Next.
        email(personal, R.id.edit_email, "aleksey.kuznetsov@example.com");
        ((CheckBox) personal.findViewById(R.id.check_agreement)).setChecked(true);
        Activity password = click(personal, R.id.next_button);
        // the server refuses a password with Cyrillic letters; the second try carries the same SMS token
        type(password, R.id.password, "Квартира7");
        // The refusal leaves this same screen in place, so the second password is typed into the
        // same instance.
        assertTrue(click(password, R.id.next_button) == password);
        assertTrue(acceptedMessage().contains("Пароль не удовлетворяет установленным требованиям"));
        type(password, R.id.password, "Kvartira7");
        Activity pin = click(password, R.id.next_button);
        assertTrue(pin instanceof PinCodeActivity);
        // The first pin sets the PIN and opens the repeat screen; the second, equal entry confirms
        // it and opens the main screen.
        assertTrue(pin(pin(pin, R.id.pinView, "2580"), R.id.pinView, "2580") instanceof MainActivity);
        // The stored phone carries a plus before the digits used with the server.
        assertEquals("+" + phone, LocalRepository.getInstance().getUserPhone());
        assertNotNull(server.login(phone, "Kvartira7"));
    }

    @Test
    public void aTakenEmailStopsThePersonalData() throws Exception {
        // This test opens the personal data screen directly, so it sets the endpoint itself. Going
        // through the phone screen would have stored it, as SignInTest's demonstration test
        // checks.
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity personal = Launcher.settle(intent(PersonalDataActivity.class));
        type(personal, R.id.edit_last_name, "Петров");
        type(personal, R.id.edit_first_name, "Иван");
        email(personal, R.id.edit_email, StubServer.TENANT_EMAIL);
        // TENANT_EMAIL already belongs to the signed-up tenant, so the check puts the
        // taken-address error on the field's layout.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_email_already_used), error(personal, R.id.til_email));
        ((CheckBox) personal.findViewById(R.id.check_agreement)).setChecked(true);
        // Even with the agreement ticked, Next keeps the screen while that error stands.
        assertTrue(click(personal, R.id.next_button) == personal);
    }

    @Test
    public void eachPasswordRuleKeepsTheRegistrationOnThePasswordScreen() throws Exception {
        Activity screen = Launcher.settle(intent(SetPasswordActivity.class).putExtra("TMP_TOKEN", "token"));
        // Each sample password is refused at once. After each one, the indicator of a different
        // rule, rule1_active to rule3_active, is left invisible while the screen stays.
        type(screen, R.id.password, "abc12");
        assertTrue(click(screen, R.id.next_button) == screen);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rule1_active).getVisibility());
        type(screen, R.id.password, "пароль");
        assertTrue(click(screen, R.id.next_button) == screen);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rule2_active).getVisibility());
        type(screen, R.id.password, "abc112");
        assertTrue(click(screen, R.id.next_button) == screen);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rule3_active).getVisibility());
    }

    @Test
    public void aWrongAddressSendsAConnectionRequest() throws Exception {
        // Opened mid-route, so the endpoint is set by hand, as in the other tests that skip the
        // phone step.
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity info = Launcher.settle(intent(RegistrationInfoActivity.class));
        type(info, R.id.account, StubServer.FREE_ACCOUNT);
        type(info, R.id.sum, LAST_MONTH_SUM);
        pickLastMonth(info);
        Activity address = click(info, R.id.next_button);
        // The wrong-address button turns from registration to a connection request.
        Activity request = click(address, R.id.btn_wrong_address);
        assertTrue(request instanceof ConnectionRequestActivity);
        Activity data = click(request, R.id.next_button);
        assertTrue(data instanceof ConnectionDataActivity);
        type(data, R.id.edit_last_name, "Соколов");
        type(data, R.id.edit_first_name, "Павел");
        type(data, R.id.edit_address, "г. Демоград, ул. Ленина, д. 1");
        type(data, R.id.edit_flat, "16");
        email(data, R.id.edit_email, "pavel.sokolov@example.com");
        click(data, R.id.send_button);
        assertTrue(acceptedMessage().contains("Заявка принята"));
        List<JsonObject> stored = server.state().connectionRequests();
        // The server keeps each request it accepts; exactly one arrives, carrying the e-mail typed
        // on ConnectionDataActivity.
        assertEquals(1, stored.size());
        assertEquals("pavel.sokolov@example.com", stored.get(0).get("email").getAsString());
    }

    @Test
    public void theConnectionRequestFormChecksItsEmailAndTheServersFieldErrors() throws Exception {
        LocalRepository.getInstance().setEndpoint(server.url());
        Activity form = Launcher.settle(intent(RequestConnectionActivity.class).putExtra(RequestConnectionActivity.ADDRESS, "г. Демоград, ул. Ленина, д. 2"));
        // Cyrillic letters in the address set the non-Latin error and keep the send button off.
        email(form, R.id.edit_email, "иван@почта.рф");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_email_contains_not_latin_char), error(form, R.id.til_email));
        assertTrue(!form.findViewById(R.id.button_send_request_connection).isEnabled());
        email(form, R.id.edit_email, "ivan.orlov@example.com");
        ((TextView) form.findViewById(R.id.edit_email)).onEditorAction(EditorInfo.IME_ACTION_NEXT); // comes with no key event
        assertTrue(form.findViewById(R.id.button_send_request_connection).isEnabled());

        type(form, R.id.edit_last_name, "Орлов");
        type(form, R.id.edit_phone_number, "+7 999 000-00-10");
        // The name field is still empty, so the form reports the required field and sends nothing,
        // which the empty list confirms.
        click(form, R.id.button_send_request_connection);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_enter_required_field_error), error(form, R.id.til_name));
        assertTrue(server.state().connectionRequests().isEmpty());

        type(form, R.id.edit_name, "Иван");
        click(form, R.id.button_send_request_connection);
        assertTrue(acceptedMessage().contains("Заявка принята"));
        // The form's name field reaches the server as firstName.
        assertEquals("Иван", server.state().connectionRequests().get(0).get("firstName").getAsString());
    }

    @Test
    public void reRegistrationSetsAFreeEmailThenAPassword() throws Exception {
        // A registered re-registration phone with no PIN stored, together with the AUTH_MOE
        // toggle, routes the launch to the re-registration screen.
        LocalRepository.getInstance().setRegistered("+" + StubServer.REREGISTRATION_PHONE, "old-token");
        LocalRepository.getInstance().setEndpoint(server.url());
        server.state().setToggle("AUTH_MOE", true);
        Activity start = Launcher.settle(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(start instanceof ReRegistrationActivity);
        Activity email = click(start, R.id.send_button);
        assertTrue(email instanceof SetEmailActivity);

        type(email, R.id.email, StubServer.TENANT_EMAIL);
        assertTrue(click(email, R.id.send_button) == email);
        // A taken address is reported in the hint under the field, not in a dialog, and the screen
        // stays.
        assertEquals("Этот E-mail уже зарегистрирован. Используйте другой E-mail", text(email, R.id.hint_email));

        type(email, R.id.email, "maria.smirnova@example.com");
        Activity password = click(email, R.id.send_button);
        assertTrue(password instanceof SetPasswordActivity);
        type(password, R.id.password, "Mariya2025");
        assertTrue(click(password, R.id.next_button) instanceof PinCodeActivity);
        // The new password signs the re-registration phone in, so it reached the server.
        assertNotNull(server.login(StubServer.REREGISTRATION_PHONE, "Mariya2025"));
    }
}
