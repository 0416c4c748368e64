/*
 * Declares the HTTP API of the client as a Retrofit service interface: each abstract method is
 * bound to one endpoint by its annotations, and Retrofit builds the implementation at runtime from
 * this interface. Every method returns a Call that sends nothing until execute() or enqueue() is
 * invoked, and a Call can run only once, so a retry needs clone(). Request bodies and JSON results
 * are converted by whatever converters the Retrofit instance was built with, while ResponseBody
 * results come back raw. The endpoints cover registration and login, tickets and their comments,
 * news, services, meters, receipts, payments, invoices and address lookup. The interface itself
 * holds no state beyond three header-name constants.
 */
package ru.velrefen.repository.retrofit;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import ru.velrefen.repository.models.AccountData;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AccountReceipts;
import ru.velrefen.repository.models.AddAddressRequestData;
import ru.velrefen.repository.models.AddCommentData;
import ru.velrefen.repository.models.AddMeterValueResponse;
import ru.velrefen.repository.models.AddressesSuggestions;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategoriesResultResponse;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AdvertNotificationsEnabled;
import ru.velrefen.repository.models.AisAccounts;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;
import ru.velrefen.repository.models.CheckOwnerData;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.ConfirmCode;
import ru.velrefen.repository.models.CountInfo;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.CountersWithStatistics;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.EditCommentData;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.EsiaAuth;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.FindAccountsData;
import ru.velrefen.repository.models.FindedAccount;
import ru.velrefen.repository.models.GetConfirmationCodeData;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.repository.models.IdsResponse;
import ru.velrefen.repository.models.Instance;
import ru.velrefen.repository.models.InstanceLs;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.LoginData;
import ru.velrefen.repository.models.MeterSummaryData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.NewCounterValuesList;
import ru.velrefen.repository.models.NewKppRequestServerModel;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationSettings;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.RequestIdFastOrder;
import ru.velrefen.repository.models.RequestIdFastOrderList;
import ru.velrefen.repository.models.RequestRegistrationData;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.repository.models.ResponseToggle;
import ru.velrefen.repository.models.ReviewData;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.SumCorrectness;
import ru.velrefen.repository.models.Tariff;
import ru.velrefen.repository.models.TenantStatus;
import ru.velrefen.repository.models.TicketRateInfoBody;
import ru.velrefen.repository.models.TmpToken;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.TransportServerModel;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;
import ru.velrefen.repository.models.User;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.repository.models.request.CheckConfirmCodeRequest;
import ru.velrefen.repository.models.request.ConfirmPhoneRequest;
import ru.velrefen.repository.models.request.EmailRequest;
import ru.velrefen.repository.models.request.EsiaAuthRequest;
import ru.velrefen.repository.models.request.FilterTimeSlot;
import ru.velrefen.repository.models.request.LoginRequest;
import ru.velrefen.repository.models.request.NewPassword;
import ru.velrefen.repository.models.request.PasswordRequest;
import ru.velrefen.repository.models.request.SetAutoPaymentEmail;
import ru.velrefen.repository.models.request.SetReceiveTypeForReceiptsRequest;
import ru.velrefen.repository.models.request.UpdatePhoneRequest;
import ru.velrefen.repository.models.request.UpdateUserNameRequest;

/**
 * Методы API.
 */
public interface APIMethods {

    String X_AUTH_TOKEN = "X-Auth-Token";
    /**
     * Like every field of an interface, this is implicitly public static final, so other code can
     * read it as APIMethods.TMP_AUTH_TOKEN_HEADER without an instance.
     */
    String TMP_AUTH_TOKEN_HEADER = "X-Authorization";
    /**
     * Also an implicit public static final constant holding a header name, available to code
     * outside this interface.
     */
    String TENANT_TOKEN_HEADER = "X-Auth-Tenant-Token";

    /* Регистрация */

    @GET("instances/connect-info-by-ls")
    Call<InstanceLs> getInstanceByLs(@Query("lsNumber") String lsNumber, @Query("brandName") String brandName);

    /**
     * Shares its path with getStatusEmail and differs only in sending phone instead of email; a
     * null phone is left out of the query string by Retrofit.
     */
    @GET("api/tenants-registration/v2/tenant/status")
    Call<TenantStatus> getStatus(@Query("phone") String phone);

    /**
     * Same endpoint as getStatus, keyed by email instead of phone.
     */
    @GET("api/tenants-registration/v2/tenant/status")
    Call<TenantStatus> getStatusEmail(@Query("email") String email);

    /**
     * Overloaded with the v2 login below; Java picks the overload by argument type, so a LoginData
     * object reaches this endpoint and gets a String back. A bare null argument would not compile
     * because both overloads match it.
     */
    @POST("api/tenants-registration/login")
    Call<String> login(@Body LoginData loginData);

    /**
     * The v2 login takes a LoginRequest and returns a Token object instead of a String.
     */
    @POST("api/tenants-registration/v2/login")
    Call<Token> login(@Body LoginRequest loginRequest);

    /**
     * Posts the CheckOwnerData body and returns a ConfigurationItem.
     */
    @POST("api/tenants-registration/check")
    Call<ConfigurationItem> checkOwner(@Body CheckOwnerData body);

    /**
     * Takes the same GetConfirmationCodeData body as getConfirmationCode but posts to the older
     * code endpoint and returns the raw ResponseBody.
     */
    @POST("api/tenants-registration/code")
    Call<ResponseBody> getOldConfirmationCode(@Body GetConfirmationCodeData body);

    /**
     * Returns the AisAccounts result for the FindAccountsData search; findAccount below posts an
     * AccountData to the v2 account check instead.
     */
    @POST("api/tenants-registration/find-account")
    Call<AisAccounts> findAccounts(@Body FindAccountsData data);

    @POST("api/tenants-registration/v2/account/check")
    Call<FindedAccount> findAccount(@Body AccountData accountData);

    /**
     * register and newRegister send the same RegisterTenantInfo body; this one returns a User,
     * while the v2 full registration returns a Token.
     */
    @POST("api/tenants-registration/register")
    Call<User> register(@Body RegisterTenantInfo body);

    @POST("api/tenants-registration/v2/full/register")
    Call<Token> newRegister(@Body RegisterTenantInfo body);

    /**
     * A path beginning with a slash is resolved by Retrofit against the host of the base URL and
     * drops any path segments the base URL has, while paths without the slash are appended to the
     * base URL's path.
     */
    @POST("/api/api/users/esia/bind")
    Call<ResponseBody> bindEsia(@Body EsiaAuthRequest esiaAuthRequest);

    @POST("/api/api/users/esia/unbind")
    Call<ResponseBody> unbindEsia();

    /**
     * Takes the same EsiaAuthRequest as bindEsia but posts to a relative v2 path and returns an
     * EsiaAuth result.
     */
    @POST("api/v2/esia/auth")
    Call<EsiaAuth> authEsia(@Body EsiaAuthRequest esiaAuthRequest);

    /**
     * Posts VerificationData, the same type autoVerification sends, and returns a SumCorrectness
     * result.
     */
    @POST("api/tenants-registration/check-account-sum")
    Call<SumCorrectness> checkAccountSum(@Body VerificationData data);

    /**
     * Shares its endpoint with sendAddAddressResponse; the two differ only in the body type the
     * converter serializes.
     */
    @POST("api/tenants-registration/send_external_system_registration_email")
    Call<ResponseBody> sendRequestConnection(@Body RequestRegistrationData data);

    /**
     * The v2 registration-request endpoint, taking the same RequestRegistrationData as
     * sendRequestConnection.
     */
    @POST("api/tenants-registration/v2/registration-request")
    Call<ResponseBody> sendNewRequestConnection(@Body RequestRegistrationData data);

    /**
     * Same endpoint as sendRequestConnection, but the body is an AddAddressRequestData.
     */
    @POST("api/tenants-registration/send_external_system_registration_email")
    Call<ResponseBody> sendAddAddressResponse(@Body AddAddressRequestData body);

    /**
     * Returns a bare list of AccountPaymentStatus, while getDebtsCounters reads the v2 debt
     * endpoint into a single Debts object.
     */
    @GET("api/api/client/information/debt/blocks")
    Call<List<AccountPaymentStatus>> getDebts();

    @GET("api/api/client/information/v2/debt")
    Call<Debts> getDebtsCounters();

    /**
     * The state filters and sort are fixed in the relative URL, and Retrofit appends page and size
     * after them, so actualRequests(0, 20) requests
     * ...&states=WAIT&sort=ctime,desc&page=0&size=20.
     */
    @GET("api/api/clients/tickets?states=WAIT_TO_ASSIGN&states=ASSIGNED&states=IN_PROGRESS&states=REJECTED&states=WAIT&sort=ctime,desc")
    Call<PageInfo<Request>> actualRequests(@Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * Same listing as actualRequests, but the fixed filter keeps only SOLVED and CLOSED tickets.
     */
    @GET("api/api/clients/tickets?states=SOLVED&states=CLOSED&sort=ctime,desc")
    Call<PageInfo<Request>> completedRequests(@Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * The id is substituted into the {requestId} placeholder and URL-encoded by Retrofit.
     */
    @GET("api/api/clients/tickets/{requestId}")
    Call<Request> requestInfo(@Path("requestId") long requestId);

    /**
     * A multipart request: each MultipartBody.Part in fileList and docList is added as-is, and a
     * null or empty list adds no parts, while the ticket object goes through the converter into a
     * part named "ticket".
     */
    @Multipart
    @POST("api/api/clients/tickets/service-ticket")
    Call<Request> createRequest(@Part List<MultipartBody.Part> fileList,
                                @Part List<MultipartBody.Part> docList,
                                @Part("ticket") RequestCreateData requestCreateData);

    /**
     * Like createRequest, but it takes one list of file parts and sends a NewKppRequestServerModel
     * as the "ticket" part to the reception-ticket endpoint.
     */
    @Multipart
    @POST("api/api/clients/tickets/reception-ticket")
    Call<Request> createKppRequest(@Part List<MultipartBody.Part> fileList,
                                @Part("ticket") NewKppRequestServerModel kppRequest);

    /**
     * Unlike getNews, the result is a plain list, and no paging parameters are sent.
     */
    @GET("api/api/news")
    Call<List<Advert>> searchAdverts(@Query("query") String query);

    /**
     * The response is typed as a page, but this method sends only the query, with no page or size
     * parameters.
     */
    @GET("api/api/tickets/search")
    Call<PageInfo<Request>> searchRequests(@Query("query") String query);

    /**
     * serviceTypes is a single string value here; getUtilitiesAndTicketsPayments sends a list
     * instead, which Retrofit repeats as serviceTypes=A&serviceTypes=B.
     */
    @GET("api/api/payments?sort=id,desc")
    Call<PageInfo<Payment>> getPayments(@Query("personalAccountId") long personalAccountId,
                                        @Query("serviceTypes") String serviceTypes,
                                        @Query("page") int currentPage,
                                        @Query("size") int itemsPerPage);

    /**
     * startAutoPayment and stopAutoPayment take the same AutoPaymentStartStopRequest body and both
     * return the resulting AutoPayment.
     */
    @POST("api/api/payment/auto/start")
    Call<AutoPayment> startAutoPayment(@Body AutoPaymentStartStopRequest autoPaymentStartStopRequest);

    @POST("api/api/payment/auto/stop")
    Call<AutoPayment> stopAutoPayment(@Body AutoPaymentStartStopRequest autoPaymentStartStopRequest);

    /**
     * Changes the e-mail used by auto payment and returns the updated AutoPayment.
     */
    @POST("api/api/payment/auto/change-email")
    Call<AutoPayment> setAutoPaymentEmail(@Body SetAutoPaymentEmail setAutoPaymentEmail);

    /**
     * setReceiveTypeForReceipts posts to this same receive_by_mail path with a different body type
     * and parses the reply as a PersonalAccount instead of a raw body.
     */
    @POST("api/api/personal_account/{personalAccountId}/receipt/receive_by_mail")
    Call<ResponseBody> receiveReceiptByMail(@Path("personalAccountId") long personalAccountId,
                                            @Body ReceiveReceiptByMailData receiveReceiptByMailData);

    /**
     * categoryId is a boxed Long so that null is possible; Retrofit then leaves the parameter out,
     * and only the fixed archival and sort filters plus paging are sent.
     */
    @GET("api/api/news?archival=false&sort=id,desc")
    Call<PageInfo<Advert>> getNews(@Query("categoryId") Long categoryId, @Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * Fetches all news categories in one response; getCategory loads one category by id.
     */
    @GET("api/api/news/categories")
    Call<AdvertCategoriesResultResponse> getCategories();

    @GET("api/api/news/categories/{categoryId}")
    Call<AdvertCategory> getCategory(@Path("categoryId") long categoryId);

    /**
     * advertInfo loads one news item by the id placed into the path.
     */
    @GET("api/api/news/{advertId}")
    Call<Advert> advertInfo(@Path("advertId") long advertId);

    /**
     * The path placeholder is named newsId while the Java parameter is advertId; Retrofit binds by
     * the annotation value, so the name mismatch has no effect.
     */
    @POST("api/api/news/{newsId}/toggle-notifications")
    Call<Advert> advertToggleNotifications(@Path("newsId") long advertId,
                                           @Body AdvertNotificationsEnabled advertNotificationsEnabled);

    /**
     * Takes no arguments and returns a plain list of services.
     */
    @GET("api/api/services/client-services/popular")
    Call<List<Service>> popularServices();

    /**
     * Comments are sorted newest first by creationDate, and the news item is selected by the
     * newsId query parameter.
     */
    @GET("api/api/news-comments?sort=creationDate,desc")
    Call<PageInfo<AdvertComment>> newsComments(@Query("newsId") long newsId,
                                               @Query("page") int currentPage, @Query("size") int itemsPerPage);

    @POST("api/api/news-comments/remove/{commentId}")
    Call<ResponseBody> deleteAdvertComment(@Path("commentId") long commentId);

    /**
     * Multipart edit: the comment id goes in the path, photos are raw parts, and the
     * EditCommentData is serialized into a part named "comment".
     */
    @Multipart
    @POST("api/api/news-comments/{commentId}")
    Call<AdvertComment> editAdvertComment(@Path("commentId") long commentId,
                                          @Part List<MultipartBody.Part> photos,
                                          @Part("comment") EditCommentData commentData);

    /**
     * Same multipart layout as editAdvertComment, but with no id in the path and an AddCommentData
     * in the "comment" part.
     */
    @Multipart
    @POST("api/api/news-comments")
    Call<AdvertComment> addComment(@Part List<MultipartBody.Part> photos,
                                   @Part("comment") AddCommentData commentData);

    /**
     * The review object is converted into a part named "review", next to the raw photo parts.
     */
    @Multipart
    @POST("api/api/client/information/review")
    Call<ResponseBody> addReview(@Part List<MultipartBody.Part> photos, @Part("review") ReviewData review);

    /**
     * The personal account is passed as a query parameter here, while getReceipts puts the id in
     * the path.
     */
    @GET("api/api/client/information/receipts")
    Call<AccountReceipts> getAccountReceipts(@Query("personalAccountId") long personalAccountId);

    /**
     * The path placeholder is {id}, bound to personalAccountId; the date string is passed through
     * unchanged as a query value.
     */
    @GET("api/api/personal_account/charge-details/{id}")
    Call<DetailPayment> getDetailPayment(@Path("id") long personalAccountId, @Query("date") String date);

    /**
     * The fixed sort=id,desc stays in the URL, and serviceType, page and size are appended; a null
     * serviceType is omitted.
     */
    @GET("api/api/personal_account/receipts/{id}?sort=id,desc")
    Call<PageInfo<PersonalAccountReceipt>> getReceipts(@Path("id") long id, @Query("serviceType") String serviceType, @Query("page") int page, @Query("size") int size);

    /**
     * Its path starts with a slash, so it resolves against the host root rather than the base URL
     * path, and it returns one PersonalAccountReceipt instead of a page.
     */
    @GET("/api/api/personal_account/receipts_by_period/{personalAccountId}")
    Call<PersonalAccountReceipt> getReceiptsByPeriod(@Path("personalAccountId") long personalAccountId, @Query("date") String date, @Query("serviceType") String serviceType);

    /**
     * The rating is posted as the RateInfo body, and the updated Request is returned.
     */
    @POST("api/api/tickets/{requestId}/rate")
    Call<Request> setRequestRating(@Path("requestId") long requestId, @Body RateInfo rateInfo);

    /**
     * Posts a TicketRateInfoBody and returns the raw body without conversion.
     */
    @POST("api/api/client/information/ticket-rate-info")
    Call<ResponseBody> setUnratedRequestNotificationEnabled(@Body TicketRateInfoBody ticketRateInfoBody);
    /**
     * notRated=true and the sort are fixed in the URL, so only paging varies between calls.
     */
    @GET("api/api/tickets?notRated=true&sort=ctime,desc")
    Call<PageInfo<Request>> unratedRequests(@Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * The ticketId placeholder is filled from requestId; the result is an unpaged list.
     */
    @GET("api/api/tickets/{ticketId}/files")
    Call<List<AttachedFile>> getPhotosByRequestId(@Path("ticketId") long requestId);

    /**
     * getTariffDescription loads one tariff by id, and getTariffs returns the whole list without
     * paging.
     */
    @GET("api/api/tariffs/{id}")
    Call<Tariff> getTariffDescription(@Path("id") long id);

    @GET("api/api/tariffs")
    Call<List<Tariff>> getTariffs();

    /**
     * The tenant id goes in the path, and the whole User object is sent as the body.
     */
    @POST("api/api/tenants/{id}")
    Call<User> saveUserInfo(@Path("id") long id, @Body User user);

    /**
     * Scopes the search to one configuration item through clientItemId.
     */
    @GET("api/api/services/client-services/search")
    Call<List<Service>> searchServices(@Query("clientItemId") long configurationItemId, @Query("query") String query);

    /**
     * The service id is placed into the path, and a single Service is returned.
     */
    @GET("api/api/services/client-services/{serviceId}")
    Call<Service> service(@Path("serviceId") long serviceId);

    /**
     * Overloaded with the two-argument services below on the same path; that overload adds
     * categoryId as a second query parameter.
     */
    @GET("api/api/services/client-services")
    Call<Service> services(@Query("clientItemId") long configurationItemId);

    /**
     * No parameters; forUtilities=true is fixed in the URL.
     */
    @GET("api/api/services/client-services?forUtilities=true")
    Call<Service> servicesForUtilities();

    @GET("api/api/services/client-services")
    Call<Service> services(@Query("clientItemId") long configurationItemId, @Query("categoryId") long categoryId);

    /**
     * The service is named by a string in the path, which Retrofit URL-encodes.
     */
    @GET("api/api/services/client-services/system/{serviceName}")
    Call<Service> systemServiceInfo(@Path("serviceName") String systemServiceName);

    /**
     * Получение адресов для устройств учета
     */
    @GET("api/api/client/information/configuration-items/list-for-meters")
    Call<MeterSummaryData> getAddressesForMeters();

    /**
     * Данные о компании
     *
     * @return юридическое лицо
     */
    @GET("api/company/legal_name")
    Call<LegalName> getLegalName();

    /**
     * Takes no arguments and reads the mobile toggles into a ResponseToggle.
     */
    @GET("api/mobile/toggles")
    Call<ResponseToggle> getToggles();

    /**
     * Данные о свойствах клиента
     *
     * @return информация о свойствах
     */
    @GET("api/api/properties")
    Call<Properties> getProperties();

    /**
     * Получение сведений об устройствах учета
     *
     * @param configurationItemId идентификатор объекта управления
     * @return информация об устройствах учета
     */
    @GET("api/api/v2/client/meters/for-item/{confItemId}")
    Call<CountersWithStatistics> getMeters(@Path("confItemId") long configurationItemId,
                                           @Query("meterTypes") List<String> meterTypes);

    /**
     * Добавить показания устройства учета
     *
     * @param counterValue показание по счетчику
     * @return response
     */
    @POST("api/api/v2/client/meters/add_value")
    Call<AddMeterValueResponse> addCounterValue(@Body NewCounterValuesList counterValue);

    /**
     * Редактировать существующий счетчик
     */
    @POST("api/api/v2/client/meters/{id}/update")
    Call<Counter> editCounter(@Path("id") long counterId, @Body EditCounterData counterData);

    /**
     * Добавить новый счетчик
     */
    @POST("api/api/v2/client/meters")
    Call<Counter> createNewCounter(@Body NewCounterData counterData);

    /**
     * Редактировать существующий счетчик
     */
    @POST("api/api/v2/client/meters/{id}/update")
    Call<Counter> editCounter(@Path("id") long counterId, @Body NewCounterData counterData);

    /**
     * Получить список значений существующего счетчика
     */
    @GET("api/api/v2/client/meters/{counterId}/values")
    Call<PageInfo<CounterData>> getCounterValues(@Path("counterId") long counterId, @Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * Удалить существующий счетчик
     */
    @POST("api/api/v2/client/meters/{id}/delete")
    Call<ResponseBody> deleteCounter(@Path("id") long counterId);

    /**
     * Данные о компании, принимающей оплату
     *
     * @return информация о компании
     */
    @GET("api/api/company/payment_info")
    Call<CompanyPaymentInfo> getCompanyPaymentInfo();

    /**
     * Информация об объекте управления
     * @param ciId id объекта управления
     * @return информация об объекте управления
     */
    @GET("api/api/configuration-items/{id}")
    Call<ConfigurationItem> getConfigurationItemInfo(@Path("id") long ciId);

    /**
     * The serviceId goes in the path, and a single ConfigurationItem is returned.
     */
    @GET("api/api/configuration-items/first_able_for_service/{serviceId}")
    Call<ConfigurationItem> getConnectedConfigurationItem(@Path("serviceId") long serviceId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * Получить параметры файлов
     *
     * @return информация об файлах
     */
    @GET("api/api/configurations/files-params")
    Call<FileParams> getFileParams();

    /**
     * Получить базовую конфигурацию для платежного шлюза PAYMO
     *
     * @return информация о платежном шлюзе PAYMO
     */
    @GET("api/api/configurations/paymo_keys")
    Call<PaymentTerminalCommission> getHCSPaymoInfo(@Query("itemId") long configurationItemId);

    /**
     * Получить информацию объекта управления
     *
     * @param itemId id объекта управления
     * @return информация
     */
    @GET("api/api/client/information/configuration-items/{itemId}/info")
    Call<HouseInfo> getHouseInfo(@Path("itemId") long itemId);

    /**
     * Получить список всех объектов управления
     *
     * @return информация
     */
    @GET("api/api/client/information/configuration-items/info/list")
    Call<List<ConfigurationItem>> getHouseInfoConfigurationItems();

    /**
     * Получить базовую конфигурацию для платежного шлюза PAYMO
     *
     * @param itemId id
     * @return информация о платежном шлюзе PAYMO
     */
    @GET("api/api/configurations/paymo_keys_repair")
    Call<PaymentTerminalCommission> getRepairPaymoInfo(@Query("itemId") long itemId);

    /**
     * Получение комиссии при платеже для платежного шлюза
     *
     * @param terminalId Идентификатор шлюза
     * @param paymentSum  Сумма платежа
     * @return Сумма комиссии
     */
    @GET("api/api/configurations/paymo/{terminalId}/commission")
    Call<Long> getCommission(@Path("terminalId") long terminalId, @Query("sum") long paymentSum);

    /**
     * Получение суммы с комиссией при платеже для платежного шлюза
     *
     * @param terminalId    Идентификатор шлюза
     * @param paymentSum    Сумма платежа
     * @param insuranceService Страхование
     * @return Сумма c комиссией
     */
    @GET("api/api/configurations/paymo/{terminalId}/sum-with-commission")
    Call<Long> getCommissionWithInsurance(@Path("terminalId") long terminalId, @Query("sum") long paymentSum, @Query("insurance") String insuranceService);

    /**
     * Получить виджет платежного шлюза PAYMO
     *
     * @return виджет платежного шлюза PAYMO
     */
    @POST("api/payment/payment_widget")
    Call<ResponseBody> getPaymoWidget(@Body PaymoSettingsData paymoSettingsData);

    /**
     * Получить список ссылок на приложение
     *
     * @return список ссылок
     */
    @GET("api/api/configurations/mobile-app-link")
    Call<AppLink> getAppLink();

    /**
     * Отменить изменение электронной почты
     *
     * @return json
     */
    @POST("api/api/client/information/cancel-update-email")
    Call<ResponseBody> cancelUpdateEmail(@Body EmailRequest emailRequest);

    /**
     * Подтверждение и сохранение нового телефона пользователя
     *
     * @return json
     */
    @POST("api/api/client/information/confirm-phone")
    Call<String> confirmPhone(@Body ConfirmPhoneRequest confirmPhoneRequest);

    /**
     * Автоматическое подтверждение данных пользователя
     *
     * @return json
     */
    @POST("api/api/client/information/auto-verification")
    Call<ResponseBody> autoVerification(@Body VerificationData verificationData);

    /**
     * Поиск инстанса по адресу
     *
     * @return найденный инстанс
     */
    @GET("addresses/instance")
    Call<Instance> getInstanceByAddress(@Query("city") String city, @Query("street") String street, @Query("number") String number, @Query("housing") String housing, @Query("brandName") String brandName);

    /**
     * Варианты городов по строке поиска
     *
     * @param brandName название бренда
     * @param query    строка поиска
     */
    @GET("addresses/cities")
    Call<List<String>> getCitiesVariants(@Query("brandName") String brandName, @Query("query") String query);

    /**
     * Варианты улиц города по строке поиска
     *
     * @param city     город
     * @param brandName название бренда
     * @param query    строка поиска
     */
    @GET("addresses/streets")
    Call<List<String>> getStreetsVariants(@Query("city") String city, @Query("brandName") String brandName, @Query("query") String query);


    /**
     * Получить счета пользователя из ROOT сервиса
     *
     * @return объекты управления пользователя
     */
    @GET("api/api/client/information/configuration-items")
    Call<ConfigurationItems> getConfigurationItems();

    /**
     * Получить счета пользователя с делением на дом и ku из ROOT сервиса
     *
     * @return список объектов управления пользователя
     */
    @GET("api/api/client/information/configuration-items/list")
    Call<ConfigurationItemsList> getConfigurationItemsList();

    /**
     * Получить пользователя из ROOT сервиса
     *
     * @return информация о пользователе
     */
    @GET("api/api/client/information/user")
    Call<User> getUser();

    @Multipart
    @POST("api/api/tenants/image/{id}")
    Call<User> uploadMyPhoto(@Path("id") long tenantId, @Part MultipartBody.Part file);

    /**
     * Диагностика версии приложения
     *
     * @return результат проверки версии
     */
    @GET("api/api/configurations/check_version")
    Call<CheckVersionResult> checkVersion(@Query("applicationVersion") String version, @Query("osType") String type, @Query("osVersion") String osVersion);

    /**
     * The v2 code endpoint; the code is checked afterwards through checkCode, which returns a
     * TmpToken.
     */
    @POST("api/tenants-registration/v2/code/send")
    Call<ConfirmCode> getConfirmationCode(@Body GetConfirmationCodeData body);

    /**
     * Takes the account id in the path and the EmailRequest as the body, and returns the raw
     * response body.
     */
    @POST("api/api/personal_account/{id}/receipt/resend-email")
    Call<ResponseBody> resendEmailForReceipts(@Path("id") long id,
                                              @Body EmailRequest email);

    /**
     * Uses the same receive_by_mail path as receiveReceiptByMail, but sends a
     * SetReceiveTypeForReceiptsRequest and converts the reply into a PersonalAccount.
     */
    @POST("api/api/personal_account/{id}/receipt/receive_by_mail")
    Call<PersonalAccount> setReceiveTypeForReceipts(@Path("id") long id,
                                                    @Body SetReceiveTypeForReceiptsRequest receiptData);

    /**
     * Добавление счета
     *
     * @param addressForImport данные об адресе
     */
    @POST("api/api/tenants/import/configuration-item")
    Call<ResponseBody> addPersonalAccount(@Body AccountData addressForImport);

    /**
     * Posts the code entered by the user and returns a TmpToken.
     */
    @POST("api/tenants-registration/v2/code/check")
    Call<TmpToken> checkCode(@Body CheckConfirmCodeRequest checkConfirmCodeData);

    /**
     * Отправить измененный пользователем пароль на сервер
     *
     * @param password новый пароль
     */
    @POST("api/tenants-registration/v2/password/set")
    Call<ResponseBody> setNewPassword(@Body NewPassword password);

    /**
     * Отправить нового пользователя
     *
     * @param email новый email
     */
    @POST("api/tenants-registration/v2/short/email")
    Call<Token> setShortEmail(@Body EmailRequest email);

    /**
     * Отправить нового пользователя
     *
     * @param password новый пароль
     */
    @POST("api/tenants-registration/v2/short/password")
    Call<Token> setShortPassword(@Body PasswordRequest password);

    /**
     * Получить доступные временные слоты услуги
     */
    @POST("api/api/calendars/services/{serviceId}/reserves/available")
    Call<List<DatesTimeSlot>> getTimeSlots(@Path("serviceId") long serviceId, @Body FilterTimeSlot filterTimeSlot);

    /**
     * Обновить фио пользователя
     */
    @POST("api/api/client/information/update-name")
    Call<ResponseBody> updateUserName(@Body UpdateUserNameRequest request);

    /**
     * Отправить новый email
     *
     * @param email новый email
     */
    @POST("api/api/client/information/update-email")
    Call<ResponseBody> updateEmail(@Body EmailRequest email);

    /**
     * Обновить телефон клиента
     */
    @POST("api/api/client/information/update-phone")
    Call<ResponseBody> updatePhone(@Body UpdatePhoneRequest updatePhoneRequest);

    /**
     * getBilling fetches a single invoice by id; getBillings below returns them a page at a time.
     */
    @GET("api/api/billing/{billingId}")
    Call<Invoice> getBilling(@Path("billingId") long billingId);

    /**
     * The two sort parameters are fixed, so ordering is by viewedByClient first and then by newest
     * creationDate; the query and paging are appended.
     */
    @GET("api/api/documents/files?sort=viewedByClient,asc&sort=creationDate,desc")
    Call<PageInfo<Document>> getUserFiles(@Query("query") String query, @Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * Pages through invoices with no filter except page and size.
     */
    @GET("api/api/billing")
    Call<PageInfo<Invoice>> getBillings(@Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * The list is expanded into one serviceTypes parameter per element, added after the fixed sort
     * and the other query values.
     */
    @GET("api/api/payments?sort=id,desc")
    Call<PageInfo<Payment>> getUtilitiesAndTicketsPayments(@Query("personalAccountId") long personalAccountId, @Query("page") int currentPage, @Query("size") int itemsPerPage, @Query("serviceTypes") List<String> serviceTypes);

    /**
     * Same payments endpoint, filtered by ticketId instead of personal account.
     */
    @GET("api/api/payments?sort=id,desc")
    Call<PageInfo<Payment>> getPaymentsByRequest(@Query("ticketId") long ticketId, @Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * serviceTypes is fixed to OPEN_REQUISITES in the URL, and the pages are parsed as QrPayment
     * rather than Payment.
     */
    @GET("api/api/payments?serviceTypes=OPEN_REQUISITES&sort=id,desc")
    Call<PageInfo<QrPayment>> getQrPayments(@Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * Comments of one ticket, newest id first; the ticket is chosen through the ticketId query
     * parameter.
     */
    @GET("api/api/publiccomments?sort=id,desc")
    Call<PageInfo<RequestComment>> getRequestComments(@Query("ticketId") long ticketId, @Query("page") int currentPage, @Query("size") int itemsPerPage);

    /**
     * The same RequestComment type is used for the request body and the result.
     */
    @POST("api/api/publiccomments")
    Call<RequestComment> createComment(@Body RequestComment comment);

    /**
     * Attaches one file part to the comment whose id fills the ticketCommentId placeholder.
     */
    @Multipart
    @POST("api/api/publiccomments/file/{ticketCommentId}")
    Call<RequestComment> uploadRequestAttachedFile(@Path("ticketCommentId") long ticketCommentId, @Part MultipartBody.Part file);

    /**
     * The target state is fixed in the path and there is no body, so Retrofit sends an empty POST
     * body.
     */
    @POST("api/api/billing/{invoiceId}/state/ON_REJECTED_BY_CLIENT")
    Call<Invoice> rejectInvoice(@Path("invoiceId") long invoiceId);

    /**
     * Sends one RequestIdFastOrder and gets back one Invoice.
     */
    @POST("api/api/tickets/fast_create_with_pay")
    Call<Invoice> ticketFastPay(@Body RequestIdFastOrder order);

    /**
     * Mixes a query parameter with a body: itemId goes into the URL, and the order list is
     * serialized as the body.
     */
    @POST("api/api/tickets/fast_create_with_product_count")
    Call<IdsResponse> ticketFastCreate(@Query("itemId") long itemId, @Body RequestIdFastOrderList orders);

    /**
     * Sends the same RequestIdFastOrderList body as ticketFastCreate but without itemId, and
     * returns a list of invoices.
     */
    @POST("api/api/tickets/fast_create_with_product_count_with_pay")
    Call<List<Invoice>> fastPayHcuServices(@Body RequestIdFastOrderList orders);

    /**
     * Both Google Pay calls post PaymoSettingsData and return PaymentGooglePay; this one targets
     * payment_google_pay, the next one the non-tokenized finish callback.
     */
    @POST("api/api/xpay/payment_google_pay")
    Call<PaymentGooglePay> googlePay(@Body PaymoSettingsData paymoSettingsData);

    @POST("api/api/xpay/non_tokenized_google_pay_payment_finish_callback")
    Call<PaymentGooglePay> googlePayNonTokenizedCardCallback(@Body PaymoSettingsData paymoSettingsData);

    /**
     * Statistics are requested for one configuration item through the itemId query parameter.
     */
    @GET("api/api/users/payment_statistics")
    Call<PaymentStatistics> getPaymentStatistics(@Query("itemId") long itemId);

    /**
     * Although the result is a page, no page or size parameters are sent; only the ticket id in
     * the path varies.
     */
    @GET("api/api/billing/ticket/{id}")
    Call<PageInfo<Invoice>> getRequestInvoices(@Path("id") long requestId);

    /**
     * The status filter is fixed in the URL, so this call always counts invoices in the
     * PAYMENT_WAITING status.
     */
    @GET("api/api/billing/count?statuses=PAYMENT_WAITING")
    Call<CountInfo> getPaymentWaitingCount();

    /**
     * A GET on a count path that is parsed as a list of RequestsNotification.
     */
    @GET("api/api/client/information/notifies/count")
    Call<List<RequestsNotification>> getRequestsNotifications();

    @POST("api/api/client/information/notifies/reset")
    Call<List<RequestsNotification>> resetRequestNotification(@Query("ticket_id") long ticketId, @Query("notify_type") String notifyType);

    /**
     * The car number is passed as a query value and URL-encoded by Retrofit.
     */
    @GET("api/api/cars/by-number")
    Call<TransportServerModel> getTransportInfo(@Query("carNumber") String carNumber);

    /**
     * The token is passed per call as the X-Auth-Token header; a null token means Retrofit sends
     * no header.
     */
    @GET("v2/addresses")
    Call<AddressesSuggestions> getAddressesSuggestions(@Header(X_AUTH_TOKEN) String token, @Query("brandName") String brandName, @Query("query") String query, @Query("size") int size);

    /**
     * Same explicit-token pattern as getAddressesSuggestions, with the instance selected by name
     * and paged.
     */
    @GET("instances/registration-items")
    Call<PageInfo<ConfigurationItem>> getRegistrationAddresses(@Header(X_AUTH_TOKEN) String token, @Query("instanceName") String instanceName, @Query("page") int page, @Query("size") int size);

    /**
     * Overloaded with the two-argument getRegistrationSettings below; this one uses the
     * tenants-registration path and sends no explicit token header.
     */
    @GET("api/tenants-registration/registration-settings")
    Call<RegistrationSettings> getRegistrationSettings();

    /**
     * Reads the same RegistrationSettings type from the instances service, selected by instance
     * name and authorized through the passed X-Auth-Token value.
     */
    @GET("instances/settings-by-name")
    Call<RegistrationSettings> getRegistrationSettings(@Header(X_AUTH_TOKEN) String token, @Query("instanceName") String instanceName);

    /**
     * Can return more than one instance for the given phone and brand.
     */
    @GET("phones/instance")
    Call<List<Instance>> getInstancesByPhone(@Query("phone") String phone, @Query("brandName") String brandName);

    /**
     * The query parameter is named brand, not brandName as on the other address and instance
     * lookups.
     */
    @GET("instances/by-brand")
    Call<Instance> getInstanceByBrand(@Header(X_AUTH_TOKEN) String token, @Query("brand") String brandName);

    /**
     * The secretKey is sent as the "Secret-Key" header, not as a query parameter. A null value
     * sends no header.
     */
    @GET("instances/paymo")
    Call<UnauthorizedPaymoWidgetUrl> getUnauthorizedPaymoWidgetUrl(@Header("Secret-Key") String secretKey);
}
