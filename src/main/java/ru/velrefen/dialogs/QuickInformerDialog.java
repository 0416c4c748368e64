/*
 * Shows a brief notice from a text resource and an icon resource, which closes after SHOW_TIME_MS,
 * on a tap anywhere on its view, or on cancel. The timer, the tap and the cancel all lead to
 * notifyClosed, and the closed flag makes sure the listener hears only the first of them. The
 * parent fragment is asked first, then the activity.
 */
package ru.velrefen.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.velrefen.R;

/**
 * A short notice (icon and text) that closes itself after a moment, or on a tap. Once closed it
 * tells the parent fragment, or else the activity, through OnDoActionListener.
 */
public class QuickInformerDialog extends DialogFragment {

    private static final String ARG_TEXT = "QuickInformerDialog.ARG_TEXT";
    private static final String ARG_ICON = "QuickInformerDialog.ARG_ICON";
    /**
     * 1500 ms, i.e. one and a half seconds on screen before the automatic close.
     */
    private static final long SHOW_TIME_MS = 1500;

    /**
     * One Runnable instance is kept so that onDestroyView can remove exactly the callback it
     * posted; a fresh lambda would not match and the close would still fire.
     */
    private final Runnable closeAction = this::close;
    /**
     * Set on the first notification; it is an instance field, so a recreated dialog starts again
     * with false.
     */
    private boolean closed;

    public static QuickInformerDialog getInstance(int textRes, int iconRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_TEXT, textRes);
        args.putInt(ARG_ICON, iconRes);
        QuickInformerDialog dialog = new QuickInformerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quick_informer, container, false);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(requireArguments().getInt(ARG_TEXT));
        ((ImageView) view.findViewById(R.id.dialog_icon)).setImageResource(requireArguments().getInt(ARG_ICON));
        view.setOnClickListener(v -> close());
        // Posted on the view, so it runs on the main thread; onDestroyView removes it if the view
        // goes away before the delay ends.
        view.postDelayed(closeAction, SHOW_TIME_MS);
        return view;
    }

    @Override
    public void onDestroyView() {
        // getView is null when no view was ever created, so there is nothing to remove.
        if (getView() != null) {
            getView().removeCallbacks(closeAction);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back press or a touch outside ends here; the dialog is already being dismissed, so only
        // the notification is added.
        super.onCancel(dialog);
        notifyClosed();
    }

    private void close() {
        // Dismiss comes before the notification, so the listener sees the dialog already on its
        // way out.
        dismissAllowingStateLoss();
        notifyClosed();
    }

    private void notifyClosed() {
        if (closed) {
            return;
        }
        closed = true;
        // A parent fragment that implements the interface is preferred over the activity; if
        // neither implements it, closed is still set and nothing is called.
        if (getParentFragment() instanceof OnDoActionListener) {
            ((OnDoActionListener) getParentFragment()).doActionAfterCloseDialog();
        } else if (getActivity() instanceof OnDoActionListener) {
            ((OnDoActionListener) getActivity()).doActionAfterCloseDialog();
        }
    }

    public interface OnDoActionListener {
        void doActionAfterCloseDialog();
    }
}
