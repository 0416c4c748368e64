package ru.velrefen.mvc.model_operations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.repository.models.PersonalAccount;

/**
 * Receipt delivery settings of a personal account. Unlike the other models, results and errors
 * arrive through Kotlin function types, which is what both the Java and the Kotlin callers pass.
 */
public interface PersonalProfileModelOperations extends MVC.ModelOperations {
    /**
     * Sends the confirmation letter for the pending receipts email again.
     */
    void resendEmailForReceipts(long personalAccountId, String email, Function0<Unit> onSuccess, Function1<ModelError, Unit> onError);
    /**
     * email is null when receipts go by paper mail. The updated account comes back.
     */
    void setReceiveTypeForReceipts(long personalAccountId, boolean receiveByMail, String email, Function1<PersonalAccount, Unit> onSuccess, Function1<ModelError, Unit> onError);
}
