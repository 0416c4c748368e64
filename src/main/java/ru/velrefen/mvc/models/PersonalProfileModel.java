/*
 * Updates receipt delivery for one personal account on the server, either by resending receipts to
 * an email address or by setting the receive type from a mail flag plus an email. Results are
 * reported through Kotlin Function0 and Function1 objects instead of listener interfaces, so
 * Kotlin lambdas can be passed in directly. The Unit each function returns is ignored.
 */
package ru.velrefen.mvc.models;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.request.EmailRequest;
import ru.velrefen.repository.models.request.SetReceiveTypeForReceiptsRequest;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the functions
 * it was given.
 */
public class PersonalProfileModel implements PersonalProfileModelOperations {

    @Override
    public void resendEmailForReceipts(long personalAccountId, String email,
                                       final Function0<Unit> onSuccess,
                                       final Function1<ModelError, Unit> onError) {
        // The email is sent wrapped in an EmailRequest body with no format check here, and the
        // server's reply body is never read.
        RetrofitManager.getAPIService().resendEmailForReceipts(personalAccountId, new EmailRequest(email)).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // onSuccess carries no data, so callers only learn that the server accepted the
                // request.
                onSuccess.invoke();
            }

            @Override
            public void onError(ModelError responseError) {
                onError.invoke(responseError);
            }
        });
    }

    @Override
    public void setReceiveTypeForReceipts(long personalAccountId, boolean receiveByMail, String email,
                                          final Function1<PersonalAccount, Unit> onSuccess,
                                          final Function1<ModelError, Unit> onError) {
        SetReceiveTypeForReceiptsRequest request = new SetReceiveTypeForReceiptsRequest(receiveByMail, email);
        RetrofitManager.getAPIService().setReceiveTypeForReceipts(personalAccountId, request).enqueue(new RetrofitCallback<PersonalAccount>() {
            @Override
            public void onSuccess(Call<PersonalAccount> call, Response<PersonalAccount> response) {
                // Unlike resendEmailForReceipts, success yields the account as the server returns
                // it, so the caller gets the updated account without making another request.
                onSuccess.invoke(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onError.invoke(responseError);
            }
        });
    }
}
