package ru.velrefen.repository.models;

import java.util.List;

/**
 * One page of a paged list, and whether more pages follow.
 */
public class PageInfo<T> {

    private List<T> results;
    private boolean hasMore;

    public List<T> getResults() {
        return results;
    }

    public boolean isHasMore() {
        return hasMore;
    }

}
