package ru.velrefen.screens.house_info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;

public interface HouseInfoControllerOperations<V extends HouseInfoViewOperations> extends MVC.ControllerOperations<V> {

    void onImageClicked(AttachedFile file);

    void onAddressInputClicked();

    void setSelectedAddress(ConfigurationItem item);

    /**
     * How many addresses have house info; the selector shows with more than one.
     */
    int getItemsCount();
}
