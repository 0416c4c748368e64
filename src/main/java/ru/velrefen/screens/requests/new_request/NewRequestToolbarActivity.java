/*
 * A new-request screen with its own toolbar layout and a back button. After the base setup it
 * paints the content area in the basic background colour. Each time the request is shown, it also
 * puts the service name in the toolbar title.
 */
package ru.velrefen.screens.requests.new_request;

import android.os.Bundle;
import android.view.View;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

public class NewRequestToolbarActivity extends NewRequestActivity {
    private View newRequestContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Must run after initViews, because newRequestContent is found there.
        removeRoundCornersFromContent();

    }

    private void initViews() {
        newRequestContent = findViewById(R.id.new_request_content);
    }

    private void removeRoundCornersFromContent() {
        newRequestContent.setBackgroundColor(getResources().getColor(R.color.bkg_main_basic));
    }

    @Override
    public void showRequestInfo(Request request, ConfigurationItem currentConfigurationItem) {
        super.showRequestInfo(request, currentConfigurationItem);

        // A null request keeps the current toolbar title.
        if (request != null) {
            setToolbarTitle(request.getServiceName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_request_with_toolbar;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
