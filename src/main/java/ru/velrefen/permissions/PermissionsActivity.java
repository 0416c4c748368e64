/*
 * Runs the runtime permission flow in an activity of its own. A caller starts it through
 * startActivityForResult with the permissions and a help text resource. onResume then either
 * requests the missing permissions or finishes at once. onRequestPermissionsResult finishes on a
 * full grant and otherwise opens the help dialog. The requiresCheck flag is shared by onResume,
 * the result callback and the dialog, and it decides whether coming back to the activity runs the
 * check again.
 */
package ru.velrefen.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ru.velrefen.R;
import ru.velrefen.helpers.DeviceHelper;

/**
 * Asks for runtime permissions on behalf of the activity that started it and answers with
 * PERMISSIONS_GRANTED (10) once all of them are held, PERMISSIONS_DENIED otherwise. After a refusal
 * it explains why with the caller's help text and offers the app's settings.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 10;
    public static final int PERMISSIONS_DENIED = 11;

    private static final String EXTRA_PERMISSIONS = "PermissionsActivity.EXTRA_PERMISSIONS";
    private static final String EXTRA_HELP_TEXT = "PermissionsActivity.EXTRA_HELP_TEXT";
    /**
     * Results that carry any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionsChecker checker;
    private String[] permissions;
    private int helpTextResId;
    /**
     * False while the help dialog is up, so coming back from it (or from the settings screen) does
     * not ask again before the user chose.
     */
    private boolean requiresCheck = true;

    /**
     * The permissions travel as a String array extra and the help text as an int extra.
     * requestCode belongs to the caller and comes back with the result.
     */
    public static void startActivityForResult(final Activity activity, final int requestCode,
                                              final int helpTextResId, final String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_HELP_TEXT, helpTextResId);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing help text reads as 0, which the dialog treats as no message. A missing
        // permission array becomes empty, so onResume finds nothing denied and finishes with
        // PERMISSIONS_GRANTED.
        helpTextResId = getIntent().getIntExtra(EXTRA_HELP_TEXT, 0);
        if (permissions == null) permissions = new String[0];
        checker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!requiresCheck) return;
        // One denied permission is enough to trigger a request, and the whole array is requested
        // again, not just the missing ones.
        if (checker.permissionsDenied(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // An empty grantResults counts as a refusal, so an interrupted request also leads to the
        // help dialog.
        if (grantResults.length > 0 && allGranted(grantResults)) {
            requiresCheck = true;
            finishWith(PERMISSIONS_GRANTED);
        } else {
            requiresCheck = false;
            showMissingPermissionDialog();
        }
    }

    private static boolean allGranted(final int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permissions_help_title)
                .setNegativeButton(R.string.permissions_help_close, (dialog, which) -> finishWith(PERMISSIONS_DENIED))
                .setPositiveButton(R.string.permissions_help_settings, (dialog, which) -> {
                    // Set before leaving, so that onResume checks the permissions again on return
                    // from the settings screen.
                    requiresCheck = true;
                    DeviceHelper.openPermissionsScreen(this);
                })
                .setCancelable(false);
        // With no help text, only the title and the two buttons are shown.
        if (helpTextResId != 0) builder.setMessage(helpTextResId);
        builder.show();
    }

    private void finishWith(final int resultCode) {
        setResult(resultCode);
        finish();
    }
}
