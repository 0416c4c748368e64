/*
 * Static helpers that tint drawables, image views and menu icons with a color resource, and load
 * service icons with Glide. Every tint uses PorterDuff SRC_IN, which keeps the image's alpha shape
 * and paints it in one solid color. Loading and tinting can be combined in showAndTintServiceIcon,
 * because an ImageView keeps its color filter and applies it to the drawables Glide puts into it
 * later.
 */
package ru.velrefen.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ru.velrefen.App;
import ru.velrefen.R;

public class ImagesHelper {

    /**
     * create new drawable from resource and set new color
     */
    public static Drawable createColoredDrawable(Context context, int drawableId, int colorId) {
        // mutate() gives this drawable its own state, so the filter set by fill does not recolor
        // other drawables loaded from the same resource.
        return fill(context, ContextCompat.getDrawable(context, drawableId).mutate(), colorId);
    }

    /**
     * replace color in drawable
     *
     * @param context    context
     * @param drawable   drawable that needs to be colored
     * @param colorResId color resource id
     * @return the same drawable, colored
     */
    public static Drawable fill(Context context, final Drawable drawable, final int colorResId) {
        drawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void showAndTintServiceIcon(ImageView imageView, String iconLink) {
        showServiceIcon(imageView, iconLink);
        tintImageView(imageView, R.color.on_bkg_emphasis_category);
    }

    public static void showServiceIcon(ImageView serviceIcon, String iconLink) {
        // The default service icon is shown while loading, when iconLink is null, and when loading
        // fails. Glide is bound to the App context rather than to the view's context.
        Glide.with(App.getContext())
                .load(iconLink)
                .fallback(R.drawable.ic_default_service)
                .placeholder(R.drawable.ic_default_service)
                .error(R.drawable.ic_default_service)
                .transform(new FitCenter(), new CenterInside())
                .into(serviceIcon);
    }

    public static void tintImageView(ImageView imageView, int colorRes) {
        imageView.clearColorFilter();
        imageView.setColorFilter(ContextCompat.getColor(App.getContext(), colorRes), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    public static void tintMenuItem(MenuItem menuItem, int colorRes) {
        if (menuItem == null || menuItem.getIcon() == null) return;
        menuItem.getIcon().setColorFilter(ContextCompat.getColor(App.getContext(), colorRes), android.graphics.PorterDuff.Mode.SRC_IN);
    }

}
