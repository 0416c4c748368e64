/*
 * Maps the mixed items that MainAdapter holds to five row kinds. The item's class picks the kind,
 * and for the accounts status its debts choose between the slider banner and a single bulk header.
 * onBindViewHolder recomputes the kind with getItemViewType, so the casts there always match the
 * holder created for that kind. The two boolean settings are read only when a holder is created or
 * a row is bound. A change to them therefore reaches only rows bound, or holders created, after
 * it.
 */
package ru.velrefen.screens.finance_summary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.AddressHcuDebt;
import ru.velrefen.adapters.adapter_items.AddressRepairDebt;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.SummaryAccountsStatus;
import ru.velrefen.view_holders.BulkDebtSliderViewHolder;

/**
 * The finance summary's rows: the debts of all addresses together (a slider with the utilities
 * and repair totals when both are owed, else the total), then each address with its utilities
 * and repair balances.
 */
public class SummaryAdapter extends MainAdapter {

    /**
     * The ordinals are the view type numbers given to RecyclerView and turned back with values().
     * Both directions use this enum, so every kind must stay listed here.
     */
    private enum FieldTypes { BULK_HEADER, DEBTS_BANNER, ADDRESS, UTILITIES, REPAIR }

    private final BulkPaymentHeaderViewHolder.OnPayClickListener onBulkPayClickListener;
    private final SummaryDebtViewHolder.OnActionListener onActionListener;
    private final SummaryAddressViewHolder.OnSummaryAddressClickListener onAddressClickListener;
    private final BulkDebtSliderViewHolder.OnPayClickListener onSliderPayClickListener;
    private boolean accountSystemIntegrationEnable;
    /**
     * Read only in onCreateViewHolder, so a change reaches only debt holders created afterwards,
     * not ones being recycled.
     */
    private boolean nonDefaultConfigurationForReceipts;

    public SummaryAdapter(LayoutInflater inflater,
                          BulkPaymentHeaderViewHolder.OnPayClickListener onBulkPayClickListener,
                          SummaryDebtViewHolder.OnActionListener onActionListener,
                          SummaryAddressViewHolder.OnSummaryAddressClickListener onAddressClickListener,
                          BulkDebtSliderViewHolder.OnPayClickListener onSliderPayClickListener) {
        super(inflater);
        this.onBulkPayClickListener = onBulkPayClickListener;
        this.onActionListener = onActionListener;
        this.onAddressClickListener = onAddressClickListener;
        this.onSliderPayClickListener = onSliderPayClickListener;
    }

    /** With the accounting system's integration the addresses offer the receipt delivery settings. */
    public void setAccountSystemIntegrationEnable(boolean accountSystemIntegrationEnable) {
        this.accountSystemIntegrationEnable = accountSystemIntegrationEnable;
    }

    public void setNonDefaultConfigurationForReceipts(boolean nonDefaultConfigurationForReceipts) {
        this.nonDefaultConfigurationForReceipts = nonDefaultConfigurationForReceipts;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // A status with both debts becomes the slider banner. Otherwise it becomes a single
        // header; for example, utilities owed with no repair debt gives BULK_HEADER.
        if (item instanceof SummaryAccountsStatus) {
            SummaryAccountsStatus status = (SummaryAccountsStatus) item;
            return (status.hasUtilitiesDebt() && status.hasRepairDebt() ? FieldTypes.DEBTS_BANNER : FieldTypes.BULK_HEADER).ordinal();
        }
        if (item instanceof AddressHcuDebt) return FieldTypes.UTILITIES.ordinal();
        if (item instanceof AddressRepairDebt) return FieldTypes.REPAIR.ordinal();
        // Anything not matched above falls through to ADDRESS, and binding then casts it to
        // ConfigurationItem.
        return FieldTypes.ADDRESS.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (FieldTypes.values()[viewType]) {
            case BULK_HEADER:
                return new BulkPaymentHeaderViewHolder(inflater, parent);
            case DEBTS_BANNER:
                return new SummaryDebtsBannerViewHolder(inflater, parent);
            case ADDRESS:
                return new SummaryAddressViewHolder(inflater, parent);
            // UTILITIES and REPAIR share one holder class; they differ only in the payment type
            // passed when bound.
            default:
                return new SummaryDebtViewHolder(inflater, parent, nonDefaultConfigurationForReceipts);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // The kind comes from the item again rather than from the holder, so each branch's cast
        // matches the holder made for that position.
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case BULK_HEADER: {
                SummaryAccountsStatus status = (SummaryAccountsStatus) item;
                // The total wins over the parts, and without a total utilities comes before
                // repair. Example: repair owed, no total and no utilities binds
                // BULK_REPAIR_PAYMENT with getRepair(). The last branch also runs when nothing is
                // owed at all.
                if (status.hasTotalDebt()) {
                    ((BulkPaymentHeaderViewHolder) holder).bind(PaymentInfo.Type.BULK_TOTAL_PAYMENT, status.getTotal(), onBulkPayClickListener);
                } else if (status.hasUtilitiesDebt()) {
                    ((BulkPaymentHeaderViewHolder) holder).bind(PaymentInfo.Type.BULK_UTILITIES_PAYMENT, status.getUtilities(), onBulkPayClickListener);
                } else {
                    ((BulkPaymentHeaderViewHolder) holder).bind(PaymentInfo.Type.BULK_REPAIR_PAYMENT, status.getRepair(), onBulkPayClickListener);
                }
                break;
            }
            case DEBTS_BANNER:
                ((SummaryDebtsBannerViewHolder) holder).bind((SummaryAccountsStatus) item, onSliderPayClickListener);
                break;
            case ADDRESS:
                ((SummaryAddressViewHolder) holder).bind((ConfigurationItem) item, accountSystemIntegrationEnable, onAddressClickListener);
                break;
            case UTILITIES:
                ((SummaryDebtViewHolder) holder).bind(((AddressHcuDebt) item).getConfigurationItem(), PaymentInfo.Type.UTILITIES, onActionListener);
                break;
            case REPAIR:
                ((SummaryDebtViewHolder) holder).bind(((AddressRepairDebt) item).getConfigurationItem(), PaymentInfo.Type.REPAIR, onActionListener);
                break;
        }
    }
}
