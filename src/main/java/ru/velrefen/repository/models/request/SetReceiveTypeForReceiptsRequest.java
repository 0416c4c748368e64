package ru.velrefen.repository.models.request;

/**
 * Receipt delivery choice for a personal account: paper mail, or email to receiptsEmail.
 */
public class SetReceiveTypeForReceiptsRequest {

    private Boolean receiveReceiptByMail;
    private String receiptsEmail;

    public SetReceiveTypeForReceiptsRequest(Boolean receiveReceiptByMail, String receiptsEmail) {
        this.receiveReceiptByMail = receiveReceiptByMail;
        this.receiptsEmail = receiptsEmail;
    }
}
