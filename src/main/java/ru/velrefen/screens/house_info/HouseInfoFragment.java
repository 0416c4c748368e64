/*
 * Displays information about the house at the selected address: photos, name, description,
 * contacts, building figures, documents and an address picker. The fragment binds its views first,
 * then attaches a controller that is kept across detach in a StateSaver under TAG. It implements
 * the view methods (showHouseInfo, showAddress, showLoading and others) and forwards user actions
 * to the controller: image taps, address clicks and dropdown choices. setField is the shared
 * helper that shows or hides a label and value pair.
 */
package ru.velrefen.screens.house_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.pagers.ImagesRecyclerViewPagerAdapter;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.AdditionalHouseInfo;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.widgets.AddressSelectorView;

/**
 * Фрагмент с информацией о доме.
 */
public class HouseInfoFragment extends PlaceholderFragment implements
        HouseInfoViewOperations, DropDownDialog.DropDownDialogActionListener {
    public static final String TAG = HouseInfoFragment.class.getName();

    /**
     * Set in initController and cleared in releaseController. It is null between detach and the
     * next view creation.
     */
    protected HouseInfoControllerOperations<HouseInfoViewOperations> controller;

    private ImageView mainPhotoImageView;

    private TextView descriptionTextView;

    private View expandButton;

    private TextView houseNameTextView;

    private TextView houseNameWithoutPhotoTextView;

    private View headerWithPhotoView;

    private View descriptionContainerView;

    private View progress;

    private RecyclerView imagesScroller;

    private ImagesRecyclerViewPagerAdapter imagesAdapter;

    private AddressSelectorView addressSelectorView;

    /**
     * Keeps the controller in the activity's fragment manager between detach and reattach, keyed
     * by TAG.
     */
    private StateSaver<HouseInfoControllerOperations<HouseInfoViewOperations>> stateSaver;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts the fragment into options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState,
            final View fragmentRootContent
    ) {
        progress = fragmentRootContent.findViewById(R.id.progress);
        headerWithPhotoView = fragmentRootContent.findViewById(R.id.header_with_photo);
        mainPhotoImageView = fragmentRootContent.findViewById(R.id.main_photo);
        houseNameTextView = fragmentRootContent.findViewById(R.id.house_name);
        houseNameWithoutPhotoTextView = fragmentRootContent.findViewById(R.id.house_name_without_photo);
        descriptionContainerView = fragmentRootContent.findViewById(R.id.description_container);
        descriptionTextView = fragmentRootContent.findViewById(R.id.description);
        expandButton = fragmentRootContent.findViewById(R.id.read_all_button);
        imagesScroller = fragmentRootContent.findViewById(R.id.images_scroller);
        // Horizontal list for the extra photos that follow the first one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imagesScroller.setLayoutManager(layoutManager);

        imagesAdapter = new ImagesRecyclerViewPagerAdapter(getLayoutInflater());
        // A tapped thumbnail is passed on to the controller as its AttachedFile.
        imagesAdapter.setImageClickListener(file -> {
            controller.onImageClicked(file);
        });
        imagesScroller.setAdapter(imagesAdapter);

        addressSelectorView = fragmentRootContent.findViewById(R.id.address_selector_view);

        // The description block and its expand button start hidden, and showHouseInfo decides
        // whether they appear.
        expandButton.setVisibility(View.GONE);
        descriptionContainerView.setVisibility(View.GONE);

        // Runs after every view field is bound, so the views are ready by the time the controller
        // receives this fragment.
        initController(savedInstanceState);
        AnalyticsHelper.sendScreenEvent("Инфо о доме");
        AnalyticsHelper.trackEvent(new AppEvent.AboutHome());
    }

    @Override
    public void showAddress(final ConfigurationItem item) {
        // Binds the selected item and routes clicks on the selector to the controller.
        addressSelectorView.bind(item, () -> controller.onAddressInputClicked());
    }

    @Override
    public void showDropDownAddressDialog(final List<ConfigurationItem> items) {
        // The raw cast needs items to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        DropDownDialog.open(this, (ArrayList) items);
    }

    protected void initController(final Bundle savedInstanceState) {
        // A new StateSaver is made on each call, backed by the activity's fragment manager.
        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());
        // restored stays true when a controller was already set or was found under TAG. Only a
        // newly created controller clears it.
        boolean restored = true;
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new HouseInfoController<>();
                restored = false;
            }
        }

        // Non-short-circuit OR: the view counts as restored when the controller was reused or the
        // fragment has saved state. For example, a freshly created controller with a non-null
        // bundle still gets true.
        controller.onTakeView(this, restored | (savedInstanceState != null));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching hands the controller to the state saver so the next attach can reuse it.
        releaseController();
    }

    protected void releaseController() {
        // The view is released first, then the controller is stored under TAG and the field is
        // nulled. A later initController fetches the stored controller back.
        if (controller != null) {
            controller.onLossView();
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void showHouseInfo(final HouseInfo houseInfo) {
        // Only a non-null, non-empty photo list counts. The first photo fills the header; with no
        // photos, the header and the name over it are hidden and the plain name line shows
        // instead.
        boolean hasPhoto = houseInfo.getPhotos() != null && !houseInfo.getPhotos().isEmpty();
        headerWithPhotoView.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        if (hasPhoto) {
            Glide.with(App.getContext())
                    .load(houseInfo.getPhotos().get(0).getUrl())
                    .transform(new FitCenter(), new CenterCrop())
                    .into(mainPhotoImageView);
        }

        houseNameTextView.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        houseNameWithoutPhotoTextView.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        houseNameTextView.setText(houseInfo.getName());
        houseNameWithoutPhotoTextView.setText(houseInfo.getName());

        // Photos after the first go to the scroller. For example, 3 photos give one header image
        // and 2 thumbnails, while a single photo leaves the scroller hidden.
        boolean hasSmallImages = houseInfo.getPhotos() != null && houseInfo.getPhotos().size() > 1;
        imagesScroller.setVisibility(hasSmallImages ? View.VISIBLE : View.GONE);
        if (hasSmallImages) {
            List<AttachedFile> smallImages = new ArrayList<>();
            List<AttachedFile> photos = houseInfo.getPhotos();
            for (int i = 0; i < photos.size(); i++) {
                if (i > 0) {
                    smallImages.add(photos.get(i));
                }
            }

            imagesAdapter.setItems(smallImages);
            imagesAdapter.notifyDataSetChanged();
        }

        // An empty or null description hides the whole description block.
        descriptionContainerView.setVisibility(TextUtils.isEmpty(houseInfo.getDescription()) ? View.GONE : View.VISIBLE);

        // The expand button appears only for a long description. The short text shows first, and a
        // tap on the text or the button swaps in the full text and hides the button.
        expandButton.setVisibility(houseInfo.isDescriptionLong() ? View.VISIBLE : View.GONE);
        View.OnClickListener descriptionListener = v -> {
            descriptionTextView.setText(houseInfo.getDescription());
            expandButton.setVisibility(View.GONE);
        };
        descriptionTextView.setText(houseInfo.getFormattedShortDescription());
        descriptionTextView.setOnClickListener(descriptionListener);
        expandButton.setOnClickListener(descriptionListener);

        // The phone gets a plus prefix. setField writes the text even when an empty phone keeps
        // the row hidden.
        setField(
                !TextUtils.isEmpty(houseInfo.getPhone()),
                R.id.phone_title,
                R.id.phone_content,
                String.format("+%s", houseInfo.getPhone())
        );

        setField(
                !TextUtils.isEmpty(houseInfo.getEmail()),
                R.id.email_title,
                R.id.email_content,
                houseInfo.getEmail()
        );

        setField(
                !TextUtils.isEmpty(houseInfo.getUrl()),
                R.id.website_title,
                R.id.website_content,
                houseInfo.getUrl()
        );

        // The building figures section is filled separately and handles a null block itself.
        showAdditionalHouseInfo(houseInfo.getAdditionalInfo());

        // The documents row appears only for a non-null, non-empty list, and its label includes
        // the document count.
        boolean haveDocuments = houseInfo.getDocuments() != null && !houseInfo.getDocuments().isEmpty();

        View documentsButtonContainer = getView().findViewById(R.id.documents_container);
        TextView documentsButtonView = getView().findViewById(R.id.documents_link);
        documentsButtonContainer.setVisibility(haveDocuments ? View.VISIBLE : View.GONE);
        if (haveDocuments) {
            documentsButtonView.setText(
                    getString(
                            R.string.house_info_screen_documents_button, houseInfo.getDocuments().size()
                    )
            );
            // Tapping the row opens the documents screen with the full list passed as an extra.
            documentsButtonContainer.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), DocumentsListActivity.class);
                // The cast requires getDocuments to return an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra(
                        DocumentsListActivity.EXTRA_DOCUMENTS_LIST,
                        (ArrayList<? extends Parcelable>) houseInfo.getDocuments()
                );
                startActivity(intent);
            });
        }

        // The address selector and its bottom spacer show only when the controller reports more
        // than one item. For example, a single address hides both.
        boolean showAddressSelector = controller.getItemsCount() > 1;
        addressSelectorView.setVisibility(showAddressSelector ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.bottom_space).setVisibility(showAddressSelector ? View.VISIBLE : View.GONE);
    }

    private void showAdditionalHouseInfo(final AdditionalHouseInfo additionalHouseInfo) {
        // A null block hides the section title and every row container. Otherwise each row is
        // shown or hidden by its own value check.
        getView().findViewById(R.id.additional_title).setVisibility(additionalHouseInfo != null ? View.VISIBLE : View.GONE);

        if (additionalHouseInfo == null) {
            getView().findViewById(R.id.houses_container).setVisibility(View.GONE);
            getView().findViewById(R.id.entrances_container).setVisibility(View.GONE);
            getView().findViewById(R.id.floors_container).setVisibility(View.GONE);
            getView().findViewById(R.id.apartments_container).setVisibility(View.GONE);
            getView().findViewById(R.id.parkings_container).setVisibility(View.GONE);
            getView().findViewById(R.id.lifts_container).setVisibility(View.GONE);
            getView().findViewById(R.id.common_space_container).setVisibility(View.GONE);
            getView().findViewById(R.id.living_space_container).setVisibility(View.GONE);
            getView().findViewById(R.id.constructing_date_container).setVisibility(View.GONE);
            getView().findViewById(R.id.start_date_container).setVisibility(View.GONE);
            getView().findViewById(R.id.number_container).setVisibility(View.GONE);
        } else {
            setField(
                    !TextUtils.isEmpty(additionalHouseInfo.getProjectedNumber()),
                    R.id.houses_container, R.id.houses_content,
                    additionalHouseInfo.getProjectedNumber()
            );
            // The counts are objects, so they are checked against null. String.valueOf still runs
            // on a null count, but the row stays hidden.
            setField(
                    additionalHouseInfo.getEntrancesCount() != null,
                    R.id.entrances_container, R.id.entrances_content,
                    String.valueOf(additionalHouseInfo.getEntrancesCount())
            );
            setField(
                    additionalHouseInfo.getFloorsCount() != null,
                    R.id.floors_container, R.id.floors_content,
                    String.valueOf(additionalHouseInfo.getFloorsCount())
            );
            setField(
                    additionalHouseInfo.getFlatsCount() != null,
                    R.id.apartments_container,
                    R.id.apartments_content,
                    String.valueOf(additionalHouseInfo.getFlatsCount())
            );
            setField(
                    additionalHouseInfo.getParkingPlacesCount() != null,
                    R.id.parkings_container,
                    R.id.parkings_content,
                    String.valueOf(additionalHouseInfo.getParkingPlacesCount())
            );
            setField(
                    additionalHouseInfo.getLiftsCount() != null,
                    R.id.lifts_container,
                    R.id.lifts_content,
                    String.valueOf(additionalHouseInfo.getLiftsCount())
            );
            // The areas are checked raw but shown through their formatted getters.
            setField(
                    additionalHouseInfo.getCommonSpace() != null,
                    R.id.common_space_container,
                    R.id.common_space_content,
                    additionalHouseInfo.getFormattedCommonSpace()
            );
            setField(
                    additionalHouseInfo.getLivingSpace() != null,
                    R.id.living_space_container,
                    R.id.living_space_content,
                    additionalHouseInfo.getFormattedLivingSpace()
            );
            setField(
                    !TextUtils.isEmpty(additionalHouseInfo.getDateOfConstruction()),
                    R.id.constructing_date_container,
                    R.id.constructing_date_content,
                    additionalHouseInfo.getDateOfConstruction()
            );
            setField(
                    !TextUtils.isEmpty(additionalHouseInfo.getCommissioning()),
                    R.id.start_date_container,
                    R.id.start_date_content,
                    additionalHouseInfo.getCommissioning()
            );
            setField(
                    !TextUtils.isEmpty(additionalHouseInfo.getCadastralNumber()),
                    R.id.number_container,
                    R.id.number_content,
                    additionalHouseInfo.getCadastralNumber()
            );
        }
    }

    /**
     * Shows or hides the label view and the text view together, and always writes content to the
     * text view. Both ids must exist in the fragment's view, and that view must already be
     * created.
     */
    private void setField(final boolean showContent, final int titleId, final int titleContentID, final String content) {
        View titleView = getView().findViewById(titleId);
        TextView textContainer = getView().findViewById(titleContentID);

        titleView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        textContainer.setVisibility(showContent ? View.VISIBLE : View.GONE);

        textContainer.setText(content);
    }

    @Override
    public void openImage(final String path) {
        // Opens the image at the given path in the attachment screen.
        AttachmentActivity.open(getContext(), path);
    }

    @Override
    public void showLoading() {
        // The progress view is bound in onCreateViewCustom, so these calls need it to have run.
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.progress.setVisibility(View.GONE);
    }

    @Override
    public String getTitle() {
        return getString(R.string.house_info_screen_title);
    }

    @Override
    public void onDropDownItemSelected(final Object item) {
        // Only a ConfigurationItem choice changes the address; any other dropdown item is ignored.
        if (item instanceof ConfigurationItem) {
            controller.setSelectedAddress((ConfigurationItem) item);
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_info;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }
}
