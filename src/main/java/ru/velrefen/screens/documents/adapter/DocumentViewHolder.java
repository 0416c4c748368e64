/*
 * Row holder for a document list. The constructor looks up the row's views once, builds the image
 * transformation chain and reads the auth token. bind then fills those views from a Document each
 * time the RecyclerView shows or reuses the row. The preview is fetched through Glide with the
 * token sent as a request header, and a tap passes the bound document to the adapter's listener.
 */
package ru.velrefen.screens.documents.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import okhttp3.OkHttpClient;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Document;

class DocumentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Built once per holder and reused for every preview load; rounded corners are added only when
     * the radius dimension is nonzero.
     */
    private MultiTransformation<Bitmap> multiTransformation;
    private OkHttpClient client;
    private String authToken;

    private TextView date;
    private TextView name;
    private ImageView image;
    private View unreadNotificationView;

    DocumentViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(createView(inflater, container));

        date = itemView.findViewById(R.id.date);
        name = itemView.findViewById(R.id.name);
        image = itemView.findViewById(R.id.image);
        unreadNotificationView = itemView.findViewById(R.id.unread_notification);

        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (radius == 0) {
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop()
            );
        } else {
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop(),
                    new RoundedCorners(radius)
            );
        }

        // The token is read only once here, so this row keeps sending the value that was current
        // when the holder was created.
        authToken = LocalRepository.getInstance().getAuthToken();
    }

    public void bind(Document file, int position, DocumentsAdapter.OnFileClickListener listener) {


        Context context = App.getContext();
        // Odd positions get the shading tint and even ones the main background, so position 3 is
        // shaded and position 4 is not; both branches set a filter so a recycled row never keeps
        // the previous row's tint.
        if (position % 2 == 1) {
            itemView.getBackground().setColorFilter(
                    ContextCompat.getColor(context, R.color.on_bkg_shading_forced),
                    PorterDuff.Mode.SRC_ATOP
            );
        } else {
            itemView.getBackground().setColorFilter(
                    ContextCompat.getColor(context, R.color.bkg_main_basic),
                    PorterDuff.Mode.SRC_ATOP
            );
        }
        date.setText(DatesHelper.getFormattedDateTime(file.getDate()));
        name.setText(file.getName());
        // The marker shows only for documents the client has not viewed.
        unreadNotificationView.setVisibility(file.isViewedByClient() ? View.GONE : View.VISIBLE);

        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's preview.
        if (!TextUtils.isEmpty(file.getPreviewUrl())) {
            image.setVisibility(View.VISIBLE);

            GlideUrl glideUrl = new GlideUrl(
                    file.getPreviewUrl(),
                    new LazyHeaders.Builder()
                        .addHeader("X-Auth-Tenant-Token", authToken)
                        .build());
            Glide.with(context)
                    .load(glideUrl)
                    .transform(multiTransformation)
                    .into(image);

        } else {
            image.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> listener.onFileClicked(file));
    }

    public static View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the container
        // only supplies the layout params.
        return inflater.inflate(R.layout.item_file, container, false);
    }
}
