/*
 * Drives the screen for composing a new service request: it reads intent extras, gets a
 * controller, shows the request's fields in a RecyclerView, and sends the finished request. The
 * controller is restored from a StateSaver under TAG or created fresh in initController; it then
 * calls back through NewRequestViewOperations, for example to fill the list in showRequestInfo.
 * Adapter view holders and dialogs report clicks through the listener interfaces this activity
 * implements. Media picking runs in two steps, each keyed by a numeric request code: a permission
 * request first, then a picker whose result goes to the matching controller add method. After a
 * request is created, a success dialog appears, and its button text and return target depend on
 * the start-source extra.
 */
package ru.velrefen.screens.requests.new_request;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.RequiredMessage;
import ru.velrefen.dialogs.RequestSuccessDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_request.view_holders.DateTimeItem;
import ru.velrefen.screens.requests.new_request.view_holders.FileLineViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.NewRequestAdapter;
import ru.velrefen.screens.requests.new_request.view_holders.PhotosLineViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.RequestPhotoViewHolder;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.utils.ExtensionsKt;
import ru.velrefen.widgets.ItemsCounterView;
import ru.velrefen.widgets.NavigationSections;

/**
 * The controller drives this activity through NewRequestViewOperations. The other interfaces let
 * the adapter's view holders, the yes/no dialog and the success dialog report user actions back to
 * it.
 */
public class NewRequestActivity extends AppActivity implements NewRequestViewOperations,
        YesNoDialog.DialogOkListener, YesNoDialog.DialogCancelListener, PhotosLineViewHolder.OnPhotoClickListener,
        FileLineViewHolder.OnFileClickListener, RequestPhotoViewHolder.OnPhotoRemoveClickListener,
        RequestSuccessDialog.SuccessDialogReturnListener, RequestSuccessDialog.SuccessDialogShowRequestListener {

    /**
     * Holds the service id as a long. initController reads it with a default of -1 and treats any
     * negative value as "no service id", falling back to EXTRA_SYSTEM_SERVICE_NAME.
     */
    public static final String EXTRA_SERVICE_ID = "NewRequestActivity.EXTRA_SERVICE_ID";

    /**
     * Read only when EXTRA_SERVICE_ID is missing or negative.
     */
    public static final String EXTRA_SYSTEM_SERVICE_NAME = "NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME";

    /**
     * Optional subject string; it is passed to the controller only when the extra is present.
     */
    public static final String EXTRA_SUBJECT = "ServiceSubject";

    /**
     * Parent request id as an int; the default -1 means none, and then nothing is passed to the
     * controller.
     */
    public static final String EXTRA_PARENT_REQUEST_ID = "ParentRequestId";

    /**
     * showSuccessDialogOnRequestCreate writes this extra into the activity's own intent so that
     * onSuccessDialogShowRequestClicked can read the id after the dialog closes.
     */
    public static final String EXTRA_REQUEST_ID = "requestId";
    /**
     * Holds one of the SOURCE_ values below. It picks the success dialog's button text and the
     * screen that onSuccessDialogReturnClicked opens, and it is also handed to a new controller.
     */
    public static final String EXTRA_START_SOURCE = "startSource";
    public static final String SOURCE_NEWS = "SOURCE_NEWS";
    public static final String SOURCE_MAIN = "SOURCE_MAIN";
    public static final String SOURCE_SERVICES_LIST = "SOURCE_SERVICES_LIST";
    public static final String SOURCE_SEARCH = "SOURCE_SEARCH";
    public static final String SOURCE_PAYMENTS = "SOURCE_PAYMENTS";
    public static final String SOURCE_OTHERS = "SOURCE_OTHERS";

    private NewRequestControllerOperations<NewRequestViewOperations> controller;
    private StateSaver<NewRequestControllerOperations<NewRequestViewOperations>> stateSaver;

    private Button sendRequestButton;
    private NewRequestAdapter adapter;
    private ItemsCounterView itemsCounterView;

    private TextView offerLink;

    /**
     * True between onStart and onStop. The field is static, so it holds whatever the last start or
     * stop call of any instance set.
     */
    public static boolean IS_ACTIVE = false;

    /**
     * Key under which onDestroy stores the controller and onCreate looks it up again.
     */
    public static final String TAG = NewRequestActivity.class.getName();

    /**
     * Permission list used by every request in this activity. onRequestPermissionsResult checks
     * only the first two grant results, so the order of entries matters.
     */
    private final String[] PERMISSIONS;

    {
        // From API 29 the write-storage permission is left out, so CAMERA is the second entry
        // there, while READ and WRITE storage are the first two below API 29.
        PERMISSIONS = Build.VERSION.SDK_INT >= 29 ?
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                }
                :
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                };
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_request_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbarButtons();
        // The whole screen stays invisible until the controller calls setVisibleScreen.
        findViewById(R.id.screenNewRequest).setVisibility(View.INVISIBLE);
        sendRequestButton = findViewById(R.id.send_request_button);
        offerLink = findViewById(R.id.contract_offer_text);
        RecyclerView recyclerView = findViewById(R.id.request_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        // The adapter must exist before initController runs, because initController sets the
        // adapter's subject-visibility flag.
        adapter = new NewRequestAdapter(getLayoutInflater());
        adapter.setOnPhotoClickListener(this);
        adapter.setOnFileClickListener(this);
        // Every view-holder event is routed to a method of this activity, which forwards it to the
        // controller or the adapter.
        adapter.setOnPhotoRemoveClickListener(this::onRemoveClicked);
        adapter.setOnNewRequestChangeListener(() -> onNewRequestChanged());
        adapter.setObjectDynamicDateFieldClickListener(this::onObjectDynamicDateFieldClicked);
        adapter.setObjectDynamicTimeFieldClickListener(this::onObjectDynamicTimeFieldClicked);
        adapter.setObjectDynamicDateTimeFieldClickListener(this::onObjectDynamicDateTimeFieldClicked);
        adapter.setOnDynamicImageAddClickListener(this::onDynamicImageAddClicked);
        adapter.setOnDynamicImageRemoveClickListener(this::onDynamicImageRemoveClicked);
        adapter.setFragmentActivity(this);
        // A date picked in the adapter's calendar item is forwarded to the controller as year,
        // month and day.
        adapter.setOnDateSelectListener((year, month, dayOfMonth) -> setSelectDate(year, month, dayOfMonth));

        recyclerView.setAdapter(adapter);
        itemsCounterView = findViewById(R.id.items_counter);

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // An existing controller is reused when the StateSaver has one under TAG. Only a newly
        // created controller receives the intent extras from initController.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                initController();
            }
        }

        // The address extra is applied on every onCreate, whether the controller is new or
        // restored.
        controller.setAddress(getIntent().getParcelableExtra(ServiceInfoActivity.EXTRA_ADDRESS));

        // The flag tells the controller whether the activity is being recreated from saved state.
        controller.onTakeView(this, savedInstanceState != null);

        // Sends a screen-view analytics event with a fixed screen name.
        AnalyticsHelper.sendScreenEvent("\u041d\u043e\u0432\u0430\u044f \u0437\u0430\u044f\u0432\u043a\u0430");
    }

    private void setSelectDate(Integer year, Integer month, Integer dayOfMonth) {
        controller.setSelectDate(year, month, dayOfMonth);
    }

    @Override
    public void setVisibleScreen() {
        findViewById(R.id.screenNewRequest).setVisibility(View.VISIBLE);
    }

    @Override
    public void initCalendar(List<DatesTimeSlot> datesTimeSlots, DatesTimeSlot dateSelected, TimeSlot timeSelected) {
        adapter.removeItemsByType(DateTimeItem.class);
        adapter.getItems().add(1, new DateTimeItem(datesTimeSlots, dateSelected, timeSelected));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        sendRequestButton.setEnabled(enabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        IS_ACTIVE = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        IS_ACTIVE = false;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    /**
     * The close button may be absent from the layout, so it is null-checked. Tapping it logs a
     * cancel event and finishes with RESULT_CANCELED.
     */
    protected void initToolbarButtons() {
        View closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                AnalyticsHelper.trackEvent(new AppEvent.ServiceCancel());
                setResult(Activity.RESULT_CANCELED);
                finish();
            });
        }
    }

    /**
     * Applies the intent extras to a new controller. With no EXTRA_SERVICE_ID the default -1
     * selects the system-service path. If that name matches the common_questions string, ignoring
     * case, the subject is hidden whatever the repository setting says.
     */
    private void initController() {
        controller = new NewRequestController<>();
        controller.setSource(getIntent().getStringExtra(EXTRA_START_SOURCE));

        adapter.setShowSubject(LocalRepository.getInstance().isShowSubjectInRequest());
        long serviceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, -1);
        if (serviceId < 0) {
            String systemServiceName = getIntent().getStringExtra(EXTRA_SYSTEM_SERVICE_NAME);
            controller.setSystemServiceName(systemServiceName);
            if (App.getContext().getString(R.string.common_questions).equalsIgnoreCase(systemServiceName)) {
                adapter.setShowSubject(false);
            }
        } else {
            controller.setServiceId(serviceId);
        }
        Intent intent = getIntent();
        if (intent != null) {
            String serviceSubject = intent.getStringExtra(EXTRA_SUBJECT);
            // Boxed as an Integer so the -1 default can be turned into null and skipped below.
            Integer parentRequestId = intent.getIntExtra(EXTRA_PARENT_REQUEST_ID, -1);

            if (parentRequestId == -1) {
                parentRequestId = null;
            }
            if (serviceSubject != null) {
                controller.setSubject(serviceSubject);
            }
            if (parentRequestId != null) {
                controller.setParentRequestId(parentRequestId);
            }
        }
    }

    @Override
    public void updateObjectDynamicField(ObjectDynamicField objectDynamicField) {
        adapter.updateObjectDynamicField(objectDynamicField);
    }

    @Override
    public void showDebtInfo() {
        showAlertDialogBlockedService(true);
    }

    /**
     * Chains a date picker into a time picker. The field is updated only after both are picked, so
     * cancelling either one leaves the field unchanged.
     */
    public void onObjectDynamicDateTimeFieldClicked(ObjectDynamicField objectDynamicField) {
        DatesHelper.showDatePicker(this, (view, year, monthOfYear, dayOfMonth) ->
                DatesHelper.showTimePicker(this, (view2, hourOfDay, minute) -> {
                    objectDynamicField.setDateTimeValue(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                    adapter.updateObjectDynamicField(objectDynamicField);
                }));
    }

    /**
     * Sets only the hour and minute on the field, then refreshes its row in the adapter.
     */
    public void onObjectDynamicTimeFieldClicked(ObjectDynamicField objectDynamicField) {
        DatesHelper.showTimePicker(this, (view, hourOfDay, minute) -> {
            objectDynamicField.setTimeValue(hourOfDay, minute);
            adapter.updateObjectDynamicField(objectDynamicField);
        });
    }

    public void onObjectDynamicDateFieldClicked(ObjectDynamicField objectDynamicField) {
        DatesHelper.showDatePicker(this, (view, year, monthOfYear, dayOfMonth) -> {
                    objectDynamicField.setDateValue(year, monthOfYear, dayOfMonth);
                    adapter.updateObjectDynamicField(objectDynamicField);
                }
        );
    }

    /**
     * Stores the clicked field in the controller before the permission request. The chain is 1218
     * → onRequestPermissionsResult → showAddPhotoVariantsDialog(1218) → onActivityResult →
     * addDynamicPhoto, and it ends after this method returns.
     */
    public void onDynamicImageAddClicked(ObjectDynamicField objectDynamicField) {
        controller.setLastClickedDynamicImage(objectDynamicField);
        ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1218);
    }

    public void onDynamicImageRemoveClicked(ObjectDynamicField objectDynamicField) {
        controller.removeDynamicImage(objectDynamicField);
    }

    /**
     * Called by the adapter whenever the request content changes, so the adapter can refresh its
     * button state.
     */
    private void onNewRequestChanged() {
        adapter.updateButton();
    }

    /**
     * The quantity comes from the items counter at the moment of the click.
     */
    private void onSendClicked(int quantity) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceSend());
        controller.createRequest(quantity);
    }

    @Override
    public void onRemoveClicked(AttachedFile attachFile) {
        // Refreshes the whole list because the attached-files items show the photo list the
        // controller has just changed.
        controller.removePhoto(attachFile);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClicked() {
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1206);
    }

    /**
     * Files and photos share one limit through getAddedPhotosCount. For example, with a maximum of
     * 5 and 5 already added, the click does nothing.
     */
    @Override
    public void onFileClicked() {
        if (MediaHelper.getMaxPhotoCount() - controller.getAddedPhotosCount() > 0) {
            ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1256);
        }
    }

    /**
     * The type is the request code that was granted. 1218 opens the picker for a single image;
     * 1206 allows only the remaining slots, e.g. a maximum of 5 with 3 added gives 2. The
     * analytics event is sent even when no picker opens.
     */
    private void showAddPhotoVariantsDialog(int type) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceFiles());
        if (type == 1218) {
            MediaHelper.imagePicker(this, type, 1);
        } else if (type == 1206) {
            int countPhotosAllow = MediaHelper.getMaxPhotoCount() - controller.getAddedPhotosCount();
            if (countPhotosAllow > 0) {
                MediaHelper.imagePicker(this, type, countPhotosAllow);
            }
        }
    }

    @Override
    public void showAddPhotoError() {
        showIconMessage(getString(R.string.select_picture_error));
    }

    @Override
    public void showRequestInfo(Request request, ConfigurationItem cachedConfigurationItem) {
        // A null request leaves the screen as it is.
        if (request == null) return;

        // showServiceInfo runs before the send button is enabled below, so the loading state set
        // there overrides the quantity-based state from updateButtonText.
        showServiceInfo(request.getService());

        // The list is a raw List because it holds mixed item types: the request, dynamic fields,
        // file lists and marker items.
        List newItems = new ArrayList<>();
        newItems.add(request);
        if (cachedConfigurationItem != null) {
            // When a cached configuration exists, every visible field whose name contains the
            // number_ls string gets the personal account number. This overwrites the field's value
            // on each call.
            for (ObjectDynamicField field : request.getVisibleObjectDynamicFields()) {
                if (field.getName().contains(getString(R.string.number_ls))) {
                    field.setValue(cachedConfigurationItem.getPersonalAccount().getNumber());
                }
            }
        }
        newItems.addAll(request.getVisibleObjectDynamicFields());

        // Two file lists are added, photos first with flag true and text files with false. Both
        // are capped by the same maximum, and a null list becomes an empty one.
        if (LocalRepository.getInstance().isShowPhotoInRequest()) {
            List<AttachedFile> photos = request.getFiles();
            if (photos == null) {
                photos = new ArrayList<>();
            }
            AttachedFilesList filesList = new AttachedFilesList(photos, photos.size(), true);
            filesList.setPhotoMaxCount(MediaHelper.getMaxPhotoCount());
            newItems.add(filesList);

            List<AttachedFile> textFiles = request.getTextFiles();
            if (textFiles == null) {
                textFiles = new ArrayList<>();
            }
            AttachedFilesList textFilesList = new AttachedFilesList(textFiles, textFiles.size(), false);
            textFilesList.setPhotoMaxCount(MediaHelper.getMaxPhotoCount());
            newItems.add(textFilesList);
        }

        // The contact-person and required-fields items come last, after the file lists.
        if (request.isShowContactPerson()) {
            newItems.add(new ContactPersonField(request));
        }

        if (request.hasRequiredFields()) {
            newItems.add(new RequiredMessage());
        }

        sendRequestButton.setEnabled(!request.isCreationLoading());

        // The listener is replaced on each call and holds the current request. Validation happens
        // at click time; if it fails, a message is shown and nothing is sent.
        sendRequestButton.setOnClickListener(v -> {
            if (request.validateRequestDynamicFields() && request.isContactPersonValid()) {
                onSendClicked(itemsCounterView.getCounterValue());
            } else {
                showIconMessage(getString(R.string.required_fields_error));
            }
        });
        // The adapter's whole item list is replaced, including any DateTimeItem added earlier by
        // initCalendar.
        adapter.setItems(newItems);
        adapter.notifyDataSetChanged();
    }

    private void showServiceInfo(final Service service) {
        if (service == null) return;

        // Without ticket ordering, the send button is hidden entirely.
        sendRequestButton.setVisibility(service.isTicketOrderEnable() ? View.VISIBLE : View.GONE);

        boolean productNameNotEmpty = !TextUtils.isEmpty(service.getProductName());

        itemsCounterView.setVisibility(productNameNotEmpty ?
                View.VISIBLE : View.GONE);

        // A minimum or maximum is applied only when positive; a zero leaves the counter's current
        // limit in place.
        if (service.getProductMaxCount() > 0) {
            itemsCounterView.setMaxValue(service.getProductMaxCount());
        }

        if (service.getProductMinCount() > 0) {
            itemsCounterView.setMinValue(service.getProductMinCount());
        }

        // Without a product name, the counter is hidden and gets no price or listener, so the
        // button text is set only by the call just below.
        if (productNameNotEmpty) {
            itemsCounterView.setItemPrice(service.getPrice());
            itemsCounterView.setPriceChangeListener((totalPrice, quantity) ->
                    updateButtonText(service, totalPrice, quantity));
        }

        // The first button text uses the product's minimum count as the quantity.
        updateButtonText(service, itemsCounterView.getTotalPrice(), service.getProductMinCount());

        int linkColor = getResources().getColor(R.color.on_bkg_link);
        // The link color value is formatted into the i_agree_with string, which is then parsed as
        // HTML.
        offerLink.setText(Html.fromHtml(getString(R.string.i_agree_with, String.valueOf(linkColor))));

        // The offer link is shown only when the service needs it and ticket ordering is enabled.
        offerLink.setVisibility(service.needsShowContractOfferLink() && service.isTicketOrderEnable() ?
                View.VISIBLE : View.GONE);
        offerLink.setOnClickListener(v -> onContractOfferLinkClick(service.getContractOffer()));
    }

    /**
     * Builds the button text and sets whether the button is enabled. A non-marketplace service
     * with price 0 shows send_service; with a total of 150 it shows pay_after_one_click, then the
     * total_price_article text and the formatted 150. A marketplace service keeps order_service
     * and gets the same total appended.
     */
    private void updateButtonText(Service service, float totalPrice, int quantity) {
        String buttonText = getString(R.string.send_service);
        if (service.isMarketplace()) {
            buttonText = getString(R.string.order_service);
        }
        if (totalPrice > 0) {
            if (!service.isMarketplace()) {
                buttonText = getString(R.string.pay_after_one_click);
            }
            buttonText += String.format(" %s %s", getString(R.string.total_price_article),
                    StringsHelper.getFormattedPrice(totalPrice, "0.##", true));
        }
        // The button is enabled only when the quantity is within the product limits. For example,
        // with a minimum of 1 and a maximum of 3, quantity 4 disables it.
        if (quantity >= service.getProductMinCount() && quantity <= service.getProductMaxCount()) {
            sendRequestButton.setEnabled(true);
            sendRequestButton.setClickable(true);
        } else {
            sendRequestButton.setEnabled(false);
            sendRequestButton.setClickable(false);
        }
        sendRequestButton.setText(buttonText);
    }

    @Override
    public void closeWithSuccess(Request request) {
        setResult(Activity.RESULT_OK);
        showSuccessDialogOnRequestCreate(request.getId(), this);
    }

    /**
     * Static so that other activities can show the same dialog. The button text defaults to
     * request_created_main_button_back; the search and services-list sources use the to_service
     * text, and the main source uses request_created_main_button.
     */
    public static void showSuccessDialogOnRequestCreate(long requestId, final AppCompatActivity appCompatActivity) {
        if (appCompatActivity == null) return;
        String message = appCompatActivity.getString(R.string.request_created_text, requestId);
        int buttonResId = R.string.request_created_main_button_back;

        String source = appCompatActivity.getIntent().getStringExtra(EXTRA_START_SOURCE);
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case SOURCE_SEARCH:
                case SOURCE_SERVICES_LIST:
                    buttonResId = R.string.request_created_main_button_to_service;
                    break;
                case SOURCE_MAIN:
                    buttonResId = R.string.request_created_main_button;
                    break;
                case SOURCE_NEWS:
                case SOURCE_PAYMENTS:
                case SOURCE_OTHERS:
                default:
            }
        }

        String buttonText = appCompatActivity.getString(buttonResId);
        // The id is stored in the caller's own intent so the dialog's "show request" callback can
        // read it later.
        appCompatActivity.getIntent().putExtra(EXTRA_REQUEST_ID, requestId);
        RequestSuccessDialog.open(appCompatActivity, message, buttonText);
    }

    /**
     * Request code 1212 identifies the confirmation dialog. OK creates the request again with the
     * counter's current value.
     */
    @Override
    public void onOkClicked(int requestCode) {
        if (requestCode == 1212) {
            controller.createRequest(itemsCounterView.getCounterValue());
        }
    }

    @Override
    public void onCancelClicked(int requestCode) {
        // Cancelling that same dialog leaves the screen with RESULT_CANCELED.
        if (requestCode == 1212) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code maps to one controller method: 1206 to addPhoto, 1256 to addFile, 1218 to
        // addDynamicPhoto. Code 1259 sets the picked time slot. All pickers return their URIs
        // under the "photo_path_list" extra.
        switch (requestCode) {
            case 1206:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<Uri> picked = data.getParcelableArrayListExtra("photo_path_list");

                        for (Uri path : picked) {
                            controller.addPhoto(path);
                        }
                    }
                }
                break;
            case 1259:
                if (resultCode == Activity.RESULT_OK) {
                    TimeSlot timeSlot = data.getParcelableExtra(TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT);
                    controller.setSelectTime(timeSlot);
                }
                // falls through to the file handling below
            case 1256:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<Uri> picked = data.getParcelableArrayListExtra("photo_path_list");
                        if (picked != null) {
                            for (Uri path : picked) {
                                controller.addFile(path);
                            }
                        }
                    }
                }
                break;
            case 1218:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<Uri> picked = data.getParcelableArrayListExtra("photo_path_list");

                        for (Uri path : picked) {
                            controller.addDynamicPhoto(path);
                        }
                    }
                }
                break;
        }
    }

    public void onContractOfferLinkClick(String url) {
        ScreensHelper.openUrlInBrowser(this, url);
    }

    /**
     * For the search, services-list and main sources, the main screen opens on the matching
     * section and this activity is not finished. Any other source finishes with result 1252.
     */
    @Override
    public void onSuccessDialogReturnClicked() {
        NavigationSections section = getSection(getIntent().getStringExtra(EXTRA_START_SOURCE));
        if (section != null) {
            startActivity(MainActivity.getOpenNavigationScreenIntent(section, this));
        } else {
            setResult(1252);
            finish();
        }
    }

    /**
     * Search and services list map to SERVICES, main maps to DASHBOARD; null and every other
     * source give null.
     */
    @Nullable
    public static NavigationSections getSection(String source) {
        if (source != null) {
            switch (source) {
                case SOURCE_SEARCH:
                case SOURCE_SERVICES_LIST:
                    return NavigationSections.SERVICES;
                case SOURCE_MAIN:
                    return NavigationSections.DASHBOARD;
            }
        }
        return null;
    }

    @Override
    public void onSuccessDialogShowRequestClicked() {
        // Gives -1 if showSuccessDialogOnRequestCreate has not stored an id.
        long requestId = getIntent().getLongExtra(EXTRA_REQUEST_ID, -1);
        startActivity(MainActivity.getRequestOpenIntent(requestId, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the controller under TAG so that the next instance's onCreate picks it up instead
        // of building a new one, then clears the field.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each known code checks the first two grant results before going on to its picker; a
        // denial goes to showNoAccess with the same code. For 1256 the file picker's limit is the
        // number of slots left, e.g. a maximum of 5 with 2 added gives 3.
        if (requestCode == 1206) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showAddPhotoVariantsDialog(1206);
            } else {
                showNoAccess(1206);
            }
        } else if (requestCode == 1218) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showAddPhotoVariantsDialog(1218);
            } else {
                showNoAccess(1218);
            }
        } else if (requestCode == 1256) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                MediaHelper.filePicker(this, 1256,
                        MediaHelper.getMaxPhotoCount() - controller.getAddedPhotosCount());
            } else {
                showNoAccess(1256);
            }
        } else {
            // Codes not handled here go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showNoAccess(int requestCode) {
        // Handles the denial with the same permission list and request code that were used in the
        // request.
        ExtensionsKt.showNoAccess(this, PERMISSIONS, requestCode);
    }
}
