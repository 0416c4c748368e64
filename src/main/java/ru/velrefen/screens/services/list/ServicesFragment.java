/*
 * Loads the configuration items, takes the basic one, fetches its service tree, and lists one root
 * category's children under a row of all the roots. Tapping a category fetches it and shows its
 * children until back or a root tap clears it. Tapping a service starts the intent ScreensHelper
 * builds. currentRoot and openCategory are the state that showServices redraws from. The
 * service-load callbacks and the error handler return early once the fragment is detached.
 */
package ru.velrefen.screens.services.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.services.list.view_holders.ServicesAdapter;

/**
 * The SERVICES section: the catalogue of the tenant's basic address. A root category is picked in
 * the top row; a category opens its services; a service opens what ScreensHelper chooses for it.
 */
public class ServicesFragment extends PlaceholderFragment {

    /**
     * Argument key for the category to open; if it is absent, -1 is used, meaning none.
     */
    private static final String ARG_CATEGORY_ID = "ServicesFragment.ARG_CATEGORY_ID";

    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();
    private ServicesAdapter adapter;
    private ConfigurationItem configurationItem;
    private List<Service> rootCategories = new ArrayList<>();
    /**
     * The selected root; it is null only when the tree has no root categories.
     */
    private Service currentRoot;
    /**
     * The category whose services are open, or null while the root's categories are shown.
     */
    private Service openCategory;

    /**
     * The category to open once the catalogue is loaded (a popular category on the dashboard).
     */
    public void setInfo(final long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_services;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View layout) {
        RecyclerView list = layout.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The third callback casts its item to Service, so that path must only pass services.
        adapter = new ServicesAdapter(inflater, this::onRootCategoryClicked, this::onServiceClicked, item -> onServiceClicked((Service) item));
        list.setAdapter(adapter);
        loadCatalogue();
    }

    private void loadCatalogue() {
        showLoadingDialog();
        configurationItemInfoModel.loadConfigurationItems(configurationItems -> {
            // Every later service request uses this item's id, so a category tap depends on this
            // load having finished.
            configurationItem = configurationItems.getBasicConfigurationItem();
            serviceModel.getServices(configurationItem.getId(), root -> {
                if (!isAdded()) return;
                hideLoadingDialog();
                rootCategories = root.getChildren();
                // Defaults to the first root; the loop below replaces it with the root whose id
                // was requested, if there is one.
                currentRoot = rootCategories.isEmpty() ? null : rootCategories.get(0);
                // Without arguments, -1 stands for no category to open.
                long categoryId = getArguments() != null ? getArguments().getLong(ARG_CATEGORY_ID, -1) : -1;
                for (Service rootCategory : rootCategories) {
                    // Example: requesting 42 with roots 10, 42 and 50 makes 42 current and loads
                    // nothing more. Requesting 77, which is not a root, keeps root 10 and then
                    // opens category 77.
                    if (rootCategory.getId() == categoryId) currentRoot = rootCategory;
                }
                showServices();
                // The roots are drawn first; the requested category replaces the list below them
                // when its own load ends.
                if (categoryId >= 0 && currentRoot != null && currentRoot.getId() != categoryId) openCategory(categoryId);
            }, this::onLoadingError);
        }, this::onLoadingError);
    }

    private void onLoadingError(ModelError error) {
        if (!isAdded()) return;
        hideLoadingDialog();
        showIconMessage(error.getMessage());
    }

    private void showServices() {
        List<Object> items = new ArrayList<>();
        items.add(new ServicesRootCategories(rootCategories, currentRoot));
        // An open category takes precedence over the current root for the list shown under the
        // roots row.
        Service shown = openCategory != null ? openCategory : currentRoot;
        if (shown != null && shown.getChildren() != null) {
            items.addAll(shown.getChildren());
        }
        adapter.setDropDown(openCategory != null);
        adapter.setItems(items);
        // A full refresh, because the whole item list is replaced.
        adapter.notifyDataSetChanged();
    }

    private void onRootCategoryClicked(Service service) {
        currentRoot = service;
        // Picking a root closes any open category.
        openCategory = null;
        showServices();
    }

    private void onServiceClicked(Service service) {
        if (service.isCategory()) {
            openCategory(service.getId());
        } else {
            // The basic configuration item and the services-list source go into the intent along
            // with the service.
            startActivity(ScreensHelper.getServiceInfoIntent(requireContext(), service, configurationItem,
                    NewRequestActivity.SOURCE_SERVICES_LIST));
        }
    }

    private void openCategory(long categoryId) {
        showLoadingDialog();
        // openCategory changes only when the load succeeds, so a failed load leaves the current
        // view in place.
        serviceModel.getServices(configurationItem.getId(), categoryId, category -> {
            if (!isAdded()) return;
            hideLoadingDialog();
            openCategory = category;
            showServices();
        }, this::onLoadingError);
    }

    /**
     * Back from an open category returns to its root's categories.
     */
    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host when no category is open.
        if (openCategory == null) return false;
        openCategory = null;
        showServices();
        return true;
    }
}
