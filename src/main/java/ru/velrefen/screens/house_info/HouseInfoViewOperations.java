/*
 * The calls HouseInfoController makes on its screen: show the selected address and its house,
 * offer the address list, open a downloaded photo, and toggle the inline loader.
 */
package ru.velrefen.screens.house_info;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;

public interface HouseInfoViewOperations extends MVC.ViewOperations {

    void showAddress(ConfigurationItem item);

    void showDropDownAddressDialog(List<ConfigurationItem> items);

    void showHouseInfo(HouseInfo houseInfo);

    /**
     * Opens the image file at the given local path.
     */
    void openImage(String path);

    void showLoading();

    void hideLoading();
}
