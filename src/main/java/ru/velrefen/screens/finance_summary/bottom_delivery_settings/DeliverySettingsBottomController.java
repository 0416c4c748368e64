/*
 * Holds the in-progress receipt delivery choice for one personal account, post or email, together
 * with the email address, and saves them through ConfigurationItemInfoModel. The attached view
 * only mirrors this state: setters update the fields and redraw when a view is attached. Email
 * validation decides whether saving is enabled. Saving by email first goes through the view's
 * agreement screen and continues in agreementAccepted, while saving by post sends at once. Every
 * view call is guarded by isViewAttached, since the model callbacks may arrive after the view is
 * gone.
 */
package ru.velrefen.screens.finance_summary.bottom_delivery_settings;

import android.text.TextUtils;
import android.util.Patterns;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;

public class DeliverySettingsBottomController<V extends DeliverySettingsBottomViewOperations>
        extends MainController<V>
        implements DeliverySettingsBottomControllerOperations<V> {

    private ConfigurationItem configurationItem;

    /**
     * True means delivery by post; the fragment's post button passes true and its email button
     * false.
     */
    private boolean receiveReceiptByMail;
    private String receiptsEmail;

    private ConfigurationItemInfoModelOperations configurationItemInfoModel;

    DeliverySettingsBottomController(final ConfigurationItem configurationItem) {
        super();

        configurationItemInfoModel = new ConfigurationItemInfoModel();

        this.configurationItem = configurationItem;
        // Expects the item to carry a personal account; an empty stored email falls back to the
        // user's account email.
        this.receiveReceiptByMail = configurationItem.getPersonalAccount().getReceiveReceiptByMail();
        this.receiptsEmail = configurationItem.getPersonalAccount().getReceiptsEmail();
        if (TextUtils.isEmpty(receiptsEmail)) {
            receiptsEmail = LocalRepository.getInstance().getUserInfo().getEmail();
        }
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);

        getView().showSetting(receiveReceiptByMail);
        getView().showEmail(receiptsEmail);
    }

    @Override
    public void setReceiveReceiptByMail(final boolean receiveReceiptByMail) {
        this.receiveReceiptByMail = receiveReceiptByMail;

        // Validation runs on every switch, so choosing post clears an email error and choosing
        // email re-checks the current address.
        checkEmailFormat();

        if (isViewAttached()) {
            getView().showSetting(receiveReceiptByMail);
        }
    }

    @Override
    public void setReceiptsEmail(final String receiptsEmail) {
        // Pushes the address into the view without validating it.
        this.receiptsEmail = receiptsEmail;

        if (isViewAttached()) {
            getView().showEmail(receiptsEmail);
        }
    }

    @Override
    public void saveSettings() {
        // Email delivery needs the user's agreement first; the request is sent only after
        // agreementAccepted.
        if (!receiveReceiptByMail) {
            if (isViewAttached()) {
                getView().showEmailAgreement(configurationItem, receiptsEmail);
            }
        } else {
            sendSettings();
        }
    }

    @Override
    public void setEmail(final String email) {
        // Unlike setReceiptsEmail this does not push the text back to the view: it is fed by the
        // input's text watcher, and setting the input's text again would fire that watcher.
        receiptsEmail = email;

        checkEmailFormat();
    }

    @Override
    public void agreementAccepted() {
        sendSettings();
    }

    private void sendSettings() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        ReceiveReceiptByMailData receiveReceiptByMailData = new ReceiveReceiptByMailData();
        receiveReceiptByMailData.setEmail(receiptsEmail);
        receiveReceiptByMailData.setReceiveReceiptByMail(receiveReceiptByMail);

        configurationItemInfoModel.changeReceiveReceiptByMail(configurationItem.getPersonalAccount().getId(), receiveReceiptByMailData,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().onSettingsSaved();
                    }
                },
                (e) -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        // A 503 response shows the localized server-updating text; any other error
                        // shows the exception's own message.
                        getView().showIconMessage(e.getCode() == 503 ? App.getContext().getString(R.string.server_updating) : e.getMessage());
                    }
                });
    }

    private void checkEmailFormat() {
        // Post delivery never shows an email error; email delivery needs an address that matches
        // Android's EMAIL_ADDRESS pattern, so an empty address disables saving.
        if (receiveReceiptByMail || Patterns.EMAIL_ADDRESS.matcher(receiptsEmail).matches()) {
            if (isViewAttached()) {
                getView().hideEmailInputError();
            }
        } else {
            if (isViewAttached()) {
                getView().showEmailInputError();
            }
        }
    }
}
