package ru.velrefen.repository.models;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.velrefen.helpers.DatesHelper;

/**
 * A news item. title and text are HTML.
 */
public class Advert {

    private static final Pattern IMAGE_SRC = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private long id;
    private String title;
    private String text;
    private String postDate;
    private boolean pinned;
    private AdvertCategory category;
    private boolean commentsAvailable;
    private int commentsCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPostDate() {
        return postDate;
    }

    /**
     * Null when the date is missing or not in a server format.
     */
    public Date getPostDateObject() {
        return DatesHelper.initDates(postDate);
    }

    public boolean getPinned() {
        return pinned;
    }

    public AdvertCategory getCategory() {
        return category;
    }

    public boolean isCommentsAvailable() {
        return commentsAvailable;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * The src of the first img tag in the text, or null.
     */
    public String getFirstImageHref() {
        if (text == null) {
            return null;
        }
        Matcher matcher = IMAGE_SRC.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The title cut right after the first occurrence of lastFragment, with an ellipsis; the whole
     * title when the fragment does not occur in it.
     */
    public String correctTitle(String lastFragment) {
        int start = title.indexOf(lastFragment);
        if (start < 0) {
            return title;
        }
        return title.substring(0, start + lastFragment.length()) + "…";
    }
}
