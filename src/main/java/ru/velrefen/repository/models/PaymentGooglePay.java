package ru.velrefen.repository.models;

/**
 * Answer to a Google Pay payment. Code 0 is success; code 6 asks for 3-D Secure through acsUrl,
 * termUrl, md and paReq. promoRedirect is an optional bonus page.
 */
public class PaymentGooglePay {

    private Boolean result;
    private Integer code;
    private String acsUrl;
    private String termUrl;
    private String md;
    private String paReq;
    private String promoRedirect;

    public Boolean getResult() {
        return result;
    }

    public Integer getCode() {
        return code;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public String getMd() {
        return md;
    }

    public String getPaReq() {
        return paReq;
    }

    public String getPromoRedirect() {
        return promoRedirect;
    }

}
