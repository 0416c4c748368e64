/*
 * Bottom-panel screen for changing the user's phone. It builds an EditPhoneController from the
 * User in its arguments, runs each edit of the phone field through the phone-number formatter into
 * the controller, and shows the button state and starting number the controller pushes back. Send
 * starts the update, code confirmation runs in a separate activity, and its RESULT_OK returns
 * through onActivityResult, after which the edited User goes to a parent fragment implementing
 * OnUserDataChangedListener. The controller is released on detach or destroy and rebuilt from the
 * arguments on the next view creation.
 */
package ru.velrefen.screens.profile.edit.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import ru.velrefen.databinding.WidgetBottomEditPhoneBinding;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.User;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.utils.UtilsForPhoneNumber;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EditPhoneFragment extends AppFragment implements EditPhoneViewOperations {

    /**
     * Bundle key under which getInstance stores the User that onCreateViewCustom reads back.
     */
    public static final String ARGS_USER = "ARGS_USER";
    private EditPhoneController<EditPhoneViewOperations> controller;
    private WidgetBottomEditPhoneBinding binding;

    public static EditPhoneFragment getInstance(final User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_USER, user);

        EditPhoneFragment fragment = new EditPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = WidgetBottomEditPhoneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View rootView) {
        // A controller that still exists is reused; after detachViewInController nulls it, a new
        // one starts again from the User in the arguments.
        if (controller == null) {
            User cachedUser = getArguments().getParcelable(ARGS_USER);
            controller = new EditPhoneController<>(cachedUser);
        }
        // The flag tells the controller whether the view is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.phoneEnter.addTextChangedListener(new SimpleTextWatcher() {

            String inputValue = "";

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                super.onTextChanged(s, start, before, count);
                // The controller is null once it has been released, so edits arriving after that
                // are ignored.
                if (null != controller) {
                    // The field is reformatted and checked first, and only then is its text read
                    // back and converted with getPhoneNumber before it reaches setPhone.
                    UtilsForPhoneNumber.setPhoneNumberTextWatched(s,
                            count,
                            binding.phoneEnter,
                            Objects.requireNonNull(getContext()));
                    UtilsForPhoneNumber.checkPhoneNumber(binding.phoneEnter);
                    controller.setPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phoneEnter.getText().toString()));
                }
            }
        });

        // The button's enabled state is set by the controller through setNextButtonEnabled from
        // isPhoneValid.
        binding.sendButton.setOnClickListener(v -> {
            controller.sendClicked();
        });
        binding.cancelButton.setOnClickListener(v -> {
            // Without a parent implementing OnSlidingLayoutListener, tapping cancel does nothing.
            if (getParentFragment() != null && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }

    @Override
    public void onDetach() {
        detachViewInController();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        detachViewInController();
        super.onDestroy();
    }

    /**
     * Called from both onDetach and onDestroy, so the null check makes the second call a no-op.
     * Nulling the field stops the text watcher from reaching the old controller and makes the next
     * view creation build a new one.
     */
    private void detachViewInController() {
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void setNextButtonEnabled(final boolean isEnable) {
        binding.sendButton.setEnabled(isEnable);
    }

    @Override
    public void showUserPhone(final String phone) {
        // The stored phone is converted to its international display form before it is put in the
        // field.
        binding.phoneEnter.setText(UtilsForPhoneNumber.getInternationalPhone(phone, Objects.requireNonNull(getContext())));
    }

    @Override
    public void moveToConfirmCode(final RegistrationData registrationData) {
        Intent intent = ConfirmCodeForUpdatePhoneActivity.Companion.getIntent(requireContext(), registrationData);
        // The result comes back to onActivityResult and is matched by RC_CONFIRM.
        startActivityForResult(intent, RC_CONFIRM);
    }

    public static final int RC_CONFIRM = 567;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful result for this request finishes the edit; cancelled or unrelated
        // results go to the superclass and the screen stays open.
        if (Activity.RESULT_OK == resultCode && RC_CONFIRM == requestCode) {
            controller.codeWasConfirmed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void closeScreenWithSuccess(final User user) {
        // Without a parent implementing OnUserDataChangedListener, the confirmed User is not
        // delivered anywhere.
        if (getParentFragment() != null && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(user);
        }
    }
}
