package ru.velrefen.screens.requests.list;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;

/**
 * Paginate on a paged list of the requests area (the requests, a request's chat): it asks the
 * controller for the next page once the last shown row is within 5 rows of the end, and shows a
 * loading row while more pages remain.
 */
public class PaginateBinder {

    private static final int LOADING_THRESHOLD = 5;

    private Paginate paginate;

    public void bind(final RecyclerView list, final PaginationControllerOperations<?> controller) {
        paginate = Paginate.with(list, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                // Paginate may ask while the controller is still handing over the last page, before
                // it counts that page; the ask waits for that to finish.
                list.post(controller::loadNextPage);
            }

            @Override
            public boolean isLoading() {
                return controller.isPageLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return controller.allPagesLoaded();
            }
        }).setLoadingTriggerThreshold(LOADING_THRESHOLD).addLoadingListItem(true).build();
    }

    public void unbind() {
        if (paginate != null) {
            paginate.unbind();
        }
    }

    public void setHasMoreDataToLoad(boolean hasMore) {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(hasMore);
        }
    }
}
