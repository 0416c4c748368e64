/*
 * A single process-wide facade over local storage that callers use instead of the storage helpers
 * directly. Flat values such as tokens, PIN, endpoint and flags go to SharedPreferencesHelper.
 * Structured data such as properties, user info, the base configuration item and popular services
 * goes to RealmHelper. Build-time settings come from BuildConfigHelper. The class holds no data of
 * its own; every getter reads from its backing store on each call. Some calls have side effects
 * beyond storage: setEndpoint also updates analytics and re-initializes Retrofit, and clear()
 * wipes both the preferences and the Realm database.
 */
package ru.velrefen.repository;

import io.realm.Realm;

import java.util.List;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.PopularService;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.Toggle;
import ru.velrefen.repository.models.User;
import ru.velrefen.repository.realm.RealmHelper;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class LocalRepository {

    /**
     * volatile lets a thread that skips the lock still see a fully built instance, which the
     * double-checked getInstance depends on.
     */
    private static volatile LocalRepository instance;

    /**
     * Double-checked locking: the field is read once into a local with no lock, and the lock is
     * taken only while the instance is still null. The second check inside the lock stops two
     * threads from each building one.
     */
    public static LocalRepository getInstance() {
        LocalRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (LocalRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LocalRepository();
                }
            }
        }
        return localInstance;
    }

    private LocalRepository() { }

    public void setPinCode(final String pinCode) {
        SharedPreferencesHelper.setPinCode(pinCode);
    }

    public String getPinCode() {
        return SharedPreferencesHelper.getPinCode();
    }

    /**
     * The endpoint is stored and passed to analytics before initRetrofit runs, so the rebuild
     * takes place only after the new value is saved.
     */
    public void setEndpoint(final String endpoint) {
        SharedPreferencesHelper.setEndpoint(endpoint);
        AnalyticsHelper.setEndpoint(endpoint);
        RetrofitManager.initRetrofit();
    }

    public String getEndpoint() {
        return SharedPreferencesHelper.getEndpoint();
    }

    /**
     * Registering stores the phone and token and drops any temporary token in the same preferences
     * write.
     */
    public void setRegistered(final String phoneNumber, final String authToken) {
        SharedPreferencesHelper.setRegistered(phoneNumber, authToken);
    }

    /**
     * Also marks the user registered and drops the temporary token, without changing the stored
     * phone.
     */
    public void setAuthToken(final String authToken) {
        SharedPreferencesHelper.setAuthToken(authToken);
    }

    public void setTmpAuthToken(final String authToken) {
        SharedPreferencesHelper.setTmpAuthToken(authToken);
    }

    public boolean isRegistered() {
        return SharedPreferencesHelper.isRegistered();
    }

    public String getAuthToken() {
        return SharedPreferencesHelper.getAuthToken();
    }

    public String getTmpAuthToken() {
        return SharedPreferencesHelper.getTmpAuthToken();
    }

    public void setIsChatOpened(final boolean isChatOpened) {
        SharedPreferencesHelper.setIsChatOpened(isChatOpened);
    }

    public boolean getIsChatOpened() {
        return SharedPreferencesHelper.getIsChatOpened();
    }

    public String getUserPhone() {
        return SharedPreferencesHelper.getUserPhone();
    }

    public boolean getIsHideAdditionalServices() {
        return SharedPreferencesHelper.getIsHideAdditionalServices();
    }

    public void setHideAdditionalServices() {
        SharedPreferencesHelper.setHideAdditionalServices();
    }

    /**
     * Logs the user out locally: all preferences, the push-store file and the Realm database are
     * cleared. After this, isRegistered() is false and needsUpdateMfmsData() is true again.
     */
    public void clear() {
        SharedPreferencesHelper.clear();
        RealmHelper.getInstance().clearDatabase();
    }

    /**
     * True whenever the stored data version differs from the current one, including on a fresh
     * install where nothing has been stored.
     */
    public boolean needsUpdateMfmsData() {
        return SharedPreferencesHelper.needsUpdateMfmsData();
    }

    public void updateMfmsDataVersion() {
        SharedPreferencesHelper.updateMfmsDataVersion();
    }

    public void resetMfmsData() {
        SharedPreferencesHelper.resetMfmsData();
    }

    public void saveProperties(final Properties properties) {
        RealmHelper.getInstance().saveProperties(properties);
    }

    public Properties getProperties() {
        return RealmHelper.getInstance().getProperties();
    }

    public void saveFileParams(final FileParams fileParams) {
        RealmHelper.getInstance().saveFileParams(fileParams);
    }

    public FileParams getFileParams() {
        return RealmHelper.getInstance().getFileParams();
    }

    public void saveUserInfo(final User userInfo) {
        RealmHelper.getInstance().saveUserInfo(userInfo);
    }

    public User getUserInfo() {
        return RealmHelper.getInstance().getUserInfo();
    }

    public void saveUserBaseConfigurationItem(final ConfigurationItem item) {
        RealmHelper.getInstance().saveUserBaseConfigurationItem(item);
    }

    public ConfigurationItem getUserBaseConfigurationItem() {
        return RealmHelper.getInstance().getUserBaseConfigurationItem();
    }

    public List<PopularService> getPopularServices() {
        return RealmHelper.getInstance().getPopularServices();
    }

    /**
     * onSuccess is forwarded to RealmHelper, which decides when it runs.
     */
    public void replacePopularServices(final List<PopularService> popularServiceList, final Realm.Transaction.OnSuccess onSuccess) {
        RealmHelper.getInstance().replacePopularServices(popularServiceList, onSuccess);
    }

    /**
     * This method and the following is* and getPolicyUrl methods read build-time settings through
     * BuildConfigHelper, not stored preferences, so they cannot be changed at run time through
     * this class.
     */
    public boolean isShowPlanDateDoneRequest() {
        return BuildConfigHelper.isShowPlanDateDoneRequest();
    }

    public boolean isShowAddressInRequest() {
        return BuildConfigHelper.isShowAddressInRequest();
    }

    /**
     * Returns a boxed Boolean, unlike the other flags.
     */
    public Boolean isShowMessageNotDebt() {
        return BuildConfigHelper.isShowMessageNotDebt();
    }

    public boolean isShowPriceService() {
        return BuildConfigHelper.isShowPriceService();
    }

    public boolean isShowServiceSmallCategory() {
        return BuildConfigHelper.isShowServiceSmallCategory();
    }

    public boolean isShowPhotoInRequest() {
        return BuildConfigHelper.isShowPhotoInRequest();
    }

    public boolean isShowCommentInRequest() {
        return BuildConfigHelper.isShowCommentInRequest();
    }

    public boolean isShowSubjectInRequest() {
        return BuildConfigHelper.isShowSubjectInRequest();
    }

    public boolean isHcsRepairPaymentsAvailable() {
        return BuildConfigHelper.isHcsRepairPaymentsAvailable();
    }

    public boolean isRequestKppAddTransportEnabled() {
        return BuildConfigHelper.isRequestKppAddTransportEnabled();
    }

    public boolean isUseServerServiceColor() {
        return BuildConfigHelper.isUseServerServiceColor();
    }

    public boolean isPoweredByVisible() {
        return BuildConfigHelper.isPoweredByVisible();
    }

    public boolean isUseRoundTransformation() {
        return BuildConfigHelper.isUseRoundTransformation();
    }

    public boolean isShowScanQrButtonOnStart() {
        return BuildConfigHelper.isShowScanQrButtonOnStart();
    }

    public boolean isShowRateAppButton() {
        return BuildConfigHelper.isShowRateAppButton();
    }

    public boolean isEditProfileAvailable() {
        return BuildConfigHelper.isEditProfileAvailable();
    }

    public String getPolicyUrl() {
        return BuildConfigHelper.getPolicyUrl();
    }

    /**
     * Each toggle is written with its own preference edits; toggleList must not be null.
     */
    public void saveToggleList(List<Toggle> toggleList) {
        for(Toggle toggle : toggleList){
            SharedPreferencesHelper.saveToggle(toggle);
        }
    }

    public void setPrefRequestPermissionFirst(boolean requestPermissionFirst) {
        SharedPreferencesHelper.setPrefRequestPermissionFirst(requestPermissionFirst);
    }

    /**
     * Defaults to true until a value is stored.
     */
    public Boolean getPrefRequestPermissionFirst() {
        return SharedPreferencesHelper.getPrefRequestPermissionFirst();
    }

    /**
     * Always returns false; nothing is read from storage.
     */
    public Boolean isMoe(){
        return false;
    }
}
