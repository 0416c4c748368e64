/*
 * Wraps the app's sign-in, registration and address-routing network calls behind the
 * LoginModelOperations interface. Each method builds a Retrofit call from RetrofitManager, queues
 * it, and hands the parsed body to a success listener or the ModelError to an error listener; a
 * few error codes go to their own listeners instead. Router calls find an instance URL, which is
 * stored as LocalRepository's endpoint, and some paths then call RetrofitManager.initRetrofit and
 * loadToggleList. Calls made after that go to the chosen instance, so routing has to finish before
 * them. Results arrive later through the callbacks, never as return values.
 */
package ru.velrefen.mvc.models

import android.text.TextUtils
import android.util.Log
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.App
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.mvc.MVC.ModelOperations.OnErrorListener
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.model_operations.LoginModelOperations.*
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.ActiveAddress
import ru.velrefen.repository.models.AddAddressRequestData
import ru.velrefen.repository.models.AisAccounts
import ru.velrefen.repository.models.CheckOwnerData
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.ConfirmCode
import ru.velrefen.repository.models.EsiaAuth
import ru.velrefen.repository.models.FindAccountsData
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.GetConfirmationCodeData
import ru.velrefen.repository.models.Instance
import ru.velrefen.repository.models.InstanceLs
import ru.velrefen.repository.models.LoginData
import ru.velrefen.repository.models.PageInfo
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.RequestRegistrationData
import ru.velrefen.repository.models.ResponseToggle
import ru.velrefen.repository.models.SumCorrectness
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.models.TmpToken
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.models.User
import ru.velrefen.repository.models.VerificationData
import ru.velrefen.repository.models.request.CheckConfirmCodeRequest
import ru.velrefen.repository.models.request.ConfirmPhoneRequest
import ru.velrefen.repository.models.request.EmailRequest
import ru.velrefen.repository.models.request.EsiaAuthRequest
import ru.velrefen.repository.models.request.LoginRequest
import ru.velrefen.repository.models.request.NewPassword
import ru.velrefen.repository.models.request.PasswordRequest
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager
import okhttp3.ResponseBody

/**
 * A singleton with no fields of its own: all shared state (endpoint, auth token, toggles) lives in
 * LocalRepository and RetrofitManager, so every caller sees the same routing.
 */
object LoginModel : LoginModelOperations {

    /**
     * Password login; the listener gets the Token body as Retrofit parsed it, which may be null on
     * an empty success response, and every failure goes to onErrorListener.
     */
    override fun login(loginRequest: LoginRequest, listener: LoginSuccessListener, onErrorListener: OnErrorListener) {
        // getAPIService() is nullable here; when it returns null the safe call leaves call null,
        // nothing is queued, and neither listener is ever called. The other `?.` methods below
        // behave the same way.
        val call = RetrofitManager.getAPIService()?.login(loginRequest)
        call?.enqueue(object : RetrofitCallback<Token>() {
            override fun onSuccess(call: Call<Token>, response: Response<Token>) {
                listener.onSuccessed(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })

    }

    /**
     * Login by confirmation data: exactly one of loginListener, wrongCodeListener or
     * onErrorListener is called per completed request, and the String body is not read.
     */
    override fun login(registrationData: RegistrationData, password: String, loginListener: ActionSuccessListener, wrongCodeListener: WrongCodeListener, onErrorListener: OnErrorListener) {
        // Chooses the request shape: with a configurationItem the whole RegistrationData goes into
        // LoginData, otherwise only the phone is sent with the password.
        val requestData = if (registrationData.configurationItem != null) LoginData(registrationData, password) else LoginData(registrationData.phone, password)
        val call = RetrofitManager.getAPIService()?.login(requestData)
        call?.enqueue(object : RetrofitCallback<String>() {
            override fun onSuccess(call: Call<String>, response: Response<String>) {
                loginListener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                // Only WRONG_CODE_ERROR_CODE goes to the wrong-code listener; any other code, such
                // as unauthorized, falls through to the general error listener.
                if (responseError.code == ModelError.WRONG_CODE_ERROR_CODE) {
                    wrongCodeListener.onWrongCode()
                } else {
                    onErrorListener.onError(responseError)
                }
            }
        })
    }

    /**
     * Looks up the tenant status for a phone and passes the possibly null TenantStatus body
     * through unchanged.
     */
    override fun getStatus(phone: String, listener: GetStatusListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.getStatus(phone)
        call?.enqueue(object : RetrofitCallback<TenantStatus>() {
            override fun onSuccess(call: Call<TenantStatus>, response: Response<TenantStatus>) {
                listener.onGetStatus(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })

    }

    /**
     * Email counterpart of getStatus; both report through the same GetStatusListener type, so a
     * listener can serve either lookup.
     */
    override fun getStatusEmail(email: String, success: GetStatusListener, error: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.getStatusEmail(email)
        call?.enqueue(object : RetrofitCallback<TenantStatus>() {
            override fun onSuccess(call: Call<TenantStatus>, response: Response<TenantStatus>) {
                success.onGetStatus(response.body())
            }

            override fun onError(responseError: ModelError) {
                error.onError(responseError);
            }
        })
    }

    /**
     * The response body is ignored; success is signalled only by onAddedSuccessed.
     */
    override fun addPersonalAccount(accountData: AccountData, accountSuccessListener: AddAccountSuccessListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.addPersonalAccount(accountData)
        call?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                accountSuccessListener.onAddedSuccessed()
            }

            override fun onError(responseError: ModelError) {
                // Unauthorized failures are reported on the success listener's onErrorUnauthorized
                // with the error attached, so onErrorListener never sees that code.
                if (responseError.code == ModelError.UNAUTHORIZED_ERROR_CODE) {
                    accountSuccessListener.onErrorUnauthorized(responseError)
                } else {
                    onErrorListener.onError(responseError);
                }
            }
        })
    }

    // Resolves the instance endpoint for the address first, then checks the owner on that instance.
    override fun checkAddress(owner: CheckOwnerData, checkOwnerListener: CheckOwnerListener, itemNotFoundListener: ItemNotFoundListener, onErrorListener: OnErrorListener) {
        // Runs once the router has answered: it switches the app to the returned instance and only
        // then starts the owner check. A null or empty URL stops the chain here with no callback
        // to any listener.
        val onInstanceLoadListener = object : OnInstanceLoadListener {

            override fun onInstanceLoaded(url: String?) {
                if (!TextUtils.isEmpty(url)) {
                    val localRepository = LocalRepository.getInstance()
                    // The endpoint is stored and analytics updated before initRetrofit, and both
                    // loadToggleList and checkAddressWithoutRouting fetch getAPIService only after
                    // initRetrofit has run.
                    localRepository.endpoint = url
                    AnalyticsHelper.setEndpoint(url)
                    RetrofitManager.initRetrofit()
                    loadToggleList()
                    checkAddressWithoutRouting(owner, checkOwnerListener, itemNotFoundListener, onErrorListener)
                }
            }
        }
        // Starts the two-step lookup; the owner check itself runs only from the listener above,
        // never directly from here.
        getInstanceByAddress(owner, onInstanceLoadListener, itemNotFoundListener, onErrorListener)
    }

    /**
     * Asks the router which instance serves the given address and reports the instance URL to
     * onInstanceLoadListener.
     */
    private fun getInstanceByAddress(owner: CheckOwnerData, onInstanceLoadListener: OnInstanceLoadListener, itemNotFoundListener: ItemNotFoundListener, onErrorListener: OnErrorListener) {
        // The router calls pass the app's brand as their brandName, unlike getInstancesByBrandName
        // and the router getRegistrationSettings, which take secretKey and name from the caller.
        val brandName = App.getRouterContext()
        // Each address part is trimmed of leading and trailing characters at or below the space
        // code, which covers tabs and newlines, e.g. " Lenina\t" becomes "Lenina"; null parts stay
        // null.
        val call = RetrofitManager.getRouterAPIMethods().getInstanceByAddress(owner.city?.trim { it <= ' ' },
                owner.street?.trim { it <= ' ' },
                owner.house?.trim { it <= ' ' },
                owner.housing?.trim { it <= ' ' },
                brandName
        )
        // getRouterAPIMethods() is used without a null check, unlike getAPIService().
        call.enqueue(object : RetrofitCallback<Instance>() {
            override fun onSuccess(call: Call<Instance>, response: Response<Instance>) {
                // A successful response with no body calls no listener at all, so the caller gets
                // no signal.
                if (response?.body() != null) {
                    onInstanceLoadListener.onInstanceLoaded(response.body()?.url)
                }
            }

            override fun onError(responseError: ModelError) {
                // Not-found from the router uses the same itemNotFoundListener as not-found from
                // the owner check, so a caller cannot tell which step missed.
                if (responseError.code == ModelError.ITEM_NOT_FOUND_ERROR_CODE) {
                    itemNotFoundListener.onItemNotFound()
                } else {
                    onErrorListener.onError(responseError);
                }
            }
        })
    }

    /**
     * Sends the owner data to whatever instance RetrofitManager currently points at; checkAddress
     * calls it only after switching to the routed instance.
     */
    private fun checkAddressWithoutRouting(owner: CheckOwnerData, checkOwnerListener: CheckOwnerListener, itemNotFoundListener: ItemNotFoundListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.checkOwner(owner)
        call?.enqueue(object : RetrofitCallback<ConfigurationItem>() {
            override fun onSuccess(call: Call<ConfigurationItem>, response: Response<ConfigurationItem>) {
                // The ConfigurationItem body is passed as is and may be null on an empty response.
                checkOwnerListener.onOwnerChecked(response.body())
            }

            override fun onError(responseError: ModelError) {
                if (responseError.code == ModelError.ITEM_NOT_FOUND_ERROR_CODE) {
                    itemNotFoundListener.onItemNotFound()
                } else {
                    onErrorListener.onError(responseError)
                }
            }
        })
    }

    /**
     * Reports only the accounts list from the AisAccounts body; a null body gives the listener
     * null, not an empty list.
     */
    override fun findAccounts(findAccountsData: FindAccountsData, findAccountsListener: FindAccountsListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.findAccounts(findAccountsData)
        call?.enqueue(object : RetrofitCallback<AisAccounts>() {
            override fun onSuccess(call: Call<AisAccounts>, response: Response<AisAccounts>) {
                findAccountsListener.onAccountFound(response.body()?.accounts)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Looks up one account and enriches the result with values the caller already sent in the
     * request.
     */
    override fun findAccount(data: AccountData, findAccountsListener: FindAccountListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.findAccount(data)
        call?.enqueue(object : RetrofitCallback<FindedAccount>() {
            override fun onSuccess(call: Call<FindedAccount>, response: Response<FindedAccount>) {
                // A body must be present: the non-null cast throws when body() is null.
                val account = response?.body() as FindedAccount
                // The balance and date come from the request, not the server: a null
                // utilitiesBalance becomes 0 and a null date becomes "", e.g. a request with
                // balance 1500 yields account.sum = 1500.
                account.sum = data.utilitiesBalance ?: 0;
                account.date = data.date ?: ""
                findAccountsListener.onAccountFound(account)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })
    }

    /**
     * Asks the server whether the entered sum matches the account.
     */
    override fun checkAccountSum(verificationData: VerificationData, sumCorrectnessListener: SumCorrectnessListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.checkAccountSum(verificationData)
        call?.enqueue(object : RetrofitCallback<SumCorrectness>() {
            override fun onSuccess(call: Call<SumCorrectness>, response: Response<SumCorrectness>) {
                // Only an explicit true counts as correct; a null body or a null isCorrect is
                // reported as false.
                sumCorrectnessListener.onSumChecked(response.body()?.isCorrect == true)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })
    }

    /**
     * Wraps the email in EmailRequest and passes on the returned Token, which may be null.
     */
    override fun setShortEmail(email: String, listener: SetShortEmailListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.setShortEmail(EmailRequest(email))
        call?.enqueue(object : RetrofitCallback<Token>() {
            override fun onSuccess(call: Call<Token>, response: Response<Token>) {
                listener.onSetEmail(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })
    }

    /**
     * Submits an add-address request; the body is ignored and success carries no data.
     */
    override fun sendAddAddressResponse(addAddressRequestData: AddAddressRequestData, sendAddAddressResponseListener: SendAddAddressResponseListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.sendAddAddressResponse(addAddressRequestData)
        call?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                sendAddAddressResponseListener.onAddAddressSent()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })
    }

    /**
     * Resolves the instance URL for a brand through the router using the caller's secretKey and
     * brandName, then makes that instance the active endpoint.
     */
    override fun getInstancesByBrandName(secretKey: String, brandName: String, instancesByBrandNameListener: InstancesByBrandNameListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getRouterAPIMethods().getInstanceByBrand(secretKey, brandName)
        call?.enqueue(object : RetrofitCallback<Instance>() {
            override fun onSuccess(call: Call<Instance>, response: Response<Instance>) {
                response?.apply {
                    body()?.let {
                        // The listener is called before the endpoint is stored and initRetrofit
                        // runs, so work it starts synchronously in onInstanceReceived still sees
                        // the previous configuration. This path does not call loadToggleList.
                        instancesByBrandNameListener.onInstanceReceived(it.url)
                        val localRepository = LocalRepository.getInstance()
                        localRepository.endpoint = it.url
                        AnalyticsHelper.setEndpoint(it.url)
                        RetrofitManager.initRetrofit()
                    }

                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError);
            }
        })
    }

    /**
     * The endpoint is set to instanceUrl and Retrofit rebuilt synchronously, before getAPIService
     * is read, so the authEsia request goes to that instance. The analytics endpoint is not
     * updated here.
     */
    override fun esiaAuth(instanceUrl: String, code: String, redirectUrl: String, onEsiaAuthListener: OnEsiaAuthListener, onErrorListener: OnErrorListener) {
        val localRepository = LocalRepository.getInstance()
        localRepository.endpoint = instanceUrl
        RetrofitManager.initRetrofit()
        val call = RetrofitManager.getAPIService()?.authEsia(EsiaAuthRequest(code, redirectUrl))
        call?.enqueue(object : RetrofitCallback<EsiaAuth>() {

            override fun onSuccess(call: Call<EsiaAuth>, response: Response<EsiaAuth>) {
                response?.apply {
                    val auth = body()
                    // A blank token counts as no token: e.g. a body with token "   " goes to
                    // onNotFinderToken and nothing is stored, as does a null body.
                    if (auth != null && !auth.token.isBlank()) {
                        val localRepository = LocalRepository.getInstance()
                        // The auth token is stored before the listener runs, so the listener can
                        // already make authenticated calls.
                        localRepository.authToken = response.body()?.token
                        onEsiaAuthListener.onFinderToken(auth)
                    } else {
                        onEsiaAuthListener.onNotFinderToken()
                    }

                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Sends RegisterTenantInfo to the newRegister endpoint and returns the Token, which may be
     * null.
     */
    override fun fullRegister(registerTenantInfo: RegisterTenantInfo, registerListener: FullRegisterListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.newRegister(registerTenantInfo)
        call?.enqueue(object : RetrofitCallback<Token>() {
            override fun onSuccess(call: Call<Token>, response: Response<Token>) {
                registerListener.onRegistered(response?.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Wraps the password in NewPassword; the body is ignored and only completion is reported.
     */
    override fun setNewPassword(password: String, setListener: SetPasswordListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.setNewPassword(NewPassword(password))
        call?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                setListener.onSetPassword()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Older registration path: the same RegisterTenantInfo goes to register and yields a User
     * rather than a Token.
     */
    override fun register(registerTenantInfo: RegisterTenantInfo, registerTenantListener: RegisterTenantListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.register(registerTenantInfo)
        call?.enqueue(object : RetrofitCallback<User>() {
            override fun onSuccess(call: Call<User>, response: Response<User>) {
                registerTenantListener.onTenantRegistered(response?.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Asks the router for the instances tied to a phone, with the app's brand as brandName.
     */
    override fun getInstancesByPhone(phone: String, instancesByPhoneListener: InstancesByPhoneListener, onErrorListener: OnErrorListener) {
        val brandName = App.getRouterContext()
        val call = RetrofitManager.getRouterAPIMethods().getInstancesByPhone(phone, brandName)
        call.enqueue(object : RetrofitCallback<List<Instance>>() {
            override fun onSuccess(call: Call<List<Instance>>, response: Response<List<Instance>>) {
                response?.apply {
                    body()?.apply {
                        if (!isEmpty() && this[0]?.url != null && (this[0]?.url?.isNotEmpty() == true)) {
                            this[0]?.url?.let {
                                val localRepository = LocalRepository.getInstance()
                                // The endpoint is stored, then the listener is notified, then
                                // toggles are requested; initRetrofit is not called on this path.
                                localRepository.endpoint = it
                                instancesByPhoneListener.onInstanceReceived()
                                loadToggleList()
                            }
                        }
                    }
                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Wraps the password in PasswordRequest and returns the resulting Token.
     */
    override fun setShortPassword(password: String, listener: SetShortPasswordListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.setShortPassword(PasswordRequest(password))
        call?.enqueue(object : RetrofitCallback<Token>() {
            override fun onSuccess(call: Call<Token>, response: Response<Token>) {
                listener.onSetPassword(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Fetches registration settings from the current instance; the overload taking secretKey and
     * brandName asks the router instead.
     */
    override fun getRegistrationSettings(success: GetRegistrationSettings, error: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.registrationSettings
        call?.enqueue(object : RetrofitCallback<RegistrationSettings>() {
            override fun onSuccess(call: Call<RegistrationSettings>, response: Response<RegistrationSettings>) {
                success.onGetRegistrationSettings(response.body())
            }

            override fun onError(responseError: ModelError) {
                error.onError(responseError)
            }
        })
    }

    /**
     * Sends the code in CheckConfirmCodeRequest; on success the listener gets a TmpToken, and any
     * rejection, wrong code included, goes to onErrorListener.
     */
    override fun checkCode(code: String, listener: CheckConfirmationCodeListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.checkCode(CheckConfirmCodeRequest(code))
        call?.enqueue(object : RetrofitCallback<TmpToken>() {
            override fun onSuccess(call: Call<TmpToken>, response: Response<TmpToken>) {
                listener.onCheckCode(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Sends connection request data to sendRequestConnection and reports only completion.
     */
    override fun sendRequestConnection(data: RequestRegistrationData, listener: OnRequestConnectListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.sendRequestConnection(data)
        call?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                listener.onSendRequest()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Same contract as sendRequestConnection but posts to sendNewRequestConnection; both share
     * OnRequestConnectListener.
     */
    override fun sendNewRequestConnection(data: RequestRegistrationData, listener: OnRequestConnectListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.sendNewRequestConnection(data)
        call?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                listener.onSendRequest()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Uses `!!`, so a null API service throws here instead of silently skipping as the `?.`
     * methods do.
     */
    override fun getOldConfirmationCode(phone: String, confirmationCodeListener: ConfirmationCodeOldListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()!!
                .getOldConfirmationCode(GetConfirmationCodeData(phone))
        // Success reports only that a code was sent; the response body is not read.
        call.enqueue(object : RetrofitCallback<ResponseBody>() {

            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                confirmationCodeListener.onCodeSent()
            }

            override fun onError(responseError: ModelError) {
               onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Unlike getOldConfirmationCode, the response is parsed as ConfirmCode and handed to the
     * listener.
     */
    override fun getConfirmationCode(phone: String, confirmationCodeListener: ConfirmationCodeListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()!!
                .getConfirmationCode(GetConfirmationCodeData(phone, ""))
        call.enqueue(object : RetrofitCallback<ConfirmCode>() {

            override fun onSuccess(call: Call<ConfirmCode>, response: Response<ConfirmCode>) {
                confirmationCodeListener.onCodeSent(response.body())
            }

            override fun onError(responseError: ModelError) {
               onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Loads registration settings from the router and, when they carry a URL, makes it the active
     * endpoint.
     */
    override fun getRegistrationSettings(secretKey: String, brandName: String, onRegistrationSettingsListener: OnRegistrationSettingsListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getRouterAPIMethods().getRegistrationSettings(secretKey, brandName)
        call.enqueue(object : RetrofitCallback<RegistrationSettings?>() {
            override fun onSuccess(call: Call<RegistrationSettings?>, response: Response<RegistrationSettings?>) {
                val settings = response?.body()
                // A null body throws at `!!`; an empty URL leaves the endpoint unchanged, but the
                // listener is still called with the settings.
                if (!TextUtils.isEmpty(settings!!.url)) {
                    val localRepository = LocalRepository.getInstance()
                    localRepository.endpoint = settings.url
                    // Toggles are requested right after the endpoint is stored; initRetrofit is
                    // not called on this path.
                    loadToggleList()
                }
                // Called for every non-null body, whether or not the endpoint changed.
                onRegistrationSettingsListener.onRegistrationSettingsLoaded(settings)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Loads one page of registration addresses from the router, with page and size passed through
     * unchanged.
     */
    override fun getRegistrationAddresses(secretKey: String, brandName: String, page: Int, size: Int, onRegistrationAddressesListener: OnRegistrationAddressesListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getRouterAPIMethods().getRegistrationAddresses(secretKey, brandName, page, size)
        call.enqueue(object : RetrofitCallback<PageInfo<ConfigurationItem>>() {
            override fun onSuccess(call: Call<PageInfo<ConfigurationItem>>, response: Response<PageInfo<ConfigurationItem>>) {
                // hasMore is true only when isHasMore is explicitly true; a null body gives null
                // results and false.
                onRegistrationAddressesListener.onRegistrationItemsLoaded(response.body()?.results, response.body()?.isHasMore == true)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Only the code is sent in ConfirmPhoneRequest; the phone argument is not part of the request.
     */
    override fun confirmCodeForUpdatePhone(phone: String, code: String, successListener: ActionSuccessListener, wrongCodeListener: WrongCodeListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()!!
                .confirmPhone(ConfirmPhoneRequest(code))
        call.enqueue(object : RetrofitCallback<String>() {
            override fun onSuccess(call: Call<String>, response: Response<String>) {
                successListener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                // A wrong code is reported through onWrongCode, the same callback the login flow
                // uses.
                if (responseError.code == ModelError.WRONG_CODE_ERROR_CODE) {
                    wrongCodeListener.onWrongCode()
                } else {
                    onErrorListener.onError(responseError)
                }
            }
        })
    }

    /**
     * Public so other routing paths can refresh toggles after an endpoint change; it uses
     * whichever API service is current when it is called.
     */
    fun loadToggleList() {
        val call = RetrofitManager.getAPIService()?.toggles
        call?.enqueue(object : RetrofitCallback<ResponseToggle>() {
            override fun onSuccess(call: Call<ResponseToggle>, response: Response<ResponseToggle>) {
                val body = response.body()

                // A null body or toggle list leaves the stored toggles as they are.
                body?.toggles?.let { LocalRepository.getInstance().saveToggleList(it) }
            }

            override fun onError(responseError: ModelError) {
                // Failures are only logged under this tag: no listener is notified and the stored
                // toggles stay as they were.
                Log.e("TOGGLE_LIST_LOAD_ERROR", responseError.message)
            }
        })
    }

    /**
     * Unlike the other lookups, this goes to the current instance's API service rather than the
     * router, with brandName from the caller; the InstanceLs body is passed through and may be
     * null.
     */
    override fun getInstanceByLs(lsnumber: String, brandName: String, listener: GetInstanceByLsListener, onErrorListener: OnErrorListener) {
        val call = RetrofitManager.getAPIService()?.getInstanceByLs(lsnumber,brandName)
        call?.enqueue(object : RetrofitCallback<InstanceLs>() {
            override fun onSuccess(call: Call<InstanceLs>, response: Response<InstanceLs>) {
                listener.onGetInstance(response?.body())
            }

            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
