/*
 * Shows an icon, a title that is hidden when absent, a message and one closing button, all taken
 * from the arguments set in open. Nothing is reported back when the button is pressed. The request
 * code only shapes the fragment tag, so dialogs opened with different codes sit in the fragment
 * manager under different tags.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

/**
 * A message with an icon, an optional title and one button that closes it.
 */
public class MessageIconDialog extends DialogFragment {

    private static final String ARG_ICON = "MessageIconDialog.ARG_ICON";
    private static final String ARG_TITLE = "MessageIconDialog.ARG_TITLE";
    private static final String ARG_MESSAGE = "MessageIconDialog.ARG_MESSAGE";
    private static final String ARG_BUTTON = "MessageIconDialog.ARG_BUTTON";

    /**
     * The request code only tags the dialog; nothing is reported back.
     */
    public static void open(FragmentActivity activity, int iconRes, @Nullable String title,
                            String message, String button, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconRes);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, button);
        MessageIconDialog dialog = new MessageIconDialog();
        dialog.setArguments(args);
        // The tag is the class name followed by the code, e.g. requestCode 7 gives
        // "ru.velrefen.dialogs.MessageIconDialog7", so findFragmentByTag can find each dialog
        // separately.
        dialog.show(activity.getSupportFragmentManager(), MessageIconDialog.class.getName() + requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message_icon, container, false);
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.dialog_icon)).setImageResource(args.getInt(ARG_ICON));
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(args.getString(ARG_TITLE));
        // Only a null title hides the view; an empty one stays visible.
        title.setVisibility(args.getString(ARG_TITLE) == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString(ARG_MESSAGE));
        Button button = view.findViewById(R.id.ok_button);
        // Here the button text is a ready string, whereas InfoDialogFragment takes a resource id.
        button.setText(args.getString(ARG_BUTTON));
        button.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
