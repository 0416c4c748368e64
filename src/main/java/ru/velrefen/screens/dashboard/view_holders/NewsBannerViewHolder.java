/*
 * Row that lists the latest news, inflating one title view per advert into a container. It
 * rebuilds the titles on each bind.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The latest news on the dashboard: one title line each.
 */
public class NewsBannerViewHolder extends SelfInflatingViewHolder {

    private final Fragment fragment;
    private final LinearLayout titles;

    NewsBannerViewHolder(final LayoutInflater inflater, final ViewGroup parent, final Fragment fragment) {
        super(R.layout.item_dashboard_news, inflater, parent);
        this.fragment = fragment;
        titles = itemView.findViewById(R.id.news_titles);
    }

    public void bind(final List<Advert> adverts) {
        // Clears the titles of the previous bind, because the holder is reused.
        titles.removeAllViews();
        for (Advert advert : adverts) {
            // Inflates through the fragment's inflater, attaching to nothing so addView below adds
            // each title exactly once.
            TextView title = (TextView) fragment.getLayoutInflater().inflate(R.layout.item_dashboard_news_title, titles, false);
            // Titles are parsed as HTML, so markup in them is rendered rather than shown as text.
            title.setText(Html.fromHtml(advert.getTitle()));
            titles.addView(title);
        }
    }
}
