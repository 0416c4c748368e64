/*
 * Shows the welcome slider, built from three parallel resource arrays, with a login button and a
 * QR button whose visibility the controller sets. The controller survives recreation: onCreate
 * reuses one stored under TAG in the StateSaver, and onDestroy stores it back. A QR tap first
 * checks camera permission. When permission is missing, PermissionsActivity is started for result
 * under request code 1200. onActivityResult then either opens the scanner or shows a dialog under
 * code 1227, and that dialog's Yes button opens the permissions screen.
 */
package ru.velrefen.screens.demonstration;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityDemonstrationBinding;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.permissions.PermissionsChecker;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.login.LoginActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;

public class DemonstrationActivity extends AppActivity implements DemonstrationViewOperations,
        YesNoExtendedDialog.ActionListener {

    public static final String TAG = DemonstrationActivity.class.getName();

    private ActivityDemonstrationBinding binding;

    /**
     * Starts this screen as the root of a fresh task: NEW_TASK together with CLEAR_TASK finishes
     * the activities already in that task, so nothing stays behind it for Back.
     */
    public static void openClearStack(Context c) {
        Intent intent = new Intent(c, DemonstrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    /**
     * Plain start on top of the current stack, with only the transition animation suppressed.
     */
    public static void open(final Context c) {
        Intent intent = new Intent(c, DemonstrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        c.startActivity(intent);
    }

    // QR код
    private PermissionsChecker checker;      // модуль для проверки разрешений
    /**
     * Permission set checked before the scanner opens; the same array is passed to
     * PermissionsActivity when a request is needed.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    @Override
    public View getLayoutView() {
        binding = ActivityDemonstrationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.indicators.setResources(R.layout.demo_slider_indicator,
                R.drawable.slider_indicator_demonstration_checked,
                R.drawable.slider_indicator_demonstration);

        // Slides are paired by index across the three arrays, and the images array alone sets how
        // many are built; an entry that holds no resource reference yields -1.
        ArrayList<DemonstrationItem> items = new ArrayList<>();
        TypedArray imagesArray = getResources().obtainTypedArray(R.array.demonstration_images);
        TypedArray titlesArray = getResources().obtainTypedArray(R.array.demonstration_titles);
        TypedArray descriptionsArray = getResources().obtainTypedArray(R.array.demonstration_descriptions);

        for (int x = 0; x < imagesArray.length(); x++) {
            items.add(new DemonstrationItem(imagesArray.getResourceId(x, -1),
                    titlesArray.getResourceId(x, -1),
                    descriptionsArray.getResourceId(x, -1)));
        }

        // A TypedArray must be recycled after use; every id has already been copied into items, so
        // nothing reads these arrays afterwards.
        imagesArray.recycle();
        titlesArray.recycle();
        descriptionsArray.recycle();

        DemonstrationAdapter adapter = new DemonstrationAdapter(getSupportFragmentManager(), items, binding.indicators);
        binding.container.setAdapter(adapter);
        adapter.setupListener(binding.container);

        binding.loginButton.setOnClickListener(v -> openLoginScreen());

        binding.qrButton.setOnClickListener(v -> {
            // checker stays null until the first tap, and checkCameraPermission dereferences it,
            // so that method must only be reached from this listener.
            checker = new PermissionsChecker(DemonstrationActivity.this);
            checkCameraPermission();
        });

        stateSaver = new StateSaver<>(this.getSupportFragmentManager());
        // controller starts null on a new instance, so this first looks for one stored by a
        // previous instance in onDestroy; a new controller is made only when none was stored.
        if (controller == null)
            controller = stateSaver.get(TAG);
        if (controller == null)
            controller = new DemonstrationController<>();
        // The flag tells the controller whether a saved state exists, that is, whether this is a
        // recreation.
        controller.onTakeView(this, savedInstanceState != null);
    }

    private StateSaver<DemonstrationControllerOperations<DemonstrationViewOperations>> stateSaver;

    protected DemonstrationControllerOperations<DemonstrationViewOperations> controller;

    /**
     * Stores the controller before dropping this instance's reference, so the next onCreate can
     * fetch it by TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stateSaver.put(TAG, controller);
        controller = null;
    }

    private void openLoginScreen() {
        LoginActivity.open(this);
    }

    @Override
    public void showQrButton(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        binding.qrButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // QR scanner
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    private void checkCameraPermission() {
        // When permissionsDenied reports true, the request goes through PermissionsActivity and
        // comes back in onActivityResult under 1200; otherwise the scanner opens at once.
        if (checker.permissionsDenied(PERMISSIONS))
            PermissionsActivity.startActivityForResult(this, 1200, R.string.permissions_string_camera_help_text, PERMISSIONS);
        else
            onCameraPermissionGranted();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 must match the code passed in checkCameraPermission; other codes are only handled
        // by super.
        if (1200 == requestCode) {
            // Only PERMISSIONS_GRANTED counts as granted. Any other result, including a cancel, shows
            // the denial dialog.
            if (PermissionsActivity.PERMISSIONS_GRANTED == resultCode)
                onCameraPermissionGranted();
            else
                onPermissionDeny();
        }
    }

    @Override
    public void onYesClicked(final int requestCode) {
        // 1227 is the code onPermissionDeny gives the dialog, so Yes on that dialog opens the
        // permissions screen through DeviceHelper; other codes are ignored.
        switch (requestCode) {
            case 1227:
                DeviceHelper.openPermissionsScreen(this);
                break;
        }
    }

    /**
     * Declining needs no action here.
     */
    @Override
    public void onNoClicked(final int requestCode) {
    }

    private void onCameraPermissionGranted() {
        Intent intent = new Intent(DemonstrationActivity.this, QrScannerActivity.class);
        // The extra key is a literal string rather than a shared constant, so any change to it
        // must be mirrored where the scanner looks it up.
        intent.putExtra("QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.START_SOURCE);
        startActivity(intent);
    }

    private void onPermissionDeny() {
        // Code 1227 comes back in onYesClicked or onNoClicked; the cancel label serves as the No
        // button.
        YesNoExtendedDialog.open(
                getSupportFragmentManager(),
                R.drawable.ic_no_camera,
                getString(R.string.error_camera_unavailable_title),
                getString(R.string.error_camera_unavailable_subtitle),
                getString(R.string.error_camera_unavailable_yes),
                getString(R.string.cancel),
                1227
        );
    }
}
