/*
 * Declares the asynchronous operations behind sign-in and registration: finding the instance for
 * an account, phone or brand, sending and checking confirmation codes, logging in, setting
 * passwords and contact data, registering tenants, linking personal accounts and addresses, and
 * ESIA sign-in. Every method returns nothing and reports through the nested listener interfaces,
 * with failures going to the OnErrorListener inherited from MVC.ModelOperations. Several calls
 * have more than one success outcome, each with its own listener, so a caller has to handle every
 * listener it passes, not just the success and error ones.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.repository.models.AccountData;
import ru.velrefen.repository.models.AccountSystemSettings;
import ru.velrefen.repository.models.AddAddressRequestData;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.repository.models.CheckOwnerData;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfirmCode;
import ru.velrefen.repository.models.EsiaAuth;
import ru.velrefen.repository.models.FindAccountsData;
import ru.velrefen.repository.models.FindedAccount;
import ru.velrefen.repository.models.InstanceLs;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;
import ru.velrefen.repository.models.RequestRegistrationData;
import ru.velrefen.repository.models.TenantStatus;
import ru.velrefen.repository.models.TmpToken;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.User;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.repository.models.request.LoginRequest;

public interface LoginModelOperations extends MVC.ModelOperations {

    void getInstanceByLs(String lsNumber, String brandName, GetInstanceByLsListener listener, OnErrorListener errorListener);
    void getInstancesByPhone(String phone, InstancesByPhoneListener listener, OnErrorListener errorListener);
    void getInstancesByBrandName(String secretKey, String brandName, InstancesByBrandNameListener listener, OnErrorListener errorListener);
    void getConfirmationCode(String phone, ConfirmationCodeListener listener, OnErrorListener errorListener);
    void getStatus(String phone, GetStatusListener listener, OnErrorListener errorListener);
    void getStatusEmail(String email, GetStatusListener listener, OnErrorListener errorListener);
    void getOldConfirmationCode(String phone, ConfirmationCodeOldListener listener, OnErrorListener errorListener);
    /**
     * This login overload has three outcomes: success with no data, a wrong code through
     * WrongCodeListener, and other failures through errorListener.
     */
    void login(RegistrationData registrationData, String password, ActionSuccessListener listener, WrongCodeListener codeListener, OnErrorListener errorListener);
    /**
     * The LoginRequest overload instead delivers a Token on success and has no separate wrong-code
     * outcome.
     */
    void login(LoginRequest request, LoginSuccessListener listener, OnErrorListener errorListener);
    /**
     * Setting a short password or a short email yields a new Token, while setNewPassword below
     * reports success without one.
     */
    void setShortPassword(String shortPassword, SetShortPasswordListener listener, OnErrorListener errorListener);
    void setShortEmail(String shortEmail, SetShortEmailListener listener, OnErrorListener errorListener);
    void setNewPassword(String newPassword, SetPasswordListener listener, OnErrorListener errorListener);
    /**
     * A correct code yields a TmpToken through CheckConfirmationCodeListener.
     */
    void checkCode(String code, CheckConfirmationCodeListener listener, OnErrorListener errorListener);
    void register(RegisterTenantInfo info, RegisterTenantListener listener, OnErrorListener errorListener);
    void fullRegister(RegisterTenantInfo info, FullRegisterListener listener, OnErrorListener errorListener);

    /**
     * The secretKey/instanceName overload reports through OnRegistrationSettingsListener.
     */
    void getRegistrationSettings(String secretKey, String instanceName, OnRegistrationSettingsListener listener, OnErrorListener errorListener);
    void getRegistrationAddresses(String secretKey, String instanceName, int page, int pageSize, OnRegistrationAddressesListener listener, OnErrorListener errorListener);

    /**
     * Ends in one of two successes, a found token or no token, as described by OnEsiaAuthListener.
     */
    void esiaAuth(String instanceUrl, String code, String redirectUrl, OnEsiaAuthListener listener, OnErrorListener errorListener);


    /**
     * This overload takes no instance arguments and reports through GetRegistrationSettings; both
     * overloads deliver a RegistrationSettings.
     */
    void getRegistrationSettings(GetRegistrationSettings listener, OnErrorListener errorListener);
    void checkAccountSum(VerificationData data, SumCorrectnessListener listener, OnErrorListener errorListener);
    void findAccount(AccountData accountData, FindAccountListener listener, OnErrorListener errorListener);
    void findAccounts(FindAccountsData accountData, FindAccountsListener listener, OnErrorListener errorListener);
    void addPersonalAccount(AccountData accountData, AddAccountSuccessListener listener, OnErrorListener errorListener);
    /**
     * An address that is not found goes to notFoundListener rather than errorListener, so the
     * caller can tell it apart from a failed call.
     */
    void checkAddress(CheckOwnerData checkOwnerData, CheckOwnerListener listener, ItemNotFoundListener notFoundListener, OnErrorListener errorListener);
    void sendNewRequestConnection(RequestRegistrationData account, OnRequestConnectListener listener, OnErrorListener errorListener);
    void sendRequestConnection(RequestRegistrationData account, OnRequestConnectListener listener, OnErrorListener errorListener);
    void sendAddAddressResponse(AddAddressRequestData account, SendAddAddressResponseListener listener, OnErrorListener errorListener);
    /**
     * Has the same three-way outcome as the password login: success, wrong code or error.
     */
    void confirmCodeForUpdatePhone(String phone, String code, ActionSuccessListener listener, WrongCodeListener wrongCodeListener, OnErrorListener errorListener);

    interface ItemNotFoundListener {
        void onItemNotFound();
    }

    /**
     * An unauthorized error comes through onErrorUnauthorized here, apart from the errorListener
     * passed to addPersonalAccount, so callers can react to it on its own.
     */
    interface AddAccountSuccessListener {
        void onAddedSuccessed();
        void onErrorUnauthorized(ModelError error);
    }

    /**
     * Paged by the page and pageSize of getRegistrationAddresses; hasMore tells whether another
     * page should be asked for.
     */
    interface OnRegistrationAddressesListener {
        void onRegistrationItemsLoaded(List<ConfigurationItem> dictionaryList, boolean hasMore);
    }

    interface CheckOwnerListener {
        void onOwnerChecked(ConfigurationItem item);
    }

    interface OnRegistrationSettingsListener {
        void onRegistrationSettingsLoaded(RegistrationSettings settings);
    }

    interface OnInstanceLoadListener {
        void onInstanceLoaded(String instance);
    }

    interface OnAccountSystemSettingsListener {
        void onAccountSystemSettingsLoaded(AccountSystemSettings settings);
    }

    /**
     * Two success outcomes: onFinderToken carries the EsiaAuth data, and onNotFinderToken carries
     * nothing.
     */
    interface OnEsiaAuthListener {
        void onFinderToken(EsiaAuth esiaAuth);
        void onNotFinderToken();
    }

    interface GetInstanceByLsListener {
        void onGetInstance(InstanceLs instancesLS);
    }

    interface FindAccountListener {
        void onAccountFound(FindedAccount object);
    }

    interface FindAccountsListener {
        void onAccountFound(List<AisAccount> object);
    }

    /**
     * Carries no instance, unlike InstancesByBrandNameListener, which delivers the instance as a
     * String.
     */
    interface InstancesByPhoneListener {
        void onInstanceReceived();
    }

    interface InstancesByBrandNameListener {
        void onInstanceReceived(String instance);
    }

    interface ConfirmationCodeListener {
        void onCodeSent(ConfirmCode id);
    }

    interface CheckConfirmationCodeListener {
        void onCheckCode(TmpToken token);
    }

    /**
     * Unlike ConfirmationCodeListener, the old-style code request reports success with no
     * ConfirmCode.
     */
    interface ConfirmationCodeOldListener {
        void onCodeSent();
    }

    interface WrongCodeListener {
        void onWrongCode();
    }

    interface LoginSuccessListener {
        void onSuccessed(Token token);
    }

    /**
     * A separate type from UserModelOperations.ActionSuccessListener with the same shape, so a
     * listener written for one cannot be passed to the other.
     */
    interface ActionSuccessListener {
        void onSuccessed();
    }

    interface SetShortEmailListener {
        void onSetEmail(Token token);
    }

    interface SetShortPasswordListener {
        void onSetPassword(Token token);
    }

    interface SetPasswordListener {
        void onSetPassword();
    }

    interface RegisterTenantListener {
        void onTenantRegistered(User user);
    }

    interface FullRegisterListener {
        void onRegistered(Token token);
    }

    interface GetStatusListener {
        void onGetStatus(TenantStatus status);
    }

    /**
     * A false value is a normal result meaning the sum did not match, not a failure; failures go
     * to the error listener.
     */
    interface SumCorrectnessListener {
        void onSumChecked(boolean correctness);
    }

    interface FindUserListener {
        void onFinded(User user);
    }

    interface OnRequestConnectListener {
        void onSendRequest();
    }

    interface SendAddAddressResponseListener {
        void onAddAddressSent();
    }

    interface GetRegistrationSettings{
        void onGetRegistrationSettings(RegistrationSettings registrationSettings);
    }
}
