/*
 * Runs the screen for a new KPP request. It first resolves a service, by id or by system name, and
 * copies it into one long-lived NewKppRequestModel. It then loads the object addresses and picks
 * one for the request. The view pushes edits back in: dates, visitors, transport and dynamic
 * photos. Each edit is written into that same request object before the view is redrawn from it.
 * createRequest checks that guests are present, sends analytics and calls the request model
 * asynchronously. Because the request object outlives any one view, onTakeView uses its service
 * and loading flag to rebuild the screen after a restore.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.KppRequestModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.KppRequestModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;

/**
 * Every view call is wrapped in isViewAttached, because model callbacks can complete after the
 * view has detached.
 */
public class NewKppRequestController<V extends NewKppRequestViewOperations>
        extends MainController<V>
        implements NewKppRequestControllerOperations<V> {

    /**
     * Taken from the application context when the controller is built; only canAddNewVisitor reads
     * from it.
     */
    private final Resources resources = App.getContext().getResources();
    private static final int MAX_PHOTO_COUNT = 5;

    /**
     * Matched against the NewRequestActivity.SOURCE_* constants for analytics; when it is null or
     * empty, no source-specific events are sent.
     */
    private String source;
    /**
     * -1 means no id was given, and loadService then falls back to systemServiceName.
     */
    private long serviceId = -1;
    private String systemServiceName;
    /**
     * Set by onServiceLoaded; once it is set, loadService reuses it instead of fetching again.
     */
    private Service service;

    // Выбранный или привязанный к аккаунту адрес
    private ConfigurationItem baseConfigurationItem = null;
    // Список адресов объектов
    private final ArrayList<ConfigurationItem> cachedConfigurationItems = new ArrayList<>();
    // Индекс выбранного адреса в списке
    private int selectedAddressInd = 0;

    /**
     * The dynamic field that the next addDynamicPhoto attaches to; if it is not set first, the
     * incoming photo is dropped.
     */
    private ObjectDynamicField lastClickedDynamicImage;

    private String newPhotoPath;
    /**
     * A running tally kept by addVisitor and deleteVisitor rather than read from the visitors
     * list; canAddNewVisitor depends on it.
     */
    private int countVisitors = 0;
    /**
     * Points at the instance inside the request's list that was picked for editing, so editVisitor
     * can overwrite it in place.
     */
    private Visitor  editedVisitor;
    private Transport  editedTransport;

    /**
     * One request object for the controller's whole life; the restore branch in onTakeView relies
     * on it keeping its service and creationLoading across view re-attachments.
     */
    private final NewKppRequestModel newRequest = new NewKppRequestModel();
    private final KppRequestModelOperations requestModel = new KppRequestModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // Runs asynchronously on every attach, so its result may land before or after
        // onAddressesLoaded and change which address is shown.
        loadBaseConfigurationItem();
        // Both callbacks are empty, so results and errors from these two calls are discarded here.
        propertiesModel.getProperties(properties -> {}, error -> {});
        propertiesModel.getFileParams(fileParams -> {}, error -> {});
        // On restore, a null service means the first load is still running, so only the spinner is
        // shown and onServiceLoaded will finish the job; otherwise the request is re-initialised
        // and the addresses are reloaded.
        if (isRestoring()) {
            if (newRequest.getService() == null) {
                getView().showLoadingDialog();
            } else {
                onServiceLoaded(newRequest.getService());
            }
            // Reopens the sending dialog if a createRequest call is still pending from before the
            // view changed.
            if (newRequest.isCreationLoading()) {
                showNewRequestLoading();
            }
        } else {
            if (newRequest.getService() == null) {
                loadService();
            } else {
                onServiceLoaded(newRequest.getService());
            }
        }
    }

    private void loadBaseConfigurationItem() {
        // Uses a new ConfigurationItemInfoModel rather than the field; on error
        // baseConfigurationItem stays null, and the address chosen from the list is used.
        new ConfigurationItemInfoModel().loadConfigurationItems(configurationItems -> {
                    baseConfigurationItem = configurationItems.getBasicConfigurationItem();
                },
                error -> {

                }
        );
    }

    @Override
    public void setSource(final String source) {
        this.source = source;
    }

    @Override
    public void setServiceId(final long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setSystemServiceName(final String serviceName) {
        systemServiceName = serviceName;
    }

    @Override
    public void selectAddress(final ConfigurationItem configurationItem) {
        // The lookup compares ids, so an equal-id instance from the view selects the cached entry
        // rather than itself.
        int ind = -1;
        for (int i = 0; i < cachedConfigurationItems.size(); i++) {
            if (configurationItem.getId() == cachedConfigurationItems.get(i).getId()) {
                ind = i;
                break;
            }
        }
        // The view is redrawn only when the index actually changes.
        if (selectedAddressInd != ind) {
            selectedAddressInd = ind;
            showAddress();
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(cachedConfigurationItems);
        }
    }

    @Override
    public Service getService() {
        return service;
    }

    // В сборке "monarch" можно добавить не более трёх посетителей
    @Override
    public boolean canAddNewVisitor() {
        // Example: in the monarch flavor, after three addVisitor calls countVisitors is 3 and this
        // returns false; one deleteVisitor brings it to 2, and adding is allowed again.
        return !"monarch".equals(resources.getString(R.string.flavor_matreshka)) || countVisitors != 3;
    }

    /**
     * Like the three setters after it, this writes into newRequest and then redraws the whole
     * request info from it.
     */
    @Override
    public void setWhenDate(final Date whenDate) {
        newRequest.setWhenDate(whenDate);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void setFromDate(final Date fromDate) {
        newRequest.setFromDate(fromDate);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void setToDate(final Date toDate) {
        newRequest.setToDate(toDate);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void setMultiUsed(final boolean isMultiUsed) {
        newRequest.setMultiUsed(isMultiUsed);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }


    @Override
    public void onEditVisitorSelected(final Visitor visitor) {
        // Remembers the list entry so that the later editVisitor call knows which visitor to
        // overwrite.
        editedVisitor = visitor;
        if (isViewAttached()) {
            getView().onEditVisitorClickListener(visitor);
        }
    }

    @Override
    public void addVisitor(final Visitor visitor) {
        newRequest.addVisitor(visitor);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
        countVisitors++;
    }

    @Override
    public void editVisitor(final Visitor visitor) {
        // The new values are copied into the remembered entry, so it keeps its place in the list;
        // if no entry was selected, nothing changes, but the view is still redrawn.
        if (editedVisitor != null) {
            editedVisitor.copy(visitor);
            editedVisitor = null;
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void deleteVisitor(final Visitor visitor) {
        // Removes only the first element for which equals holds, then stops; countVisitors is
        // decremented after the loop whether or not a match was found.
        List<Visitor> visitors = newRequest.getVisitors();
        Iterator<Visitor> iterator = visitors.iterator();
        while (iterator.hasNext()) {
            Visitor v = iterator.next();
            if (v.equals(visitor)) {
                iterator.remove();
                break;
            }
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
        countVisitors--;
    }

    @Override
    public void onEditTransportSelected(final Transport transport) {
        // Same select-then-edit pairing as for visitors: editTransport later copies into this
        // instance and clears it.
        editedTransport = transport;
        if (isViewAttached()) {
            getView().onEditTransportClickListener(transport);
        }
    }

    @Override
    public void addTransport(final Transport transport) {
        newRequest.addTransport(transport);
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void editTransport(final Transport transport) {
        if (editedTransport != null) {
            editedTransport.copy(transport);
            editedTransport = null;
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    @Override
    public void deleteTransport(final Transport transport) {
        // Removes only the first equal transport; no counter is kept for transport.
        List<Transport> transports = newRequest.getTransports();
        Iterator<Transport> iterator = transports.iterator();
        while (iterator.hasNext()) {
            Transport t = iterator.next();
            if (t.equals(transport)) {
                iterator.remove();
                break;
            }
        }
        if (isViewAttached()) {
            getView().showRequestInfo(newRequest);
        }
    }

    /**
     * Returns null when the list is empty; otherwise it relies on showAddress having already
     * clamped selectedAddressInd to the list size.
     */
    public ConfigurationItem getSelectedItem() {
        if (!cachedConfigurationItems.isEmpty()) {
            return cachedConfigurationItems.get(selectedAddressInd);
        }
        return null;
    }

    /**
     * The last step after the addresses load. Each call also sends the open-screen analytics
     * event, so every reload of the addresses sends it again.
     */
    private void showRequestInfo() {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showRequestInfo(newRequest);
        }
        sendOpenRequestToGA();
    }

    private void showNewRequestLoading() {
        if (isViewAttached()) {
            getView().showLoadingDialog(App.getContext().getString(R.string.request_sending));
        }
    }

    @Override
    public void setSubject(final String subject) {
        newRequest.setSubject(subject);
    }

    @Override
    public void addDynamicPhoto(final Uri photoUri) {
        // Needs both a non-empty path and a target field; the attached file gets a generated
        // random name rather than the source file name.
        if (!TextUtils.isEmpty(photoUri.getPath()) && lastClickedDynamicImage != null) {
            AttachedFile attachedFile = new AttachedFile(photoUri);
            attachedFile.setFileName(StringsHelper.generateRandomFileName(photoUri));
            lastClickedDynamicImage.setAttachedPhotoFile(attachedFile);
            if (isViewAttached()) {
                getView().updateObjectDynamicField(lastClickedDynamicImage);
            }
        }
    }

    @Override
    public void setNewPhotoPath(final String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public void setLastClickedDynamicImage(final ObjectDynamicField objectDynamicField) {
        lastClickedDynamicImage = objectDynamicField;
    }

    @Override
    public void removeDynamicImage(final ObjectDynamicField objectDynamicField) {
        // Clears the photo on the given field directly; lastClickedDynamicImage is left as it is.
        objectDynamicField.setAttachedPhotoFile(null);
        if (isViewAttached()) {
            getView().updateObjectDynamicField(objectDynamicField);
        }
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    @Override
    public void createRequest() {
        // Without guests nothing is sent and an error is shown; otherwise the order is loading
        // dialog, then the order analytics, then the network call.
        if (newRequest.hasGuests()) {
            showNewRequestLoading();
            sendOrderRequestToGA();
            innerCreateRequest();
        } else {
            if (isViewAttached()) {
                getView().showErrorKppMessage();
            }
        }
    }

    private void loadService() {
        // Priority is the cached service, then serviceId, then systemServiceName; if none of them
        // is available, nothing happens and no loader appears.
        if (service == null) {
            if (serviceId != -1) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                // Success continues through onServiceLoaded, whose chain later hides the loader in
                // showRequestInfo; failure hides the loader and shows the error text.
                serviceModel.getServiceFullInfo(serviceId,
                        this::onServiceLoaded, error -> {
                            if (isViewAttached()) {
                                getView().hideLoadingDialog();
                                getView().showMessage(error.getMessage());
                            }
                        }
                );
            } else if (!TextUtils.isEmpty(systemServiceName)) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                serviceModel.getSystemServiceInfo(systemServiceName,
                        this::onServiceLoaded, error -> {
                            if (isViewAttached()) {
                                getView().hideLoadingDialog();
                                getView().showMessage(error.getMessage());
                            }
                        }
                );
            }
        } else {
            onServiceLoaded(service);
        }
    }

    /**
     * Chains service, then request fields, then the address list; the screen is only drawn once
     * the addresses arrive in onAddressesLoaded.
     */
    private void onServiceLoaded(final Service service) {
        this.service = service;
        initRequest(service);
        configurationItemInfoModel.loadConfigurationItemsList(this::onAddressesLoaded, this::onLoadingError);
    }

    /**
     * The subject defaults to the service name. The dynamic fields must be created from the
     * service before they can be validated.
     */
    private void initRequest(final Service service) {
        newRequest.setSubject(service.getName());
        newRequest.setService(service);
        newRequest.setServiceId(service.getId());
        newRequest.setServiceName(service.getName());
        newRequest.setPrice(service.getPrice());
        newRequest.createDynamicFieldsFromService();
        newRequest.validateRequestDynamicFields();
        newRequest.setReusablePassAllowed(service.getReusablePassAllowed());
        newRequest.setCarPassAllowed(service.getCarPassAllowed());
    }

    private void onAddressesLoaded(final ConfigurationItemsList configurationItems) {
        // The cached list is replaced wholesale, not merged, so a reload drops any earlier
        // entries.
        cachedConfigurationItems.clear();
        for (ConfigurationItem configurationItem : configurationItems.getConfigurationItems()) {
            cachedConfigurationItems.add(configurationItem);
        }
        // showAddress runs first so the index is clamped before getSelectedItem reads it; an
        // account-bound base item that showAddress set stays, as the screen shows it.
        showAddress();
        if (newRequest != null && baseConfigurationItem == null) {
            newRequest.setItem(getSelectedItem());
        }
        showRequestInfo();
    }

    /**
     * Example: with three cached items and index 2, a reload that returns one item resets the
     * index to 0 before getSelectedItem reads it.
     */
    private void showAddress() {
        if (selectedAddressInd >= cachedConfigurationItems.size()) {
            selectedAddressInd = 0;
        }
        ConfigurationItem configurationItem = getSelectedItem();
        // An account-bound base item overrides the list choice, both in the request and on screen.
        if (baseConfigurationItem != null) {
            configurationItem = baseConfigurationItem;
        }
        newRequest.setItem(configurationItem);
        if (isViewAttached()) {
            // Two or more addresses give a selector; one or zero give the single-address view,
            // which gets null when the list is empty and no base item is set.
            if (cachedConfigurationItems.size() > 1) {
                getView().showAddress(new AddressSelector(configurationItem));
            } else {
                getView().showSingleAddress(configurationItem);
            }
        }
    }

    /**
     * On failure the view is asked, through a yes/no dialog, whether to repeat; the answer does
     * not come back into this method.
     */
    private void innerCreateRequest() {
        // This flag lets onTakeView restore the sending dialog while the call runs; either answer
        // clears it.
        newRequest.setCreationLoading(true);
        requestModel.createRequest(newRequest, request -> {
                    newRequest.setCreationLoading(false);
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess(request);
                    }
                },
                error -> {
                    newRequest.setCreationLoading(false);
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showYesNoDialog(
                                App.getContext().getString(R.string.repeat_request_creation),
                                App.getContext().getString(R.string.yes),
                                App.getContext().getString(R.string.no),
                                1212
                        );
                    }
                }
        );
    }

    /**
     * Sends one event for each known source, and nothing for any other value. It reads the service
     * from newRequest, so initRequest must already have run.
     */
    private void sendOpenRequestToGA() {
        if (! TextUtils.isEmpty(source)) {
            switch (source) {
                case NewRequestActivity.SOURCE_MAIN:
                    AnalyticsHelper.sendEvent(
                            "Главный экран",
                            "main_popular: Переход на оформление заявки по популярной услуге",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_SEARCH:
                    AnalyticsHelper.sendEvent(
                            "Каталог услуг",
                            "service_search: Переход на оформление заявки из поиска услуги",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_NEWS:
                    AnalyticsHelper.sendEvent(
                            "Меню 'Новости'",
                            "news_additional: Переход к оформлению заявки по ДУ",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_SERVICES_LIST:
                    AnalyticsHelper.sendEvent(
                            "Каталог услуг",
                            "service_catalog: Переход на оформление заявки из каталога услуг",
                            newRequest.getService().getName()
                    );
                    break;
            }
        }
    }

    /**
     * Always sends the paid-or-free event first: a price above 0 counts as paid, and 0 or less
     * counts as free. A source-specific event follows when the source matches.
     */
    private void sendOrderRequestToGA() {
        AnalyticsHelper.sendEvent(
                "Каталог услуг",
                newRequest.getService().getPrice() > 0 ?
                        "service_is_free: Оформлена заявка на платную услугу" :
                        "service_is_free: Оформлена заявка на бесплатную услугу",
                newRequest.getService().getName()
        );
        if (! TextUtils.isEmpty(source)) {
            switch (source) {
                case NewRequestActivity.SOURCE_MAIN:
                    AnalyticsHelper.sendEvent(
                            "Главный экран",
                            "main_popular: Оформление популярной услуги",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_SEARCH:
                    AnalyticsHelper.sendEvent(
                            "Каталог услуг",
                            "service_search: Оформление услуги из поиска",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_NEWS:
                    AnalyticsHelper.sendEvent(
                            "Меню 'Новости'",
                            "news_additional: Оформлена заявка по ДУ",
                            newRequest.getService().getName()
                    );
                    break;
                case NewRequestActivity.SOURCE_SERVICES_LIST:
                    AnalyticsHelper.sendEvent(
                            "Каталог услуг",
                            "service_catalog: Оформление услуги из каталога",
                            newRequest.getService().getName()
                    );
                    break;
            }
        }
    }
}
