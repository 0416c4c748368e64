/*
 * Shows a single request's details as a RecyclerView list and acts as the view for
 * RequestInfoController. The request id arrives in the fragment arguments and is handed to a
 * controller created when the view is built. The page loads when it is already visible at view
 * creation or when onPageSelected is called. showRequest turns the loaded request into adapter
 * items, and adapter click listeners route back to the controller, to other screens, or to a local
 * download that asks for storage permission below Android 10. onDetach releases the controller.
 */
package ru.velrefen.screens.requests.details.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.OnPageSelectedListener;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.DeadlineDate;
import ru.velrefen.adapters.adapter_items.KppRequestDates;
import ru.velrefen.adapters.adapter_items.RequestAddress;
import ru.velrefen.adapters.adapter_items.RequestComment;
import ru.velrefen.adapters.adapter_items.RequestInfoControls;
import ru.velrefen.adapters.adapter_items.RequestItemsInfo;
import ru.velrefen.adapters.adapter_items.RequestMinInfo;
import ru.velrefen.adapters.adapter_items.RequestPayments;
import ru.velrefen.adapters.adapter_items.RequestSubject;
import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Attachment;
import ru.velrefen.repository.models.DateRequest;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.details.info.view_holders.RequestFullInfoAdapter;
import ru.velrefen.screens.requests.details.info.view_holders.SlotRegistrationDateTimeItem;
import ru.velrefen.screens.requests.details.review.SetRequestReviewFragment;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.utils.ExtensionsKt;

public class RequestInfoFragment extends AppFragment implements RequestFullInfoViewOperations,
        OnPageSelectedListener {

    /**
     * Key for the request id, written by setInfo and read when the view is created; -1 marks an
     * absent id.
     */
    public static final String ARG_REQUEST_ID = "RequestId";

    /**
     * Checked and requested together with code 1200, which onRequestPermissionsResult matches.
     */
    private final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private View progress;

    private RequestFullInfoAdapter adapter;

    /**
     * Created lazily and set to null in onDetach; the null checks elsewhere depend on that.
     */
    private RequestInfoControllerOperations<RequestFullInfoViewOperations> controller;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_info;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        adapter = new RequestFullInfoAdapter(inflater);

        // An existing controller is kept, so its cached request survives a rebuilt view while the
        // fragment stays attached.
        if (controller == null)
            controller = new RequestInfoController<>();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            long requestId = arguments.getLong(ARG_REQUEST_ID, -1);
            // With no id, the controller's id stays unset and loading does nothing.
            if (requestId != -1) {
                controller.setRequestId(requestId);
            }
        }

        // Tells the controller whether the fragment is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        progress = view.findViewById(R.id.progress);
        RecyclerView recyclerView = view.findViewById(R.id.request_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        // Reopens the request form prefilled from this request, with this request as the parent.
        // Reception requests use NewKppRequestActivity and all others use NewRequestActivity, and
        // both get NewRequestActivity's extra keys. Without a service nothing happens.
        adapter.setOnSendBackForRevisionClickListener(request -> {
            Service service = request.getService();
            if (service != null) {
                Intent intent;
                if (request.getType() == Request.Type.RECEPTION) {
                    intent = new Intent(getActivity(), NewKppRequestActivity.class);

                } else {
                    intent = new Intent(getMainActivity(), NewRequestActivity.class);
                }

                // The address extra uses ServiceInfoActivity's key and carries the request's item.
                intent.putExtra(NewRequestActivity.EXTRA_SERVICE_ID, service.getId())
                        .putExtra(NewRequestActivity.EXTRA_SUBJECT, request.getSubject())
                        .putExtra(NewRequestActivity.EXTRA_PARENT_REQUEST_ID, request.getId()).putExtra(ServiceInfoActivity.EXTRA_ADDRESS, request.getItem())
                        .putExtra(NewRequestActivity.EXTRA_START_SOURCE, NewRequestActivity.SOURCE_OTHERS);

                startActivityForResult(intent, 1252);
            }
        });

        // The review screen gets the whole request as a Parcelable; nothing opens when
        // getMainActivity returns null.
        adapter.setOnSetRatingClickListener(request -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SetRequestReviewFragment.ARG_REQUEST, request);

            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_SET_REQUEST_REVIEW, bundle);
            }
        });

        // The controller removes the photo from the cached request and redraws it.
        adapter.setOnImageRemoveClickListener(photoFile -> controller.removeNotUploadedPhoto(photoFile));

        // Images and request attachments go through the controller, which shows a loading dialog
        // and opens the result in AttachmentActivity; files and dynamic attachments use this
        // fragment's downloadFile instead.
        adapter.setOnImageClickListener(photoFile -> controller.downloadFile(photoFile.getUrl(), photoFile.getName()));

        adapter.setOnFileClickListener(this::onFileClicked);
        adapter.setOnDynamicAttachmentClickListener(this::onAttachmentClicked);

        adapter.setOnRequestAttachmentClickListener(comment -> {
            controller.downloadFile(comment.getUrl(), comment.getName());
        });

        adapter.setRequestPayClickListener(this::onRequestShowPaymentsClicked);

        recyclerView.setAdapter(adapter);

        // If the page is already visible it loads now; otherwise loading waits until
        // onPageSelected is called.
        if (getUserVisibleHint()) {
            onPageSelected();
        }

    }

    @Override
    public void onPageSelected() {
        // Does nothing after onDetach has cleared the controller.
        if (controller != null)
            controller.loadPage();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls onLossView and drops the controller, so a later view build creates a fresh one
        // with empty caches.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * Keeps any existing arguments and adds the id; it only has an effect if called before the
     * view is created, when the id is read.
     */
    public void setInfo(final long requestId) {
        Bundle arguments = getArguments();
        if (arguments == null)
            arguments = new Bundle();

        arguments.putLong(ARG_REQUEST_ID, requestId);

        setArguments(arguments);
    }

    @Override
    public void showRequest(final Request request) {
        // The host MainActivity is also handed the request.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateRequestInfo(request);
        }

        // Rebuilds the list from scratch: old items are cleared and the new ones are inserted at
        // position 0 in the order built below, with RequestMinInfo first and RequestInfoControls
        // last.
        adapter.getItems().clear();

        List<Object> list = new ArrayList<>();
        list.add(new RequestMinInfo(request));


        // The address needs the setting on and a non-null item and address.
        if (LocalRepository.getInstance().isShowAddressInRequest() && request.getItem() != null && request.getItem().getAddress() != null) {
            list.add(new RequestAddress(request.getItem().getAddress().getLocation()));
        }

        if (LocalRepository.getInstance().isShowSubjectInRequest()) {
            list.add(new RequestSubject(request));
        }

        final DateRequest slotRegistrationDateTime = request.getSlotRegistrationDateTime();
        if (slotRegistrationDateTime != null)
            list.add(new SlotRegistrationDateTimeItem(slotRegistrationDateTime.getDate(), slotRegistrationDateTime.getFrom(), slotRegistrationDateTime.getTo()));

        // For reception requests, the dates item is followed by each transport and visitor object
        // as its own list entry.
        if (request.getType() == Request.Type.RECEPTION) {
            list.add(new KppRequestDates(request));
            list.addAll(request.getTransports());
            list.addAll(request.getVisitors());
        }

        List objectDynamicFields = request.getVisibleNotEmptyObjectDynamicFields();
        if (objectDynamicFields.size() > 0)
            list.addAll(objectDynamicFields);

        // The deadline shows when a date exists and either isMoe or the plan-date setting is true.
        if (request.getDeadlineDate() != null && (controller.isMoe() || LocalRepository.getInstance().isShowPlanDateDoneRequest()))
            list.add(new DeadlineDate(request.getDeadlineDateObject()));

        // Both the contact name and the phone must be non-empty.
        if (!TextUtils.isEmpty(request.getContactPersonName()) && !TextUtils.isEmpty(request.getContactPersonPhone())) {
            list.add(new ContactPersonField(request));
        }

        // Needs a service with a product name and a product count above zero.
        if (request.getService() != null && !TextUtils.isEmpty(request.getService().getProductName()) && request.getServiceProductCount() > 0) {
            list.add(new RequestItemsInfo(request));
        }


        if (LocalRepository.getInstance().isShowCommentInRequest() && !TextUtils.isEmpty(request.getDescription()))
            list.add(new RequestComment(request.getDescription()));

        if (request.getFiles() != null && !request.getFiles().isEmpty()) {
            list.add(new AttachedFilesList(request.getFiles(), request.getFiles().size(), true));
        }

        list.add(new RequestInfoControls(request));

        adapter.addItems(0, list);
        // A full notifyDataSetChanged follows, since the whole item list changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showPayments(final Request request, final List<Payment> payments) {
        // Payments are added through a separate adapter call, not as part of the showRequest list.
        adapter.addPayments(new RequestPayments(request, payments));
    }

    @Override
    public void showAttachment(final String file) {
        AttachmentActivity.open(getActivity(), file);
    }

    private void onRequestShowPaymentsClicked(final Request request) {
        Bundle bundle = new Bundle();
        bundle.putLong(RequestInvoicesFragment.ARG_REQUEST_ID, request.getId());

        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_PAYMENTS, bundle);
        }
    }

    private void onAttachmentClicked(final Attachment file) {
        downloadFile(file.getUrl(), file.getName());
    }

    private void onFileClicked(final AttachedFile file) {
        downloadFile(file.getUrl(), file.getName());
    }

    private void downloadFile(final String url, String name) {
        // Storage permission is only required before Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // If write access is held the download starts; otherwise permission is asked for with
            // code 1200, and when requestPermissionList returns false a no-access notice is shown
            // instead.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                MediaHelper.downloadFile(url, name,
                        App.getContext().getString(R.string.request_comment_attachment_downloading_description), name);
            } else if (!ExtensionsKt.requestPermissionList(requireActivity(), PERMISSIONS, 1200)) {
                ExtensionsKt.showNoAccess(requireActivity(), PERMISSIONS, 1200);
            }
        } else {
            MediaHelper.downloadFile(url, name,
                    App.getContext().getString(R.string.request_comment_attachment_downloading_description), name);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only code 1200 is handled here; a grant starts no download, so the user taps the file
        // again.
        if (requestCode == 1200) {
            // An empty result array, as when the permission dialog is cancelled, counts as a
            // denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Depending on mayAskForPermissionsAgain, the no-access notice is shown again or the
                // user is sent to the app settings.
                if (ExtensionsKt.mayAskForPermissionsAgain(requireContext(), PERMISSIONS)) {
                    ExtensionsKt.showNoAccess(requireActivity(), PERMISSIONS, 1200);
                } else {
                    ExtensionsKt.goToSettings(requireContext());
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
