/*
 * Opens the house info section for the signed-in tenant and checks what the house data fills in:
 * address, phone and counts, a documents button that passes its documents on, and photo thumbnails
 * that are downloaded to a file before AttachmentActivity opens on it. The second test opens the
 * address selector's dialog, picks another address and waits for the house name to follow. The
 * tall h2000dp screen keeps the lower parts of the page laid out.
 */
package ru.velrefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.repository.models.Document;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.widgets.NavigationSections;

/** J26: the house of the tenant's address, its documents button and its photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HouseInfoTest extends SignedIn {

    @Test
    public void theHouseIsShownWithItsDocumentsAndPhotos() {
        MainActivity main = Sections.show(NavigationSections.HOUSE_INFO);
        // One value from the house data is awaited to mark the load; the screen's text is then
        // read once into shown.
        Backend.await(() -> Sections.texts(main.findViewById(R.id.main_container)).contains("77:01:0001001:1001"));
        String shown = Sections.texts(main.findViewById(R.id.main_container));
        assertTrue(shown, shown.contains("г. Демоград, ул. Ленина, д. 1") && shown.contains("+74950000000")
                && shown.contains("144") && shown.contains("Документы (2)"));
        // two addresses: the selector shows; rows without data stay hidden
        assertEquals(View.VISIBLE, main.findViewById(R.id.address_selector_view).getVisibility());
        // No parking data, so that row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.parkings_container).getVisibility());

        main.findViewById(R.id.documents_container).performClick();
        Intent documents = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentsListActivity.class.getName(), documents.getComponent().getClassName());
        // The documents travel in the intent extra, so the list screen receives them from this
        // screen; the first is expected to be the contract.
        ArrayList<Document> preloaded = documents.getParcelableArrayListExtra(DocumentsListActivity.EXTRA_DOCUMENTS_LIST);
        assertEquals("Договор управления.pdf", preloaded.get(0).getName());

        // the second photo is the first thumbnail: it is downloaded, then shown from its file
        RecyclerView thumbnails = main.findViewById(R.id.images_scroller);
        // Two photos, two thumbnails.
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        thumbnails.getChildAt(0).performClick();
        // The attachment screen starts only after the download, so its intent is awaited with peek
        // and then taken.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(AttachmentActivity.class.getName(), image.getComponent().getClassName());
        File file = new File(image.getStringExtra(AttachmentActivity.ARG_FILE_PATH));
        assertEquals("Двор.png", file.getName());
        // A non-empty file shows the download wrote data before the screen opened.
        assertTrue(file.length() > 0);
        // Photo file names are not shown as text on the screen.
        assertFalse(shown.contains("Фасад.png"));
    }

    /** The address chooser lists the tenant's addresses; the chosen one's house is shown. */
    @Test
    public void theChosenAddressShowsItsHouse() {
        MainActivity main = Sections.show(NavigationSections.HOUSE_INFO);
        TextView house = main.findViewById(R.id.house_name);
        // contentEquals compares with the CharSequence that getText returns, whatever its type.
        Backend.await(() -> "г. Демоград, ул. Ленина, д. 1".contentEquals(house.getText()));
        main.findViewById(R.id.address_selector_view).performClick();
        String address = "г. Демоград, ул. Садовая, д. 5, кв. 3";
        // The dialog and its address row are awaited together, since the addresses fill in after
        // it opens.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && Sections.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), address) != null);
        ((View) Sections.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), address).getParent()).performClick();
        // The house name drops the flat, so the chosen address is matched by its house.
        Backend.await(() -> "г. Демоград, ул. Садовая, д. 5".contentEquals(house.getText()));
    }
}
