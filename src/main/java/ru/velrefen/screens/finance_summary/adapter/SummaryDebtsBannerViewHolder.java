/*
 * Shows the user's utilities and repair debts as a horizontal slider inside the finance summary
 * list. A single DebtsViewPagerAdapter is created with the holder and reused. Each bind passes the
 * adapter the pay listener and a fresh item list, then redraws every page.
 */
package ru.velrefen.screens.finance_summary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.DebtsViewPagerAdapter;
import ru.velrefen.repository.models.SummaryAccountsStatus;
import ru.velrefen.view_holders.BulkDebtSliderViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class SummaryDebtsBannerViewHolder extends SelfInflatingViewHolder {
	
	private RecyclerView imagesScroller;
	private DebtsViewPagerAdapter pagerAdapter;
	
	SummaryDebtsBannerViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
		super(R.layout.item_summary_debts_slider, inflater, parent);
		
		imagesScroller = itemView.findViewById(R.id.images_scroller);
		
		imagesScroller.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		pagerAdapter = new DebtsViewPagerAdapter(inflater);
		imagesScroller.setAdapter(pagerAdapter);
		
	}
	
	public void bind(final SummaryAccountsStatus debts, final BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener) {
		pagerAdapter.setOnPayClickListener(onPayClickListener);
		
		// The list is either empty, when both parts are null, or holds utilities then repair in
		// that order, even when one of the two is null.
		List debtorAccounts = new ArrayList<>();
		if (debts.getUtilities() != null || debts.getRepair() != null) {
			debtorAccounts.add(debts.getUtilities());
			debtorAccounts.add(debts.getRepair());
		}
		pagerAdapter.setItems(debtorAccounts);
		// A full refresh, since the adapter's list is replaced whole on every bind.
		pagerAdapter.notifyDataSetChanged();
		
	}
}
