/*
 * Declares the asynchronous profile operations: loading and saving user data, paging through the
 * user's files, verification, binding and unbinding ESIA, and updating the name, phone or email.
 * Results come through the nested listeners and failures through OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.User;
import ru.velrefen.repository.models.VerificationData;

public interface UserModelOperations extends MVC.ModelOperations {
    void getUserInfo(UserInfoListener listener, OnErrorListener errorListener);
    /**
     * A null query asks for every file.
     */
    void getUserFiles(String query, int page, int countPerPage, UserFilesListener listener, OnErrorListener errorListener);
    /**
     * On success the listener receives the User as saved.
     */
    void saveUserInfo(long userId, User userInfo, SaveInfoListener listener, OnErrorListener errorListener);
    void autoVerification(VerificationData verificationData, VerificationListener verificationListener, OnErrorListener errorListener);
    void bindEsia(String code, String redirectedUrl, OnEsiaBindListener listener, OnErrorListener errorListener);
    void unbindEsia(OnEsiaUnBindListener listener, OnErrorListener errorListener);

    void updateUserName(User user, ActionSuccessListener listener, OnErrorListener errorListener);
    void updatePhone(String phoneNum, ActionSuccessListener listener, OnErrorListener errorListener);
    void updateEmail(String email, ActionSuccessListener listener, OnErrorListener errorListener);
    void cancelUnapprovedEmail(User user, ActionSuccessListener listener, OnErrorListener errorListener);

    interface UserInfoListener {
        void onUserInfoLoaded(User user);
    }

    interface UserFilesListener {
        /**
         * isLastPage has the opposite sense to hasMore in other listeners: true means no further
         * page exists.
         */
        void onUserFilesLoaded(List<Document> documentList, boolean isLastPage);
    }

    interface SaveInfoListener {
        void onInfoSaved(User user);
    }

    interface VerificationListener {
        void onVerificationChecked();
    }

    interface OnEsiaBindListener {
        void onBindListener();
    }

    interface OnEsiaUnBindListener {
        void onUnbindListener();
    }

    /**
     * Shared by the four update calls above, and separate from the LoginModelOperations type of
     * the same name and shape.
     */
    interface ActionSuccessListener {
        void onSuccessed();
    }
}
