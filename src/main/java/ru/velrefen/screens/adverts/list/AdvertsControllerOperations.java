/*
 * Commands the news list screen sends its controller on top of paging: refresh, a categories
 * check, opening the sheet and choosing a category.
 */
package ru.velrefen.screens.adverts.list;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.AdvertCategory;

public interface AdvertsControllerOperations<V extends AdvertsListViewOperations> extends PaginationControllerOperations<V> {

    void refresh();

    /**
     * Read when the options menu is built; it decides whether the categories button appears.
     */
    boolean hasCategories();

    void categoriesClicked();

    void setSelectedCategory(AdvertCategory category);
}
