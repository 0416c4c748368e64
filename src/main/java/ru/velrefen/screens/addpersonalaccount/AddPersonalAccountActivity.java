package ru.velrefen.screens.addpersonalaccount;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAddPersonalAccountBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.AccountData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * Adds a personal account to the signed-in tenant's profile: the account number, the sum to pay
 * and the month of one receipt, which the server checks against its charges. Success closes the
 * screen with RESULT_OK, so the profile reloads.
 */
public class AddPersonalAccountActivity extends AppActivity {

    /** Rubles with up to two decimals, after a comma or a dot: "1850", "1850,5", "1850.50". */
    private static final String SUM_FORMAT = "\\d+([.,]\\d{1,2})?";

    private ActivityAddPersonalAccountBinding binding;
    private Date period;

    @Override
    public View getLayoutView() {
        binding = ActivityAddPersonalAccountBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.profile_add_account));
        SimpleTextWatcher formWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                updateForm();
            }
        };
        binding.account.addTextChangedListener(formWatcher);
        binding.sum.addTextChangedListener(formWatcher);
        binding.period.setOnClickListener(v -> DatesHelper.showDatePicker(this, (picker, year, month, day) -> {
            period = DatesHelper.getDay(year, month, day);
            binding.period.setText(DatesHelper.getFormattedMonthWithYear(period));
            updateForm();
        }));
        binding.addButton.setOnClickListener(v -> addAccount());
    }

    /** Add is enabled once the account, a sum in rubles and the month are given. */
    private void updateForm() {
        binding.addButton.setEnabled(binding.account.getText().toString().trim().length() > 0
                && binding.sum.getText().toString().matches(SUM_FORMAT) && period != null);
    }

    private void addAccount() {
        long kopecks = Math.round(Double.parseDouble(binding.sum.getText().toString().replace(',', '.')) * 100);
        AccountData data = new AccountData(binding.account.getText().toString().trim(), kopecks,
                DatesHelper.getDateForRequestDetail(period));
        showLoadingDialog();
        LoginModel.INSTANCE.addPersonalAccount(data, new LoginModelOperations.AddAccountSuccessListener() {
            @Override
            public void onAddedSuccessed() {
                hideLoadingDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorUnauthorized(final ModelError error) {
                showError(error);
            }
        }, this::showError);
    }

    private void showError(final ModelError error) {
        hideLoadingDialog();
        showIconMessage(error.getErrorMessage());
    }
}
