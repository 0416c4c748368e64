/*
 * Opens DocumentsListActivity with the session and server inherited from SignedIn. One test pages
 * through the documents and checks that tapping one hands a single download to the system
 * DownloadManager, with the server's download URL and the row's name as its title, and that an
 * interrupted permission answer starts no second download. The other opens the search from the
 * menu and waits for its list to narrow to one matching name. Each test builds its own screen.
 */
package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.documents.search.DocumentsSearchHostActivity;

/** Finance J11: the tenant's documents page by page; a tapped one downloads. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends SignedIn {

    @Test
    public void theDocumentsArePagedAndATappedOneDownloads() {
        DocumentsListActivity screen = Robolectric.buildActivity(DocumentsListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // 12 documents, newest first: a page of 10, then the last 2 as the reader scrolls on
        Sections.scrollUntil(list, 12);

        // Position 11 is the twelfth and last document; it is awaited because it is bound only
        // after scrolling.
        Backend.await(() -> list.findViewHolderForAdapterPosition(11) != null);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        row.performClick();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // One tap, one download request.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request enqueued = null;
        // The request's id is not assumed: ids are tried from 0 upward until one maps to a
        // request.
        for (long id = 0; enqueued == null; id++) enqueued = downloads.getRequest(id);
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued);
        assertTrue(request.getUri().toString().startsWith(server.url() + "files/download?id="));
        // The download is titled with the name the row shows.
        assertEquals(name, request.getTitle().toString());
        assertTrue(name, name.startsWith("Акт сверки №"));

        // a storage permission request that is interrupted answers with empty arrays: nothing more is done
        screen.onRequestPermissionsResult(1200, new String[0], new int[0]);
        // The count is still 1, so the empty answer enqueued nothing.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void theSearchAsksForTheDocumentsWhoseNamesHoldTheText() {
        DocumentsListActivity screen = Robolectric.buildActivity(DocumentsListActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.search);
        Intent search = shadowOf(screen).getNextStartedActivity();
        DocumentsSearchHostActivity host = Robolectric.buildActivity(DocumentsSearchHostActivity.class, search).setup().get();
        RecyclerView list = host.findViewById(R.id.list);
        // More than 10 items means the search screen starts with the whole list, past its first
        // page.
        Backend.await(() -> list.getAdapter().getItemCount() > 10);

        ((TextView) host.findViewById(R.id.search_field)).setText("сверки №12");
        // The count and the name are awaited together, since the unfiltered rows stay until the
        // search answer arrives.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && Sections.find(list, "Акт сверки №12.pdf") != null);
    }
}
