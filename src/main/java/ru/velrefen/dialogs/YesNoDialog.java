/*
 * Asks a question with yes and no buttons, whose texts and request code come from the arguments.
 * Opened from a fragment it goes on that fragment's child fragment manager, and opened from an
 * activity it goes on the activity's support manager. findListener then looks for a receiver,
 * trying the parent fragment first and the activity second. Yes reports to DialogOkListener and no
 * to DialogCancelListener, each with the request code, after the dialog is dismissed.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

/**
 * A question with yes and no buttons. The answer goes, with the request code, to the fragment
 * or activity that opened the dialog, if it implements DialogOkListener / DialogCancelListener.
 */
public class YesNoDialog extends DialogFragment {

    private static final String TAG = YesNoDialog.class.getName();
    private static final String ARG_MESSAGE = "YesNoDialog.ARG_MESSAGE";
    private static final String ARG_YES = "YesNoDialog.ARG_YES";
    private static final String ARG_NO = "YesNoDialog.ARG_NO";
    private static final String ARG_REQUEST_CODE = "YesNoDialog.ARG_REQUEST_CODE";

    /**
     * The child fragment manager makes this fragment the dialog's parent fragment, which is how
     * findListener can reach it.
     */
    public static void open(Fragment fragment, String message, String yes, String no, int requestCode) {
        show(fragment.getChildFragmentManager(), message, yes, no, requestCode);
    }

    /**
     * On the activity's manager there is no parent fragment, so only the activity can receive the
     * answer.
     */
    public static void open(FragmentActivity activity, String message, String yes, String no, int requestCode) {
        show(activity.getSupportFragmentManager(), message, yes, no, requestCode);
    }

    /**
     * Every instance uses the same TAG, so the tag does not tell two open YesNoDialogs apart; the
     * request code does.
     */
    private static void show(FragmentManager fragmentManager, String message, String yes, String no, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_YES, yes);
        args.putString(ARG_NO, no);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        YesNoDialog dialog = new YesNoDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
        Bundle args = requireArguments();
        // Read once and captured by both click lambdas.
        final int requestCode = args.getInt(ARG_REQUEST_CODE);

        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString(ARG_MESSAGE));

        Button yesButton = view.findViewById(R.id.yes_button);
        yesButton.setText(args.getString(ARG_YES));
        yesButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Looked up at click time, not when the view is created, so the current parent or
            // activity is used.
            DialogOkListener listener = findListener(DialogOkListener.class);
            if (listener != null) {
                listener.onOkClicked(requestCode);
            }
        });

        Button noButton = view.findViewById(R.id.no_button);
        noButton.setText(args.getString(ARG_NO));
        noButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            DialogCancelListener listener = findListener(DialogCancelListener.class);
            if (listener != null) {
                listener.onCancelClicked(requestCode);
            }
        });
        return view;
    }

    /**
     * Each interface is looked up on its own: the parent fragment wins if it implements the type,
     * else the activity, else null. isInstance(null) is false, so a missing parent or activity
     * falls through. For example, if a fragment implements only DialogCancelListener and its
     * activity implements DialogOkListener, yes goes to the activity and no goes to the fragment.
     */
    private <T> T findListener(Class<T> type) {
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    /**
     * Receives the request code given to open when yes is pressed.
     */
    public interface DialogOkListener {
        void onOkClicked(int requestCode);
    }

    /**
     * Receives the request code when no is pressed; dismissing by back press or an outside tap
     * does not call it.
     */
    public interface DialogCancelListener {
        void onCancelClicked(int requestCode);
    }
}
