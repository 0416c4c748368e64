/*
 * Reuses the documents list screen with a search layout. Every edit of the search field sets the
 * inherited controller's query and reloads the list.
 */
package ru.velrefen.screens.documents.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;

import ru.velrefen.R;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * The documents list searched by name: each change of the search text reloads the list with the
 * files whose names hold it.
 */
public class DocumentsSearchHostActivity extends DocumentsListActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText searchField = findViewById(R.id.search_field);
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                // An emptied field sends null, not an empty string, as the query. Every keystroke
                // then runs its own refreshData, since nothing batches the edits.
                controller.setQuery(TextUtils.isEmpty(editable) ? null : editable.toString());
                controller.refreshData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_documents_search;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Skips the parent's menu code and adds no items, while still returning true.
        return true;
    }
}
