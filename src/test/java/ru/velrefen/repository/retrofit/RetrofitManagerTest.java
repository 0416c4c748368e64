/*
 * Tests RetrofitManager's Gson setup and its HTTP client. The integer adapter is registered in a
 * separate Gson to show how it reads numbers and strings. A Retrofit built with createRetrofit
 * serializes a model into a request body, and the test checks that its own fields appear. A last
 * test taps OkHttp's java.util.logging logger during a real sign-in against the stub server and
 * checks that neither the password nor the received token appears in the log.
 */
package ru.velrefen.repository.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import ru.velrefen.Backend;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.PopularService;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.request.LoginRequest;
import ru.velrefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    /**
     * A one-field target so the adapter can be tested alone.
     */
    static class Counted {
        Integer count;
    }

    @Test
    public void integerAdapterKeepsOnlyDigits() {
        // Only Integer fields go through the registered adapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, RetrofitManager.getStringToIntegerTypeAdapter()).create();
        // Non-digits are dropped: "12 kg" gives 12.
        assertEquals(Integer.valueOf(12), gson.fromJson("{\"count\":\"12 kg\"}", Counted.class).count);
        // The dot is dropped as well, so 1.5 becomes 15, not 1 or 2.
        assertEquals(Integer.valueOf(15), gson.fromJson("{\"count\":1.5}", Counted.class).count);
        // The minus sign is dropped too, so "-5" reads as 5.
        assertEquals(Integer.valueOf(5), gson.fromJson("{\"count\":\"-5\"}", Counted.class).count);
        assertNull(gson.fromJson("{\"count\":\"none\"}", Counted.class).count);
        // A value with no digits, or a JSON null, gives null.
        assertNull(gson.fromJson("{\"count\":null}", Counted.class).count);
    }

    @Test
    public void realmModelsKeepTheirOwnFieldsInJson() throws Exception {
        // No server is needed; the base URL only lets the Retrofit instance be built.
        Retrofit retrofit = RetrofitManager.createRetrofit("http://127.0.0.1/");
        // Asks Retrofit for the converter it would use for a PopularService request body, with no
        // parameter or method annotations.
        Converter<Object, RequestBody> converter = retrofit.requestBodyConverter(PopularService.class, new java.lang.annotation.Annotation[0], new java.lang.annotation.Annotation[0]);
        PopularService service = new Gson().fromJson("{\"id\":7,\"name\":\"Уборка\"}", PopularService.class);
        Buffer buffer = new Buffer();
        converter.convert(service).writeTo(buffer);
        String json = buffer.readUtf8();
        // The JSON is also the failure message, so a failure shows what was written.
        assertTrue(json, json.contains("\"name\":\"Уборка\"") && json.contains("\"id\":7"));
    }

    /** A sign-in through the app's client leaves neither the password nor the token it gets in the log. */
    @Test
    public void signingInLogsNoPasswordOrToken() {
        StringBuilder log = new StringBuilder();
        // Collects every message the logger publishes, one per line.
        Handler handler = new Handler() {
            @Override
            public void publish(final LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() { }

            @Override
            public void close() { }
        };
        // The handler goes on the logger named after OkHttpClient's class, which OkHttp uses for
        // its logging on the JVM.
        Logger okHttp = Logger.getLogger(OkHttpClient.class.getName());
        okHttp.addHandler(handler);
        StubServer server = Backend.start();
        try {
            Backend.signIn(server);
            AtomicReference<Token> token = new AtomicReference<>();
            // This login runs after signIn, so the password and the returned token both pass
            // through the client while the handler listens.
            LoginModel.INSTANCE.login(new LoginRequest("+" + StubServer.TENANT_PHONE, null, StubServer.TENANT_PASSWORD, null), token::set, error -> { });
            Backend.await(() -> token.get() != null);
            assertFalse(log.toString(), log.toString().contains(StubServer.TENANT_PASSWORD));
            // The token checked is the one this login returned, read after the wait ends.
            assertFalse(log.toString(), log.toString().contains(token.get().getToken()));
        } finally {
            // The handler is removed and the server stopped even when an assertion fails, so later
            // tests start without them.
            okHttp.removeHandler(handler);
            Backend.stop(server);
        }
    }
}
