/*
 * UserModel sends each user-related request through the API service from RetrofitManager and
 * returns results only through listeners, because every call is enqueued and finishes
 * asynchronously. Each method wraps its call in a RetrofitCallback subclass that sends success to
 * a method-specific listener and forwards failure, as a ModelError, to the shared OnErrorListener.
 * Some success paths first write a User into LocalRepository, so the local copy is already updated
 * when the listener runs. The class holds no fields, so its methods share no state here and need
 * no particular call order.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.User
import ru.velrefen.repository.models.Document
import ru.velrefen.repository.models.PageInfo
import ru.velrefen.repository.models.VerificationData
import ru.velrefen.repository.models.request.EmailRequest
import ru.velrefen.repository.models.request.EsiaAuthRequest
import ru.velrefen.repository.models.request.UpdatePhoneRequest
import ru.velrefen.repository.models.request.UpdateUserNameRequest
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

class UserModel : UserModelOperations {
    override fun getUserInfo(userInfoListener: UserModelOperations.UserInfoListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // The safe calls mean that if getAPIService() returns null, no request is sent and neither
        // listener is ever called.
        RetrofitManager.getAPIService()?.getUser()?.enqueue(object: RetrofitCallback<User>(){
            override fun onSuccess(call: Call<User>, response: Response<User>?) {
                // The response is typed nullable, so user may be null; whatever value results is
                // both stored and passed on unchanged.
                val user = response?.body()
                LocalRepository.getInstance().saveUserInfo(user)
                userInfoListener.onUserInfoLoaded(user)
            }
            // The ModelError is forwarded as received; each method below handles failure the same
            // way.
            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun saveUserInfo(id: Long, user: User,
                              saveInfoListener: UserModelOperations.SaveInfoListener,
                              onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Unlike getUserInfo, the non-null assertion here throws NullPointerException on the
        // calling thread when the service is null, so onErrorListener is not reached in that case.
        RetrofitManager.getAPIService()!!.saveUserInfo(id, user).enqueue(object: RetrofitCallback<User>(){
            override fun onSuccess(call: Call<User>, response: Response<User>?) {
                // Retrofit's body() returns the same parsed object on each call, so the repository
                // and the listener receive the same User.
                LocalRepository.getInstance().saveUserInfo(response?.body())
                saveInfoListener.onInfoSaved(response?.body())
            }
            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun updateUserName(user: User,
                                listener: UserModelOperations.ActionSuccessListener,
                                onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Only the three name fields are sent; the response body is never read, so on success the
        // caller's whole User object is stored locally as the new state.
        RetrofitManager.getAPIService()?.updateUserName(UpdateUserNameRequest(
                user.firstName, user.middleName, user.lastName))?.enqueue(object: RetrofitCallback<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                LocalRepository.getInstance().saveUserInfo(user)
                listener.onSuccessed()
            }
            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun updatePhone(phone: String,
                             listener: UserModelOperations.ActionSuccessListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // A successful phone change only notifies the listener; LocalRepository is not updated
        // here, so any stored User keeps its old phone.
        RetrofitManager.getAPIService()!!.updatePhone(UpdatePhoneRequest(phone))
                .enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        listener.onSuccessed()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun updateEmail(email: String, listener: UserModelOperations.ActionSuccessListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // As with updatePhone, only the listener is told of success and nothing is written to
        // LocalRepository.
        RetrofitManager.getAPIService()!!.updateEmail(EmailRequest(email))
                .enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        listener.onSuccessed()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun cancelUnapprovedEmail(user: User, listener: UserModelOperations.ActionSuccessListener,
                                       onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Precondition: user.newNotConfirmedEmail must be non-null, or the assertion throws before
        // any request is made.
        RetrofitManager.getAPIService()!!.cancelUpdateEmail(EmailRequest(user.newNotConfirmedEmail!!))
                .enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // The user is stored without the cancelled pending email.
                        user.newNotConfirmedEmail = null
                        LocalRepository.getInstance().saveUserInfo(user)
                        listener.onSuccessed()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun getUserFiles(query: String?, page: Int, size: Int, userFilesListener: UserModelOperations.UserFilesListener,
                              onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // query may be null, and page and size are passed through without checks.
        RetrofitManager.getAPIService()!!.getUserFiles(query, page, size)
                .enqueue(object : RetrofitCallback<PageInfo<Document>>() {
                    override fun onSuccess(call: Call<PageInfo<Document>>, response: Response<PageInfo<Document>>?) {
                        // The second argument is the negation of "has more", treating null as
                        // false: isHasMore true gives false; isHasMore false, a null isHasMore or
                        // a null body all give true, and a null body also yields null results.
                        userFilesListener.onUserFilesLoaded(response?.body()?.results, response?.body()?.isHasMore != true)
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun autoVerification(verificationData: VerificationData,
                                  verificationListener: UserModelOperations.VerificationListener,
                                  onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Only the request's success matters; the response body is ignored and the listener gets
        // no data.
        RetrofitManager.getAPIService()!!.autoVerification(verificationData)
                .enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        verificationListener.onVerificationChecked()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun bindEsia(code: String, redirectedUrl: String,
                          onEsiaBindListener: UserModelOperations.OnEsiaBindListener,
                          onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // The code and redirect URL are sent together in one EsiaAuthRequest; as in getUserInfo, a
        // null service makes this a silent no-op.
        RetrofitManager.getAPIService()?.bindEsia(EsiaAuthRequest(code, redirectedUrl))
                ?.enqueue(object : RetrofitCallback<ResponseBody>() {
                    // Nothing is stored locally on a successful bind; the listener is only
                    // signalled.
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        onEsiaBindListener.onBindListener()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    override fun unbindEsia(onEsiaUnBindListener: UserModelOperations.OnEsiaUnBindListener,
                            onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Unbinding sends no payload, and on success only the listener is notified, with no change
        // made to LocalRepository.
        RetrofitManager.getAPIService()?.unbindEsia()
                ?.enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        onEsiaUnBindListener.onUnbindListener()
                    }
                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }
}
