/*
 * Shows an image file full-screen with pinch zoom; its path arrives as an intent extra, and open()
 * is the way to start it with that path. The activity finishes at once when no path is given. The
 * options menu shares the same file through ACTION_SEND.
 */
package ru.velrefen.screens.attachment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.screens.base.AppActivity;

public class AttachmentActivity extends AppActivity {
    public static final String ARG_FILE_PATH = "ArgFilePath";

    private String filePath;

    public static void open(Context context, String filePath) {
        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra(ARG_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubsamplingScaleImageView image = findViewById(R.id.image);

        filePath = getIntent().getStringExtra(ARG_FILE_PATH);
        // filePath is also read when sharing, so an empty path ends the activity here.
        if (filePath == null || filePath.isEmpty()) {
            finish();
            return;
        }

        if (image != null) {
            // Zoom is capped at ten times.
            image.setMaxScale(10);
            image.setImage(ImageSource.uri(filePath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        ImagesHelper.tintMenuItem(menu.findItem(R.id.share), R.color.on_bkg_additional_header);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            File imageFileToShare = new File(filePath);
            Uri photoUri;
            intentShare.setType("image/*");
            // Before Android N a plain file URI is sent; from N on, passing a file URI in an
            // intent throws FileUriExposedException, so a FileProvider content URI is used
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(new File(filePath));
            } else {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                photoUri = FileProvider.getUriForFile(this, "ru.velrefen.monarch.android.fileprovider", imageFileToShare);
                // Without this grant the receiving app could not read the content URI.
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intentShare.putExtra(Intent.EXTRA_STREAM, photoUri);
            startActivity(intentShare);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_attachment;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_header;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
