/*
 * Runs LoginModel against a StubServer started for each test. Every call passes callbacks that put
 * the result or the error into atomic references, and answer() waits until one of them is set.
 * setUp first looks the phone up; the first test checks that this lookup pointed LocalRepository's
 * endpoint at the stub server. The tests then cover the tenant status, checking confirmation
 * codes, and setting a new password followed by sign-ins with the new and the old one.
 */
package ru.velrefen.mvc.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.Backend;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfirmCode;
import ru.velrefen.repository.models.TenantStatus;
import ru.velrefen.repository.models.TmpToken;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.request.LoginRequest;
import ru.velrefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    /**
     * The model's calls get the stub tenant's number with a leading plus.
     */
    private static final String PHONE = "+" + StubServer.TENANT_PHONE;

    private StubServer server;
    /**
     * Holds Object because each test stores a different response type and casts it after answer().
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<ModelError> error = new AtomicReference<>();

    @Before
    public void setUp() {
        server = Backend.start();
        // The lookup's success callback takes no argument, so a marker string stands for its
        // result.
        LoginModel.INSTANCE.getInstancesByPhone(PHONE, () -> result.set("found"), error::set);
        Backend.await(() -> result.get() != null || error.get() != null);
        // A failed lookup stops every test here, before the test's own calls run.
        assertNull(error.get());
        // Cleared so the test's first answer() waits for its own call instead of returning the
        // lookup's marker.
        result.set(null);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    private Object answer() {
        Backend.await(() -> result.get() != null || error.get() != null);
        // Returns and clears the result, or returns null when an error came; the error stays set
        // for the caller to read.
        return result.getAndSet(null);
    }

    @Test
    public void phoneLookupStoresTheInstanceAndLaterCallsGoThere() {
        // The lookup in setUp has switched the repository's endpoint to the stub server.
        assertEquals(server.url(), LocalRepository.getInstance().getEndpoint());
        LoginModel.INSTANCE.getStatus(PHONE, result::set, error::set);
        TenantStatus status = (TenantStatus) answer();
        assertNotNull(status);
        assertTrue(status.getActivated());
    }

    @Test
    public void theSentCodePassesAndAnotherGets400() {
        LoginModel.INSTANCE.getConfirmationCode(PHONE, result::set, error::set);
        assertTrue(((ConfirmCode) answer()).getSecondsToNextCode() > 0);
        // The stub server keeps the last code it sent for each phone.
        String code = server.lastCodeFor(PHONE);

        // Picks a code that differs from the sent one: "1111" if the sent code is "0000",
        // otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        LoginModel.INSTANCE.checkCode(wrong, result::set, error::set);
        answer();
        // The error must be cleared here; left set, the next answer() would return at once with a
        // null result.
        assertEquals(400, error.getAndSet(null).getCode());

        LoginModel.INSTANCE.checkCode(code, result::set, error::set);
        assertNotNull(((TmpToken) answer()).getToken());
    }

    @Test
    public void aPasswordSetThroughTheAppSignsInAndAWrongOneIsRefused() {
        LoginModel.INSTANCE.getConfirmationCode(PHONE, result::set, error::set);
        answer();
        LoginModel.INSTANCE.checkCode(server.lastCodeFor(PHONE), result::set, error::set);
        // setNewPassword relies on the temporary token stored in the repository by this line.
        LocalRepository.getInstance().setTmpAuthToken(((TmpToken) answer()).getToken());

        LoginModel.INSTANCE.setNewPassword("Novy2025", () -> result.set("set"), error::set);
        assertEquals("set", answer());

        LoginModel.INSTANCE.login(new LoginRequest(PHONE, null, "Novy2025", null), result::set, error::set);
        assertNotNull(((Token) answer()).getToken());

        // The original stub password is refused once the password has changed: status 400 with
        // error code "TRC109" first in the list.
        LoginModel.INSTANCE.login(new LoginRequest(PHONE, null, StubServer.TENANT_PASSWORD, null), result::set, error::set);
        answer();
        ModelError refused = error.get();
        assertEquals(400, refused.getCode());
        assertEquals("TRC109", refused.getErrors().get(0).getCode());
    }
}
