/*
 * Asks a question with an icon, an optional title and description, and yes and no buttons, all
 * taken from the arguments that show stores. The caller picks the FragmentManager: with a
 * fragment's child manager the answer goes to that fragment, otherwise it goes to the activity, if
 * either implements ActionListener. show takes the dialog instance as a parameter, so a subclass
 * can pass its own type and reuse the same arguments and view. Overriding isWarning only changes
 * the yes button's colour.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

/**
 * A question with an icon, an optional title and description, and yes and no buttons. The
 * answer goes, with the request code, to the parent fragment (when opened on a child fragment
 * manager) or else the activity, if it implements ActionListener.
 */
public class YesNoExtendedDialog extends DialogFragment {

    private static final String ARG_ICON = "YesNoExtendedDialog.ARG_ICON";
    private static final String ARG_TITLE = "YesNoExtendedDialog.ARG_TITLE";
    private static final String ARG_DESCRIPTION = "YesNoExtendedDialog.ARG_DESCRIPTION";
    private static final String ARG_YES = "YesNoExtendedDialog.ARG_YES";
    private static final String ARG_NO = "YesNoExtendedDialog.ARG_NO";
    private static final String ARG_REQUEST_CODE = "YesNoExtendedDialog.ARG_REQUEST_CODE";

    /**
     * Any FragmentManager is accepted; which listener receives the answer depends on whether it is
     * a fragment's child manager.
     */
    public static void open(FragmentManager fragmentManager, int iconRes, @Nullable String title,
                            @Nullable String description, String yes, String no, int requestCode) {
        show(new YesNoExtendedDialog(), fragmentManager, iconRes, title, description, yes, no, requestCode);
    }

    /**
     * Package-private so that a subclass can pass an instance of itself; the tag is the runtime
     * class name, so the warning variant is tagged separately from the plain one.
     */
    static void show(YesNoExtendedDialog dialog, FragmentManager fragmentManager, int iconRes,
                     String title, String description, String yes, String no, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconRes);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_YES, yes);
        args.putString(ARG_NO, no);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        dialog.show(fragmentManager, dialog.getClass().getName());
    }

    /**
     * A warning shows its yes button in the alert colour.
     */
    protected boolean isWarning() {
        // The base dialog never warns; only a subclass that overrides this changes the colour.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_yes_no_extended, container, false);
        Bundle args = requireArguments();
        // Captured by both click lambdas below.
        final int requestCode = args.getInt(ARG_REQUEST_CODE);

        ((ImageView) view.findViewById(R.id.dialog_icon)).setImageResource(args.getInt(ARG_ICON));
        // Title and description are hidden when null or empty, whereas the other dialogs hide a
        // title only when it is null.
        setTextOrHide(view.findViewById(R.id.dialog_title), args.getString(ARG_TITLE));
        setTextOrHide(view.findViewById(R.id.dialog_description), args.getString(ARG_DESCRIPTION));

        Button yesButton = view.findViewById(R.id.yes_button);
        yesButton.setText(args.getString(ARG_YES));
        // Called while the view is built, so the colour is set once per view creation; only the
        // text colour changes, not the behaviour.
        if (isWarning()) {
            yesButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.widgets_alert));
        }
        yesButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Both buttons resolve the listener when clicked, after dismissing, so the callback
            // can open another dialog.
            ActionListener listener = findListener();
            if (listener != null) {
                listener.onYesClicked(requestCode);
            }
        });

        Button noButton = view.findViewById(R.id.no_button);
        noButton.setText(args.getString(ARG_NO));
        noButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            ActionListener listener = findListener();
            if (listener != null) {
                listener.onNoClicked(requestCode);
            }
        });
        return view;
    }

    /**
     * Examples: null gives GONE, "" gives GONE, and " " stays VISIBLE because only an empty string
     * counts as empty.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The parent fragment is preferred, then the activity; null means the answer is dropped.
     */
    private ActionListener findListener() {
        if (getParentFragment() instanceof ActionListener) {
            return (ActionListener) getParentFragment();
        }
        return getActivity() instanceof ActionListener ? (ActionListener) getActivity() : null;
    }

    /**
     * Both methods are in one interface, so a receiver must handle yes and no together; a cancel
     * by back press calls neither.
     */
    public interface ActionListener {
        void onYesClicked(int requestCode);

        void onNoClicked(int requestCode);
    }
}
