/*
 * Shows a dialog with a message, a title that is hidden when absent, and one button that only
 * closes it. getInstance stores the texts in the fragment arguments without showing the dialog,
 * and onCreateView reads them back, so the content is rebuilt from the arguments each time the
 * view is created.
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

import ru.velrefen.R;

/**
 * Information with an optional title and one button that closes it.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "InfoDialogFragment.ARG_TITLE";
    private static final String ARG_MESSAGE = "InfoDialogFragment.ARG_MESSAGE";
    private static final String ARG_BUTTON = "InfoDialogFragment.ARG_BUTTON";

    /**
     * The caller must show the returned dialog itself. buttonTextRes must be a string resource id,
     * because onCreateView passes it to setText(int); a null title is stored as null.
     */
    public static InfoDialogFragment getInstance(@Nullable String title, String message, int buttonTextRes) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_BUTTON, buttonTextRes);
        InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        Bundle args = requireArguments();
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(args.getString(ARG_TITLE));
        // Only null hides the title; an empty string keeps an empty title view visible.
        title.setVisibility(args.getString(ARG_TITLE) == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString(ARG_MESSAGE));
        Button button = view.findViewById(R.id.ok_button);
        button.setText(args.getInt(ARG_BUTTON));
        // dismissAllowingStateLoss lets the button close the dialog even after the host's state
        // has been saved, where a plain dismiss would throw.
        button.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
