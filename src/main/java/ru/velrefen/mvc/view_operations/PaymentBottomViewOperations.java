package ru.velrefen.mvc.view_operations;

import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * The payment sheet: the sum, its commission, what is paid for, the receipt e-mail and the ways
 * to pay.
 */
public interface PaymentBottomViewOperations extends MVC.ViewOperations {

    void showCommission(CharSequence commission);

    void showSum(String sum);

    void updatePayButton(boolean enabled);

    /** Pays for one address (utilities or repair) in the payment widget. */
    void showPayScreen(PaymentInfo paymentInfo, ConfigurationItem configurationItem);

    /** Pays in bulk in the payment widget. */
    void showPayScreen(PaymentInfo paymentInfo);

    void showGooglePayWebView(String acsUrl, String termUrl, String md, String paReq);

    void successGooglePay();

    void errorGooglePay(Integer code);

    void openBonusesUrl(String url);

    void showCashbackMir();

    void openCashbackMir(String url);

    void showAutoPaymentInfo(AutoPaymentInfo autoPaymentInfo);

    void showPaymentInsurance(String insurance);

    void hidePaymentInsurance();

    void setEmail(String email);

    void goneEmailNotVerified();

    void visibilityEmailNotVerified();

    void showConfigurationItemInfo(ConfigurationItem configurationItem);

    void showPaymentInfo(PaymentInfo paymentInfo);

    void showPaymentBasis(String basis);

    void showOfferLink(String url);

    void hideOfferLink();
}
