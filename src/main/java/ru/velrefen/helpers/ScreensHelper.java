/*
 * Static navigation helpers that start activities: the store page of a fixed app id, a URL in a
 * browser, the system service screen through MainActivity, and an Intent that picks between a
 * service's info screen and its request form. Null or empty inputs make the helpers return without
 * doing anything, and a missing handler for a view intent is ignored.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;

public class ScreensHelper {

    public static final String TAG = "ScreensHelper";

    public static void openGooglePlayPage(Activity activity) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
            // which is swallowed so the call simply does nothing.
            intent.setData(Uri.parse("market://details?id=ru.velrefen.monarch.android"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
        }
    }

    public static void openSystemServiceInfoScreen(String serviceNumber, MainActivity activity, String startSource) {
        if (TextUtils.isEmpty(serviceNumber) || activity == null) return;
        activity.openSystemServiceInfoScreen(serviceNumber, startSource);
    }

    /**
     * Services where isKpp() holds open the info screen only if they have a description. Other
     * services need an important description. Otherwise the request form opens directly. The extra
     * keys are the constants of NewRequestActivity and ServiceInfoActivity, which the target
     * screens read.
     */
    public static Intent getServiceInfoIntent(Context context, Service service, ConfigurationItem configurationItem, String startSource) {
        Intent intent;
        if (service.isKpp()) {
            intent = new Intent(context, service.hasDescription() ? ServiceInfoActivity.class : NewKppRequestActivity.class);
        } else {
            intent = new Intent(context, service.hasImportantDescription() ? ServiceInfoActivity.class : NewRequestToolbarActivity.class);
        }
        // The same three extras go on the Intent whichever target class was chosen above.
        intent.putExtra(NewRequestActivity.EXTRA_START_SOURCE, startSource);
        intent.putExtra(NewRequestActivity.EXTRA_SERVICE_ID, service.getId());
        intent.putExtra(ServiceInfoActivity.EXTRA_ADDRESS, configurationItem);
        return intent;
    }
}
