package ru.velrefen.screens.base;

import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.mvc.MVC;

/**
 * Base of the app's activities: puts the screen's layout under the app toolbar (title and back
 * button) and shows the dialogs every view offers its controller.
 */
public abstract class AppActivity extends AppCompatActivity implements MVC.ViewOperations {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        ViewGroup content = findViewById(R.id.app_content);
        View layout = getLayoutView();
        if (layout == null) {
            layout = getLayoutInflater().inflate(getLayoutId(), content, false);
        }
        content.addView(layout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, getToolbarTextColor()));
        View backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(v -> onBackPressed());
        backButton.setVisibility(showBackButton() ? View.VISIBLE : View.GONE);
        // Screens without a back button and title (the demonstration ones) show no toolbar.
        toolbar.setVisibility(showBackButton() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * The screen's layout; used when getLayoutView gives none.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * A screen that inflates its own view (a binding) returns it here; called from onCreate.
     */
    public View getLayoutView() {
        return null;
    }

    public boolean showBackButton() {
        return false;
    }

    /**
     * The colour resource of the toolbar title.
     */
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_basic;
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoadingDialog(String message) {
        dismissLoadingDialog();
        loadingDialog = showLoadingDialog(this, message);
    }

    /**
     * The loading dialog every view shows, with an optional message; activities and fragments share it.
     */
    public static AlertDialog showLoadingDialog(final Context context, final String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView messageView = view.findViewById(R.id.loading_message);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showIconMessage(String message) {
        MessageIconDialog.open(this, R.drawable.ic_alert, null, message,
                getString(R.string.icon_message_button), -1);
    }

    @Override
    public void showMessage(String message) {
        MessageDialog.open(this, message, 0);
    }

    @Override
    public void showYesNoDialog(String message, String yesText, String noText, int requestCode) {
        YesNoDialog.open(this, message, yesText, noText, requestCode);
    }

    /**
     * Tells that the service is not available to debtors; with finishOnClose the screen closes
     * with the alert.
     */
    public void showAlertDialogBlockedService(boolean finishOnClose) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.blocked_service_title)
                .setMessage(R.string.blocked_service_message)
                .setPositiveButton(R.string.icon_message_button, null)
                .setOnDismissListener(dialog -> {
                    if (finishOnClose) {
                        finish();
                    }
                })
                .show();
    }
}
