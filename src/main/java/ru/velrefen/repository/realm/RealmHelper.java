/*
 * Keeps a local Realm database of single app records (properties, file parameters, user, a
 * configuration item) and a list of popular services. The one lazily built helper sets the default
 * Realm configuration in its constructor, so getInstance must run before any other method. Every
 * other method opens the default Realm, does one read or write, and closes it again. Reads hand
 * back detached copies that stay usable after closing, and writes upsert by primary key.
 */
package ru.velrefen.repository.realm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.PopularService;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.User;

public class RealmHelper {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed helper.
     */
    private static volatile RealmHelper instance;

    /**
     * Double-checked locking: the second null check under the lock stops two threads that both saw
     * null from building two helpers and setting the configuration twice.
     */
    public static RealmHelper getInstance() {
        if (null == instance) {
            synchronized (RealmHelper.class) {
                if (null == instance) {
                    instance = new RealmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Realm must be initialised with a context before a configuration is built; opening a file
     * written with a lower schema version runs Migration.
     */
    private RealmHelper() {
        Realm.init(App.getContext());
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("velrefen.realm")
                .migration(new Migration())
                .schemaVersion(66)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * copyToRealmOrUpdate overwrites the stored object with the same primary key, or inserts it if
     * there is none, so repeated saves keep one row.
     */
    public void saveProperties(final Properties properties) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(properties);
        realm.commitTransaction();
        realm.close();
    }

    public Properties getProperties() {
        Realm realm = Realm.getDefaultInstance();
        // Only the first stored row is read; an empty table gives null, which is returned
        // unchanged.
        Properties properties = realm.where(Properties.class).findFirst();
        if (properties != null) {
            // Detach the managed object so the caller can still use it after the Realm below is
            // closed.
            properties = realm.copyFromRealm(properties);
        }
        realm.close();
        return properties;
    }

    public void saveFileParams(final FileParams fileParams) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(fileParams);
        realm.commitTransaction();
        realm.close();
    }

    public FileParams getFileParams() {
        Realm realm = Realm.getDefaultInstance();
        FileParams fileParams = realm.where(FileParams.class).findFirst();
        if (fileParams != null) {
            fileParams = realm.copyFromRealm(fileParams);
        }
        realm.close();
        return fileParams;
    }

    public void saveUserInfo(final User user) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
    }

    public User getUserInfo() {
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        if (user != null) {
            user = realm.copyFromRealm(user);
        }
        realm.close();
        return user;
    }

    public void saveUserBaseConfigurationItem(final ConfigurationItem configurationItem) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(configurationItem);
        realm.commitTransaction();
        realm.close();
    }

    public ConfigurationItem getUserBaseConfigurationItem() {
        Realm realm = Realm.getDefaultInstance();
        ConfigurationItem configurationItem = realm.where(ConfigurationItem.class).findFirst();
        if (configurationItem != null) {
            configurationItem = realm.copyFromRealm(configurationItem);
        }
        realm.close();
        return configurationItem;
    }

    public List<PopularService> getPopularServices() {
        Realm realm = Realm.getDefaultInstance();
        List<PopularService> popularServices = realm.where(PopularService.class).findAll();
        if (popularServices != null) {
            popularServices = realm.copyFromRealm(popularServices);
        }
        realm.close();
        return popularServices;
    }

    public void replacePopularServices(final List<PopularService> popularServices, final Realm.Transaction.OnSuccess onSuccess) {
        Realm realm = Realm.getDefaultInstance();
        // The realm is closed on its own thread, once the async transaction has finished
        realm.executeTransactionAsync(transactionRealm -> {
            // Delete and insert share one transaction, so readers see either the whole old list or
            // the whole new one. Plain copyToRealm is enough because the table was just emptied.
            transactionRealm.where(PopularService.class).findAll().deleteAllFromRealm();
            transactionRealm.copyToRealm(popularServices);
        }, () -> {
            realm.close();
            onSuccess.onSuccess();
        }, error -> {
            realm.close();
            onSuccess.onSuccess();
        });
    }

    /**
     * Removes every object of every model class in one transaction.
     */
    public void clearDatabase() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }
}
