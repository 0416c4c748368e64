/*
 * Shows the address, the account line and the service type for one receipt group. The address is
 * formatted by the first flavour helper that matches, or else it is shown without the city. The
 * account line shows either a plain label or a numbered label, depending on whether the
 * configuration item has a personal account.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.adapters.adapter_items.ReceiptInfo;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.monarch.android.R;
import ru.velrefen.repository.models.ConfigurationItem;

public class ReceiptsAddressViewHolder extends SelfInflatingViewHolder {

    private TextView address;
    private TextView addressAccount;
    private TextView paymentType;

    public ReceiptsAddressViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(ru.velrefen.R.layout.item_receipt_address, inflater, container);

        address = itemView.findViewById(R.id.address);
        addressAccount = itemView.findViewById(ru.velrefen.R.id.address_account);
        paymentType = itemView.findViewById(ru.velrefen.R.id.payment_type);
    }

    public void bind(ReceiptInfo item) {
        ConfigurationItem config = item.getConfigurationItem();
        // This is an else-if chain, so exactly one formatter runs: the first flavour whose string
        // equals "monarch" wins.
        if ("monarch".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_las))) {
            address.setText(StringsHelper.getLasAddress(config.getAddress().getLocation()));
        } else if ("monarch".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_meta))) {
            address.setText(StringsHelper.getMetaAddress(config.getAddress().getLocation()));
        } else if ("monarch".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_sajva))) {
            address.setText(StringsHelper.getSajvaAddress(config.getAddress().getLocation()));
        } else {
            address.setText(StringsHelper.getAddressWithoutCity(config.getAddress().getLocation()));
        }
        // With no personal account, the line shows a fixed label resource. Otherwise the numbered
        // label and the account number are joined with nothing between them.
        if (config.getPersonalAccount() == null) {
            addressAccount.setText(ru.velrefen.R.string.summary_screen_account);
        } else {
            addressAccount.setText(String.format(
                    "%s%s", App.getContext().getString(ru.velrefen.R.string.summary_screen_account_number), config.getPersonalAccount().getNumber()
            ));
        }

        // Set visible on every bind, so a view that was hidden elsewhere comes back.
        paymentType.setVisibility(View.VISIBLE);
        // The service type supplies a string resource id, which is passed to setText(int).
        paymentType.setText(item.getServiceType().getDescriptionResId());
    }

}
