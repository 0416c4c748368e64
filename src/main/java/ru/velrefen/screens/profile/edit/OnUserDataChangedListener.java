package ru.velrefen.screens.profile.edit;

import ru.velrefen.repository.models.User;

/**
 * Emit event about changed user
 */
public interface OnUserDataChangedListener {

    /**
     * Receives the edited User after its change was saved or confirmed.
     */
    void onUserChanged(User user);

}
