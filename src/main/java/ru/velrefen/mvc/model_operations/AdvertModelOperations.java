/*
 * Declares the advert model: paged news, the category list and one advert's details. Each result
 * goes to its own single-method listener, and failures go to an OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

/**
 * Every method returns void and reports through listeners.
 */
public interface AdvertModelOperations extends MVC.ModelOperations {
    /**
     * A null categoryId asks for the news of every category.
     */
    void getNews(Long categoryId, int page, int pageSize, NewsListener listener, OnErrorListener errorListener);
    void getCategories(CategoriesListener listener, OnErrorListener errorListener);
    void getAdvertInfo(long advertId, AdvertInfoListener listener, OnErrorListener errorListener);

    interface NewsListener {
        /**
         * hasMore tells the caller whether another page of news may be asked for. This is the same
         * pair that PaginationController.ItemsLoader takes.
         */
        void onNewsLoaded(List<Advert> adverts, boolean hasMore);
    }

    interface CategoriesListener {
        void onCategoriesLoaded(List<AdvertCategory> categories);
    }

    interface AdvertInfoListener {
        void onAdvertInfoLoaded(Advert advert);
    }
}
