/*
 * Lists what the controller may ask of the new KPP request screen: address display and the
 * drop-down, visitor and transport edit forms, redraws of the request and its dynamic fields, the
 * no-guest error, and closing with the created request.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import java.util.ArrayList;

import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;

interface NewKppRequestViewOperations extends MVC.ViewOperations {
    /**
     * The controller calls this when more than one address is cached; otherwise it uses
     * showSingleAddress, whose argument can be null.
     */
    void showAddress(final AddressSelector addressSelector);
    void showSingleAddress(final ConfigurationItem configurationItem);
    void showDropDownAddressDialog(final ArrayList<ConfigurationItem> cachedConfigurationItems);
    void showAddPhotoError();
    void onEditVisitorClickListener(final Visitor visitor);
    void onEditTransportClickListener(final Transport transport);
    /**
     * Receives the whole request object and redraws all of it after each change.
     */
    void showRequestInfo(final NewKppRequestModel request);
    void updateObjectDynamicField(final ObjectDynamicField objectDynamicField);
    void showErrorKppMessage();
    void closeWithSuccess(final Request request);
}
