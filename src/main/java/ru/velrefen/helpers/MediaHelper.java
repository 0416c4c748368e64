package ru.velrefen.helpers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

    private MediaHelper() { }

    public static int getMaxPhotoCount() {
        return MAX_PHOTO_COUNT;
    }

    /**
     * Opens the system picker for images; more than one may be picked when maxCount allows it.
     */
    public static void imagePicker(final Activity activity, final int requestCode, final int maxCount) {
        pick(activity, "image/*", requestCode, maxCount);
    }

    /**
     * Opens the system picker for files of any type; more than one may be picked when maxCount
     * allows it.
     */
    public static void filePicker(final Activity activity, final int requestCode, final int maxCount) {
        pick(activity, "*/*", requestCode, maxCount);
    }

    private static void pick(final Activity activity, final String type, final int requestCode, final int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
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

        public interface UploadFileListener {
            void onFileLoaded(InputStream file);

            void onError();
        }

        private final String url;
        private final UploadFileListener listener;

        public RetrivePDFfromUrl(final String url, final UploadFileListener listener) {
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
