/*
 * Holds the app's key-value state in a single private SharedPreferences file, opened through App's
 * context on each access: tokens, PIN, endpoint, registration, chat and UI flags, and feature
 * toggles. Most methods are package-private, so only the repository package, mainly
 * LocalRepository, can call them; the two toggle readers are public. Writes use apply(), so they
 * persist asynchronously while in-memory reads see them at once. A data-version counter and a
 * clear of a second preferences file support resetting push-related state.
 */
package ru.velrefen.repository;

import android.content.Context;
import android.content.SharedPreferences;

import ru.velrefen.App;
import ru.velrefen.repository.models.Toggle;
import ru.velrefen.repository.models.ToggleSubType;
import ru.velrefen.repository.models.ToggleType;

final public class SharedPreferencesHelper {

    private final static String APP_PREF = "VelrefenPreferences";
    private final static String PREF_ENDPOINT = "Endpoint";
    private final static String PREF_AUTH_TOKEN = "AuthToken";
    private final static String PREF_TMP_AUTH_TOKEN = "TmpAuthToken";
    private final static String PREF_REGISTERED = "Registered";
    private final static String PREF_USER_PHONE = "UserPhone";

    private static final String PREF_PIN_CODE = "PinCode";

    private final static String PREF_IS_CHAT_OPENED = "IsChatOpened";

    private final static String PREF_HIDE_ADDITIONAL_SERVICES = "hideAdditionalServices";
    private static final String PREF_MFMS_DATA_VERSION = "NeedsUpdateDeviceAddress";
    /**
     * Current data version. Any stored value different from it makes needsUpdateMfmsData() return
     * true.
     */
    private static final int MFMS_DATA_VERSION = 3;

    private static final String PREF_REQUEST_PERMISSION_FIRST = "requestPermissionFirst";

    private static final String PREF_AUTH_WITH_MOE = "authWithMoe";

    private static final String PREF_ENABLED_AMPLITUDE_ANALYTICS = "enabledAmplitudeAnalytics";
    private static final String PREF_ENABLED_YANDEX_ANALYTICS = "enabledYandexAnalytics";

    private SharedPreferencesHelper() { }

    /**
     * Called by every accessor instead of caching the SharedPreferences; Android returns the same
     * instance for the same name.
     */
    private static SharedPreferences init() {
        return App.getContext().getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
    }

    static void setPinCode(final String pinCode) {
        init().edit().putString(PREF_PIN_CODE, pinCode).apply();
    }

    static String getPinCode() {
        return init().getString(PREF_PIN_CODE, null);
    }

    static void setEndpoint(final String endpoint) {
        SharedPreferences.Editor editor = init().edit();
        editor.putString(PREF_ENDPOINT, endpoint).apply();
    }

    static String getEndpoint() {
        return init().getString(PREF_ENDPOINT, "");
    }

    /**
     * Applied as one edit, so phone, token, registered flag and temporary-token removal become
     * visible together. Putting null removes the temporary-token key.
     */
    static void setRegistered(final String userPhone, final String authToken) {
        init().edit()
                .putString(PREF_USER_PHONE, userPhone)
                .putString(PREF_AUTH_TOKEN, authToken)
                .putBoolean(PREF_REGISTERED, true)
                .putString(PREF_TMP_AUTH_TOKEN, null)
                .apply();
    }

    static void setAuthToken(final String authToken) {
        init().edit()
                .putString(PREF_AUTH_TOKEN, authToken)
                .putBoolean(PREF_REGISTERED, true)
                .putString(PREF_TMP_AUTH_TOKEN, null)
                .apply();
    }

    static void setTmpAuthToken(final String authToken) {
        init().edit()
                .putString(PREF_TMP_AUTH_TOKEN, authToken)
                .apply();
    }

    static String getAuthToken() {
        return init().getString(PREF_AUTH_TOKEN, null);
    }

    static String getTmpAuthToken() {
        return init().getString(PREF_TMP_AUTH_TOKEN, null);
    }

    private static int getMfmsDataVersion() {
        // 0 is the default when nothing is stored, so a fresh install reads 0, which differs from
        // 3, and needs an update.
        return init().getInt(PREF_MFMS_DATA_VERSION, 0);
    }

    private static void setMfmsDataVersion(final int version) {
        init().edit().putInt(PREF_MFMS_DATA_VERSION, version).apply();
    }

    static boolean getIsChatOpened() {
        return init().getBoolean(PREF_IS_CHAT_OPENED, false);
    }

    static void setIsChatOpened(final boolean isOpened) {
        init().edit().putBoolean(PREF_IS_CHAT_OPENED, isOpened).apply();
    }

    /**
     * Example: stored 0 gives 0 != 3, so true; after updateMfmsDataVersion() the stored 3 equals
     * 3, so false.
     */
    static boolean needsUpdateMfmsData() {
        return getMfmsDataVersion() != MFMS_DATA_VERSION;
    }

    static void updateMfmsDataVersion() {
        setMfmsDataVersion(MFMS_DATA_VERSION);
    }

    static void resetMfmsData() {
        // This clears a different preferences file from the app's own one opened by init().
        final SharedPreferences preferences = App.getContext().getSharedPreferences("com.pushserver.android.PreferencesStore", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    static String getUserPhone() {
        return init().getString(PREF_USER_PHONE, null);
    }

    static boolean isRegistered() {
        return init().getBoolean(PREF_REGISTERED, false);
    }

    static boolean getIsHideAdditionalServices() {
        return init().getBoolean(PREF_HIDE_ADDITIONAL_SERVICES, false);
    }

    static void setHideAdditionalServices() {
        init().edit().putBoolean(PREF_HIDE_ADDITIONAL_SERVICES, true).apply();
    }

    /**
     * The push-store file is cleared first, then the app file. Clearing the app file also drops
     * the data version, so an update is needed again.
     */
    static void clear() {
        resetMfmsData();
        init().edit().clear().apply();
    }

    static void setPrefRequestPermissionFirst(boolean value) {
        init().edit().putBoolean(PREF_REQUEST_PERMISSION_FIRST, value).apply();
    }

    static Boolean getPrefRequestPermissionFirst() {
        return init().getBoolean(PREF_REQUEST_PERMISSION_FIRST, true);
    }

    /**
     * The parent flag is stored under its own name. Each sub-item is stored as parent AND item, so
     * a disabled parent turns off every child: parent false and item true stores false.
     */
    static void saveToggle(Toggle toggle) {
        init().edit().putBoolean(toggle.getName(), toggle.getEnabled()).apply();
        for(Toggle.Item item : toggle.getToggles()){
            init().edit().putBoolean(item.getName(), toggle.getEnabled() && item.getEnabled()).apply();
        }
    }

    /**
     * Falls back to a per-type default when the toggle has never been saved.
     */
    public static boolean getToggleEnabled(ToggleType toggle){
        return init().getBoolean(toggle.getToggleName(), isToggleEnabledDefaultValue(toggle));
    }

    private static boolean isToggleEnabledDefaultValue(ToggleType toggle){
        // Only AUTH_COMMON and ANALYTICS default to enabled; every other type defaults to
        // disabled.
        switch (toggle) {
            case AUTH_COMMON:
            case ANALYTICS:
                return true;
            default:
                return false;
        }
    }

    public static boolean getToggleItemEnabled(ToggleSubType toggle){
        return init().getBoolean(toggle.getToggleName(), isToggleItemEnabledDefaultValue(toggle));
    }

    private static boolean isToggleItemEnabledDefaultValue(ToggleSubType toggle){
        // Only BIOMETRY and AMPLITUDE default to enabled when never saved; other sub-types default
        // to disabled.
        switch (toggle) {
            case BIOMETRY:
            case AMPLITUDE:
                return true;
            default:
                return false;
        }
    }
}
