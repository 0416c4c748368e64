/*
 * Builds the email agreement text and drives the agreement screen. onTakeView either reuses text
 * already built or requests the legal name. On success it fills a string resource with the user's
 * full name, the address location, the personal account number, the legal name and the email.
 * showContent gives the view the text and hides the loading dialog, and agreePressed only asks the
 * view to close.
 */
package ru.velrefen.screens.finance_summary.email_agreement;

import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.User;

class EmailAgreementController<V extends EmailAgreementViewOperations> extends MainController<V>
        implements EmailAgreementControllerOperations<V> {

    /**
     * Cached formatted text. It stays null until a legal name arrives while a view is attached, so
     * later views reuse it instead of loading again.
     */
    private String agreement;

    private PropertiesModelOperations mPropertiesModel;

    private ConfigurationItem configurationItem;
    private String email;

    EmailAgreementController(final ConfigurationItem configurationItem, final String email) {
        this.mPropertiesModel = new PropertiesModel();
        this.configurationItem = configurationItem;
        this.email = email;
    }

    @Override
    public void onTakeView(final V view, final boolean isSavedInstanceState) {
        super.onTakeView(view, isSavedInstanceState);
        // Empty means nothing has been built yet, so the name is requested. Otherwise the cached
        // text is shown at once.
        if (TextUtils.isEmpty(agreement)) {
            loadAgreement();
        } else {
            showContent();
        }
    }

    private void showContent() {
        if (isViewAttached()) {
            getView().setContent(agreement);
            getView().hideLoadingDialog();
        }
    }

    private void loadAgreement() {
        if (isViewAttached()) {
            // The loading dialog goes only to an attached view, but the request starts either way.
            getView().showLoadingDialog();
        }
        mPropertiesModel.loadLegalName(
                this::onLegalNameLoaded,
                this::onLoadingError
        );
    }

    private void onLegalNameLoaded(final String legalName) {
        // If no view is attached when the name arrives, the result is dropped and agreement stays
        // empty, so the next onTakeView loads again.
        if (isViewAttached()) {
            User user = LocalRepository.getInstance().getUserInfo();
            // The argument order must match the placeholders of email_agreement_content: full
            // name, location, account number, legal name, then email.
            agreement = String.format(
                    App.getContext().getString(R.string.email_agreement_content),
                    user.getFullName(),
                    configurationItem.getAddress().getLocation(),
                    configurationItem.getPersonalAccount().getNumber(),
                    legalName,
                    email
            );
            showContent();
        }
    }

    @Override
    public void agreePressed() {
        if (isViewAttached()) {
            getView().closeAgreement();
        }
    }
}
