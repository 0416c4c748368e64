/*
 * Shows onboarding slides and offers two exits. The slides are built from three parallel resource
 * arrays and shown in a pager with indicator dots. The login button opens the phone screen and
 * finishes this activity. The QR button checks camera permission and then opens the scanner.
 * Permission goes through PermissionsActivity with request code 1200, and a denial shows a dialog
 * with id 1227 whose yes button opens the system permissions screen. The controller outlives
 * recreation through StateSaver under TAG: it is stored in onDestroy and reclaimed in onCreate,
 * and it tells the view whether the QR button is shown.
 */
package ru.velrefen.screens.newregistration.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityDemonstrationBinding;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.permissions.PermissionsChecker;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;

public class OnBoardingActivity
		extends AppActivity
		implements OnBoardingViewOperations,
				   YesNoExtendedDialog.ActionListener
{

	/**
	 * Key under which the controller is kept in StateSaver between activity instances.
	 */
	public final static String TAG = OnBoardingActivity.class
			.getName();

	public static void open(Context context)
	{
		Intent intent = new Intent(context, OnBoardingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	protected OnBoardingControllerOperations<OnBoardingViewOperations> controller;
	private StateSaver<OnBoardingControllerOperations<OnBoardingViewOperations>> stateSaver;

	private ActivityDemonstrationBinding binding;

	@Override
	public View getLayoutView()
	{
		// binding is assigned only here, and onCreate uses it after super.onCreate, so this must
		// already have run by then.
		binding = ActivityDemonstrationBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	/**
	 * ================================= Checker
	 */
	private PermissionsChecker checker;
	private final String[] permissions = {Manifest.permission.CAMERA};

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding.indicators.setResources(R.layout.demo_slider_indicator, R.drawable.slider_indicator_demonstration_checked, R.drawable.slider_indicator_demonstration);
		TypedArray icons = getResources().obtainTypedArray(R.array.demonstration_images);
		TypedArray labels = getResources().obtainTypedArray(R.array.demonstration_titles);
		TypedArray descs = getResources().obtainTypedArray(R.array.demonstration_descriptions);
		List<OnBoardingItem> items = new ArrayList<>();
		// The slide count comes from the images array, so the titles and descriptions arrays need
		// at least as many entries. A missing resource id is read as -1.
		for (int i = 0; i < icons.length(); i++)
		{
			items.add(new OnBoardingItem(icons.getResourceId(i, -1), labels.getResourceId(i, -1), descs.getResourceId(i, -1)));
		}
		// The TypedArrays are recycled only after every id has been copied into the items.
		icons.recycle();
		labels.recycle();
		descs.recycle();

		OnBoardingAdapter adapter = new OnBoardingAdapter(getSupportFragmentManager(), items, binding.indicators);
		binding.container.setAdapter(adapter);
		adapter.setupListener(binding.container);

		binding.loginButton.setOnClickListener(v -> onPhoneActivity());
		binding.qrButton.setOnClickListener(v -> {
			// A fresh checker is built on each tap, so checkCameraPermission always has a non-null
			// one.
			checker = new PermissionsChecker(this);
			checkCameraPermission();
		});

		/**
		 * Controller init
		 */
		stateSaver = new StateSaver<>
				(getSupportFragmentManager());
		// controller is null both on first creation and after onDestroy. A controller kept by
		// StateSaver is reused, and a new one is made only when none is stored.
		if (controller == null)
		{
			if
					((controller = stateSaver.get
							(TAG)) == null)
			{
				controller = new OnBoardingController<>();
			}
		}
		// The flag is true when the activity is restored from saved state rather than started
		// fresh.
		controller.onTakeView(this, savedInstanceState != null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The controller is stored before the field is cleared, so the next instance can pick it
		// up under TAG.
		stateSaver.put(TAG,
				controller);
		controller = null;
	}

	private void onPhoneActivity()
	{
		PhoneActivity.open(this, false);
		// Finishing removes onboarding from the back stack once the user moves on to the phone
		// screen.
		finish();
	}

	@Override
	public void showQrButton(boolean show)
	{
		binding.qrButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void checkCameraPermission()
	{
		if (checker.permissionsDenied(permissions))
		{
			// Request code 1200 must match the check in onActivityResult.
			PermissionsActivity.startActivityForResult(this, 1200, R.string.permissions_string_camera_help_text, permissions);
		}
		else
		{
			onCameraPermissionGranted();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1200)
		{
			// Any result other than PERMISSIONS_GRANTED counts as a denial and shows the camera dialog.
			if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED)
			{
				onCameraPermissionGranted();
			}
			else
			{
				onPermissionDeny();
			}
		}
	}

	@Override
	public void onYesClicked(final int dialogId)
	{
		// 1227 is the id passed by onPermissionDeny; other dialog ids are ignored.
		if (dialogId == 1227)
		{
			DeviceHelper.openPermissionsScreen(this);
		}
	}

	@Override
	public void onNoClicked(final int dialogId)
	{
	}

	private void onCameraPermissionGranted()
	{
		startActivity(new Intent(this, QrScannerActivity.class).putExtra("QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.START_SOURCE));
	}

	private void onPermissionDeny()
	{
		YesNoExtendedDialog.open(getSupportFragmentManager(), R.drawable.ic_no_camera, getString(R.string.error_camera_unavailable_title), getString(R.string.error_camera_unavailable_subtitle), getString(R.string.error_camera_unavailable_yes), getString(R.string.cancel), 1227);
	}
}
