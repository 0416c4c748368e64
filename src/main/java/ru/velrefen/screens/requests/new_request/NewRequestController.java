/*
 * Drives the new-request screen. It finds the service from a given object, a lookup by id or a
 * lookup by system name, and builds the pending Request from it. It then loads the basic
 * configuration item, fetches time slots for calendar services and shows the form. The single
 * newRequest outlives view re-attachment, so on restore onTakeView re-shows loading dialogs from
 * its creation and photo flags. User edits change newRequest and the chosen day and time, and
 * createRequest reads both when sending. Asynchronous callbacks check isViewAttached before
 * touching the view, because results can arrive after it detaches.
 */
package ru.velrefen.screens.requests.new_request;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DateRequest;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;

public class NewRequestController<V extends NewRequestViewOperations> extends MainController<V> implements NewRequestControllerOperations<V> {
    /**
     * addPhoto and addFile refuse a new attachment once getFiles() holds exactly this many
     * entries.
     */
    private static final int MAX_FILE_COUNT = 5;

    private String source;
    /**
     * -1 means no id was passed. loadService then falls back to systemServiceName, and
     * showRequestInfo skips the debt check.
     */
    private long serviceId = -1;
    private String systemServiceName;
    /**
     * A Service handed in by the caller; when set, loadService uses it directly and makes no
     * network lookup.
     */
    private Service service;
    /**
     * Stays null until getTimeSlots succeeds, which happens only for calendar services.
     */
    private List<DatesTimeSlot> timeSlots = null;
    private DatesTimeSlot currentDatesTimeSlot;
    /**
     * When non-null, it and currentDatesTimeSlot are sent as the slot reservation in
     * createRequestWithPhotos.
     */
    private TimeSlot currentTimeSlot;
    /**
     * The address for the request, from setAddress or the basic configuration item. While it is
     * non-null, onServiceLoaded skips loading items.
     */
    private ConfigurationItem cachedConfigurationItem;

    /**
     * Built once, so it survives view re-attachment. A null service on it tells onTakeView that
     * the service still has to be loaded.
     */
    private final Request newRequest = new Request();
    private String newPhotoPath;
    /**
     * addDynamicPhoto attaches the picked image to this field, so it must be set before the image
     * comes back; while it is null the image is dropped.
     */
    private ObjectDynamicField lastClickedDynamicImage;

    private final RequestModelOperations requestModel = new RequestModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();

    // Shows the debt notice instead of the screen when the service is blocked for debtors
    public void checkServiceEnabled() {
        // The service is fetched again by serviceId so that its getBlockedForDebtors flag can be
        // read.
        serviceModel.getServiceFullInfo(serviceId,
                service -> {
                    if (!isViewAttached()) return;
                    DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();
                    // Missing debt info counts as no debt, and the screen is shown.
                    if (debtInfo != null) {
                        if (debtInfo.getDebtor() && service.getBlockedForDebtors()) {
                            getView().showDebtInfo();
                        } else {
                            getView().setVisibleScreen();
                        }
                    } else {
                        getView().setVisibleScreen();
                    }
                    // The loading dialog is hidden only after one of the outcomes has been chosen.
                    getView().hideLoadingDialog();
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void onTakeView(V view, boolean isRestoring) {
        super.onTakeView(view, isRestoring);
        // Properties and file parameters are requested with callbacks that ignore both results and
        // errors.
        propertiesModel.getProperties(properties -> {},
                error -> {});
        propertiesModel.getFileParams(fileParams -> {},
                error -> {});
        // Both branches load the form in the same way. Restoring only adds the dialogs for a
        // creation or photo upload that was still running, whose flags newRequest kept.
        if (isRestoring()) {
            if (newRequest.getService() == null) {
                loadService();
            } else {
                // The service is already on the request, so loading is skipped and the form is
                // shown as it is, without checking the calendar again.
                onServiceLoaded(this::showRequestInfo);
            }
            if (newRequest.isCreationLoading()) {
                showNewRequestLoading();
            }
            if (newRequest.isPhotosLoading()) {
                getView().showLoadingDialog(App.getContext().getString(R.string.request_photos_sending));
            }
        } else {
            if (newRequest.getService() == null) {
                loadService();
            } else {
                onServiceLoaded(this::showRequestInfo);
            }
        }
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setSystemServiceName(String serviceName) {
        this.systemServiceName = serviceName;
    }

    @Override
    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public void setAddress(ConfigurationItem address) {
        cachedConfigurationItem = address;
    }

    @Override
    public void setSelectDate(Integer year, Integer month, Integer day) {
        // The date is turned into a string and compared with each day's getDate. The first match
        // becomes current with its first time preselected, and no match leaves the choice as it
        // was. timeSlots must already be loaded, and the matched day must have at least one time.
        String date = DatesHelper.getSimple(year, month, day);

        for (DatesTimeSlot dateTimes : timeSlots) {
            if (dateTimes.getDate().equals(date)) {
                currentDatesTimeSlot = dateTimes;
                currentTimeSlot = currentDatesTimeSlot.getTimes().get(0);
                getView().initCalendar(timeSlots, currentDatesTimeSlot, currentTimeSlot);
                break;
            }
        }
    }

    @Override
    public void setSelectTime(TimeSlot slot) {
        currentTimeSlot = slot;
        // Redraws the calendar with the same day and the newly chosen time.
        getView().initCalendar(timeSlots, currentDatesTimeSlot, currentTimeSlot);
    }

    private void checkCalendar(Request request) {
        // Calendar services show the form only after their time slots arrive, from getTimeSlots;
        // other services show it at once.
        boolean withCalendar = request.getService().isWithCalendar();

        if (withCalendar) {
            getTimeSlots(request.getServiceId());
        } else {
            showRequestInfo();
        }
    }

    private void loadService() {
        // Priority is a given Service object, then serviceId, then systemServiceName; with none of
        // them the method does nothing.
        if (service == null) {
            if (serviceId != -1) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                serviceModel.getServiceFullInfo(serviceId,
                        service -> {
                            // The lambda's service is the loaded one, and the service field is
                            // left as it was.
                            initRequest(service);
                            onServiceLoaded(() -> checkCalendar(newRequest));
                        },
                        error -> {
                            if (isViewAttached()) {
                                getView().hideLoadingDialog();
                                getView().showIconMessage(error.getMessage());
                            }
                        });
            } else if (!TextUtils.isEmpty(systemServiceName)) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                serviceModel.getSystemServiceInfo(systemServiceName,
                        service -> {
                            initRequest(service);
                            onServiceLoaded(() -> checkCalendar(newRequest));
                        },
                        error -> {
                            if (isViewAttached()) {
                                getView().hideLoadingDialog();
                                getView().showIconMessage(error.getMessage());
                            }
                        });
            }
        } else {
            initRequest(service);
            onServiceLoaded(() -> checkCalendar(newRequest));
        }
    }

    /**
     * Loads the basic configuration item only when no address has been cached yet, then shows the
     * form: a first opening checks the calendar first, a restore shows the request as it is.
     */
    private void onServiceLoaded(Runnable showForm) {
        if (cachedConfigurationItem == null) {
            configurationItemInfoModel.loadConfigurationItems(configurationItems -> {
                ConfigurationItem configurationItem = configurationItems.getBasicConfigurationItem();
                cachedConfigurationItem = configurationItem;
                if (newRequest != null) {
                    // initRequest has already run with a null item here, so the freshly loaded
                    // item is put on the request afterwards.
                    newRequest.setItem(configurationItem);
                }
                showForm.run();
            }, this::onLoadingError);
        } else {
            showForm.run();
        }
    }

    private void showRequestInfo() {
        Properties properties = LocalRepository.getInstance().getProperties();
        // With no cached properties, the contact-person flag keeps its value.
        if (properties != null) {
            newRequest.setShowContactPerson(properties.isContactPersonActive());
        }
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            showViewRequestInfo();
            // Only a screen opened by id goes through the debt check, which makes the screen
            // visible itself.
            if (serviceId != -1) {
                checkServiceEnabled();
            } else {
                getView().setVisibleScreen();
            }
        }
        // The analytics event is sent even when no view is attached.
        sendOpenRequestToGA();
    }

    private void showNewRequestLoading() {
        // A parent request id picks the message for sending to revision; otherwise the plain
        // sending message is shown.
        if (newRequest.getParentRequestId() == null) {
            getView().showLoadingDialog(App.getContext().getString(R.string.request_sending));
        } else {
            getView().showLoadingDialog(App.getContext().getString(R.string.sending_to_revision));
        }
    }

    private void initRequest(Service service) {
        // The subject defaults to the service name until setSubject replaces it. Dynamic fields
        // are built from the service, then validated, and the item comes from the cache and may be
        // null.
        newRequest.setSubject(service.getName());
        newRequest.setService(service);
        newRequest.setServiceId(service.getId());
        newRequest.setServiceName(service.getName());
        newRequest.setPrice(service.getPrice());
        newRequest.createDynamicFieldsFromService();
        newRequest.validateRequestDynamicFields();
        newRequest.setItem(cachedConfigurationItem);
    }

    @Override
    public void setSubject(String subject) {
        newRequest.setSubject(subject);
    }

    @Override
    public void setParentRequestId(Integer parentRequestId) {
        newRequest.setParentRequestId(parentRequestId);
    }

    @Override
    public void addPhoto(Uri uri) {
        // The count is checked before adding: with 5 files a sixth call shows the error and adds
        // nothing. A null list passes the check, and a null uri is ignored without a message.
        if ((newRequest.getFiles() != null)
            && (newRequest.getFiles().size() == MAX_FILE_COUNT)) {
            getView().showAddPhotoError();
        } else {
            if (uri != null) {
                AttachedFile attachedPhotoFile = new AttachedFile(uri);
                attachedPhotoFile.setFileName(StringsHelper.generateRandomFileName(uri));
                // The value is set to the same generated name as the file.
                attachedPhotoFile.setValue(attachedPhotoFile.getFileName());
                newRequest.addPhoto(attachedPhotoFile);
                showViewRequestInfo();
            }
        }
    }

    @Override
    public void addFile(Uri uri) {
        // The limit is checked on getFiles, the same list that addPhoto uses.
        if ((newRequest.getFiles() != null)
                && (newRequest.getFiles().size() == MAX_FILE_COUNT)) {
            getView().showAddPhotoError();
        } else {
            if (uri != null) {
                AttachedFile attachedPhotoFile = new AttachedFile(uri);
                attachedPhotoFile.setFileName(StringsHelper.generateRandomFileName(uri));
                attachedPhotoFile.setValue(attachedPhotoFile.getFileName());
                newRequest.addFile(attachedPhotoFile);
                showViewRequestInfo();
            }
        }
    }

    @Override
    public void addDynamicPhoto(Uri uri) {
        // No count limit applies here, and the new image replaces any image the field already
        // held.
        if (uri != null) {
            if (lastClickedDynamicImage != null) {
                AttachedFile attachedPhotoFile = new AttachedFile(uri);
                attachedPhotoFile.setFileName(StringsHelper.generateRandomFileName(uri));
                lastClickedDynamicImage.setAttachedPhotoFile(attachedPhotoFile);
                lastClickedDynamicImage.setValue(attachedPhotoFile.getFileName());
                if (isViewAttached()) {
                    getView().updateObjectDynamicField(lastClickedDynamicImage);
                }
            }
        }
    }

    @Override
    public void removePhoto(final AttachedFile photoFile) {
        // The photo list is searched first, then the text files. An attachment in neither list is
        // ignored, and the view is not redrawn here.
        if (newRequest.getFiles().contains(photoFile)) {
            newRequest.removePhoto(photoFile);
        } else if(newRequest.getTextFiles().contains(photoFile)) {
            newRequest.removeFile(photoFile);
        }
    }

    private void showViewRequestInfo() {
        // The view receives the cached address only when isMoe is true; otherwise it receives
        // null.
        if (LocalRepository.getInstance().isMoe()) {
            getView().showRequestInfo(newRequest, cachedConfigurationItem);
        } else {
            getView().showRequestInfo(newRequest, null);
        }
    }

    @Override
    public int getAddedPhotosCount() {
        return newRequest.getAddedFilesCount();
    }

    @Override
    public void setNewPhotoPath(String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public void setLastClickedDynamicImage(ObjectDynamicField lastClickedDynamicImage) {
        this.lastClickedDynamicImage = lastClickedDynamicImage;
    }

    @Override
    public void removeDynamicImage(ObjectDynamicField objectDynamicField) {
        // Detaches the photo from the field, then redraws the field if a view is attached.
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
    public Request getRequest() {
        return newRequest;
    }

    @Override
    public void createRequest(final int itemsCount) {
        // Order matters. The creation flag is set before sending, so if the view is restored
        // mid-send, onTakeView shows the dialog again. The item count is stored on the request
        // before it is sent.
        sendOrderRequestToGA();
        showNewRequestLoading();
        newRequest.setCreationLoading(true);
        newRequest.setServiceProductCount(itemsCount);
        createRequestWithPhotos();
    }

    private void createRequestWithPhotos() {
        // Calendar services send the selected date and time: the reservation takes the day's date
        // plus the slot's from and to. Without a day with free times none is selected, and the
        // request goes without one for the server to judge.
        if (newRequest.getService().isWithCalendar() && currentTimeSlot != null) {
            newRequest.setSlotReservationForm(new DateRequest(
                    currentDatesTimeSlot.getDate(),
                    currentTimeSlot.getFrom(),
                    currentTimeSlot.getTo()));
        }
        // Both callbacks re-enable the send button when a view is attached.
        requestModel.createRequest(newRequest,
                request -> {
                    // Success clears the loading flags; the view is updated only when attached.
                    newRequest.setCreationLoading(false);
                    newRequest.setPhotosLoading(false);
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess(request);
                        getView().setSendButtonEnabled(true);
                    }
                },
                error -> {
                    // On failure only the creation flag is cleared; the photo flag is left as it
                    // was.
                    newRequest.setCreationLoading(false);
                    if (isViewAttached()) {
                        // A 400 shows the server's error message. Any other code except -12 offers
                        // to repeat the creation, and -12 closes the screen with the local
                        // newRequest.
                        if (error.getCode() == 400) {
                            getView().showIconMessage(error.getErrorMessage());
                        } else if (error.getCode() != -12) {
                            // 1212 identifies the "repeat creation" dialog
                            getView().showYesNoDialog(App.getContext().getString(R.string.repeat_request_creation),
                                    App.getContext().getString(R.string.yes),
                                    App.getContext().getString(R.string.no),
                                    1212);
                        } else {
                            getView().closeWithSuccess(newRequest);
                        }
                        getView().hideLoadingDialog();
                        getView().setSendButtonEnabled(true);
                    }
                });
    }

    @Override
    public void closeWithSuccess() {
        // Closes the screen with the locally built newRequest rather than a server response.
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().closeWithSuccess(newRequest);
        }
    }

    private void sendOpenRequestToGA() {
        // Sends one event for each known source, labelled with the service name; an empty or
        // unknown source sends nothing. The service must already be set on newRequest.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case NewRequestActivity.SOURCE_NEWS:
                    AnalyticsHelper.sendEvent("Меню 'Новости'", "news_additional: Переход к оформлению заявки по ДУ", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_SEARCH:
                    AnalyticsHelper.sendEvent("Каталог услуг", "service_search: Переход на оформление заявки из поиска услуги", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_MAIN:
                    AnalyticsHelper.sendEvent("Главный экран", "main_popular: Переход на оформление заявки по популярной услуге", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_SERVICES_LIST:
                    AnalyticsHelper.sendEvent("Каталог услуг", "service_catalog: Переход на оформление заявки из каталога услуг", newRequest.getService().getName());
                    break;
                default:
                    break;
            }
        }
    }

    private void sendOrderRequestToGA() {
        // A price above 0 is logged as paid, and 0 or less as free. The per-source event below is
        // sent after that one.
        AnalyticsHelper.sendEvent("Каталог услуг", newRequest.getService().getPrice() > 0 ? "service_is_free: Оформлена заявка на платную услугу" : "service_is_free: Оформлена заявка на бесплатную услугу", newRequest.getService().getName());

        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case NewRequestActivity.SOURCE_NEWS:
                    AnalyticsHelper.sendEvent("Меню 'Новости'", "news_additional: Оформлена заявка по ДУ", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_SEARCH:
                    AnalyticsHelper.sendEvent("Каталог услуг", "service_search: Оформление услуги из поиска", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_MAIN:
                    AnalyticsHelper.sendEvent("Главный экран", "main_popular: Оформление популярной услуги", newRequest.getService().getName());
                    break;
                case NewRequestActivity.SOURCE_SERVICES_LIST:
                    AnalyticsHelper.sendEvent("Каталог услуг", "service_catalog: Оформление услуги из каталога", newRequest.getService().getName());
                    break;
                default:
                    break;
            }
        }
    }

    // Loads the service's time slots for the next six months
    private void getTimeSlots(Long serviceId) {
        // Both bounds are counted from the current moment and formatted by
        // DatesHelper.getDateForRequestDetail.
        Calendar dateFrom = Calendar.getInstance();
        Calendar dateTo = Calendar.getInstance();
        dateTo.add(Calendar.MONTH, 6);

        String dateFromString = DatesHelper.getDateForRequestDetail(dateFrom.getTime());
        String dateToString = DatesHelper.getDateForRequestDetail(dateTo.getTime());

        serviceModel.getTimeSlots(serviceId, dateFromString, dateToString,
                list -> {
                    timeSlots = list;
                    // The form is shown before a slot is chosen. Then the first day with any times
                    // is preselected with its first time. For days [d1 with no times, d2 with
                    // two], d2 and its first time are chosen; if no day has times, nothing is
                    // selected and no reservation is sent.
                    showRequestInfo();
                    for (DatesTimeSlot dateTimes : list) {
                        if (!dateTimes.getTimes().isEmpty()) {
                            currentDatesTimeSlot = dateTimes;
                            currentTimeSlot = dateTimes.getTimes().get(0);
                            if (isViewAttached()) {
                                getView().initCalendar(timeSlots, dateTimes, currentTimeSlot);
                            }
                            break;
                        }
                    }
                }, this::onLoadingError);
    }
}
