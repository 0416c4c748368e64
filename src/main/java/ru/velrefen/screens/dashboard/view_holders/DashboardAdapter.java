/*
 * Feeds the dashboard list. Each item from the inherited item list is mapped by its runtime class
 * to a FieldTypes constant, and that constant's ordinal is the RecyclerView view type.
 * onCreateViewHolder turns the ordinal back into a constant to pick the holder class.
 * onBindViewHolder casts the item and the holder to the matching types and hands over the stored
 * click listener for that kind of row. Listeners and the debt-message flag are plain fields filled
 * by setters and read only at bind time, so a value set later reaches a row only when that row is
 * bound again.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.DashboardAdverts;
import ru.velrefen.adapters.adapter_items.DebtsExtraButton;
import ru.velrefen.adapters.adapter_items.ExtraButton;
import ru.velrefen.adapters.adapter_items.NewsExtraButton;
import ru.velrefen.adapters.adapter_items.Powered;
import ru.velrefen.adapters.adapter_items.RateAppData;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.adapters.adapter_items.SmartPaymentButton;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.services.list.view_holders.ExtraButtonViewHolder;
import ru.velrefen.screens.services.list.view_holders.SmartPaymentViewHolder;
import ru.velrefen.view_holders.PoweredViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class DashboardAdapter extends MainAdapter {

    /**
     * Pay listener for the single-debt and many-debt payment rows (PAYMENT and PAYMENTS); the
     * debt-message row uses onPayClickListener instead.
     */
    private DebtViewHolder.OnPayClickListener debtPayClickListener;
    private RateAppViewHolder.OnRateClickListener mOnRateClickListener;
    private DebtViewHolder.OnDetailsClickListener onDetailsClickListener;

    private ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener;
    /**
     * Like every listener here, this stays null until its setter is called and is passed as it is
     * to each holder it belongs to.
     */
    private PopularServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener;
    private MainDebtInfoViewHolder.OnPayClickListener onPayClickListener;
    private MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener;
    private PoweredViewHolder.OnPoweredClickListener onPoweredClickListener;
    /**
     * Passed unchanged to every debt-message row; it stays null until setFlagShowMesDebt is
     * called.
     */
    private Boolean flagShowMesDebt;
    /**
     * Handed only to the debt-message and news-banner holders.
     */
    private Fragment fragment;
    private LayoutInflater layoutInflater;

    /**
     * The inflater goes to MainAdapter, and holders are created with it by reading it back through
     * getInflater().
     */
    public DashboardAdapter(LayoutInflater inflater, Fragment fragment) {
        super(inflater);
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelfInflatingViewHolder holder = null;
        // viewType is an ordinal produced by getItemViewType; each of the eleven FieldTypes
        // constants has a case here.
        switch (FieldTypes.values()[viewType]) {
            case MESSAGE_DEBT:
                holder = new MainDebtInfoViewHolder(getInflater(), parent,fragment);
                break;
            case PAYMENT:
                // A single debt uses the general DebtViewHolder with the one-debt dashboard
                // layout.
                holder = new DebtViewHolder(R.layout.item_dashboard_payment_one_debt, getInflater(), parent);
                break;
            case PAYMENTS:
                holder = new ManyDebtsDashboardPaymentViewHolder(getInflater(), parent);
                break;
            case NEWS_BANNER:
                holder = new NewsBannerViewHolder(getInflater(), parent,fragment);
                break;
            case SERVICES:
                holder = new PopularServiceViewHolder(getInflater(), parent);
                break;
            case RATE_APP:
                holder = new RateAppViewHolder(getInflater(), parent);
                break;
            case POWERED:
                holder = new PoweredViewHolder(getInflater(), parent);
                break;
            // The three show-more kinds share one holder class and differ only in the listener
            // given at bind time.
            case ALL_DEBTS:
            case ALL_NEWS:
            case ALL_SERVICES:
                holder = new ExtraButtonViewHolder(getInflater(), parent);
                break;
            case SMART_PAYMENT:
                holder = new SmartPaymentViewHolder(getInflater(), parent);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is cast below to the class that getItemViewType matched at this position, so
        // the two methods must stay in step.
        Object object = getItems().get(position);
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case MESSAGE_DEBT:
                ((MainDebtInfoViewHolder) holder).bind((DebtInfo) object, flagShowMesDebt, onPayClickListener, onCloseClickListener);
                break;
            // getItemViewType returns PAYMENT only for a list of exactly one debt, so index 0 is
            // that debt.
            case PAYMENT:
                ((DebtViewHolder) holder).bind(((DebtsList) object).getDebtsList().get(0), debtPayClickListener, onDetailsClickListener);
                break;
            case PAYMENTS:
                ((ManyDebtsDashboardPaymentViewHolder) holder).bind((DebtsList) object, debtPayClickListener);
                break;
            case NEWS_BANNER:
                ((NewsBannerViewHolder) holder).bind(((DashboardAdverts) object).getAdverts());
                break;
            case SERVICES:
                ((PopularServiceViewHolder) holder).bind((Service) object, onServiceClickListener);
                break;
            case RATE_APP:
                ((RateAppViewHolder) holder).bind(mOnRateClickListener);
                break;
            case POWERED:
                ((PoweredViewHolder) holder).bind(onPoweredClickListener);
                break;
            // The ExtraButton cast relies on each of the three extra-button item classes being an
            // ExtraButton; only the listener chosen by the view type tells these rows apart.
            case ALL_DEBTS:
                ((ExtraButtonViewHolder) holder).bind((ExtraButton) object, onMoreDebtsClickListener);
                break;
            case ALL_NEWS:
                ((ExtraButtonViewHolder) holder).bind((ExtraButton) object, onMoreNewsClickListener);
                break;
            case ALL_SERVICES:
                ((ExtraButtonViewHolder) holder).bind((ExtraButton) object, onMoreServicesClickListener);
                break;
            case SMART_PAYMENT:
                ((SmartPaymentViewHolder) holder).bind(onSmartPaymentClickListener);
                break;
        }
    }

    public void setOnRateClickListener(RateAppViewHolder.OnRateClickListener onRateClickListener) {
        mOnRateClickListener = onRateClickListener;
    }

    /**
     * The instanceof checks run in order and the first match wins. A DebtsList is split by size:
     * one entry gives PAYMENT, and three entries give PAYMENTS. An empty DebtsList, or any class
     * not listed, falls through to -1, which is no FieldTypes ordinal.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = getItems().get(position);
        if (object instanceof DebtInfo) {
            return FieldTypes.MESSAGE_DEBT.ordinal();
        } else if (object instanceof Service) {
            return FieldTypes.SERVICES.ordinal();
        } else if (object instanceof ServiceExtraButton) {
            return FieldTypes.ALL_SERVICES.ordinal();
        } else if (object instanceof SmartPaymentButton) {
            return FieldTypes.SMART_PAYMENT.ordinal();
        } else if (object instanceof DebtsExtraButton) {
            return FieldTypes.ALL_DEBTS.ordinal();
        } else if (object instanceof DashboardAdverts) {
            return FieldTypes.NEWS_BANNER.ordinal();
        } else if (object instanceof NewsExtraButton) {
            return FieldTypes.ALL_NEWS.ordinal();
        } else if (object instanceof RateAppData) {
            return FieldTypes.RATE_APP.ordinal();
        } else if (object instanceof Powered) {
            return FieldTypes.POWERED.ordinal();
        } else if (object instanceof DebtsList) {
            DebtsList debts = (DebtsList) object;
            if (debts.getDebtsList().size() == 1) {
                return FieldTypes.PAYMENT.ordinal();
            } else if (debts.getDebtsList().size() > 1) {
                return FieldTypes.PAYMENTS.ordinal();
            }
        }
        return -1;
    }

    public void setOnServiceClickListener(PopularServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }


    public void setOnSmartPaymentClickListener(SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener) {
        this.onSmartPaymentClickListener = onSmartPaymentClickListener;
    }

    public void setOnPoweredClickListener(PoweredViewHolder.OnPoweredClickListener onPoweredClickListener) {
        this.onPoweredClickListener = onPoweredClickListener;
    }

    /**
     * Each constant's ordinal is the view type int. A new constant needs matching branches in
     * getItemViewType, onCreateViewHolder and onBindViewHolder. Reordering changes the ints but
     * not the mapping, because all three methods go through this enum.
     */
    enum FieldTypes {
        PAYMENT,
        PAYMENTS,
        MESSAGE_DEBT,
        ALL_DEBTS,
        NEWS_BANNER,
        ALL_NEWS,
        SMART_PAYMENT,
        SERVICES,
        ALL_SERVICES,
        RATE_APP,
        POWERED
    }

    public void setDebtPayClickListener(DebtViewHolder.OnPayClickListener debtPayClickListener) {
        this.debtPayClickListener = debtPayClickListener;
    }

    public void setDetailsClickListener(DebtViewHolder.OnDetailsClickListener detailsClickListener) {
        this.onDetailsClickListener = detailsClickListener;
    }

    public void setOnMoreNewsClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener) {
        this.onMoreNewsClickListener = onMoreNewsClickListener;
    }

    public void setOnMoreDebtsClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener) {
        this.onMoreDebtsClickListener = onMoreDebtsClickListener;
    }

    public void setOnMoreServicesClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener) {
        this.onMoreServicesClickListener = onMoreServicesClickListener;
    }

    /**
     * The Boolean is stored as given, null included, and is read at the next bind of each
     * debt-message row.
     */
    public void setFlagShowMesDebt(Boolean flagShowMesDebt) {
        this.flagShowMesDebt = flagShowMesDebt;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /**
     * Listener for the debt-message row, kept apart from setDebtPayClickListener, which serves the
     * payment rows.
     */
    public void setOnPayDebtClicked(MainDebtInfoViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setClosePayDebtClicked(MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

}
