/*
 * Shows an email-sending agreement text and returns RESULT_OK once the user agrees to it. onCreate
 * builds a controller from the address item and email passed as intent extras, then hands it this
 * view. The controller later pushes the finished text through setContent, and on the agree button
 * it calls closeAgreement. The share menu item sends whatever agreement text is currently
 * displayed to other apps through a chooser.
 */
package ru.velrefen.screens.finance_summary.email_agreement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAgreementBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.screens.base.AppActivity;

public class EmailAgreementActivity extends AppActivity implements EmailAgreementViewOperations {
    /**
     * Intent extra keys that callers fill: EXTRA_ADDRESS carries the ConfigurationItem read back
     * as a Parcelable, and EXTRA_EMAIL carries the email string that goes into the agreement text.
     */
    public static final String EXTRA_ADDRESS = "EmailAgreementActivity.EXTRA_ADDRESS";
    public static final String EXTRA_EMAIL = "EmailAgreementActivity.EXTRA_EMAIL";

    private EmailAgreementControllerOperations<EmailAgreementViewOperations> controller;

    private ActivityAgreementBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());
        // binding must already be inflated at this point. The lambda reads controller only when
        // clicked, so assigning controller below is still in time.
        binding.agreeButton.setOnClickListener(view -> controller.agreePressed());
        // A controller is built only when none is set, and it is built from the two extras.
        if (controller == null) {
            controller = new EmailAgreementController<>(
                    getIntent().getParcelableExtra(EXTRA_ADDRESS),
                    getIntent().getStringExtra(EXTRA_EMAIL)
            );
        }
        // A non-null savedInstanceState marks this attach as a restore.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Соглашение");
    }

    @Override
    public View getLayoutView() {
        // Inflates the binding that onCreate and the other view methods read, and returns its root
        // as the screen content.
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setContent(final String text) {
        // The button label and title are set together with the body text, so they appear only once
        // the text is ready.
        binding.agreeButton.setText(R.string.agree_button);
        binding.personalAgreementTitle.setText(R.string.email_agreement_title);
        binding.personalAgreementTextView.setText(text);
    }

    @Override
    public void closeAgreement() {
        // RESULT_OK tells the caller that the user agreed, and the activity then closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected String getToolbarTitle() {
        return getString(R.string.agreement);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        // The share icon is tinted only if the inflated menu contains it.
        if (menu.findItem(R.id.share) != null) {
            menu.findItem(R.id.share)
                    .getIcon()
                    .setColorFilter(
                            ContextCompat.getColor(
                                    this,
                                    R.color.on_bkg_additional_header),
                            PorterDuff.Mode.SRC_ATOP
                    );

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Shares the currently displayed agreement text, declared as HTML.
            share.putExtra(Intent.EXTRA_TEXT, binding.personalAgreementTextView.getText().toString());
            share.setType("text/html");
            startActivity(Intent.createChooser(share, getString(R.string.share_agreement)));
            return true;
        }
        // Any other item falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
