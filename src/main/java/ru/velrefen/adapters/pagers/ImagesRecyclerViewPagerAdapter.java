/*
 * Shows AttachedFile rows as image views, one per row, each loaded by Glide and center-cropped.
 * setItems keeps the caller's list itself rather than a copy and does not notify the adapter. The
 * caller therefore has to notify after calling it, and later changes to that list show through in
 * the adapter.
 */
package ru.velrefen.adapters.pagers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

/**
 * A strip of image thumbnails; a tap reports the row's file.
 */
public class ImagesRecyclerViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnImageClickListener {
        void onImageClicked(AttachedFile file);
    }

    private final LayoutInflater inflater;
    private List<AttachedFile> items = new ArrayList<>();
    private OnImageClickListener imageClickListener;

    public ImagesRecyclerViewPagerAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setImageClickListener(final OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setItems(final List<AttachedFile> files) {
        items = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The inflated
        // root must be an ImageView, since onBindViewHolder casts it to one.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image_thumbnail, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        AttachedFile file = items.get(position);
        // Uses the preview URL when the file has one; a file whose preview is null loads its full
        // url instead.
        String url = file.getPreviewUrl() != null ? file.getPreviewUrl() : file.getUrl();
        Glide.with(holder.itemView.getContext()).load(url).transform(new CenterCrop()).into((ImageView) holder.itemView);
        // A new click listener is set on every bind, so a recycled view reports the file of the
        // row it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (imageClickListener != null) imageClickListener.onImageClicked(file);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
