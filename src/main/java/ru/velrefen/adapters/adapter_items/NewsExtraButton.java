package ru.velrefen.adapters.adapter_items;

import ru.velrefen.R;

/**
 * The dashboard's "show all" row under its news.
 */
public class NewsExtraButton extends ExtraButton {

    public NewsExtraButton() {
        super(R.string.dashboard_news_all);
    }
}
