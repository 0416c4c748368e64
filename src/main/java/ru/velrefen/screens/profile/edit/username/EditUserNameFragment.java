/*
 * Bottom-panel screen for editing the last, first and patronymic names. Text watchers pass each
 * field's text to an EditUserNameController built from the User in the arguments, and the
 * controller fills the fields and toggles the save button. Saving, by the button or by the Done
 * key on the patronymic field, submits through the controller, and on success the updated User
 * goes to a parent fragment implementing OnUserDataChangedListener. The controller is released on
 * detach or destroy and recreated from the arguments when the view is built again.
 */
package ru.velrefen.screens.profile.edit.username;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import ru.velrefen.databinding.WidgetBottomEditUserNameBinding;
import ru.velrefen.repository.models.User;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EditUserNameFragment extends AppFragment implements EditUserNameViewOperations {

    public static final String ARG_USER = "ARG_USER";

    private EditUserNameControllerOperations<EditUserNameViewOperations> controller;
    private WidgetBottomEditUserNameBinding binding;

    public static EditUserNameFragment getInstance(final User user) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);

        EditUserNameFragment fragment = new EditUserNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = WidgetBottomEditUserNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View rootView) {
        // Watchers are attached before onTakeView fills the fields, so the setText calls in
        // showUserInfo pass through them. They write the same values back into the User and
        // refresh the button for the first- and last-name fields.
        bindViews();
        // A controller that still exists is kept; one released by onDetach or onDestroy is
        // replaced by a new one started from the arguments.
        if (controller == null) {
            User cachedUser = getArguments().getParcelable(ARG_USER);
            controller = new EditUserNameController<>(cachedUser);
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both onDetach and onDestroy release the controller, and whichever runs second finds it
        // null and skips.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showUserInfo(final User cachedUserInfo) {
        binding.lastName.setText(cachedUserInfo.getLastName());
        binding.firstName.setText(cachedUserInfo.getFirstName());
        binding.patronymicName.setText(cachedUserInfo.getMiddleName());
    }

    @Override
    public void setNextButtonEnabled(final boolean isEnable) {
        binding.saveButton.setEnabled(isEnable);
    }

    @Override
    public void showUserNameUpdated(final User cachedUserInfo) {
        // Without a parent implementing OnUserDataChangedListener, a successful save is not
        // reported anywhere.
        if (getParentFragment() != null && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(cachedUserInfo);
        }
    }

    private void bindViews() {
        binding.lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // The controller is null after release, so late text changes are dropped.
                if (null != controller) {
                    controller.setLastName(charSequence.toString());
                }
            }
        });
        binding.firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                if (null != controller) {
                    controller.setFirstName(charSequence.toString());
                }
            }
        });
        binding.patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                if (null != controller) {
                    controller.setPatronymicName(charSequence.toString());
                }
            }
        });
        binding.patronymicName.setOnEditorActionListener((v, actionId, event) -> {
            // Done submits only while the save button is enabled, following the state the
            // controller last set. Returning false otherwise leaves the key to its default
            // handling.
            if (EditorInfo.IME_ACTION_DONE == actionId && binding.saveButton.isEnabled()) {
                controller.nextClicked();
                return true;
            }
            return false;
        });
        binding.saveButton.setOnClickListener(view -> controller.nextClicked());
        binding.cancelButton.setOnClickListener(view -> {
            // Without an OnSlidingLayoutListener parent, cancel does nothing.
            if (getParentFragment() != null && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }
}
