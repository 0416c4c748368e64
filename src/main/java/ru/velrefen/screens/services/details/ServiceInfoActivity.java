/*
 * Loads a service's full info using the id from the launching intent, and shows its title and HTML
 * description. The create-request button appears only when the service allows orders. A loading
 * dialog covers the fetch; on error the dialog is hidden and the message is shown. The tap passes
 * every extra of this intent to the chosen form screen and closes this one, so going back from the
 * form skips the description.
 */
package ru.velrefen.screens.services.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import ru.velrefen.R;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;

/**
 * A service's description before its request form: the form (the pass form for a KPP service)
 * opens from here with the extras this screen was given.
 */
public class ServiceInfoActivity extends AppActivity {

    public static final String EXTRA_ADDRESS = "ServiceInfoActivity.EXTRA_ADDRESS";

    private final ServiceModelOperations serviceModel = new ServiceModel();
    private WebView descriptionView;
    private View createRequestButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_info;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        descriptionView = findViewById(R.id.service_description);
        createRequestButton = findViewById(R.id.service_create_request);
        // The button stays hidden until the service is known, so it cannot be tapped before
        // showService sets its listener.
        createRequestButton.setVisibility(View.GONE);
        showLoadingDialog();
        // If the intent has no service id, the request is made with -1.
        serviceModel.getServiceFullInfo(getIntent().getLongExtra(NewRequestActivity.EXTRA_SERVICE_ID, -1),
                this::showService,
                error -> {
                    hideLoadingDialog();
                    showIconMessage(error.getMessage());
                });
    }

    private void showService(Service service) {
        hideLoadingDialog();
        setToolbarTitle(service.getName());
        // With a null base URL, relative links in the HTML have nothing to resolve against; the
        // text is decoded as UTF-8.
        descriptionView.loadDataWithBaseURL(null, service.getHtmlDescription(), "text/html", "UTF-8", null);
        createRequestButton.setVisibility(service.isTicketOrderEnable() ? View.VISIBLE : View.GONE);
        createRequestButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, service.isKpp() ? NewKppRequestActivity.class : NewRequestToolbarActivity.class);
            // Copies every extra of this screen's intent, the service id among them, so the form
            // gets the same input.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        });
    }
}
