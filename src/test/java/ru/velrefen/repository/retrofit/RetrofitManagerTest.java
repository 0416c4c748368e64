package ru.velrefen.repository.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import ru.velrefen.repository.models.PopularService;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    static class Counted {
        Integer count;
    }

    @Test
    public void integerAdapterKeepsOnlyDigits() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, RetrofitManager.getStringToIntegerTypeAdapter()).create();
        assertEquals(Integer.valueOf(12), gson.fromJson("{\"count\":\"12 kg\"}", Counted.class).count);
        assertEquals(Integer.valueOf(15), gson.fromJson("{\"count\":1.5}", Counted.class).count);
        assertEquals(Integer.valueOf(5), gson.fromJson("{\"count\":\"-5\"}", Counted.class).count);
        assertNull(gson.fromJson("{\"count\":\"none\"}", Counted.class).count);
        assertNull(gson.fromJson("{\"count\":null}", Counted.class).count);
    }

    @Test
    public void realmModelsKeepTheirOwnFieldsInJson() throws Exception {
        Retrofit retrofit = RetrofitManager.createRetrofit("http://127.0.0.1/");
        Converter<Object, RequestBody> converter = retrofit.requestBodyConverter(PopularService.class, new java.lang.annotation.Annotation[0], new java.lang.annotation.Annotation[0]);
        PopularService service = new Gson().fromJson("{\"id\":7,\"name\":\"Уборка\"}", PopularService.class);
        Buffer buffer = new Buffer();
        converter.convert(service).writeTo(buffer);
        String json = buffer.readUtf8();
        assertTrue(json, json.contains("\"name\":\"Уборка\"") && json.contains("\"id\":7"));
    }
}
