/*
 * Robolectric tests of small UI pieces that need no backend: phone normalising and length checks,
 * the phone mask, date formatting, PinView and PermissionsActivity. Each test builds what it
 * needs, and no state is shared between them.
 */
package ru.velrefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;


import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.ValidationHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.utils.Mask;
import ru.velrefen.utils.UtilsForPhoneNumber;
import ru.velrefen.widgets.PinView;

@RunWith(RobolectricTestRunner.class)
public class UiFoundationTest {

    @Test
    public void phoneIsNormalisedAndNeedsElevenDigits() {
        // Spaces, brackets and hyphens are dropped and "+" is kept, so the 10 digits here make an
        // 11-character string, which fails the length check. The full number gives 12 characters
        // and passes.
        String phone = UtilsForPhoneNumber.getPhoneNumber("+7 (900) 123-45-6");
        assertEquals("+7900123456", phone);
        assertFalse(ValidationHelper.init().validateMinPhoneLength(phone.length()));
        assertTrue(ValidationHelper.init().validateMinPhoneLength(UtilsForPhoneNumber.getPhoneNumber("+7 (900) 123-45-67").length()));
        // Input made only of separators normalises to an empty string.
        assertEquals("", UtilsForPhoneNumber.getPhoneNumber("()-"));
    }

    @Test
    public void phoneMaskFormatsAsTyped() {
        assertEquals("+7 (900) 123-45-67", Mask.PHONE.format("79001234567"));
        // Partial input is formatted only as far as the digits go: six digits end at "12".
        assertEquals("+7 (900) 12", Mask.PHONE.format("790012"));
    }

    @Test
    public void serverDatesAreFormatted() {
        // An ISO date-time from the server becomes dd.MM.yyyy HH:mm.
        assertEquals("25.03.2024 14:05", DatesHelper.getFormattedDateTime("2024-03-25T14:05:00"));
        assertEquals("25 марта 2024", DatesHelper.getFormattedDateWithTextMonth(DatesHelper.initDates("2024-03-25")));
        // A date not in yyyy-MM-dd form parses to null.
        assertNull(DatesHelper.initDates("25/03/2024"));
    }

    @Test
    public void pinViewReportsACompletePinAndShowsAnError() {
        // A plain Activity only gives PinView a context with a theme.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinView pin = new PinView(activity);
        List<String> pins = new ArrayList<>();
        pin.setOnPinCompleteListener(pins::add);

        // Three digits do not complete the PIN, and the fourth makes the listener fire once with
        // all four.
        pin.getHiddenEditText().setText("123");
        assertTrue(pins.isEmpty());
        pin.getHiddenEditText().setText("1234");
        assertEquals(List.of("1234"), pins);

        // showPinError clears the entered text and marks the first dot activated, and typing a new
        // digit clears that mark.
        pin.showPinError();
        assertEquals("", pin.getHiddenEditText().getText().toString());
        assertTrue(firstDot(pin).isActivated());
        pin.getHiddenEditText().setText("5");
        assertFalse(firstDot(pin).isActivated());
    }

    private static View firstDot(final PinView pin) {
        ViewGroup dots = pin.findViewById(ru.velrefen.R.id.pin_dots);
        return dots.getChildAt(0);
    }

    @Test
    public void permissionsActivityAnswersGrantedOrDenied() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before launch, so the activity reports PERMISSIONS_GRANTED and
        // finishes without asking.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionsActivity> granted = Robolectric.buildActivity(PermissionsActivity.class,
                new android.content.Intent(app, PermissionsActivity.class)
                        .putExtra("PermissionsActivity.EXTRA_PERMISSIONS", new String[]{Manifest.permission.CAMERA})).setup();
        ShadowActivity shadow = Shadows.shadowOf(granted.get());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadow.getResultCode());
        assertTrue(granted.get().isFinishing());

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionsActivity> refused = Robolectric.buildActivity(PermissionsActivity.class,
                new android.content.Intent(app, PermissionsActivity.class)
                        .putExtra("PermissionsActivity.EXTRA_PERMISSIONS", new String[]{Manifest.permission.CAMERA})).setup();
        // The system's refusal is simulated by calling the result callback directly with
        // PERMISSION_DENIED, which brings up the help dialog.
        refused.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so the work queued by the dialog's negative-button click runs before
        // the result code is read.
        ShadowLooper.idleMainLooper();
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, Shadows.shadowOf(refused.get()).getResultCode());
    }
}
