/*
 * Downloads the file at a given URL into the app's cache directory under the caller's file name
 * and reports the file's absolute path. onSuccess starts a plain thread that copies the body to
 * disk, then posts either outcome through a Handler bound to the main looper. If the call itself
 * fails, the error goes straight to the error listener without starting that thread.
 */
package ru.velrefen.mvc.models;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. The download is streamed, so the body is written to the cache on a background
 * thread and both outcomes are reported back on the main thread.
 */
public class FileModel implements FileModelOperations {

    @Override
    public void downloadFile(String url, final String fileName,
                             final FileDownloadListener fileDownloadListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().downloadFileWithDynamicUrlSync(url).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The handler is created here so that both posts below reach the main thread,
                // whichever thread this callback runs on.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                // A later download with the same name overwrites the earlier file.
                final File file = new File(App.getContext().getCacheDir(), fileName);
                new Thread(() -> {
                    // try-with-resources closes both the response body and the file stream,
                    // whether the copy finishes or throws.
                    try (ResponseBody body = response.body();
                         OutputStream outputStream = new FileOutputStream(file)) {
                        InputStream inputStream = body.byteStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 only at the end of the stream. Writing only the bytes
                        // just read keeps stale buffer data out of a short final chunk.
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        mainHandler.post(() -> fileDownloadListener.onFileDownloaded(file.getAbsolutePath()));
                    } catch (IOException e) {
                        // Any read or write failure is reported with the app's parse_error text
                        // instead of the exception's own message.
                        mainHandler.post(() -> onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error))));
                    }
                }).start();
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
