/*
 * Shows a message with two buttons after a request is created, and it cannot be dismissed by back
 * press or an outside tap. The main button's text comes from the arguments, and it reports to
 * SuccessDialogReturnListener. The second button keeps the text from its layout and reports to
 * SuccessDialogShowRequestListener. Either button dismisses the dialog first, then calls the
 * activity only if the activity implements the matching interface.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import ru.velrefen.R;

/**
 * Shown once a request is created: the main button goes back (SuccessDialogReturnListener), the
 * second opens the new request (SuccessDialogShowRequestListener); both are the activity's.
 */
public class RequestSuccessDialog extends DialogFragment {

    private static final String TAG = RequestSuccessDialog.class.getName();
    private static final String ARG_MESSAGE = "RequestSuccessDialog.ARG_MESSAGE";
    private static final String ARG_BUTTON = "RequestSuccessDialog.ARG_BUTTON";

    public static void open(AppCompatActivity activity, String message, String buttonText) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        RequestSuccessDialog dialog = new RequestSuccessDialog();
        dialog.setArguments(args);
        // Not cancelable, so the user has to press one of the two buttons, and each of them
        // triggers a callback.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_success, container, false);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(requireArguments().getString(ARG_MESSAGE));

        Button mainButton = view.findViewById(R.id.main_button);
        // Only the main button's text is configurable; show_request_button keeps whatever its
        // layout sets.
        mainButton.setText(requireArguments().getString(ARG_BUTTON));
        mainButton.setOnClickListener(v -> {
            // Dismissed before the callback, so the activity can navigate or open another dialog
            // safely from it.
            dismissAllowingStateLoss();
            if (getActivity() instanceof SuccessDialogReturnListener) {
                ((SuccessDialogReturnListener) getActivity()).onSuccessDialogReturnClicked();
            }
        });

        view.findViewById(R.id.show_request_button).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Checked separately from the return listener, so an activity can implement either
            // interface, both, or none.
            if (getActivity() instanceof SuccessDialogShowRequestListener) {
                ((SuccessDialogShowRequestListener) getActivity()).onSuccessDialogShowRequestClicked();
            }
        });
        return view;
    }

    /**
     * Two separate interfaces let an activity handle only one of the buttons.
     */
    public interface SuccessDialogReturnListener {
        void onSuccessDialogReturnClicked();
    }

    public interface SuccessDialogShowRequestListener {
        void onSuccessDialogShowRequestClicked();
    }
}
