/*
 * Shows a message with one OK button, opened straight onto the activity's support fragment
 * manager. The dialog id given to open is kept in the arguments and handed back on OK, so one
 * activity can tell several of these dialogs apart in a single DialogOkListener.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

/**
 * A message with an OK button. OK is reported, with the dialog id, to the activity if it
 * implements DialogOkListener.
 */
public class MessageDialog extends DialogFragment {

    private static final String TAG = MessageDialog.class.getName();
    private static final String ARG_MESSAGE = "MessageDialog.ARG_MESSAGE";
    private static final String ARG_DIALOG_ID = "MessageDialog.ARG_DIALOG_ID";

    /**
     * Shows at once under the fixed TAG; dialogId is not interpreted here, only returned on OK.
     */
    public static void open(FragmentActivity activity, String message, int dialogId) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_DIALOG_ID, dialogId);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(requireArguments().getString(ARG_MESSAGE));
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener may open another
            // dialog. If the fragment has no activity, instanceof is false and nothing is
            // reported.
            dismissAllowingStateLoss();
            if (getActivity() instanceof DialogOkListener) {
                ((DialogOkListener) getActivity()).onOkClicked(requireArguments().getInt(ARG_DIALOG_ID));
            }
        });
        return view;
    }

    /**
     * Implemented by the activity; the argument is the dialogId passed to open.
     */
    public interface DialogOkListener {
        void onOkClicked(int dialogId);
    }
}
