/*
 * Writes a small file to the app's cache, opens AttachmentActivity on its path and taps Share,
 * then checks that the send intent carries a content URI from the app's FileProvider rather than
 * the file's own path.
 */
package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.R;
import ru.velrefen.screens.attachment.AttachmentActivity;

/** J27: an image file is shown and shared through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Test
    public void anImageIsSharedThroughTheFileProvider() throws Exception {
        // Only the file's existence matters here, not its bytes.
        byte[] bytes = {1, 2, 3, 4};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class)
                .putExtra(AttachmentActivity.ARG_FILE_PATH, file.getAbsolutePath());
        Activity screen = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();

        shadowOf(screen).clickMenuItem(R.id.share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must match the provider declared for the app, or the shared URI cannot be
        // opened.
        assertEquals("ru.velrefen.monarch.android.fileprovider", uri.getAuthority());
        // FileProvider names the cache root by its configured path name and appends the file name,
        // so changing that configuration changes this path.
        assertEquals("/cache/photo.jpg", uri.getPath());
    }
}
