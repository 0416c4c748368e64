/*
 * Screen operations the news list controller calls on top of adding and clearing pages: loading
 * and refresh indicators, the title, the category sheet and its toolbar button, and the
 * locked-category notice.
 */
package ru.velrefen.screens.adverts.list;

import java.util.List;

import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

public interface AdvertsListViewOperations extends PaginationViewOperations<Advert> {

    void showLoading();

    void hideLoading();

    void hideRefreshing();

    void setTitle(String title);

    void showCategories(List<AdvertCategory> categories, boolean userVerified);

    void updateCategoriesButton();

    /**
     * An unverified user chose a category open to verified users only.
     */
    void showPrivateCategories(AdvertCategory category);

    void showSelectedCategoryPicture(AdvertCategory category);
}
