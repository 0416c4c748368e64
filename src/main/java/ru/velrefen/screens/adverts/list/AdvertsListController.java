/*
 * Runs a paged advert list that can be filtered by category. Attaching a view or refreshing starts
 * a chain: fetch the user's info, then the categories, then select a category, which reloads the
 * pages. loadPage reads the state those callbacks leave behind (userVerified, categories and
 * selectedCategory) to pick the category id and to decide whether a private category may be asked
 * for at all.
 */
package ru.velrefen.screens.adverts.list;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

class AdvertsListController<V extends AdvertsListViewOperations> extends PaginationController<Advert, V> implements AdvertsControllerOperations<V> {
    private AdvertModelOperations advertModel = new AdvertModel();
    private UserModelOperations userModel;
    private AdvertCategory selectedCategory;

    private List<AdvertCategory> categories;
    /**
     * Stays false until user info arrives, so private categories are blocked before that.
     */
    private boolean userVerified;

    AdvertsListController() {
        super();
        advertModel = new AdvertModel();
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(V view, boolean isOrientationChanging) {
        super.onTakeView(view, isOrientationChanging);
        // Runs on every attach, including orientation changes, so the user info, the categories
        // and the first page are fetched again.
        updateUserInfo();
    }

    @Override
    public void loadPage(int page, final ItemsLoader<Advert> itemsLoader) {
        // A private category is not asked for an unverified user, who sees its prompt instead.
        if (!userVerified && selectedCategory != null && selectedCategory.isPrivate()) {
            // An empty page with hasMore false ends pagination for this category.
            itemsLoader.onItemsLoaded(new ArrayList<>(), false);
            return;
        }
        // With no selected category the id passed on is null.
        Long categoryId = selectedCategory == null ? null : selectedCategory.getId();
        // Pages hold 10 adverts; the page index comes from the pagination base class.
        advertModel.getNews(categoryId, page, 10,
                (adverts, hasMore) -> {
                    // If the view has gone, the results are dropped and itemsLoader is never
                    // called.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        itemsLoader.onItemsLoaded(adverts, hasMore);

                        // The category picture is shown only with page 0, so it appears once per
                        // reload rather than once per page.
                        if (page == 0 && selectedCategory != null) {
                            if (selectedCategory.getFile() != null && !TextUtils.isEmpty(selectedCategory.getFile().getPreviewUrl())) {
                                getView().showSelectedCategoryPicture(selectedCategory);
                            }
                        }

                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void reloadPages() {
        if (isViewAttached())
            getView().showLoading();
        super.reloadPages();
    }

    @Override
    public void refresh() {
        // A refresh during a page load is ignored; otherwise it reruns the whole chain, which ends
        // in a reload.
        if (!isPageLoading())
            updateUserInfo();
    }

    @Override
    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    @Override
    public void categoriesClicked() {
        if (isViewAttached())
            getView().showCategories(categories, userVerified);
    }

    @Override
    public void setSelectedCategory(AdvertCategory category) {
        // An id of -1 clears the filter, and the title then falls back to the news string.
        selectedCategory = category.getId() == -1 ? null : category;

        // Matching uses equals, so a fresh instance equal to the chosen one is marked as selected.
        for (AdvertCategory advertCategory : categories)
            advertCategory.setSelected(advertCategory.equals(category));

        if (isViewAttached())
            getView().setTitle(selectedCategory == null ? App.getContext().getString(R.string.nav_bar_news) : category.getName());

        // For an unverified user a private category gets its prompt instead of a reload; the guard
        // in loadPage covers any later reloads.
        if (userVerified || !category.isPrivate())
            reloadPages();
        else if (isViewAttached())
            getView().showPrivateCategories(category);
    }

    /**
     * On failure userVerified and the categories keep their earlier values, and the error is shown.
     */
    private void updateUserInfo() {
        userModel.getUserInfo(
                user -> {
                    userVerified = user.getVerified();
                    loadCategories();
                },
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }

    private void loadCategories() {
        advertModel.getCategories(
                this::onCategoriesLoaded,
                (e) -> onCategoriesLoaded(null));
    }

    private void onCategoriesLoaded(List<AdvertCategory> categories) {
        this.categories = categories;
        if (hasCategories()) {
            AdvertCategory allItem = new AdvertCategory(App.getContext().getString(R.string.advert_category_all));
            // The list is changed in place, so the model must return a mutable list; the "all"
            // item always sits at index 0.
            this.categories.add(0, allItem);
            // A category chosen before the reload is swapped for its equal in the new list, so the
            // selection survives while its fields come from fresh data.
            if (selectedCategory == null)
                selectedCategory = allItem;
            else for (AdvertCategory category : categories)
                if (selectedCategory.equals(category)) {
                    selectedCategory = category;
                }

            // This marks the selection and then either reloads or shows the private prompt.
            setSelectedCategory(selectedCategory);
        } else {
            // Without categories the adverts are loaded as they are.
            reloadPages();
        }

        if (isViewAttached())
            getView().updateCategoriesButton();
    }

}
