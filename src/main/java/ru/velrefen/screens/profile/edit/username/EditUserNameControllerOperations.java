package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.MVC;

/**
 * What EditUserNameFragment asks of its controller: the edited name parts and the save.
 */
public interface EditUserNameControllerOperations<V extends EditUserNameViewOperations> extends MVC.ControllerOperations<V> {

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPatronymicName(String patronymicName);

    void nextClicked();
}
