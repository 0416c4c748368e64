package ru.velrefen.screens.login.login;

import ru.velrefen.mvc.MVC;

public interface LoginControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    /**
     * The phone as "+" and its digits, e.g. "+79001234567"; called on every edit.
     */
    void setPhone(String phone);

    void sendPhone();

    void userNotFoundButtonClicked();
}
