/*
 * Binds one advert to a card in the list: background, pinned stroke, date, category, image,
 * comment count and click callbacks. The title first goes into a text view, and after layout the
 * holder reads where that view ellipsizes its second line. It then loads a cut-down HTML title
 * into a web view. The Glide transformation chain is built once per holder in the constructor and
 * reused by every bind.
 */
package ru.velrefen.screens.adverts.list.view_holders;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.card.MaterialCardView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.utils.ExtensionsKt;

public class AdvertViewHolder extends RecyclerView.ViewHolder {
    private final TextView dateTextView;
    private final WebView titleWebView;
    private final TextView categoryTextView;
    private final ImageView imageView;
    private final TextView commentsCountTextView;
    private final View commentContainerView;
    private final TextView titleTextView;
    private final MaterialCardView rootCard;
    private final MultiTransformation multiTransformation;

    AdvertViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view has to be inflated before super, because the holder needs itemView from the
        // start.
        super(createView(inflater, parent));
        dateTextView = itemView.findViewById(R.id.advert_date);
        titleWebView = itemView.findViewById(R.id.advert_title);
        titleTextView = itemView.findViewById(R.id.text_advert_title);
        categoryTextView = itemView.findViewById(R.id.advert_category);
        imageView = itemView.findViewById(R.id.advert_image);
        commentContainerView = itemView.findViewById(R.id.comment_container);
        commentsCountTextView = itemView.findViewById(R.id.comments_count);
        rootCard = itemView.findViewById(R.id.root_card);

        int cornerRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        // RoundedCorners is left out when the dimension resolves to zero pixels.
        if (cornerRadius == 0)
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        else
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(cornerRadius));
    }


    public void bind(Advert advert, int position, AdvertsAdapter.OnAdvertClickListener listener) {
        Context context = App.getContext();
        // Rows alternate by position: for example, position 3 is shaded and position 4 is plain.
        if (position % 2 == 1)
            rootCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.on_bkg_shading_forced));
        else
            rootCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bkg_main_basic));

        // Both branches set a value because holders are reused, so a pinned stroke or a hidden
        // view from an earlier advert would otherwise remain.
        if (advert.getPinned())
            rootCard.setStrokeWidth(ExtensionsKt.getPx(2));
        else
            rootCard.setStrokeWidth(ExtensionsKt.getPx(0));

        // The parsed date object is preferred; otherwise the raw string is parsed through
        // initDates.
        dateTextView.setText(advert.getPostDateObject() != null ? DatesHelper.getFormattedDate(advert.getPostDateObject()) :
                DatesHelper.getFormattedDate(DatesHelper.initDates(advert.getPostDate())));
        // Visibility depends only on the raw date string, not on the parsed object.
        dateTextView.setVisibility(advert.getPostDate() == null ? View.GONE : View.VISIBLE);

        titleTextView.setText(Html.fromHtml(advert.getTitle()));

        // Posting waits until the text view has a layout; before layout getLayout returns null.
        titleTextView.post(() -> addedEllipsizeToBigTitle(advert));
        // Returning false leaves the touch with the web view; the advert click fires when the
        // finger lifts.
        titleWebView.setOnTouchListener(
                (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        listener.onAdvertClicked(advert);
                    return false;
                }
        );

        AdvertCategory category = advert.getCategory();
        if (category != null) {
            categoryTextView.setText(category.getName());
            categoryTextView.setVisibility(View.VISIBLE);
        } else {
            categoryTextView.setVisibility(View.GONE);
        }

        String imageHref = advert.getFirstImageHref();
        if (!TextUtils.isEmpty(imageHref)) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageHref)
                    .transform(multiTransformation)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> listener.onAdvertClicked(advert));

        // The row shows the count when comments are allowed or when any already exist.
        boolean commentsVisible = advert.isCommentsAvailable() || advert.getCommentsCount() > 0;
        commentContainerView.setVisibility(commentsVisible ? View.VISIBLE : View.GONE);
        if (commentsVisible)
            commentsCountTextView.setText(String.valueOf(advert.getCommentsCount()));
    }

    private void initTitleWebView(String title) {
        titleWebView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
        titleWebView.setBackgroundColor(Color.TRANSPARENT);
        titleWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        titleWebView.setVerticalScrollBarEnabled(false);
        titleWebView.setHorizontalScrollBarEnabled(false);
    }

    // Shows the title in the web view, cut where the text view ellipsizes its second line
    private void addedEllipsizeToBigTitle(Advert advert) {
        // This is the offset within the second line where the ellipsis starts, and 0 means that
        // line is not ellipsized.
        int ellipsisStart = titleTextView.getLayout().getEllipsisStart(1);
        if (ellipsisStart == 0)
            initTitleWebView(advert.getTitle());
        else {
            int ellipsisCount = ellipsisStart + titleTextView.getLayout().getLineEnd(0);

            String checkingString = getTitleSubstring(0, ellipsisCount);
            // ellipsizedSubstring is the partial last word, taken from just after the final space
            // up to the cut.
            int ellipsisLastSpace = checkingString.lastIndexOf(" ");
            String ellipsizedSubstring = getTitleSubstring(ellipsisLastSpace + 1, ellipsisCount);

            // If the cut falls right after a space the fragment is empty, so the search repeats
            // one character earlier to reach the word before.
            if (ellipsizedSubstring.length() == 0) {
                int shortenedCount = ellipsisCount - 1;
                checkingString = getTitleSubstring(0, shortenedCount);
                ellipsisLastSpace = checkingString.lastIndexOf(" ");
                ellipsizedSubstring = getTitleSubstring(ellipsisLastSpace + 1, shortenedCount);
            }
            // A one-character fragment is widened by one more character, unless the cut is at the
            // text's end, and gets a leading space.
            if (ellipsizedSubstring.length() == 1) {
                ellipsizedSubstring = " " + getTitleSubstring(ellipsisLastSpace + 1, ellipsisCount == titleTextView.getText().toString().length() ? ellipsisCount : ellipsisCount + 1);
            }
            initTitleWebView(advert.correctTitle(ellipsizedSubstring));
        }
    }

    private String getTitleSubstring(int start, int end) {
        // Offsets refer to the text the view displays, which is rendered from HTML, not to the raw
        // title string.
        return titleTextView.getText().toString().substring(start, end);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_advert, parent, false);
    }
}
