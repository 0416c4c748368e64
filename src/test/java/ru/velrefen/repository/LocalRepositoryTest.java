/*
 * Tests LocalRepository's storage. Toggles are parsed from JSON with Gson, saved, and read back
 * through SharedPreferencesHelper. Changing the endpoint rebuilds the Retrofit API service, and
 * the built requests show the new base path. The saved user comes back from Realm as a separate
 * copy that keeps its values after the stored data is cleared.
 */
package ru.velrefen.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import ru.velrefen.repository.models.Toggle;
import ru.velrefen.repository.models.ToggleSubType;
import ru.velrefen.repository.models.ToggleType;
import ru.velrefen.repository.models.User;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitManager;

@RunWith(RobolectricTestRunner.class)
public class LocalRepositoryTest {

    /**
     * The same singleton serves every test, so stored data can carry over from one test to the
     * next.
     */
    private final LocalRepository repository = LocalRepository.getInstance();

    @Test
    public void togglesStoreItemsAsParentAndItem() {
        assertTrue(SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_COMMON));
        assertFalse(SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE));
        // These are the values read before any toggle list is saved.
        assertTrue(SharedPreferencesHelper.getToggleItemEnabled(ToggleSubType.BIOMETRY));

        // An analytics toggle that is off but holds an enabled amplitude item.
        Toggle analytics = new Gson().fromJson("{\"name\":\"" + ToggleType.ANALYTICS.getToggleName()
                + "\",\"enabled\":false,\"toggles\":[{\"name\":\"" + ToggleSubType.AMPLITUDE.getToggleName()
                + "\",\"enabled\":true}]}", Toggle.class);
        repository.saveToggleList(Collections.singletonList(analytics));

        assertFalse(SharedPreferencesHelper.getToggleEnabled(ToggleType.ANALYTICS));
        // The item reads as disabled even though its JSON enables it, because its parent is off.
        assertFalse(SharedPreferencesHelper.getToggleItemEnabled(ToggleSubType.AMPLITUDE));
    }

    @Test
    public void setEndpointRebuildsTheApiService() {
        // Port 1 is never contacted; requests are only built, never sent.
        repository.setEndpoint("http://127.0.0.1:1/first/");
        APIMethods first = RetrofitManager.getAPIService();
        assertNotNull(first);
        Call<?> call = first.getToggles();
        // request() builds the request without running it; its path is the base path followed by
        // the method's relative path.
        assertEquals("/first/api/mobile/toggles", call.request().url().encodedPath());

        repository.setEndpoint("http://127.0.0.1:1/second/");
        // A new endpoint gives a new service instance rather than the previous one.
        assertNotSame(first, RetrofitManager.getAPIService());
        assertEquals("/second/api/mobile/toggles", RetrofitManager.getAPIService().getToggles().request().url().encodedPath());
    }

    @Test
    public void savedUserComesBackAsACopyThatOutlivesTheRealm() {
        // the in-memory Realm outlives each test, as the stored data would outlive a session
        repository.clear();
        // The JSON includes a nested contact, which has to be stored with the user.
        User user = new Gson().fromJson("{\"id\":5,\"firstName\":\"Анна\",\"contact\":{\"id\":9,\"company\":\"УК\"}}", User.class);
        repository.saveUserInfo(user);
        // Changing the object after saving leaves the stored user unchanged.
        user.setFirstName("Changed");

        User stored = repository.getUserInfo();
        assertEquals("Анна", stored.getFirstName());
        assertEquals("УК", stored.getContact().getCompany());
        // Each read returns a new object.
        assertNotSame(stored, repository.getUserInfo());

        repository.clear();
        assertNull(repository.getUserInfo());
        // The copy read before clear() still holds its values after the stored user is gone.
        assertEquals("Анна", stored.getFirstName());
    }
}
