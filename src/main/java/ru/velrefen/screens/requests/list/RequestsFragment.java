/*
 * Hosts the paged requests list by wiring a swipe refresh, a RecyclerView with a RequestsAdapter,
 * and a RequestsController. It also implements the view side that the controller calls back into.
 * The controller drives loading through bindPagination, addItems, clearItems and the loading
 * calls, while PaginateBinder ties the list's scrolling to the controller's next page. The
 * controller is made once for each fragment instance, set up again with each new view, and
 * detached in onDestroyView.
 */
package ru.velrefen.screens.requests.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.details.RequestTabsFragment;

/**
 * The REQUESTS section: the tenant's requests page by page, pulled down to refresh; a tap opens the
 * request's details.
 */
public class RequestsFragment extends PlaceholderFragment implements RequestsViewOperations {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RequestsAdapter adapter;
    private final PaginateBinder paginateBinder = new PaginateBinder();
    /**
     * Kept across view recreations of the same fragment instance; null until the first view is
     * made.
     */
    private RequestsController<RequestsViewOperations> controller;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_requests_list;
    }

    @Override
    public String getTitle() {
        return getString(R.string.requests_title);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh during a page load is dropped, so a second load never runs alongside it.
            if (controller.isPageLoading()) hideRefreshing();
            else controller.reloadPages();
        });
        recyclerView = view.findViewById(R.id.requests_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RequestsAdapter(inflater, this::openRequest);
        recyclerView.setAdapter(adapter);
        // The list is loaded afresh each time the view is made.
        if (controller == null) {
            controller = new RequestsController<>();
        }
        // init resets the controller's paging state before the view is attached, so loading starts
        // again from the first page.
        controller.init();
        controller.onTakeView(this, false);
        // Reports the screen to analytics under a fixed name each time the view is made.
        AnalyticsHelper.sendScreenEvent("Заявки");
    }

    @Override
    public void onDestroyView() {
        // Detached first, so controller callbacks that arrive later find no view attached instead
        // of touching destroyed views.
        controller.onLossView();
        super.onDestroyView();
    }

    private void openRequest(Request request) {
        Bundle navigationBundle = new Bundle();
        // The request opens on its info tab, found by its id.
        navigationBundle.putInt(MainActivity.TAB_NAVIGATION_EXTRA, RequestTabsFragment.INFO_TAB_IND);
        navigationBundle.putLong(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, request.getId());
        MainActivity mainActivity = getMainActivity();
        // When no MainActivity is given, the tap does nothing.
        if (mainActivity != null) {
            mainActivity.showScreen(NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, navigationBundle);
        }
    }

    @Override
    public void bindPagination() {
        paginateBinder.bind(recyclerView, controller);
    }

    @Override
    public void unbindPagination() {
        paginateBinder.unbind();
    }

    @Override
    public void addItems(List<Request> requests) {
        adapter.addItems(requests);
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // The adapter's own list is emptied in place and then redrawn.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPaginationLoading() {
        // Paginate shows its loading row while true is passed here; hidePaginationLoading passes
        // false to remove it.
        paginateBinder.setHasMoreDataToLoad(true);
    }

    @Override
    public void hidePaginationLoading() {
        paginateBinder.setHasMoreDataToLoad(false);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // The first load and the pull-to-refresh both use the swipe spinner, so hiding either one
        // means stopping that spinner.
        hideRefreshing();
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
