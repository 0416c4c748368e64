/*
 * Lets the user enter an account number and an amount, and sends them with today's date to
 * UserModel.autoVerification. A text watcher on both fields keeps the send button enabled only
 * while the account is not blank and the amount parses as a number. A loading dialog covers the
 * request. On success the activity closes with RESULT_OK; on failure it stays open and shows the
 * error's message.
 */
package ru.velrefen.screens.verification;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * Verifies the tenant by hand: the account number and the sum of this month's receipt.
 * RESULT_OK when verified.
 */
public class AuthUserVerificationActivity extends AppActivity {

    private EditText account;
    private EditText sum;
    private Button sendButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_user_verification;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.verification_title));
        account = findViewById(R.id.account);
        sum = findViewById(R.id.sum);
        sendButton = findViewById(R.id.send_button);
        // One watcher is shared by both fields, so an edit in either one checks the button again.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSendButton();
            }
        };
        account.addTextChangedListener(watcher);
        sum.addTextChangedListener(watcher);
        sendButton.setOnClickListener(v -> verify());
        // The watcher fires only on changes, so without this call the button's first state would
        // come from the layout instead of the fields.
        updateSendButton();
    }

    private void updateSendButton() {
        // getSum parses the text again on each call, so this check always reflects the current
        // amount.
        sendButton.setEnabled(account.getText().toString().trim().length() > 0 && getSum() != null);
    }

    /**
     * The sum in kopecks ("1850,50" gives 185050), or null when it is no number.
     */
    private Long getSum() {
        try {
            // A comma or a dot may be the decimal separator, and the double is scaled by 100 and
            // rounded: "12.3" gives 1230, "-5" gives -500 and "1e3" gives 100000, so negative,
            // zero and exponent forms pass. Empty text throws NumberFormatException and gives
            // null.
            return Math.round(Double.parseDouble(sum.getText().toString().trim().replace(',', '.')) * 100);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void verify() {
        showLoadingDialog();
        // getSum is parsed again here; the button is enabled only while it is non-null, so the
        // request carries the amount that was last checked.
        new UserModel().autoVerification(new VerificationData(account.getText().toString().trim(), getSum(),
                        DatesHelper.getDateForRequestDetail(new Date())),
                () -> {
                    hideLoadingDialog();
                    // Only the success path sets a result; leaving by the back button gives the
                    // default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK);
                    finish();
                },
                error -> {
                    hideLoadingDialog();
                    showIconMessage(error.getMessage());
                });
    }
}
