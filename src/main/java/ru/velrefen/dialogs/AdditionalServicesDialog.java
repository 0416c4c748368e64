/*
 * Shows a bottom sheet listing services, one text row per service. Tapping a row opens that
 * service's info screen and closes the sheet. open() packs the list into the fragment arguments so
 * it survives recreation, and onCreateView reads it back to build the rows.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;

/**
 * Bottom sheet with the services that can be ordered from the finance summary. A tap opens the
 * service as any service list does, with the payments start source.
 */
public class AdditionalServicesDialog extends BottomSheetDialogFragment {

    private static final String TAG = AdditionalServicesDialog.class.getName();
    private static final String ARG_SERVICES = "AdditionalServicesDialog.ARG_SERVICES";

    public static void open(FragmentManager fragmentManager, List<Service> services) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores parcelable lists only of that type.
        // The caller's list is not kept.
        args.putParcelableArrayList(ARG_SERVICES, new ArrayList<>(services));
        AdditionalServicesDialog dialog = new AdditionalServicesDialog();
        dialog.setArguments(args);
        // TAG is the fragment tag, so findFragmentByTag(TAG) can locate the open sheet.
        dialog.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_additional_services, container, false);
        LinearLayout servicesContainer = view.findViewById(R.id.dialog_items);
        // A null list leaves the sheet empty instead of failing.
        List<Service> services = requireArguments().getParcelableArrayList(ARG_SERVICES);
        if (services != null) {
            for (Service service : services) {
                // The root of simple_list_item_1 is a TextView, which makes the cast hold.
                TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, servicesContainer, false);
                row.setText(service.getName());
                row.setOnClickListener(v -> {
                    // Passes null as the third argument and marks the payments screen as the
                    // source.
                    startActivity(ScreensHelper.getServiceInfoIntent(requireContext(), service, null, NewRequestActivity.SOURCE_PAYMENTS));
                    // Dismisses even after state was saved, where dismiss() would throw.
                    dismissAllowingStateLoss();
                });
                servicesContainer.addView(row);
            }
        }
        return view;
    }
}
