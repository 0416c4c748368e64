/*
 * Drives the profile screen through Robolectric against a stub backend signed in before each test.
 * openProfile builds MainActivity, waits for the toolbar's profile action, clicks it and waits,
 * with Backend.await and Backend.idle, until the tenant is shown. Helpers find views by text or
 * id, type text and wait for dialogs. Robolectric records started activities instead of launching
 * them, so runStarted builds a screen started for a result from the recorded intent, and handBack
 * waits for it to finish and delivers its result to the main activity. The tests cover the name,
 * phone, email, ESIA binding, adding an account and logging out.
 */
package ru.velrefen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.screens.demonstration.DemonstrationActivity;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.PinView;

/** The profile jobs, opened from MainActivity's toolbar, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Each test gets a fresh stub server, stopped in tearDown.
     */
    private StubServer server;
    /**
     * Kept for lifecycle calls such as pause and resume; set only by openProfile, which each test
     * calls before any helper.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /** Signs in, starts the main screen and taps the toolbar's profile action; waits for the tenant. */
    private void openProfile() {
        // setup() takes the activity through create, start and resume until it is visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // The profile action is found by its label, so the wait ends once any TextView with that
        // exact text is in the window.
        Backend.await(() -> find(activity.getWindow().getDecorView(), "Мой профиль") != null);
        // the main screen's loads land first: the company's properties decide what the profile offers
        Backend.idle();
        find(activity.getWindow().getDecorView(), "Мой профиль").performClick();
        // Both conditions must hold: the user name has text and the profile content is on screen.
        Backend.await(() -> text(R.id.user_name).length() > 0 && activity.findViewById(R.id.content).isShown());
        // the stored tenant may show before the backend's answer: let that arrive
        Backend.idle();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string;
     * contentEquals compares the text's characters, so styled text also matches, and null means no
     * match.
     */
    private static View find(final View view, final String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String text(final int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as an empty string, so await conditions can be polled before the
        // view exists.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Sets the text directly; setText fires the field's text watchers, which is what enables or
     * disables the buttons the tests check.
     */
    private void type(final int id, final String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(final int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the dialog shown last, once it shows the given text. */
    private static void awaitDialogWith(final String text) {
        // Only the latest dialog is searched, so a matching text in an earlier dialog does not end
        // the wait.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    /** Runs the activity that the profile started for a result and hands its result back. */
    private Activity runStarted(final Class<? extends Activity> screen) {
        // Takes the next recorded start for a result and removes it from the record, so each
        // started screen is run once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Built with the recorded intent itself, so the screen receives the extras the profile put
        // in it.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private void handBack(final Activity screen) {
        // Waits until the started screen has called finish, so its result code and data are set.
        Backend.await(screen::isFinishing);
        ShadowActivity finished = shadowOf(screen);
        // Delivers the finished screen's result code and data to the main activity as the answer
        // to the request made with that intent.
        shadowOf(activity).receiveResult(screen.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    @Test
    public void theToolbarActionShowsTheTenantFromTheBackend() {
        openProfile();
        assertEquals("Петров Иван Сергеевич", text(R.id.user_name));
        // The stored number appears formatted as "+7 (999) 000-00-01".
        assertEquals("+7 (999) 000-00-01", text(R.id.phone));
        assertEquals(StubServer.TENANT_EMAIL, text(R.id.email));
        assertEquals(StubServer.COMPANY_NAME, text(R.id.organisation));
        // With no email awaiting confirmation, the unconfirmed-email block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.unapproved_email_layout).getVisibility());
        assertEquals("Мой профиль", text(R.id.toolbar_title));
        assertTrue(activity.findViewById(R.id.button_back).isShown());
    }

    @Test
    public void aNewNameNeedsFirstAndLastAndIsStored() {
        openProfile();
        click(R.id.edit_user_name_button);
        // The edit form opens filled with the current name, so saving is allowed at once.
        assertTrue(activity.findViewById(R.id.save_button).isEnabled());
        type(R.id.last_name, "");
        // An empty last name disables saving.
        assertFalse(activity.findViewById(R.id.save_button).isEnabled());
        type(R.id.last_name, "Сидоров");
        type(R.id.first_name, "Пётр");
        type(R.id.patronymic_name, "");
        click(R.id.save_button);
        // An empty patronymic is accepted, and the name then shows only the last and first names.
        Backend.await(() -> text(R.id.user_name).equals("Сидоров Пётр"));
    }

    @Test
    public void aNewPhoneIsStoredOnceItsSmsCodeComesBack() {
        openProfile();
        click(R.id.edit_phone_button);
        type(R.id.phone_enter, "+7 (999) 0");
        // A partly typed number keeps the send button disabled.
        assertFalse(activity.findViewById(R.id.send_button).isEnabled());
        type(R.id.phone_enter, "+7 (999) 000-00-09");
        click(R.id.send_button);
        // peek leaves the recorded start in place for runStarted to take.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Activity confirm = runStarted(ConfirmCodeForUpdatePhoneActivity.class);
        // The stub keys sent codes by the number's digits only, without plus or formatting.
        String code = server.lastCodeFor("79990000009");
        PinView pin = confirm.findViewById(R.id.pin_pass);
        // A wrong code first, chosen to differ from the sent one as in the login tests.
        pin.getHiddenEditText().setText(code.equals("0000") ? "1111" : "0000");
        Backend.await(() -> ((ViewGroup) pin.findViewById(R.id.pin_dots)).getChildAt(0).isActivated());
        // After the wrong code activates the first pin dot, the confirmation screen must still be
        // open.
        assertFalse(confirm.isFinishing());
        pin.getHiddenEditText().setText(code);
        handBack(confirm);
        // The profile shows the new number only after the right code's result is handed back.
        Backend.await(() -> text(R.id.phone).equals("+7 (999) 000-00-09"));
    }

    @Test
    public void aNewEmailWaitsForItsLinkAndCanBeSentAgainOrCancelled() {
        openProfile();
        click(R.id.edit_email_button);
        type(R.id.email_enter, "ivan@");
        assertFalse(activity.findViewById(R.id.save_button).isEnabled());
        type(R.id.email_enter, "ivan.new@example.com");
        click(R.id.save_button);
        Backend.await(() -> activity.findViewById(R.id.unapproved_email_layout).isShown());
        assertTrue(text(R.id.unapproved_email).contains("ivan.new@example.com"));
        // The profile's email stays the old one until the new address is confirmed; the new one
        // appears only in the unconfirmed block.
        assertEquals(StubServer.TENANT_EMAIL, text(R.id.email));

        click(R.id.repeat_email);
        // Asking to send the link again shows a dialog saying the letter was sent again.
        awaitDialogWith("Письмо со ссылкой для подтверждения отправлено ещё раз");
        click(R.id.cancel_email);
        // Cancelling the change hides the unconfirmed-email block.
        Backend.await(() -> activity.findViewById(R.id.unapproved_email_layout).getVisibility() == View.GONE);
    }

    @Test
    public void esiaIsUnboundAndBoundAgainThroughTheEsiaSignIn() {
        openProfile();
        // this flavour hides the ESIA block; its buttons work as in the flavours that show it
        assertEquals(View.GONE, activity.findViewById(R.id.viewEsia).getVisibility());
        click(R.id.btnUnbind);
        // Unbinding asks for confirmation in a dialog, confirmed with its yes button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.yes_button).performClick();
        Backend.await(() -> text(R.id.tvEsia).equals("Привязать учётную запись Госуслуг"));
        // back on the screen, the tenant is loaded again from the backend
        main.pause().resume();
        // Pausing and resuming the main activity makes the screen reload the tenant; idle lets
        // that load land before the text is checked again.
        Backend.idle();
        assertEquals("Привязать учётную запись Госуслуг", text(R.id.tvEsia));

        click(R.id.btnEsia);
        Activity esia = runStarted(EsiaLoginActivity.class);
        ((TextView) esia.findViewById(R.id.esia_login_id)).setText(StubServer.TENANT_ESIA_ID);
        esia.findViewById(R.id.esia_login_button).performClick();
        handBack(esia);
        Backend.await(() -> text(R.id.tvEsia).equals("Учётная запись Госуслуг привязана"));
        // Once bound again, the unbind button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUnbind).getVisibility());
    }

    @Test
    public void anAccountIsAddedOnlyWhenItsReceiptSumMatches() {
        openProfile();
        assertTrue(activity.findViewById(R.id.add_personal_account).isShown());
        click(R.id.add_personal_account);
        Activity add = runStarted(AddPersonalAccountActivity.class);
        ((TextView) add.findViewById(R.id.account)).setText(StubServer.FREE_ACCOUNT);
        ((TextView) add.findViewById(R.id.sum)).setText("2000");
        // The account and sum alone leave the add button disabled; a period must be picked too.
        assertFalse(add.findViewById(R.id.add_button).isEnabled());
        add.findViewById(R.id.period).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH and DatePicker both count months from zero, so this picks the first day
        // of the current month.
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> add.findViewById(R.id.add_button).isEnabled());
        add.findViewById(R.id.add_button).performClick();
        // A sum of 2000 does not match the stub's receipt, so a mismatch dialog appears and the
        // screen stays open.
        awaitDialogWith("Введённая сумма не совпадает с данными внешней системы");
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.sum)).setText("2140,00");
        add.findViewById(R.id.add_button).performClick();
        handBack(add);
        AtomicReference<List<ConfigurationItem>> items = new AtomicReference<>();
        // A fresh model call fetches the list from the backend rather than reading what the screen
        // shows.
        new ConfigurationItemInfoModel().loadConfigurationItemsList(list -> items.set(list.getConfigurationItems()), error -> { });
        Backend.await(() -> items.get() != null);
        // After the add, the backend lists three configuration items.
        assertEquals(3, items.get().size());
    }

    @Test
    public void logoutClearsTheDataAndShowsTheStartAgain() {
        openProfile();
        click(R.id.logout_button);
        awaitDialogWith("Выйти из профиля?");
        // The confirmation dialog's yes button is found by its label "Да".
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Да").performClick();
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemonstrationActivity.class.getName(), next.getComponent().getClassName());
        // Logout finishes the main activity, starts DemonstrationActivity and leaves the
        // repository unregistered.
        assertFalse(LocalRepository.getInstance().isRegistered());
    }
}
