/*
 * Drives the house info screen. On the first view it loads the addresses, selects the first and
 * loads its house. It keeps items, selectedItem and houseInfo, so a returning view is filled again
 * without a request. Answers may come after the view is gone, so each callback updates the fields
 * but touches the view only while isViewAttached holds.
 */
package ru.velrefen.screens.house_info;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;

/**
 * Loads the addresses that have house info, then the house of the selected one (the first at the
 * start). A tapped photo is downloaded first and then opened from its local file.
 */
class HouseInfoController<V extends HouseInfoViewOperations> extends MainController<V>
        implements HouseInfoControllerOperations<V> {

    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    private final FileModelOperations fileModel = new FileModel();
    private List<ConfigurationItem> items = new ArrayList<>();
    private ConfigurationItem selectedItem;
    private HouseInfo houseInfo;

    @Override
    public void onTakeView(final V view, final boolean restoring) {
        super.onTakeView(view, restoring);
        // Both fields must be set. If the house request was still pending or had failed, a new
        // view starts the whole load again from the address list.
        if (selectedItem != null && houseInfo != null) {
            getView().showAddress(selectedItem);
            getView().showHouseInfo(houseInfo);
            return;
        }
        getView().showLoading();
        configurationItemInfoModel.getHouseInfoConfigurationItems(list -> {
            // A null answer counts as empty. An empty list only hides the loader, leaving no
            // address selected and no house shown.
            items = list != null ? new ArrayList<>(list) : new ArrayList<>();
            if (items.isEmpty()) {
                if (isViewAttached()) getView().hideLoading();
            } else {
                setSelectedAddress(items.get(0));
            }
        }, this::onLoadingError);
    }

    @Override
    public void setSelectedAddress(final ConfigurationItem item) {
        // Stored before the request is sent. If the user picks twice quickly, whichever answer
        // arrives last sets houseInfo.
        selectedItem = item;
        if (isViewAttached()) {
            getView().showAddress(item);
            getView().showLoading();
        }
        configurationItemInfoModel.getHouseInfo(item.getId(), info -> {
            houseInfo = info;
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showHouseInfo(info);
            }
        }, this::onLoadingError);
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) getView().showDropDownAddressDialog(items);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public void onImageClicked(final AttachedFile file) {
        if (isViewAttached()) getView().showLoadingDialog();
        // The photo opens from the downloaded local path, not its URL. The dialog is hidden and
        // the image opened only while the view is attached.
        fileModel.downloadFile(file.getUrl(), file.getName(), path -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().openImage(path);
            }
        }, this::onLoadingError);
    }

    @Override
    public void onLoadingError(final ModelError error) {
        // Shared by all three requests, so an image download error also hides the inline loader
        // here, before the base handling runs.
        if (isViewAttached()) getView().hideLoading();
        super.onLoadingError(error);
    }
}
