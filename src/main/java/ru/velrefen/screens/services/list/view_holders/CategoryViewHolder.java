/*
 * Binds one service to a category card. A service with a file URL gets its picture loaded through
 * Glide, using a transformation chain built once in the constructor. A service without one gets
 * its icon shown on a tinted plate instead. The price and parent-category lines follow two
 * settings that are read from LocalRepository on every bind. A tap on the row hands the service to
 * an optional listener. Both image branches set the plate's color filter and the category text
 * color, so a recycled row does not keep the previous service's look.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class CategoryViewHolder extends SelfInflatingViewHolder {

    private final AppCompatTextView nameView;
    private final AppCompatTextView categoryView;
    private final AppCompatImageView iconView;
    private final AppCompatTextView priceView;
    private final View backgroundView;
    private final View serviceImageContainer;
    private final AppCompatImageView serviceImage;

    /**
     * Built once per holder and reused for every image load, so bind does not rebuild the chain.
     */
    private final MultiTransformation multiTransformation;

    CategoryViewHolder(final LayoutInflater inflater, final ViewGroup container) {
        super(R.layout.item_category, inflater, container);

        nameView = itemView.findViewById(R.id.service_name);
        categoryView = itemView.findViewById(R.id.service_category);
        iconView = itemView.findViewById(R.id.service_icon);
        priceView = itemView.findViewById(R.id.service_price);
        backgroundView = itemView.findViewById(R.id.service_plate_background);
        serviceImageContainer = itemView.findViewById(R.id.service_image_container);
        serviceImage = itemView.findViewById(R.id.service_image);

        // The corner radius comes from a dimension resource, converted to whole pixels.
        final int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);

        // Glide's RoundedCorners requires a radius greater than zero, so a zero dimension drops
        // that step and keeps only fit and crop.
        if (radius == 0) {
            // The transformations run in the order given: FitCenter first, then CenterCrop on its
            // result.
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(radius));
        }

    }

    public void bind(final Service service, final OnServiceClickListener onClickListener) {
        final Context context = App.getContext();

        final String fileUrl = service.getFileUrl();
        // TextUtils.isEmpty is true for both null and "", so either case hides the image container
        // and takes the icon branch below.
        serviceImageContainer.setVisibility(TextUtils.isEmpty(fileUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(fileUrl)) {
            Glide.with(context)
                    .load(fileUrl)
                    .transform(multiTransformation)
                    .into(serviceImage);
            // Removes the tint that the icon branch may have put on this background during an
            // earlier bind of the same recycled row.
            backgroundView.getBackground().clearColorFilter();
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_additional_basic));
        } else {
            ImagesHelper.showServiceIcon(iconView, service.getIconUrl());
            ImagesHelper.tintImageView(iconView, R.color.on_bkg_main_basic);
            // SRC_ATOP paints the color only over the drawable's own pixels, so the plate's shape
            // is kept while its color changes.
            backgroundView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.bkg_emphasis_card_basic), PorterDuff.Mode.SRC_ATOP);
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_main_basic));
        }
        nameView.setText(service.getName());
        // With prices turned off the view becomes INVISIBLE, which keeps its space. With prices
        // on, a minimum price of 0.0 or below makes it GONE, and the text is still set in that
        // case.
        if (!LocalRepository.getInstance().isShowPriceService()) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(service.getMinPriceInCategory() > 0.0 ? View.VISIBLE : View.GONE);
            // The minimum price is formatted by StringsHelper with the pattern "0.##" and then
            // inserted into the label string resource.
            priceView.setText(context.getString(R.string.service_min_price_label, StringsHelper.getFormattedPrice(service.getMinPriceInCategory(), "0.##", true)));
        }
        if (!LocalRepository.getInstance().isShowServiceSmallCategory()) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(service.getParent() != null ? View.VISIBLE : View.GONE);
        }
        if (service.getParent() != null) {
            categoryView.setText(service.getParent().getName());
        }
        // A new listener replaces the old one on each bind, so a recycled row reports only its
        // current service.
        itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onServiceClicked(service);
            }
        });
    }

    /**
     * Implemented by the list's owner to receive the tapped service.
     */
    public interface OnServiceClickListener {

        void onServiceClicked(Service service);

    }

}
