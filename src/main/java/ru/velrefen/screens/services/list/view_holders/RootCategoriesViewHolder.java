/*
 * Hosts a horizontal nested list of root services. bind wraps each service together with a flag
 * saying whether it equals the current service. It then replaces the inner adapter's items and
 * refreshes it. If a service matched, the inner list scrolls to it after a short delay.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.adapters.adapter_items.ServicesRootSelected;
import ru.velrefen.monarch.android.R;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.RootServiceViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RootCategoriesViewHolder extends SelfInflatingViewHolder {

    private final RootCategoriesAdapter adapter;
    private final RecyclerView recyclerView;

    RootCategoriesViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(ru.velrefen.R.layout.item_service_root_category, inflater, container);

        recyclerView = itemView.findViewById(R.id.list);
        // The inner list scrolls horizontally, from left to right, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The inner adapter is created once per holder and refilled on each bind.
        adapter = new RootCategoriesAdapter(inflater);
        recyclerView.setAdapter(adapter);
    }

    public void bind(ServicesRootCategories items, RootServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        // This is a raw list that holds ServicesRootSelected wrappers in the same order as the
        // services.
        List rootItems = new ArrayList<>();
        List<Service> services = items.getServices();
        // A value of -1 means no service equals the current one. If several are equal, the loop
        // keeps the last index.
        int currentPosition = -1;
        for (int i = 0; i < services.size(); i++) {
            Service service = services.get(i);
            boolean isSelected = service.equals(items.getCurrentService());
            if (isSelected) {
                currentPosition = i;
            }
            rootItems.add(new ServicesRootSelected(service, isSelected));
        }

        adapter.setOnServiceClickListener(onServiceClickListener);
        adapter.setItems(rootItems);
        // A full refresh, because the whole item list was replaced.
        adapter.notifyDataSetChanged();

        if (currentPosition != -1) {
            // This copy exists because the lambda can only capture an effectively final variable,
            // and currentPosition is reassigned inside the loop.
            int selectedPosition = currentPosition;
            // The scroll is posted with a 100 ms delay, so it runs after the data change rather
            // than during this bind call.
            recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(selectedPosition), 100);
        }
    }

}
