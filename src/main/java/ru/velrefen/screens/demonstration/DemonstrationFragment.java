/*
 * Displays one slide: a title, a description and an image loaded through Glide, all given as
 * resource ids. newInstance stores the ids in the fragment's arguments, which the system keeps
 * when it recreates the fragment, and onCreateView reads them back. The constructor builds the
 * image transformation once per instance.
 */
package ru.velrefen.screens.demonstration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;

public class DemonstrationFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_IMAGE_RES_ID = "imageResId";
    public static final String ARG_LABEL_RES_ID = "labelResId";
    public static final String ARG_DESC_RES_ID = "descResId";
    public static final String ARG_POSITION = "position";

    private MultiTransformation multiTransformation;

    public static DemonstrationFragment newInstance(final int imageResId,
                                                    final int labelResId,
                                                    final int descResId,
                                                    final int position) {
        DemonstrationFragment fragment = new DemonstrationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES_ID, imageResId);
        args.putInt(ARG_LABEL_RES_ID, labelResId);
        args.putInt(ARG_DESC_RES_ID, descResId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before the fragment is attached, when it has no context of its own, so the dimension is
     * read through the application context. Glide's RoundedCorners rejects a radius of 0, so the
     * rounding step is added only for a positive pixel size; for example, a 4dp dimension at
     * density 2.0 gives 8 px.
     */
    @SuppressWarnings("unchecked")
    public DemonstrationFragment() {
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (radius == 0)
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop());
        else
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop(),
                    new RoundedCorners(radius));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_demonstration, container, false);

        TextView tvLabel = rootView.findViewById(R.id.demonstration_label);
        TextView tvDesc = rootView.findViewById(R.id.demonstration_desc);
        ImageView ivImage = rootView.findViewById(R.id.demonstration_image);

        final Bundle args = getArguments();

        // getInt is called without a default, so a missing key reads as 0, which is no valid
        // resource id.
        final int labelResId = args.getInt(ARG_LABEL_RES_ID);
        final int descResId = args.getInt(ARG_DESC_RES_ID);
        final int imageResId = args.getInt(ARG_IMAGE_RES_ID);

        tvLabel.setText(labelResId);
        tvDesc.setText(descResId);

        // Glide.with(this) ties the request to the fragment's lifecycle. The transformations run
        // in order: fit, then crop to the target bounds, then round the corners of the cropped
        // bitmap.
        Glide.with(this)
                .load(imageResId)
                .transform(multiTransformation)
                .into(ivImage);

        return rootView;
    }
}
