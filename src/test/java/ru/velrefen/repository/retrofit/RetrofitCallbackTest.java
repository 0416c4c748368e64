/*
 * Feeds RetrofitCallback with ready-made responses and exceptions and reads the ModelError it
 * passes to onError. A JSON error body becomes an error with the HTTP status, the body's error
 * list and a message from the first error. A body wrapped in an "error" object is also read, and
 * an unreadable body still gives the status and a message. Failures without a response get
 * client-side codes chosen by the exception type.
 */
package ru.velrefen.repository.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Response;
import ru.velrefen.mvc.ModelError;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallbackTest {

    /**
     * Holds the last error passed to onError; each step reads it right after its own call.
     */
    private final AtomicReference<ModelError> error = new AtomicReference<>();

    /**
     * Success is ignored: every case here is meant to end in onError.
     */
    private final RetrofitCallback<String> callback = new RetrofitCallback<String>() {
        @Override
        public void onSuccess(Call<String> call, Response<String> response) {
        }

        @Override
        public void onError(ModelError responseError) {
            error.set(responseError);
        }
    };

    @Test
    public void errorBodyBecomesModelErrorWithHttpStatus() {
        String body = "{\"message\":\"Bad\",\"errors\":[{\"code\":\"TRC112\",\"message\":\"Locked\",\"data\":{\"seconds\":42}}]}";
        // The call argument is null; only the response is read.
        callback.onResponse(null, Response.error(400, ResponseBody.create(body, MediaType.get("application/json"))));

        ModelError e = error.get();
        assertEquals(400, e.getCode());
        assertEquals("TRC112", e.getErrors().get(0).getCode());
        assertEquals(42, e.getErrors().get(0).getData().getSeconds());
        // The message comes from the first listed error, "Locked", not from the top-level "Bad".
        assertEquals("Locked", e.getErrorMessage());
    }

    @Test
    public void registrationErrorAndUnreadableBody() {
        callback.onResponse(null, Response.error(404, ResponseBody.create(
                "{\"error\":{\"errors\":[{\"message\":\"Not here\"}]}}", MediaType.get("application/json"))));
        assertEquals(404, error.get().getCode());
        // The registration form wraps the list in an "error" object, and the message still comes
        // from its first entry.
        assertEquals("Not here", error.get().getErrorMessage());

        callback.onResponse(null, Response.error(500, ResponseBody.create("<html>", MediaType.get("text/html"))));
        assertEquals(500, error.get().getCode());
        // An HTML body cannot be parsed as JSON, yet the error keeps the status 500 and has a
        // message.
        assertNotNull(error.get().getErrorMessage());
    }

    @Test
    public void failuresGetClientSideCodes() {
        callback.onFailure(null, new SocketTimeoutException());
        // A timeout maps to the slow-connection code.
        assertEquals(ErrorCodes.SLOW_INTERNET, error.get().getCode());
        callback.onFailure(null, new UnknownHostException());
        // An unknown host maps to the no-connection code.
        assertEquals(ErrorCodes.NO_INTERNET, error.get().getCode());
        callback.onFailure(null, new IllegalStateException("Expected BEGIN_OBJECT"));
        // An IllegalStateException such as Gson's malformed-JSON message maps to the parse-error
        // code.
        assertEquals(ErrorCodes.PARSE_ERROR, error.get().getCode());
    }
}
