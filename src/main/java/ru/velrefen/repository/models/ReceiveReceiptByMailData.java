package ru.velrefen.repository.models;

/**
 * Receipt delivery choice of a personal account: true means by post, false by email.
 */
public class ReceiveReceiptByMailData {

    private String email;
    private boolean receiveReceiptByMail;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setReceiveReceiptByMail(boolean receiveReceiptByMail) {
        this.receiveReceiptByMail = receiveReceiptByMail;
    }

}
