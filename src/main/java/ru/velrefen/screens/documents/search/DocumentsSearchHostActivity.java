package ru.velrefen.screens.documents.search;

import ru.velrefen.screens.base.AppActivity;

/**
 * The documents search screen that the documents list's search button opens; the search itself is
 * not written yet.
 */
public class DocumentsSearchHostActivity extends AppActivity {

    @Override
    public boolean showBackButton() {
        return true;
    }
}
