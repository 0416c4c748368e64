/*
 * Builds Retrofit clients for the stored backend endpoint and for a router address, and caches one
 * of each in static fields. Every client uses the same OkHttp chain. Stored tokens and device
 * headers are added per request, then the request is logged with the token headers redacted. Gson
 * decodes responses with a digit-only Integer adapter and leaves out RealmObject's own fields.
 * getAPIService builds only while its cache is null, so initRetrofit must be called again after
 * the stored endpoint changes.
 */
package ru.velrefen.repository.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.velrefen.App;
import ru.velrefen.BuildConfig;
import ru.velrefen.R;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.repository.LocalRepository;

public class RetrofitManager {

    private static APIMethods apiMethods;

    private static APIMethods routerAPIMethods;

    /**
     * Returns null while no endpoint is stored; each such call retries initRetrofit, so the
     * service appears once an endpoint is saved.
     */
    @Nullable
    public static APIMethods getAPIService() {
        if (apiMethods == null) initRetrofit();
        return apiMethods;
    }

    public static APIMethods getRouterAPIMethods() {
        if (routerAPIMethods == null) initRouterRetrofit();
        return routerAPIMethods;
    }

    /**
     * Not cached: each call builds a new OkHttp client and Retrofit with the same interceptors as
     * the cached services.
     */
    public static APIMethods getUnauthAPIService(final String endpoint) {
        return createRetrofit(endpoint).create(APIMethods.class);
    }

    public static void initRetrofit() {
        String endpoint = LocalRepository.getInstance().getEndpoint();
        // An empty endpoint clears the cached service instead of keeping one bound to an older
        // address.
        if (!TextUtils.isEmpty(endpoint)) {
            Retrofit retrofit = createRetrofit(endpoint);
            apiMethods = retrofit.create(APIMethods.class);
        } else apiMethods = null;
    }

    /** System property that points the router at another address (a test or local run). */
    public static final String ROUTER_URL_PROPERTY = "velrefen.router.url";

    public static void initRouterRetrofit() {
        // The property is read only here; without it the built-in default address is used, and a
        // later change needs another initRouterRetrofit call.
        Retrofit retrofit = createRetrofit(System.getProperty(ROUTER_URL_PROPERTY, "https://rtr.service.example"));
        routerAPIMethods = retrofit.create(APIMethods.class);
    }

    public static Retrofit createRetrofit(final String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry passwords and tokens: they are logged in debug builds only.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        logging.redactHeader(APIMethods.TMP_AUTH_TOKEN_HEADER);
        logging.redactHeader(APIMethods.TENANT_TOKEN_HEADER);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Tokens are read from LocalRepository on every request, so a login or logout affects
        // clients already built. header() replaces any value already present, and an empty token
        // adds no header.
        Interceptor interceptor = chain -> {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();

            String tmpToken = LocalRepository.getInstance().getTmpAuthToken();
            String authToken = LocalRepository.getInstance().getAuthToken();

            if (!TextUtils.isEmpty(tmpToken)) {
                builder.header(APIMethods.TMP_AUTH_TOKEN_HEADER, tmpToken);
            }

            if (!TextUtils.isEmpty(authToken)) {
                builder.header(APIMethods.TENANT_TOKEN_HEADER, authToken);
            }

            Request requestWithHeader = builder.method(original.method(), original.body()).build();
            return chain.proceed(requestWithHeader);
        };

        Interceptor headersInterceptor = chain -> {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();

            Context context = App.getContext();
            // The user_agent resource is formatted with OS version, device name, app id and app
            // version as its four arguments, in that order.
            builder.header(
                    USER_AGENT_HEADER,
                    context.getString(R.string.user_agent,
                            DeviceHelper.getOsVersion(),
                            DeviceHelper.getDeviceName(),
                            DeviceHelper.getAppId(),
                            DeviceHelper.getAppVersion(context))
            );
            builder.header(APP_VERSION_HEADER, DeviceHelper.getAppVersion(context));
            Request requestWithHeader = builder.method(original.method(), original.body()).build();
            return chain.proceed(requestWithHeader);
        };

        // Application interceptors run in the order added, so the logger, added last, sees the
        // token and device headers set before it.
        httpClient.addInterceptor(interceptor);
        httpClient.addInterceptor(headersInterceptor);
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.writeTimeout(1, TimeUnit.MINUTES);

        // Skips only fields declared on RealmObject itself, so Realm's bookkeeping stays out of
        // JSON while model fields are kept.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(final FieldAttributes f) {
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(final Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapter(Integer.class, getStringToIntegerTypeAdapter())
                .create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
    }

    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String APP_VERSION_HEADER = "App-Version";

    /**
     * Reads any value as a string and keeps only its digits: "1 500" gives 1500, and "abc" gives
     * null. A digit run beyond int range, such as "99999999999", fails parseInt and surfaces as
     * JsonSyntaxException. Writing emits the Integer unchanged.
     */
    public static TypeAdapter<Integer> getStringToIntegerTypeAdapter() {
        return new TypeAdapter<Integer>() {
            @Override
            public void write(final JsonWriter out, final Integer value) throws IOException {
                out.value(value);
            }

            @Override
            public Integer read(final JsonReader in) throws IOException {
                // JSON null must be consumed before returning, or the reader stays on that token
                // and the next read fails.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                // Non-digit characters are stripped; nothing left means null
                try {
                    String stringValue = in.nextString();
                    if (stringValue != null) stringValue = stringValue.replaceAll("\\D*", "");
                    if ("".equals(stringValue)) return null;
                    return Integer.parseInt(stringValue);
                } catch (final NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        };
    }
}
