/*
 * Runs the pass request form. onCreate finds the views, sets handlers that forward every edit to
 * the controller, then restores or creates the controller and attaches to it. The controller holds
 * the form's state and calls back showRequestInfo, which rebuilds the guest and car rows and the
 * dynamic fields from a NewKppRequestModel each time. Photo fields go through a permission request
 * and an image picker under one request code, and the picked URIs go back to the controller. After
 * a successful send, the new-request screen's success dialog is shown, and its buttons either
 * close the form or open a request.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.dialogs.RequestSuccessDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppTransportViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppVisitorViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.view_holders.RequestKppDateFieldViewHolder;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.view_holders.NewRequestAdapter;
import ru.velrefen.utils.ExtensionsKt;

/**
 * The pass (KPP) request form: the address, the day or days of the pass, its guests and cars, the
 * service's own fields. It
 * takes the new-request screen's extras (service id or system name, source).
 */
public class NewKppRequestActivity extends AppActivity implements NewKppRequestViewOperations,
        YesNoDialog.DialogOkListener, YesNoDialog.DialogCancelListener,
        RequestSuccessDialog.SuccessDialogReturnListener, RequestSuccessDialog.SuccessDialogShowRequestListener {

    /**
     * Key under which the controller is kept in the StateSaver across recreation.
     */
    public static final String TAG = NewKppRequestActivity.class.getName();

    /**
     * Asked before a dynamic field's photo is picked; both must be granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Holds all form state; the views here only show what it reports through the view operations.
     */
    private NewKppRequestControllerOperations<NewKppRequestViewOperations> controller;
    private StateSaver<NewKppRequestControllerOperations<NewKppRequestViewOperations>> stateSaver;

    private TextView addressView;
    private CheckBox multiUsedView;
    private RequestKppDateFieldViewHolder datesHolder;
    private LinearLayout visitorsContainer;
    private LinearLayout transportsContainer;
    private View addTransportButton;
    /**
     * Rows for the service's own fields; its items are replaced on each showRequestInfo.
     */
    private NewRequestAdapter fieldsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_kpp_request;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressView = findViewById(R.id.kpp_address);
        multiUsedView = findViewById(R.id.kpp_multi_used);
        visitorsContainer = findViewById(R.id.kpp_visitors);
        transportsContainer = findViewById(R.id.kpp_transports);
        addTransportButton = findViewById(R.id.kpp_add_transport);
        FrameLayout datesContainer = findViewById(R.id.kpp_dates);
        // The dates row is not part of a list, so its holder is inflated against the FrameLayout
        // and its view is added by hand.
        datesHolder = new RequestKppDateFieldViewHolder(getLayoutInflater(), datesContainer);
        datesContainer.addView(datesHolder.itemView);
        // Tapping the dates row picks either one day or a from-to pair, depending on the multi-use
        // box.
        datesHolder.itemView.setOnClickListener(v -> onDatesClicked());
        // The checked state is read after the click has toggled it, so the controller gets the new
        // value.
        multiUsedView.setOnClickListener(v -> controller.setMultiUsed(multiUsedView.isChecked()));
        findViewById(R.id.kpp_add_visitor).setOnClickListener(v -> onAddVisitorClicked());
        // Adding a car reuses the guest dialog with no starting text and no delete button; because
        // the dialog drops empty text, Transport always gets a trimmed, non-empty number.
        addTransportButton.setOnClickListener(v -> showGuestDialog(R.string.kpp_transport_hint, null,
                text -> controller.addTransport(new Transport(text)), null));
        // The send button goes straight to createRequest, with no confirmation dialog.
        findViewById(R.id.kpp_send).setOnClickListener(v -> controller.createRequest());
        // Safe to run before the controller is assigned, because its listeners reach the
        // controller only when tapped.
        initDynamicFields();

        // As on the new-request screen, the controller outlives a recreation through the StateSaver.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // A recreated activity gets the controller saved in onDestroy; only a new one is set up
        // from the intent extras.
        controller = stateSaver.get(TAG);
        if (controller == null) {
            controller = new NewKppRequestController<>();
            controller.setSource(getIntent().getStringExtra(NewRequestActivity.EXTRA_START_SOURCE));
            // -1 stands for a missing service id; any negative id makes the controller use the
            // system service name instead.
            long serviceId = getIntent().getLongExtra(NewRequestActivity.EXTRA_SERVICE_ID, -1);
            if (serviceId < 0) {
                controller.setSystemServiceName(getIntent().getStringExtra(NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME));
            } else {
                controller.setServiceId(serviceId);
            }
        }
        // Attached last, so any callback from the controller finds every view and listener in
        // place.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved before detaching, so the next instance's stateSaver.get(TAG) finds it; this
        // happens on every destroy, finishing included.
        stateSaver.put(TAG, controller);
        controller.onLossView();
    }

    /**
     * The service's own fields, in the new-request form's rows: dates and times are picked here, a
     * photo field takes one picture (request code 1218, as on the new-request screen).
     */
    private void initDynamicFields() {
        RecyclerView fieldsList = findViewById(R.id.kpp_dynamic_fields);
        fieldsList.setLayoutManager(new LinearLayoutManager(this));
        fieldsAdapter = new NewRequestAdapter(getLayoutInflater());
        fieldsAdapter.setObjectDynamicDateFieldClickListener(field -> DatesHelper.showDatePicker(this,
                (view, year, month, day) -> {
                    // The chosen date is written into the field, and then only that field's row is
                    // redrawn.
                    field.setDateValue(year, month, day);
                    updateObjectDynamicField(field);
                }));
        fieldsAdapter.setObjectDynamicTimeFieldClickListener(field -> DatesHelper.showTimePicker(this,
                (view, hour, minute) -> {
                    field.setTimeValue(hour, minute);
                    updateObjectDynamicField(field);
                }));
        fieldsAdapter.setObjectDynamicDateTimeFieldClickListener(field -> DatesHelper.showDatePicker(this,
                (view, year, month, day) -> DatesHelper.showTimePicker(this, (view2, hour, minute) -> {
                    // The time picker opens only after a date is chosen, and the field is set once
                    // both have been picked.
                    field.setDateTimeValue(year, month, day, hour, minute);
                    updateObjectDynamicField(field);
                })));
        fieldsAdapter.setOnDynamicImageAddClickListener(field -> {
            // The field is remembered in the controller before the permission request, because the
            // photo comes back later through onActivityResult without naming any field.
            controller.setLastClickedDynamicImage(field);
            ExtensionsKt.requestPermissionList(this, PERMISSIONS, 1218);
        });
        fieldsAdapter.setOnDynamicImageRemoveClickListener(field -> controller.removeDynamicImage(field));
        fieldsList.setAdapter(fieldsAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1218) {
            // Both results must be present and granted; a partial grant, or an empty grantResults
            // from an interrupted request, leads to showNoAccess.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Opens the image picker under the same request code that onActivityResult checks.
                MediaHelper.imagePicker(this, 1218, 1);
            } else {
                ExtensionsKt.showNoAccess(this, PERMISSIONS, 1218);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1218 && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns its URIs in an ArrayList extra under this key, and each one goes
            // to the controller in order; a cancelled pick or a missing list adds nothing.
            ArrayList<Uri> picked = data.getParcelableArrayListExtra("photo_path_list");
            if (picked != null) {
                for (Uri uri : picked) {
                    controller.addDynamicPhoto(uri);
                }
            }
        }
    }

    private void onAddVisitorClicked() {
        // The controller decides the guest limit; once it is reached, only a message is shown.
        if (controller.canAddNewVisitor()) {
            showGuestDialog(R.string.kpp_visitor_hint, null, text -> controller.addVisitor(new Visitor(text)), null);
        } else {
            showIconMessage(getString(R.string.kpp_visitors_limit));
        }
    }

    /**
     * A one-time pass asks for its day; a multi-use pass for its first and last days.
     */
    private void onDatesClicked() {
        if (multiUsedView.isChecked()) {
            // The second picker opens only after the first day has been passed on, so the from
            // date reaches the controller even if no to date is ever picked.
            DatesHelper.showDatePicker(this, (view, year, month, day) -> {
                controller.setFromDate(DatesHelper.getDay(year, month, day));
                DatesHelper.showDatePicker(this, (view2, year2, month2, day2) ->
                        controller.setToDate(DatesHelper.getDay(year2, month2, day2)));
            });
        } else {
            DatesHelper.showDatePicker(this, (view, year, month, day) ->
                    controller.setWhenDate(DatesHelper.getDay(year, month, day)));
        }
    }

    /**
     * Asks for a guest's name or a car's number; an empty text changes nothing. With onDelete the
     * dialog also offers to remove the entry.
     */
    private void showGuestDialog(int hintResId, String text, OnGuestTextListener onSave, Runnable onDelete) {
        // The layout's root is the EditText itself; it is inflated without a parent because the
        // dialog hosts it.
        EditText input = (EditText) LayoutInflater.from(this).inflate(R.layout.dialog_kpp_guest, null);
        input.setHint(hintResId);
        input.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.kpp_save, (dialog, which) -> {
                    // The text is trimmed, so input of only spaces counts as empty, onSave is not
                    // called, and nothing changes.
                    String value = input.getText().toString().trim();
                    if (!value.isEmpty()) {
                        onSave.onGuestText(value);
                    }
                })
                .setNegativeButton(R.string.no, null);
        // Only the edit paths pass onDelete; adding passes null, so no delete button is offered.
        if (onDelete != null) {
            builder.setNeutralButton(R.string.kpp_delete, (dialog, which) -> onDelete.run());
        }
        builder.show();
    }

    private interface OnGuestTextListener {
        void onGuestText(String text);
    }

    @Override
    public void showAddress(AddressSelector addressSelector) {
        // With a selector the address can be changed: a tap asks the controller, which may answer
        // through showDropDownAddressDialog.
        addressView.setText(getAddressText(addressSelector.getConfigurationItem()));
        addressView.setOnClickListener(v -> controller.onAddressInputClicked());
    }

    @Override
    public void showSingleAddress(ConfigurationItem configurationItem) {
        addressView.setText(getAddressText(configurationItem));
        // With a single address the tap listener is removed, so tapping the row does nothing.
        addressView.setOnClickListener(null);
    }

    private static String getAddressText(ConfigurationItem configurationItem) {
        // A null item shows as empty text.
        return configurationItem == null ? null : configurationItem.getLabel();
    }

    @Override
    public void showDropDownAddressDialog(ArrayList<ConfigurationItem> cachedConfigurationItems) {
        // Labels are built in list order, so the chosen index maps back to the same
        // ConfigurationItem.
        String[] addresses = new String[cachedConfigurationItems.size()];
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = getAddressText(cachedConfigurationItems.get(i));
        }
        new AlertDialog.Builder(this)
                .setItems(addresses, (DialogInterface dialog, int which) -> controller.selectAddress(cachedConfigurationItems.get(which)))
                .show();
    }

    @Override
    public void showAddPhotoError() {
        showIconMessage(getString(R.string.select_picture_error));
    }

    @Override
    public void onEditVisitorClickListener(Visitor visitor) {
        showGuestDialog(R.string.kpp_visitor_hint, visitor.getFullName(),
                text -> controller.editVisitor(new Visitor(text)), () -> controller.deleteVisitor(visitor));
    }

    @Override
    public void onEditTransportClickListener(Transport transport) {
        showGuestDialog(R.string.kpp_transport_hint, transport.getNumber(),
                text -> controller.editTransport(new Transport(text)), () -> controller.deleteTransport(transport));
    }

    @Override
    public void showRequestInfo(NewKppRequestModel request) {
        // The toolbar takes the service's name only once the controller has a service.
        if (controller.getService() != null) {
            setToolbarTitle(controller.getService().getName());
        }
        // The multi-use box is hidden when the service allows no reusable pass; its checked state
        // follows the model either way.
        multiUsedView.setVisibility(request.isReusablePassAllowed() ? View.VISIBLE : View.GONE);
        multiUsedView.setChecked(request.isMultiUsed());
        datesHolder.bind(request);
        // Rows are removed and rebuilt on every call, so the container always matches the model's
        // list, and each row's tap passes its own visitor.
        visitorsContainer.removeAllViews();
        for (Visitor visitor : request.getVisitors()) {
            RequestKppVisitorViewHolder holder = new RequestKppVisitorViewHolder(getLayoutInflater(), visitorsContainer);
            holder.bind(visitor);
            holder.itemView.setOnClickListener(v -> controller.onEditVisitorSelected(visitor));
            visitorsContainer.addView(holder.itemView);
        }
        // The add-car button shows only when both the request model and the local setting allow
        // cars; existing cars are still listed while it is hidden.
        boolean carsAllowed = request.isCarPassAllowed() && LocalRepository.getInstance().isRequestKppAddTransportEnabled();
        addTransportButton.setVisibility(carsAllowed ? View.VISIBLE : View.GONE);
        transportsContainer.removeAllViews();
        for (Transport transport : request.getTransports()) {
            RequestKppTransportViewHolder holder = new RequestKppTransportViewHolder(getLayoutInflater(), transportsContainer);
            holder.bind(transport);
            holder.itemView.setOnClickListener(v -> controller.onEditTransportSelected(transport));
            transportsContainer.addView(holder.itemView);
        }
        // Only the visible dynamic fields are listed, and the whole list is redrawn.
        fieldsAdapter.setItems(request.getVisibleObjectDynamicFields());
        fieldsAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateObjectDynamicField(ObjectDynamicField objectDynamicField) {
        // Redraws just the one field whose value changed.
        fieldsAdapter.updateObjectDynamicField(objectDynamicField);
    }

    @Override
    public void showErrorKppMessage() {
        showIconMessage(getString(R.string.kpp_no_guests_error));
    }

    @Override
    public void closeWithSuccess(Request request) {
        // RESULT_OK is set first; the activity stays open until a button in the success dialog is
        // pressed.
        setResult(Activity.RESULT_OK);
        NewRequestActivity.showSuccessDialogOnRequestCreate(request.getId(), this);
    }

    @Override
    public void onOkClicked(int requestCode) {
        // Only request code 1212 is acted on; answers from other dialogs are ignored.
        if (requestCode == 1212) {
            controller.createRequest();
        }
    }

    @Override
    public void onCancelClicked(int requestCode) {
        if (requestCode == 1212) {
            // Declining under code 1212 closes the form with RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onSuccessDialogReturnClicked() {
        finish();
    }

    @Override
    public void onSuccessDialogShowRequestClicked() {
        // Opens the request whose id is in this activity's EXTRA_REQUEST_ID extra (-1 when
        // absent), then closes the form.
        startActivity(MainActivity.getRequestOpenIntent(getIntent().getLongExtra(NewRequestActivity.EXTRA_REQUEST_ID, -1), this));
        finish();
    }
}
