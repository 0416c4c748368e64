/*
 * Shows one news item, fetched from AdvertModel by the id passed as an intent extra. open builds
 * that intent. onCreate starts the request; on success showAdvert fills in the date, category,
 * title and text. On error the spinner is hidden and the message is shown in an icon dialog.
 */
package ru.velrefen.screens.adverts.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import ru.velrefen.R;
import ru.velrefen.databinding.ScreenAdvertDetailsBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.screens.base.AppActivity;

/**
 * One news item, loaded by its id: its date, category, title and text (title and text are HTML).
 * A news card and the pushes of a news item or of a comment on one open it.
 */
public class AdvertDetailsActivity extends AppActivity {

    public static final String EXTRA_ADVERT_ID = "AdvertDetailsActivity.EXTRA_ADVERT_ID";

    private ScreenAdvertDetailsBinding binding;

    public static void open(final Context context, final long advertId) {
        context.startActivity(new Intent(context, AdvertDetailsActivity.class).putExtra(EXTRA_ADVERT_ID, advertId));
    }

    @Override
    public View getLayoutView() {
        binding = ScreenAdvertDetailsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.nav_bar_news));
        // If the intent has no id extra, -1 is passed to the model as the id.
        new AdvertModel().getAdvertInfo(getIntent().getLongExtra(EXTRA_ADVERT_ID, -1), this::showAdvert, error -> {
            binding.progress.setVisibility(View.GONE);
            showIconMessage(error.getErrorMessage());
        });
    }

    private void showAdvert(final Advert advert) {
        binding.progress.setVisibility(View.GONE);
        binding.advertDate.setText(DatesHelper.getFormattedDate(advert.getPostDateObject()));
        // An advert without a category sets the label to null, which leaves it empty.
        binding.advertCategory.setText(advert.getCategory() != null ? advert.getCategory().getName() : null);
        // Title and text are parsed as HTML, so their tags are rendered rather than shown as text.
        binding.textAdvertTitle.setText(Html.fromHtml(advert.getTitle()));
        binding.advertText.setText(Html.fromHtml(advert.getText()));
    }
}
