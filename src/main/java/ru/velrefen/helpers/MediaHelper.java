package ru.velrefen.helpers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ru.velrefen.App;
import ru.velrefen.repository.LocalRepository;

/**
 * Picking photos and files for a request, and downloading attachments. Downloads carry the
 * tenant's token, as the app's API calls do.
 */
public final class MediaHelper {

    private static final String TAG = "MediaHelper";

    /**
     * The most photos (and files) one request takes.
     */
    private static final int MAX_PHOTO_COUNT = 5;

    private static final String AUTH_HEADER = "X-Auth-Tenant-Token";

    /** The picked items, an ArrayList of Uri in the picker's answer, as the request forms read them. */
    private static final String PICKED_EXTRA = "photo_path_list";
    private static final String MAX_COUNT_EXTRA = "MediaHelper.MAX_COUNT_EXTRA";

    private MediaHelper() { }

    public static int getMaxPhotoCount() {
        return MAX_PHOTO_COUNT;
    }

    /**
     * Opens the picker for images; more than one may be picked when maxCount allows it. The answer
     * comes to onActivityResult with requestCode, the picked items under PICKED_EXTRA.
     */
    public static void imagePicker(final Activity activity, final int requestCode, final int maxCount) {
        pick(activity, "image/*", requestCode, maxCount);
    }

    /**
     * Opens the picker for files of any type, answering as imagePicker does.
     */
    public static void filePicker(final Activity activity, final int requestCode, final int maxCount) {
        pick(activity, "*/*", requestCode, maxCount);
    }

    private static void pick(final Activity activity, final String type, final int requestCode, final int maxCount) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class).setType(type)
                .putExtra(MAX_COUNT_EXTRA, maxCount), requestCode);
    }

    /**
     * Starts the system's picker and hands what was picked back under PICKED_EXTRA, at most the
     * count it was given; it shows nothing of its own.
     */
    public static class PickerActivity extends Activity {

        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(getIntent().getType())
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_COUNT_EXTRA, 1) > 1);
            startActivityForResult(intent, 0);
        }

        @Override
        protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            ArrayList<Uri> picked = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            int maxCount = getIntent().getIntExtra(MAX_COUNT_EXTRA, 1);
            for (int i = 0; clip != null && i < clip.getItemCount() && i < maxCount; i++) picked.add(clip.getItemAt(i).getUri());
            if (clip == null && data != null && data.getData() != null) picked.add(data.getData());
            setResult(resultCode, new Intent().putParcelableArrayListExtra(PICKED_EXTRA, picked));
            finish();
        }
    }

    public static void downloadFile(final String url, final String fileName, final String description, final String title) {
        downloadFile(url, fileName, description, title, null);
    }

    /**
     * Hands the file to the system's DownloadManager, which saves it in Downloads and announces the
     * end with ACTION_DOWNLOAD_COMPLETE. onError runs when the download cannot be started.
     */
    public static void downloadFile(final String url, final String fileName, final String description,
                                    final String title, final Runnable onError) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(description)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            String token = LocalRepository.getInstance().getAuthToken();
            if (!TextUtils.isEmpty(token)) request.addRequestHeader(AUTH_HEADER, token);
            DownloadManager manager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (RuntimeException e) {
            Log.w(TAG, "download not started: " + url, e);
            if (onError != null) onError.run();
        }
    }

    /**
     * Opens a stream on a PDF's URL off the main thread; the listener hears on the main thread.
     */
    public static class RetrivePDFfromUrl extends AsyncTask<Void, Void, InputStream> {

        public interface PdfLoadListener {
            void onFileLoaded(InputStream file);

            void onError();
        }

        private final String url;
        private final PdfLoadListener listener;

        public RetrivePDFfromUrl(final String url, final PdfLoadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected InputStream doInBackground(final Void... voids) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                String token = LocalRepository.getInstance().getAuthToken();
                if (!TextUtils.isEmpty(token)) connection.setRequestProperty(AUTH_HEADER, token);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return new BufferedInputStream(connection.getInputStream());
                }
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "PDF not loaded: " + url, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final InputStream inputStream) {
            if (inputStream != null) {
                listener.onFileLoaded(inputStream);
            } else {
                listener.onError();
            }
        }
    }
}
