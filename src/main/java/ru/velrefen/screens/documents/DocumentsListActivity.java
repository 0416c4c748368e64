/*
 * Lists documents in a paged RecyclerView with pull-to-refresh, a search menu, and download on
 * tap. The controller loads the data and drives this screen through the view operations. It
 * survives recreation in a StateSaver: it is stored in onDestroy and fetched in onCreate. A list
 * passed in EXTRA_DOCUMENTS_LIST is handed to the controller. A tap saves the clicked document in
 * the controller and downloads it; below Android Q, WRITE_EXTERNAL_STORAGE is requested first
 * under code 1200, and onRequestPermissionsResult resumes the download or points the user to the
 * no-access prompt or the settings screen.
 */
package ru.velrefen.screens.documents;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.view_operations.PaginationCallbacks;
import ru.velrefen.repository.models.Document;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.documents.adapter.DocumentsAdapter;
import ru.velrefen.screens.documents.search.DocumentsSearchHostActivity;
import ru.velrefen.utils.ExtensionsKt;

public class DocumentsListActivity extends AppActivity implements DocumentsListViewOperations {

    public static final String TAG = DocumentsListActivity.class.getName();
    /**
     * Equal to TAG, so the lookup in onCreate and the store under TAG in onDestroy use the same
     * key.
     */
    public static final String CONTROLLER_KEY = TAG;

    protected DocumentsControllerOperations<DocumentsListViewOperations> controller;
    private StateSaver<DocumentsControllerOperations<DocumentsListViewOperations>> stateSaver;

    public static final String EXTRA_DOCUMENTS_LIST = DocumentsListActivity.class.getSimpleName() + ".EXTRA_DOCUMENTS_LIST";

    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private DocumentsAdapter adapter;
    private Paginate paginate;
    /**
     * Paginate triggers the next load once the list is scrolled to within this many items of its
     * end.
     */
    public static final int LOADING_THRESHOLD = 5;

    private View progress;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.docs_screen_title));

        progress = this.findViewById(R.id.progress);
        recyclerView = findViewById(ru.velrefen.monarch.android.R.id.list);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DocumentsAdapter(getLayoutInflater());
        adapter.setOnFileClickListener(this::onFileClicked);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner stays on until hideLoading clears it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            controller.refreshData();
        });

        // True when a stored controller was reused, so onTakeView gets true even when
        // savedInstanceState is null.
        boolean iAmBack = false;
        stateSaver = new StateSaver<>(this.getSupportFragmentManager());
        if (controller == null)
            controller = stateSaver.get(CONTROLLER_KEY);
        if (controller == null) {
            controller = new DocumentsListController<>();
        } else {
            iAmBack = true;
        }

        // Handed over before onTakeView, so it is in place when the controller takes the view; a
        // null or empty list is skipped.
        List<Document> preloadDocumentsList = getIntent().getParcelableArrayListExtra(EXTRA_DOCUMENTS_LIST);
        if (preloadDocumentsList != null && !preloadDocumentsList.isEmpty())
            controller.setPreloadDocuments(preloadDocumentsList);

        controller.onTakeView(this, iAmBack || savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Документы");
    }

    private void onFileClicked(Document file) {
        // Saved first because loadDocument calls downloadFile with no argument, either right away
        // or after the permission result.
        controller.saveDocumentClicked(file);

        // From Android Q on, no storage permission is requested before the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadDocument();
        } else {
            // When requestPermissionList returns false, the no-access prompt is shown at once;
            // both calls use code 1200, which onRequestPermissionsResult matches.
            if (!ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1200))
                ExtensionsKt.showNoAccess(this, PERMISSIONS, 1200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_files;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Also stops the swipe spinner, so one call ends either kind of loading.
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadDocument() {
        controller.downloadFile();
    }

    public View getProgress() {
        return progress;
    }

    /* *********************************************************************************************
     *
     * search menu
     *
     **********************************************************************************************/

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The search item is inflated only when no preload extra is present; any list present,
        // even an empty one, leaves the menu without search.
        ArrayList<Document> preloadList = getIntent().getParcelableArrayListExtra(EXTRA_DOCUMENTS_LIST);
        if (preloadList == null)
            getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.search) {
            startActivity(new Intent(this, DocumentsSearchHostActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /* *********************************************************************************************
     *
     * pagination
     *
     **********************************************************************************************/

    @Override
    public void bindPagination() {
        // The lambda reads the controller field on each call, so the callbacks follow whichever
        // controller this activity holds at that moment. addLoadingListItem adds a loading row at
        // the end of the list.
        paginate = Paginate.with(recyclerView, new PaginationCallbacks(() -> controller))
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        // paginate is null until bindPagination has run, so unbinding is skipped in that case; the
        // list is cleared either way.
        if (paginate != null)
            paginate.unbind();

        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<Document> items) {
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        // false stops Paginate from triggering further loads; showPaginationLoading turns loading
        // back on.
        if (paginate != null)
            paginate.setHasMoreDataToLoad(false);
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null)
            paginate.setHasMoreDataToLoad(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stored before the reference is dropped, so the next onCreate can reuse it.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // 1200 is the code used in onFileClicked; any other code goes to super.
        if (requestCode == 1200) {
            // An interrupted request hands back empty arrays: it is cancelled and nothing is done.
            if (grantResults.length == 0) return;
            // PERMISSIONS holds a single entry, so only the first result is checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDocument();
                return;
            }

            // On denial, mayAskForPermissionsAgain decides between showing the no-access prompt again
            // and opening the app settings screen.
            if (ExtensionsKt.mayAskForPermissionsAgain(this, permissions))
                ExtensionsKt.showNoAccess(this, permissions, requestCode);
            else
                ExtensionsKt.goToSettings(this);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
