/*
 * Maps Android layout resource ids to the data binding classes for those layouts, so the androidx
 * data binding library can turn an inflated view into the matching ViewDataBinding. A layout id
 * first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. That number selects a
 * switch case, which checks the root view's tag string and then constructs the binding. The
 * reverse direction, from a tag string back to a layout id, uses InnerLayoutIdLookup, and
 * InnerBrLookup turns binding variable ids into names. The same 54 layouts appear in the
 * constants, the lookup table, the switch and the tag map, and all four must list the same names
 * for the two directions to agree.
 */
package ru.velrefen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.velrefen.databinding.ActivityAccountInfoBindingImpl;
import ru.velrefen.databinding.ActivityAddAddressRequestFormBindingImpl;
import ru.velrefen.databinding.ActivityAddPersonalAccountBindingImpl;
import ru.velrefen.databinding.ActivityAgreementBindingImpl;
import ru.velrefen.databinding.ActivityAisMainBindingImpl;
import ru.velrefen.databinding.ActivityAuthUserVerificationBindingImpl;
import ru.velrefen.databinding.ActivityConfirmCode2BindingImpl;
import ru.velrefen.databinding.ActivityConfirmCodeBindingImpl;
import ru.velrefen.databinding.ActivityConnectionDataBindingImpl;
import ru.velrefen.databinding.ActivityConnectionRequestBindingImpl;
import ru.velrefen.databinding.ActivityDemonstrationBindingImpl;
import ru.velrefen.databinding.ActivityEnterFlatBindingImpl;
import ru.velrefen.databinding.ActivityForgotPasswordBindingImpl;
import ru.velrefen.databinding.ActivityInputPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityLoginBindingImpl;
import ru.velrefen.databinding.ActivityLoginPasswordBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataBindingImpl;
import ru.velrefen.databinding.ActivityPhoneBindingImpl;
import ru.velrefen.databinding.ActivityPhoneEsiaBindingImpl;
import ru.velrefen.databinding.ActivityPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityQrRegistrationBindingImpl;
import ru.velrefen.databinding.ActivityQrScannerBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationAddressesBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationDisabledBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBindingImpl;
import ru.velrefen.databinding.ActivityRequestConnectionBindingImpl;
import ru.velrefen.databinding.ActivityScanQrBindingImpl;
import ru.velrefen.databinding.ActivityServiceInfoBindingImpl;
import ru.velrefen.databinding.ActivitySetEmailBindingImpl;
import ru.velrefen.databinding.ActivitySetPasswordBindingImpl;
import ru.velrefen.databinding.ActivityTenantInfoBindingImpl;
import ru.velrefen.databinding.ActivityYouAddressBindingImpl;
import ru.velrefen.databinding.DialogUnratedRequestsBindingImpl;
import ru.velrefen.databinding.FragmentAdvertsListBindingImpl;
import ru.velrefen.databinding.FragmentProfileBindingImpl;
import ru.velrefen.databinding.FragmentRequestChatBindingImpl;
import ru.velrefen.databinding.FragmentRequestsListBindingImpl;
import ru.velrefen.databinding.FragmentSetRequestReviewBindingImpl;
import ru.velrefen.databinding.ItemCounterCardBindingImpl;
import ru.velrefen.databinding.ItemCounterDataBindingImpl;
import ru.velrefen.databinding.ItemDashboardAdvertBindingImpl;
import ru.velrefen.databinding.ItemRequestInfoControlsBindingImpl;
import ru.velrefen.databinding.ItemRequestRatingBindingImpl;
import ru.velrefen.databinding.ScreenAdvertDetailsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAccountsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditPhoneBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditUserNameBindingImpl;
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomIframeWebviewBindingImpl;
import ru.velrefen.databinding.WidgetBottomMonthsPickerBindingImpl;
import ru.velrefen.databinding.WidgetBottomPaymentBindingImpl;

/**
 * Instances hold no state of their own. Every table is static and filled once during class
 * initialization, and the methods below only read the tables afterwards. The JVM completes a
 * static initializer before any thread can see the class, so all threads see the tables fully
 * filled.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it
     * does not hold, and getDataBinder treats 0 as an unknown layout. A constant of 0 would make
     * its layout unreachable, since the check on the looked-up value would skip it.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

    /**
     * Each constant is used twice: as a value stored in INTERNAL_LAYOUT_ID_LOOKUP and as a case
     * label in getDataBinder. The values must stay distinct, because a repeated value would be
     * rejected as a duplicate case label.
     */
    private static final int LAYOUT_ACTIVITYADDADDRESSREQUESTFORM = 2;

    private static final int LAYOUT_ACTIVITYADDPERSONALACCOUNT = 3;

    private static final int LAYOUT_ACTIVITYAGREEMENT = 4;

    private static final int LAYOUT_ACTIVITYAISMAIN = 5;

    private static final int LAYOUT_ACTIVITYAUTHUSERVERIFICATION = 6;

    /**
     * activity_confirm_code and activity_confirm_code2 get separate numbers, 7 and 8, and separate
     * binding classes; nothing is shared between the two here.
     */
    private static final int LAYOUT_ACTIVITYCONFIRMCODE = 7;

    private static final int LAYOUT_ACTIVITYCONFIRMCODE2 = 8;

    private static final int LAYOUT_ACTIVITYCONNECTIONDATA = 9;

    private static final int LAYOUT_ACTIVITYCONNECTIONREQUEST = 10;

    private static final int LAYOUT_ACTIVITYDEMONSTRATION = 11;

    private static final int LAYOUT_ACTIVITYENTERFLAT = 12;

    private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 13;

    private static final int LAYOUT_ACTIVITYINPUTPINCODE = 14;

    private static final int LAYOUT_ACTIVITYLOGIN = 15;

    private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 16;

    private static final int LAYOUT_ACTIVITYPERSONALDATA = 17;

    private static final int LAYOUT_ACTIVITYPHONE = 18;

    private static final int LAYOUT_ACTIVITYPHONEESIA = 19;

    private static final int LAYOUT_ACTIVITYPINCODE = 20;

    private static final int LAYOUT_ACTIVITYQRREGISTRATION = 21;

    private static final int LAYOUT_ACTIVITYQRSCANNER = 22;

    private static final int LAYOUT_ACTIVITYREGISTRATIONADDRESSES = 23;

    private static final int LAYOUT_ACTIVITYREGISTRATIONDISABLED = 24;

    private static final int LAYOUT_ACTIVITYREGISTRATIONINFO = 25;

    private static final int LAYOUT_ACTIVITYREGISTRATIONINFOESIA = 26;

    private static final int LAYOUT_ACTIVITYREQUESTCONNECTION = 27;

    private static final int LAYOUT_ACTIVITYSCANQR = 28;

    private static final int LAYOUT_ACTIVITYSERVICEINFO = 29;

    private static final int LAYOUT_ACTIVITYSETEMAIL = 30;

    private static final int LAYOUT_ACTIVITYSETPASSWORD = 31;

    private static final int LAYOUT_ACTIVITYTENANTINFO = 32;

    private static final int LAYOUT_ACTIVITYYOUADDRESS = 33;

    /**
     * Numbering continues across kinds of layout: activities take 1 to 33, then come dialog,
     * fragment, item, screen and widget layouts. The order follows the layout names
     * alphabetically, and the code uses the numbers only as keys and case labels.
     */
    private static final int LAYOUT_DIALOGUNRATEDREQUESTS = 34;

    private static final int LAYOUT_FRAGMENTADVERTSLIST = 35;

    private static final int LAYOUT_FRAGMENTPROFILE = 36;

    private static final int LAYOUT_FRAGMENTREQUESTCHAT = 37;

    private static final int LAYOUT_FRAGMENTREQUESTSLIST = 38;

    private static final int LAYOUT_FRAGMENTSETREQUESTREVIEW = 39;

    private static final int LAYOUT_ITEMCOUNTERCARD = 40;

    private static final int LAYOUT_ITEMCOUNTERDATA = 41;

    private static final int LAYOUT_ITEMDASHBOARDADVERT = 42;

    private static final int LAYOUT_ITEMREQUESTINFOCONTROLS = 43;

    private static final int LAYOUT_ITEMREQUESTRATING = 44;

    private static final int LAYOUT_SCREENADVERTDETAILS = 45;

    private static final int LAYOUT_WIDGETBOTTOMACCOUNTS = 46;

    private static final int LAYOUT_WIDGETBOTTOMAUTOPAYMENT = 47;

    private static final int LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS = 48;

    private static final int LAYOUT_WIDGETBOTTOMEDITPHONE = 49;

    private static final int LAYOUT_WIDGETBOTTOMEDITUSERNAME = 50;

    private static final int LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT = 51;

    private static final int LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW = 52;

    private static final int LAYOUT_WIDGETBOTTOMMONTHSPICKER = 53;

    /**
     * 54 is both the highest local number and the count of layouts, which matches the capacity of
     * 54 given to both lookup tables. Adding a layout means taking 55 here. It also means adding
     * entries to INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup.
     */
    private static final int LAYOUT_WIDGETBOTTOMPAYMENT = 54;

    /**
     * Keyed by R.layout resource ids and valued with the small local numbers above. SparseIntArray
     * stores int keys in sorted arrays without boxing and finds them by binary search. The
     * capacity of 54 holds every entry put below without the arrays growing.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

    static {
        // Runs once when the class is initialized, before any method can read the table. The order
        // of the puts does not matter because SparseIntArray keeps its keys sorted itself. A
        // layout id put twice would keep only the last value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address_request_form, LAYOUT_ACTIVITYADDADDRESSREQUESTFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_personal_account, LAYOUT_ACTIVITYADDPERSONALACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ais_main, LAYOUT_ACTIVITYAISMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_user_verification, LAYOUT_ACTIVITYAUTHUSERVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code, LAYOUT_ACTIVITYCONFIRMCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code2, LAYOUT_ACTIVITYCONFIRMCODE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_data, LAYOUT_ACTIVITYCONNECTIONDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_request, LAYOUT_ACTIVITYCONNECTIONREQUEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demonstration, LAYOUT_ACTIVITYDEMONSTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_flat, LAYOUT_ACTIVITYENTERFLAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_pin_code, LAYOUT_ACTIVITYINPUTPINCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone, LAYOUT_ACTIVITYPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_esia, LAYOUT_ACTIVITYPHONEESIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_registration, LAYOUT_ACTIVITYQRREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_addresses, LAYOUT_ACTIVITYREGISTRATIONADDRESSES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_disabled, LAYOUT_ACTIVITYREGISTRATIONDISABLED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info, LAYOUT_ACTIVITYREGISTRATIONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info_esia, LAYOUT_ACTIVITYREGISTRATIONINFOESIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_connection, LAYOUT_ACTIVITYREQUESTCONNECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_info, LAYOUT_ACTIVITYSERVICEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_email, LAYOUT_ACTIVITYSETEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tenant_info, LAYOUT_ACTIVITYTENANTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_you_address, LAYOUT_ACTIVITYYOUADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unrated_requests, LAYOUT_DIALOGUNRATEDREQUESTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adverts_list, LAYOUT_FRAGMENTADVERTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_chat, LAYOUT_FRAGMENTREQUESTCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_requests_list, LAYOUT_FRAGMENTREQUESTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_request_review, LAYOUT_FRAGMENTSETREQUESTREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_counter_card, LAYOUT_ITEMCOUNTERCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_counter_data, LAYOUT_ITEMCOUNTERDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_advert, LAYOUT_ITEMDASHBOARDADVERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request_info_controls, LAYOUT_ITEMREQUESTINFOCONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request_rating, LAYOUT_ITEMREQUESTRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_advert_details, LAYOUT_SCREENADVERTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_accounts, LAYOUT_WIDGETBOTTOMACCOUNTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_autopayment, LAYOUT_WIDGETBOTTOMAUTOPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_delivery_settings, LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_phone, LAYOUT_WIDGETBOTTOMEDITPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_user_name, LAYOUT_WIDGETBOTTOMEDITUSERNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_email_autopayment, LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_iframe_webview, LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_months_picker, LAYOUT_WIDGETBOTTOMMONTHSPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_payment, LAYOUT_WIDGETBOTTOMPAYMENT);
    }

    /**
     * Builds the binding for one inflated root view. It resolves layoutId to a local number; if
     * one is found, it requires the view's tag to be the exact string for that layout, then
     * constructs the matching binding class with component and view. Example:
     * R.layout.activity_login maps to 15, the LAYOUT_ACTIVITYLOGIN case runs, and a tag of
     * "layout/activity_login_0" yields a new ActivityLoginBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Yields 0 when layoutId is not in the table, since 0 is the default that
        // SparseIntArray.get returns for a missing key.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only known layouts go on to read the tag. A view passed with an unknown layout id is
        // never inspected, so a null tag on it does not throw.
        if(localizedLayoutId > 0) {
            // getTag returns whatever Object was set on the view. The cases compare it with
            // String.equals, so a tag that is not a String never matches and ends in the
            // IllegalArgumentException of its case.
            final Object tag = view.getTag();
            // A null tag is reported here with a plain RuntimeException before the switch, so no
            // case ever receives null. The per-case message ending in "Received: " is therefore
            // only built for a non-null tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws, so none falls through into the
            // next. Any value greater than 0 from the table is one of 1 to 54, and each of those
            // has a case, so a known layout always ends inside this switch.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYACCOUNTINFO: {
                    // The constant string is the receiver of equals, so the comparison works
                    // whatever the tag's type. Only the exact tag with the "_0" suffix is
                    // accepted.
                    if ("layout/activity_account_info_0".equals(tag)) {
                        // The binding constructor runs only after the tag matched, so a view whose
                        // tag names another layout never reaches it. Each call creates a new
                        // binding instance.
                        return new ActivityAccountInfoBindingImpl(component, view);
                    }
                    // Reached when the view was passed with a known layout id but carries a
                    // different tag. For example, "layout/activity_phone_0" on a view passed with
                    // R.layout.activity_account_info ends here. The message names the expected
                    // layout and shows the tag that was received.
                    throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDADDRESSREQUESTFORM: {
                    if ("layout/activity_add_address_request_form_0".equals(tag)) {
                        return new ActivityAddAddressRequestFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_address_request_form is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDPERSONALACCOUNT: {
                    if ("layout/activity_add_personal_account_0".equals(tag)) {
                        return new ActivityAddPersonalAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_personal_account is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYAGREEMENT: {
                    if ("layout/activity_agreement_0".equals(tag)) {
                        return new ActivityAgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYAISMAIN: {
                    if ("layout/activity_ais_main_0".equals(tag)) {
                        return new ActivityAisMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ais_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYAUTHUSERVERIFICATION: {
                    if ("layout/activity_auth_user_verification_0".equals(tag)) {
                        return new ActivityAuthUserVerificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_auth_user_verification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONFIRMCODE: {
                    if ("layout/activity_confirm_code_0".equals(tag)) {
                        return new ActivityConfirmCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_confirm_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONFIRMCODE2: {
                    // Exact equality keeps this case apart from activity_confirm_code. The tag
                    // "layout/activity_confirm_code_0" differs from this one by the 2 and so fails
                    // here, even though the two names share a prefix.
                    if ("layout/activity_confirm_code2_0".equals(tag)) {
                        return new ActivityConfirmCode2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_confirm_code2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONNECTIONDATA: {
                    if ("layout/activity_connection_data_0".equals(tag)) {
                        return new ActivityConnectionDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_connection_data is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONNECTIONREQUEST: {
                    if ("layout/activity_connection_request_0".equals(tag)) {
                        return new ActivityConnectionRequestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_connection_request is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEMONSTRATION: {
                    if ("layout/activity_demonstration_0".equals(tag)) {
                        return new ActivityDemonstrationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_demonstration is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYENTERFLAT: {
                    if ("layout/activity_enter_flat_0".equals(tag)) {
                        return new ActivityEnterFlatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_enter_flat is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
                    if ("layout/activity_forgot_password_0".equals(tag)) {
                        return new ActivityForgotPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINPUTPINCODE: {
                    if ("layout/activity_input_pin_code_0".equals(tag)) {
                        return new ActivityInputPinCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_input_pin_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // activity_login (15) and activity_login_password (16) are separate cases. The tag
                // "layout/activity_login_0" passes only case 15, so it throws if it arrives with
                // the layout id for this case.
                case  LAYOUT_ACTIVITYLOGINPASSWORD: {
                    if ("layout/activity_login_password_0".equals(tag)) {
                        return new ActivityLoginPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPERSONALDATA: {
                    if ("layout/activity_personal_data_0".equals(tag)) {
                        return new ActivityPersonalDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHONE: {
                    if ("layout/activity_phone_0".equals(tag)) {
                        return new ActivityPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHONEESIA: {
                    // "layout/activity_phone_0" is not accepted here, although "activity_phone"
                    // begins this layout's name. equals compares whole strings, so only
                    // "layout/activity_phone_esia_0" passes.
                    if ("layout/activity_phone_esia_0".equals(tag)) {
                        return new ActivityPhoneEsiaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_phone_esia is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPINCODE: {
                    if ("layout/activity_pin_code_0".equals(tag)) {
                        return new ActivityPinCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYQRREGISTRATION: {
                    if ("layout/activity_qr_registration_0".equals(tag)) {
                        return new ActivityQrRegistrationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_qr_registration is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYQRSCANNER: {
                    if ("layout/activity_qr_scanner_0".equals(tag)) {
                        return new ActivityQrScannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTRATIONADDRESSES: {
                    if ("layout/activity_registration_addresses_0".equals(tag)) {
                        return new ActivityRegistrationAddressesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration_addresses is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTRATIONDISABLED: {
                    if ("layout/activity_registration_disabled_0".equals(tag)) {
                        return new ActivityRegistrationDisabledBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration_disabled is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTRATIONINFO: {
                    if ("layout/activity_registration_info_0".equals(tag)) {
                        return new ActivityRegistrationInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTRATIONINFOESIA: {
                    // Same rule as the phone pair: a view tagged
                    // "layout/activity_registration_info_0" but passed with this layout id throws,
                    // because the suffix "_esia" is part of the required string.
                    if ("layout/activity_registration_info_esia_0".equals(tag)) {
                        return new ActivityRegistrationInfoEsiaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration_info_esia is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREQUESTCONNECTION: {
                    if ("layout/activity_request_connection_0".equals(tag)) {
                        return new ActivityRequestConnectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_request_connection is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSCANQR: {
                    if ("layout/activity_scan_qr_0".equals(tag)) {
                        return new ActivityScanQrBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSERVICEINFO: {
                    if ("layout/activity_service_info_0".equals(tag)) {
                        return new ActivityServiceInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_service_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETEMAIL: {
                    if ("layout/activity_set_email_0".equals(tag)) {
                        return new ActivitySetEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_set_email is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETPASSWORD: {
                    if ("layout/activity_set_password_0".equals(tag)) {
                        return new ActivitySetPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTENANTINFO: {
                    if ("layout/activity_tenant_info_0".equals(tag)) {
                        return new ActivityTenantInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tenant_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYYOUADDRESS: {
                    if ("layout/activity_you_address_0".equals(tag)) {
                        return new ActivityYouAddressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_you_address is invalid. Received: " + tag);
                }
                // Layouts named with dialog_, fragment_, item_, screen_ and widget_ go through the
                // same tag check as the activity layouts. The prefix of the name makes no
                // difference to the lookup.
                case  LAYOUT_DIALOGUNRATEDREQUESTS: {
                    if ("layout/dialog_unrated_requests_0".equals(tag)) {
                        return new DialogUnratedRequestsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_unrated_requests is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADVERTSLIST: {
                    if ("layout/fragment_adverts_list_0".equals(tag)) {
                        return new FragmentAdvertsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_adverts_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILE: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREQUESTCHAT: {
                    if ("layout/fragment_request_chat_0".equals(tag)) {
                        return new FragmentRequestChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_request_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREQUESTSLIST: {
                    if ("layout/fragment_requests_list_0".equals(tag)) {
                        return new FragmentRequestsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_requests_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETREQUESTREVIEW: {
                    if ("layout/fragment_set_request_review_0".equals(tag)) {
                        return new FragmentSetRequestReviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_request_review is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOUNTERCARD: {
                    if ("layout/item_counter_card_0".equals(tag)) {
                        return new ItemCounterCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_counter_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOUNTERDATA: {
                    if ("layout/item_counter_data_0".equals(tag)) {
                        return new ItemCounterDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_counter_data is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDASHBOARDADVERT: {
                    if ("layout/item_dashboard_advert_0".equals(tag)) {
                        return new ItemDashboardAdvertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dashboard_advert is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREQUESTINFOCONTROLS: {
                    if ("layout/item_request_info_controls_0".equals(tag)) {
                        return new ItemRequestInfoControlsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_request_info_controls is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREQUESTRATING: {
                    if ("layout/item_request_rating_0".equals(tag)) {
                        return new ItemRequestRatingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_request_rating is invalid. Received: " + tag);
                }
                case  LAYOUT_SCREENADVERTDETAILS: {
                    if ("layout/screen_advert_details_0".equals(tag)) {
                        return new ScreenAdvertDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for screen_advert_details is invalid. Received: " + tag);
                }
                // The nine widget_bottom layouts take numbers 46 to 54 and follow the same pattern
                // as every case above: one exact tag and one binding class each.
                case  LAYOUT_WIDGETBOTTOMACCOUNTS: {
                    if ("layout/widget_bottom_accounts_0".equals(tag)) {
                        return new WidgetBottomAccountsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_accounts is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMAUTOPAYMENT: {
                    if ("layout/widget_bottom_autopayment_0".equals(tag)) {
                        return new WidgetBottomAutopaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_autopayment is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS: {
                    if ("layout/widget_bottom_delivery_settings_0".equals(tag)) {
                        return new WidgetBottomDeliverySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_delivery_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMEDITPHONE: {
                    if ("layout/widget_bottom_edit_phone_0".equals(tag)) {
                        return new WidgetBottomEditPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_edit_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMEDITUSERNAME: {
                    if ("layout/widget_bottom_edit_user_name_0".equals(tag)) {
                        return new WidgetBottomEditUserNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_edit_user_name is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT: {
                    // widget_bottom_autopayment and widget_bottom_email_autopayment share their
                    // ending, not their start. Whole-string equality still tells them apart, so
                    // each tag passes only its own case.
                    if ("layout/widget_bottom_email_autopayment_0".equals(tag)) {
                        return new WidgetBottomEmailAutopaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_email_autopayment is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW: {
                    if ("layout/widget_bottom_iframe_webview_0".equals(tag)) {
                        return new WidgetBottomIframeWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_iframe_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETBOTTOMMONTHSPICKER: {
                    if ("layout/widget_bottom_months_picker_0".equals(tag)) {
                        return new WidgetBottomMonthsPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_months_picker is invalid. Received: " + tag);
                }
                // Highest local number, 54. A case for a new layout would go after this one and
                // use the next number.
                case  LAYOUT_WIDGETBOTTOMPAYMENT: {
                    if ("layout/widget_bottom_payment_0".equals(tag)) {
                        return new WidgetBottomPaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_bottom_payment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Null reports that this
        // mapper has no binding for the layout.
        return null;
    }

    /**
     * Variant for a layout whose root is several views, passed as an array. It returns null for a
     * null or empty array before any lookup. For a layout id in the table, it checks only the
     * first view's tag for null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The length test comes before views[0] is read below, so an empty array returns null
        // instead of raising ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is read; the tags of the remaining views are not looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch lists no case labels. Once the first tag is non-null, control leaves it
            // at once and the method returns null, so none of the 54 layouts produces a binding
            // through this overload.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: turns a root tag string such as
     * "layout/activity_login_0" into R.layout.activity_login through InnerLayoutIdLookup. It
     * returns 0 for a null tag and for any string not in the map.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for null straight away without touching InnerLayoutIdLookup.sKeys, so a null
        // tag does not cause that nested class to be initialized.
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup.sKeys runs that class's static block and fills the
        // map once; later calls reuse it. get returns a boxed Integer, or null when the tag is
        // absent.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so an absent tag is turned
        // into 0 before the int is returned.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name: 0 gives "_all" and 1 gives "item".
     * SparseArray.get returns null for any other id, and this method passes that null on to its
     * caller.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call initializes InnerBrLookup and its two entries; until then that table does
        // not exist.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Lists the other mappers this one depends on: a single DataBinderMapperImpl from
     * androidx.databinding.library.baseAdapters. Each call builds a new list and a new instance of
     * that mapper rather than returning a shared one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because that class has the same simple name as this
        // one. Java does not allow importing a class whose simple name matches the class being
        // declared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the id-to-name table for binding variables. Because it is a nested class, its static
     * block runs on the first access to sKeys rather than when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 2 fits the two ids put below. The keys are small ints, which SparseArray stores
         * without boxing.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // Ids 0 and 1 are the only keys; convertBrIdToString returns null for any id outside
            // this pair.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
        }
    }

    /**
     * Tag-to-layout table used by getLayoutId, initialized lazily on first access like
     * InnerBrLookup. Each key is the same literal that the matching case in getDataBinder compares
     * the tag with. Each value is the layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case,
     * so getLayoutId on a valid tag gives an id whose case accepts that very tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 54 is an initial capacity, not a limit; HashMap grows past it as needed, so adding a
         * layout only needs one more put.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

        static {
            // If a key were spelled differently from the string in getDataBinder, getLayoutId
            // would still return an id for it, but getDataBinder would then throw
            // IllegalArgumentException for that same tag. The two spellings must stay identical.
            sKeys.put("layout/activity_account_info_0", R.layout.activity_account_info);
            sKeys.put("layout/activity_add_address_request_form_0", R.layout.activity_add_address_request_form);
            sKeys.put("layout/activity_add_personal_account_0", R.layout.activity_add_personal_account);
            sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
            sKeys.put("layout/activity_ais_main_0", R.layout.activity_ais_main);
            sKeys.put("layout/activity_auth_user_verification_0", R.layout.activity_auth_user_verification);
            sKeys.put("layout/activity_confirm_code_0", R.layout.activity_confirm_code);
            // Kept apart from the activity_confirm_code key above by the 2 before "_0"; HashMap
            // matches whole strings, so neither tag finds the other's layout.
            sKeys.put("layout/activity_confirm_code2_0", R.layout.activity_confirm_code2);
            sKeys.put("layout/activity_connection_data_0", R.layout.activity_connection_data);
            sKeys.put("layout/activity_connection_request_0", R.layout.activity_connection_request);
            sKeys.put("layout/activity_demonstration_0", R.layout.activity_demonstration);
            sKeys.put("layout/activity_enter_flat_0", R.layout.activity_enter_flat);
            sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
            sKeys.put("layout/activity_input_pin_code_0", R.layout.activity_input_pin_code);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_login_password_0", R.layout.activity_login_password);
            sKeys.put("layout/activity_personal_data_0", R.layout.activity_personal_data);
            sKeys.put("layout/activity_phone_0", R.layout.activity_phone);
            sKeys.put("layout/activity_phone_esia_0", R.layout.activity_phone_esia);
            sKeys.put("layout/activity_pin_code_0", R.layout.activity_pin_code);
            sKeys.put("layout/activity_qr_registration_0", R.layout.activity_qr_registration);
            sKeys.put("layout/activity_qr_scanner_0", R.layout.activity_qr_scanner);
            sKeys.put("layout/activity_registration_addresses_0", R.layout.activity_registration_addresses);
            sKeys.put("layout/activity_registration_disabled_0", R.layout.activity_registration_disabled);
            sKeys.put("layout/activity_registration_info_0", R.layout.activity_registration_info);
            sKeys.put("layout/activity_registration_info_esia_0", R.layout.activity_registration_info_esia);
            sKeys.put("layout/activity_request_connection_0", R.layout.activity_request_connection);
            sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
            sKeys.put("layout/activity_service_info_0", R.layout.activity_service_info);
            sKeys.put("layout/activity_set_email_0", R.layout.activity_set_email);
            sKeys.put("layout/activity_set_password_0", R.layout.activity_set_password);
            sKeys.put("layout/activity_tenant_info_0", R.layout.activity_tenant_info);
            sKeys.put("layout/activity_you_address_0", R.layout.activity_you_address);
            sKeys.put("layout/dialog_unrated_requests_0", R.layout.dialog_unrated_requests);
            sKeys.put("layout/fragment_adverts_list_0", R.layout.fragment_adverts_list);
            sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
            sKeys.put("layout/fragment_request_chat_0", R.layout.fragment_request_chat);
            sKeys.put("layout/fragment_requests_list_0", R.layout.fragment_requests_list);
            sKeys.put("layout/fragment_set_request_review_0", R.layout.fragment_set_request_review);
            sKeys.put("layout/item_counter_card_0", R.layout.item_counter_card);
            sKeys.put("layout/item_counter_data_0", R.layout.item_counter_data);
            sKeys.put("layout/item_dashboard_advert_0", R.layout.item_dashboard_advert);
            sKeys.put("layout/item_request_info_controls_0", R.layout.item_request_info_controls);
            sKeys.put("layout/item_request_rating_0", R.layout.item_request_rating);
            sKeys.put("layout/screen_advert_details_0", R.layout.screen_advert_details);
            sKeys.put("layout/widget_bottom_accounts_0", R.layout.widget_bottom_accounts);
            sKeys.put("layout/widget_bottom_autopayment_0", R.layout.widget_bottom_autopayment);
            sKeys.put("layout/widget_bottom_delivery_settings_0", R.layout.widget_bottom_delivery_settings);
            sKeys.put("layout/widget_bottom_edit_phone_0", R.layout.widget_bottom_edit_phone);
            sKeys.put("layout/widget_bottom_edit_user_name_0", R.layout.widget_bottom_edit_user_name);
            sKeys.put("layout/widget_bottom_email_autopayment_0", R.layout.widget_bottom_email_autopayment);
            sKeys.put("layout/widget_bottom_iframe_webview_0", R.layout.widget_bottom_iframe_webview);
            sKeys.put("layout/widget_bottom_months_picker_0", R.layout.widget_bottom_months_picker);
            // Last of the 54 entries, matching the LAYOUT_WIDGETBOTTOMPAYMENT case. A new layout
            // needs its tag added here as well as in the outer tables and switch.
            sKeys.put("layout/widget_bottom_payment_0", R.layout.widget_bottom_payment);
        }
    }
}
