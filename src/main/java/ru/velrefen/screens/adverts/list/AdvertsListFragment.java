/*
 * Hosts the news list: AdvertsAdapter cards loaded page by page through Paginate,
 * swipe-to-refresh, and a sliding panel holding the category sheet. The fragment is the view of an
 * AdvertsListController. It creates the controller when none is held, hands itself over in
 * onCreateViewCustom and lets go in onDestroyView. The controller then drives the screen through
 * the view operations below. Tapping a card opens AdvertDetailsActivity; choosing a category hides
 * the panel and passes the choice to the controller.
 */
package ru.velrefen.screens.adverts.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.paginate.Paginate;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.databinding.FragmentAdvertsListBinding;
import ru.velrefen.mvc.view_operations.PaginationCallbacks;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.screens.adverts.categories.AdvertsCategoriesBottomFragment;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.adverts.list.view_holders.AdvertsAdapter;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.PlaceholderFragment;

/**
 * The news section: cards of the selected category page by page, the category sheet from the
 * toolbar's categories button.
 */
public class AdvertsListFragment extends PlaceholderFragment implements AdvertsListViewOperations,
        AdvertsCategoriesBottomFragment.CategorySelectionListener {

    /**
     * Paginate asks for the next page once the user scrolls within this many items of the end of
     * the list.
     */
    private static final int LOADING_THRESHOLD = 5;

    private AdvertsControllerOperations<AdvertsListViewOperations> controller;
    private FragmentAdvertsListBinding binding;
    private AdvertsAdapter adapter;
    private Paginate paginate;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the categories button cannot
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = FragmentAdvertsListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState, final View layout) {
        adapter = new AdvertsAdapter(inflater);
        adapter.setOnAdvertClickListener(advert -> AdvertDetailsActivity.open(requireContext(), advert.getId()));
        binding.advertsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.advertsList.setAdapter(adapter);
        // The lambda reads the controller field when a refresh happens, because the field is only
        // assigned a few lines below.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> controller.refresh());

        // A controller still held here means the view was rebuilt while the fragment stayed
        // attached. That, or saved state, tells onTakeView the view is being taken again rather
        // than for the first time.
        boolean restored = controller != null;
        if (controller == null) controller = new AdvertsListController<>();
        controller.onTakeView(this, restored || savedInstanceState != null);
    }

    @Override
    public void onDestroyView() {
        // The controller drops the view before the binding's views are torn down.
        if (controller != null) controller.onLossView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the controller on detach means the next attach builds a fresh one, with no
        // state carried over.
        controller = null;
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_bar_news);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // The menu is inflated only while the controller reports categories.
        // updateCategoriesButton invalidates the menu so this runs again when that answer changes.
        if (controller != null && controller.hasCategories()) inflater.inflate(R.menu.adverts_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (item.getItemId() == R.id.categories) {
            controller.categoriesClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open category panel and consumes the press. When the panel is
        // already hidden, false lets the host handle back.
        if (binding.slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return true;
        }
        return false;
    }

    @Override
    public void showCategories(final List<AdvertCategory> categories, final boolean userVerified) {
        AdvertsCategoriesBottomFragment sheet = new AdvertsCategoriesBottomFragment();
        sheet.setInfo(categories, userVerified);
        // commitNow attaches the new sheet before the panel expands; replace drops any sheet shown
        // earlier.
        getChildFragmentManager().beginTransaction().replace(R.id.sliding_parent, sheet).commitNow();
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onCategorySelected(final AdvertCategory category) {
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        controller.setSelectedCategory(category);
    }

    @Override
    public void updateCategoriesButton() {
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void setTitle(final String title) {
        if (getActivity() instanceof AppActivity) ((AppActivity) getActivity()).setToolbarTitle(title);
    }

    @Override
    public void showPrivateCategories(final AdvertCategory category) {
        // The list is emptied and the spinner hidden, so only the locked-category notice and the
        // access button remain.
        clearItems();
        hideLoading();
        binding.emptyScreen.setTitle(getString(R.string.adverts_private_category, category.getName()));
        binding.emptyScreen.setVisibility(View.VISIBLE);
        binding.getAccessButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectedCategoryPicture(final AdvertCategory category) {
    }

    @Override
    public void showLoading() {
        // Hides the notice and button that showPrivateCategories shows, so a new load starts from
        // a clean screen.
        binding.emptyScreen.setVisibility(View.GONE);
        binding.getAccessButton.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void bindPagination() {
        // The callbacks get the controller through a lambda, so they reach whichever controller is
        // current. No loading row is added to the adapter, so its item count stays equal to the
        // adverts.
        paginate = Paginate.with(binding.advertsList, new PaginationCallbacks(() -> controller))
                .setLoadingTriggerThreshold(LOADING_THRESHOLD).addLoadingListItem(false).build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) paginate.unbind();
    }

    @Override
    public void addItems(final List<Advert> items) {
        // Appends to the adapter's own list and redraws every row.
        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPaginationLoading() {
        // The null check covers calls made before bindPagination or after the binding was never
        // created.
        if (paginate != null) paginate.setHasMoreDataToLoad(true);
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) paginate.setHasMoreDataToLoad(false);
    }
}
