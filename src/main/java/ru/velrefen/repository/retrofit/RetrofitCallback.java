package ru.velrefen.repository.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;

/**
 * Splits a Retrofit result into onSuccess for a 2xx response and onError for everything else.
 * An error body is read as a ModelError (message, errors, data, error) whose code is the HTTP
 * status; a failure without a response gets one of the negative ErrorCodes.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(ModelError responseError);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(parseError(response));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (t instanceof SocketTimeoutException) {
            onError(new ModelError(App.getContext().getString(R.string.slow_internet_error), ErrorCodes.SLOW_INTERNET));
        } else if (t instanceof IOException) {
            onError(new ModelError(App.getContext().getString(R.string.no_internet_error), ErrorCodes.NO_INTERNET));
        } else {
            onError(new ModelError(App.getContext().getString(R.string.parse_error), ErrorCodes.PARSE_ERROR));
        }
    }

    private static ModelError parseError(Response<?> response) {
        ModelError error = null;
        ResponseBody body = response.errorBody();
        try {
            if (body != null) error = new Gson().fromJson(body.string(), ModelError.class);
        } catch (IOException | JsonParseException ignored) {
            // an unreadable body leaves the plain message below
        }
        if (error == null) error = new ModelError(null);
        if (error.getMessage() == null) {
            error.setMessage(App.getContext().getString(R.string.internal_server_error));
        }
        error.setCode(response.code());
        return error;
    }
}
