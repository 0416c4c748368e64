package ru.velrefen.screens.profile.edit.email;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ru.velrefen.R;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.User;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * Sheet of ProfileFragment: a new e-mail. The server mails a confirmation link to it; until the
 * link is followed the profile shows it as unconfirmed.
 */
public class EditEmailFragment extends AppFragment {

    public static final String ARG_USER = "ARG_USER";

    /**
     * The user travels in the arguments, like the other edit sheets' users.
     */
    public static EditEmailFragment getInstance(final User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);

        EditEmailFragment fragment = new EditEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_bottom_edit_email;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View layout) {
        // Changed in place by the field, as the other sheets change their user.
        User user = requireArguments().getParcelable(ARG_USER);
        EditText email = layout.findViewById(R.id.email_enter);
        Button save = layout.findViewById(R.id.save_button);
        email.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                user.setEmail(s.toString().trim());
                // User.isEmailValid lets an empty address pass; a new one must be given.
                save.setEnabled(!TextUtils.isEmpty(user.getEmail()) && user.isEmailValid());
            }
        });
        email.setText(user.getEmail());
        save.setOnClickListener(v -> {
            showLoadingDialog();
            new UserModel().updateEmail(user.getEmail(), () -> {
                hideLoadingDialog();
                if (getParentFragment() instanceof OnUserDataChangedListener) {
                    ((OnUserDataChangedListener) getParentFragment()).onUserChanged(user);
                }
            }, error -> {
                hideLoadingDialog();
                showIconMessage(error.getErrorMessage());
            });
        });
        layout.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }
}
