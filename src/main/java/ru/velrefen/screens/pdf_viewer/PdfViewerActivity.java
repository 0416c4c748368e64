/*
 * Shows a PDF given by URL. onCreate shows a spinner and asks for storage permission under request
 * code 1200, which both onRequestPermissionsResult and onActivityResult handle. Once permission is
 * granted, MediaHelper.downloadFile is started, and a receiver registered between onStart and
 * onStop waits for the DownloadManager completion broadcast. On a successful download, the PDF is
 * streamed from the ARG_FILE_URL extra through MediaHelper.RetrivePDFfromUrl into the PDFView. The
 * spinner is hidden on load or on error, and a permission denial ends the activity.
 */
package ru.velrefen.screens.pdf_viewer;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.utils.ExtensionsKt;

public class PdfViewerActivity extends AppActivity implements MessageDialog.DialogOkListener {

	/**
	 * Both extras are read through getExtras() with no null check, so launch only through open(),
	 * which sets them.
	 */
	public static final String ARG_FILE_URL = "PdfViewerActivity.ARG_FILE_URL";
	public static final String ARG_FILE_NAME = "PdfViewerActivity.ARG_FILE_NAME";

	private PDFView pdfView;
	private View progress;

	/**
	 * From API 29 only read access is requested, and below it write and read.
	 * onRequestPermissionsResult accepts a grant of either entry.
	 */
	private final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
			? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
			: new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	public static void open(Context context, String fileUrl, String fileName) {
		Intent intent = new Intent(context, PdfViewerActivity.class);
		intent.putExtra(ARG_FILE_URL, fileUrl);
		intent.putExtra(ARG_FILE_NAME, fileName);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pdf_viewer;
	}

	@Override
	public boolean showBackButton() {
		return true;
	}

	@Override
	public int getToolbarTextColor() {
		return R.color.on_bkg_main_forced;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pdfView = findViewById(R.id.pdf_view);
		progress = findViewById(R.id.progress);

		setToolbarTitle(getIntent().getExtras().getString(ARG_FILE_NAME));

		showProgress();

		// The spinner stays up until the download or PDF load finishes or fails.
		checkStoragePermission();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so a completion broadcast sent while stopped is not
		// received here.
		registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterReceiver(attachmentDownloadCompleteReceive);

	}

	private void checkStoragePermission() {
		// If requestPermissionList returns false, the no-access prompt is shown under the same
		// code 1200 so the result returns to the handlers below.
		if (!ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1200)) {
			ExtensionsKt.showNoAccess(this, PERMISSIONS, 1200);
		}
	}

	protected void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onOkClicked(int dialogId) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code other than PERMISSIONS_GRANTED finishes the activity.
		if (requestCode == 1200) {
			if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
				onStoragePermissionGranted();
			} else {
				onPermissionDeny();
			}
		}
	}

	/**
	 * Filters on the action again, then takes the download id; a missing id defaults to -1 and
	 * takes the error path.
	 */
	public BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (downloadId < 0) {
					showMessage(getString(R.string.downloading_attachment_error));
					hideProgress();
				} else {
					openDownloadedAttachment(downloadId);
				}

			}
		}
	};

	/**
	 * Hook for subclasses. It is called before the download status is checked, so it runs for
	 * failed downloads too.
	 */
	protected void onReceiptLoaded() {
		//ignore
	}

	private void openDownloadedAttachment(final long downloadId) {
		onReceiptLoaded();
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		// With an empty cursor, nothing is shown and the spinner stays visible.
		if (cursor.moveToFirst()) {
			int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

			if (downloadStatus == DownloadManager.STATUS_FAILED) {
				showMessage(getString(R.string.downloading_attachment_error));
				hideProgress();
			} else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
				// Streams from the original ARG_FILE_URL, not from the downloaded local URI.
				openDownloadedAttachment(getIntent().getExtras().getString(ARG_FILE_URL));
			}
		}
		cursor.close();
	}

	private void openDownloadedAttachment(String attachmentUri) {
		MediaHelper.RetrivePDFfromUrl retrivePDFfromUrl = new MediaHelper.RetrivePDFfromUrl(attachmentUri, new MediaHelper.RetrivePDFfromUrl.PdfLoadListener() {
			@Override
			public void onFileLoaded(InputStream file) {
				pdfView.fromStream(file)
						.onLoad(nbPages -> hideProgress())
						.onError(t -> {
							hideProgress();
							showMessage(t.getMessage());
						})
						.load();
			}

			@Override
			public void onError() {
				hideProgress();
			}
		});
		retrivePDFfromUrl.execute();

	}

	private void onPermissionDeny() {
		finish();
	}

	private void onStoragePermissionGranted() {
		String fileUrl = getIntent().getExtras().getString(ARG_FILE_URL);
		String fileName = getIntent().getExtras().getString(ARG_FILE_NAME);

		// The lambda shows the download error and hides the spinner.
		MediaHelper.downloadFile(fileUrl, fileName, getString(R.string.payment_type_attachment_downloading_description), fileName, () -> {
			showMessage(getString(R.string.downloading_attachment_error));
			hideProgress();
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1200) {
			// A grant of either entry counts. For example, on pre-Q grantResults {DENIED, GRANTED}
			// passes through the second check, and an empty array counts as denied.
			if (grantResults.length != 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
					|| (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
				onStoragePermissionGranted();
			} else {
				// If the system may still ask, the no-access prompt is shown again; otherwise the
				// user is sent to app settings.
				if (ExtensionsKt.mayAskForPermissionsAgain(this, PERMISSIONS)) {
					ExtensionsKt.showNoAccess(this, PERMISSIONS, 1200);
				} else {
					ExtensionsKt.goToSettings(this);
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
