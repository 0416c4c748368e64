/*
 * Bottom panel that lists address configuration items and reports the tapped one to its host. A
 * caller first stores the list in the fragment arguments with setInfo. When the view is created,
 * the list is read back from those arguments and handed to the adapter, so the items come from the
 * arguments and not from a field. A tap goes to the parent fragment if it implements
 * AddressSelectionListener, otherwise to the activity if that does.
 */
package ru.velrefen.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.monarch.android.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.services.list.view_holders.BottomAddressAdapter;

public class AddressesBottomFragment extends AppFragment implements MVC.ViewOperations {
    public static final String ARG_ADDRESSES = "ARG_CATEGORIES";

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_addresses;
    }

    /**
     * Reuses any existing arguments so other keys are kept. The list must really be an ArrayList,
     * because it is cast to one for the Bundle.
     */
    public void setInfo(final List<ConfigurationItem> configurationItems) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelableArrayList(ARG_ADDRESSES, (ArrayList<? extends Parcelable>) configurationItems);
        setArguments(bundle);
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View layout) {
        RecyclerView addressesListView = layout.findViewById(R.id.list);
        addressesListView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        BottomAddressAdapter adapter = new BottomAddressAdapter(inflater);
        adapter.setOnItemClickListener(item -> {
            // The parent fragment takes priority over the activity; when neither implements the
            // listener, the tap is ignored.
            if ((getParentFragment() != null) && (getParentFragment() instanceof AddressSelectionListener)) {
                ((AddressSelectionListener) getParentFragment()).onAddressSelected(item);
            } else if ((getActivity() != null) && (getActivity() instanceof AddressSelectionListener)) {
                ((AddressSelectionListener) getActivity()).onAddressSelected(item);
            }
        });
        addressesListView.setAdapter(adapter);
        adapter.setItems(getArguments().getParcelableArrayList(ARG_ADDRESSES));
        adapter.notifyDataSetChanged();
    }

    public interface AddressSelectionListener {
        void onAddressSelected(ConfigurationItem address);
    }
}
