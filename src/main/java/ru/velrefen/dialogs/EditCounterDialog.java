/*
 * Offers edit and delete buttons for one Counter in a bottom sheet and passes the choice, with
 * that Counter, to a listener. open() stores the Counter in the arguments and shows the sheet from
 * the activity's manager. Each button closes the sheet, then looks up the listener through
 * findListener.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.velrefen.R;
import ru.velrefen.repository.models.Counter;

/**
 * Bottom sheet with the actions on a meter: edit or delete. The choice goes to the activity
 * through OnEditCounterClickedListener.
 */
public class EditCounterDialog extends BottomSheetDialogFragment {

    private static final String TAG = EditCounterDialog.class.getName();
    private static final String ARG_COUNTER = "EditCounterDialog.ARG_COUNTER";

    public static void open(FragmentActivity activity, Counter counter) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_COUNTER, counter);
        EditCounterDialog dialog = new EditCounterDialog();
        dialog.setArguments(args);
        // Shown from the activity's manager, so the sheet has no parent fragment.
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_counter, container, false);
        // Read once and shared by both buttons. It is null if the argument is missing.
        final Counter counter = requireArguments().getParcelable(ARG_COUNTER);
        view.findViewById(R.id.edit_button).setOnClickListener(v -> {
            // The sheet is told to close before the callback runs, and this works even after state
            // was saved.
            dismissAllowingStateLoss();
            OnEditCounterClickedListener listener = findListener();
            if (listener != null) {
                listener.onEditClicked(counter);
            }
        });
        view.findViewById(R.id.delete_button).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            OnEditCounterClickedListener listener = findListener();
            if (listener != null) {
                listener.onDeleteClicked(counter);
            }
        });
        return view;
    }

    /**
     * Prefers a parent fragment, otherwise the activity. A null result means a click only closes
     * the sheet. When opened through open(), there is no parent fragment, so only the activity is
     * checked.
     */
    private OnEditCounterClickedListener findListener() {
        if (getParentFragment() instanceof OnEditCounterClickedListener) {
            return (OnEditCounterClickedListener) getParentFragment();
        }
        return getActivity() instanceof OnEditCounterClickedListener
                ? (OnEditCounterClickedListener) getActivity() : null;
    }

    /**
     * Each method runs after the sheet was told to dismiss.
     */
    public interface OnEditCounterClickedListener {
        void onEditClicked(Counter counter);

        void onDeleteClicked(Counter counter);
    }
}
