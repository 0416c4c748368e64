/*
 * Bottom panel where the user picks post or email delivery of receipts for one personal account
 * and enters the email address. It forwards every button tap and text change to a
 * DeliverySettingsBottomController and only renders what the controller tells it through the view
 * operations. The account item must be stored with setPersonalAccount before the view is created,
 * because the controller is built from those arguments. Email saves go through
 * EmailAgreementActivity, whose OK result resumes the save. A finished save is reported to a
 * parent fragment or activity that implements OnSaveSettingListener.
 */
package ru.velrefen.screens.finance_summary.bottom_delivery_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBinding;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.finance_summary.email_agreement.EmailAgreementActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class DeliverySettingsBottomFragment extends AppFragment implements DeliverySettingsBottomViewOperations {

    private static final String ARG_ADDRESS = "DeliverySettingsBottomFragment.ARG_ADDRESS";

    private WidgetBottomDeliverySettingsBinding binding;

    private DeliverySettingsBottomControllerOperations<DeliverySettingsBottomViewOperations> controller;

    /**
     * Keeps any arguments already set and adds the item under ARG_ADDRESS, which
     * onCreateViewCustom reads back.
     */
    public void setPersonalAccount(final ConfigurationItem configurationItem) {
        Bundle fragmentArguments = getArguments();
        if (fragmentArguments == null) {
            fragmentArguments = new Bundle();
        }
        fragmentArguments.putParcelable(ARG_ADDRESS, configurationItem);
        setArguments(fragmentArguments);
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        // Listeners are set before the controller attaches; the post, email and save handlers
        // assume the controller is set when tapped.
        bindViews();

        // The controller is kept while it exists and released in onDetach; the flag tells it
        // whether the view comes from saved state.
        if (controller == null) {
            controller = new DeliverySettingsBottomController<>((ConfigurationItem) getArguments().getParcelable(ARG_ADDRESS));
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = WidgetBottomDeliverySettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onSettingsSaved() {
        // The parent fragment is asked first, then the activity; if neither implements the
        // listener the result goes nowhere.
        if (getParentFragment() != null && getParentFragment() instanceof OnSaveSettingListener) {
            ((OnSaveSettingListener) getParentFragment()).onSettingsSaved();
        } else if (getActivity() != null && getActivity() instanceof OnSaveSettingListener) {
            ((OnSaveSettingListener) getActivity()).onSettingsSaved();
        }
    }

    @Override
    public void showEmailAgreement(ConfigurationItem configurationItem, String email) {
        Intent intent = new Intent(getActivity(), EmailAgreementActivity.class);
        intent.putExtra("EmailAgreementActivity.EXTRA_ADDRESS", configurationItem);
        intent.putExtra("EmailAgreementActivity.EXTRA_EMAIL", email);
        // The request code must match the case in onActivityResult.
        startActivityForResult(intent, 1228);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1228: {
                // A cancelled agreement leaves the settings unsaved with no further call to the
                // controller.
                if (resultCode == Activity.RESULT_OK) {
                    controller.agreementAccepted();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    private void bindViews() {
        binding.deliveryByPostButton.setOnClickListener((v) -> {
            controller.setReceiveReceiptByMail(true);
        });

        binding.deliveryByEmailButton.setOnClickListener((v) -> {
            controller.setReceiveReceiptByMail(false);
        });

        binding.deliverEmailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Guarded because the controller is null after onDetach, and setting the input's
                // text from showEmail also fires this watcher.
                if (controller != null) {
                    controller.setEmail(s.toString());
                }
            }
        });

        binding.saveButton.setOnClickListener((v) -> {
            controller.saveSettings();
        });
    }

    @Override
    public void showSetting(final boolean isPost) {
        binding.deliveryByPostButton.setChecked(isPost);
        binding.deliveryByEmailButton.setChecked(!isPost);
        // The email input is hidden for post delivery.
        binding.deliverEmailLayout.setVisibility(isPost ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmail(String email) {
        binding.deliverEmailInput.setText(email);
    }

    @Override
    public void showEmailInputError() {
        binding.deliverEmailLayout.setError(getString(R.string.email_error));

        binding.saveButton.setEnabled(false);
    }

    @Override
    public void hideEmailInputError() {
        // Both error methods toggle the save button, so saving is possible only while post
        // delivery is chosen or the address is valid.
        binding.deliverEmailLayout.setErrorEnabled(false);

        binding.saveButton.setEnabled(true);
    }

    public interface OnSaveSettingListener {
        void onSettingsSaved();
    }
}
