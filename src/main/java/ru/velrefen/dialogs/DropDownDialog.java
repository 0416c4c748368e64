/*
 * Shows a bottom sheet with one two-line row per parcelable item and reports the tapped item to
 * whoever opened it. open() stores the items in the arguments and shows the sheet in the
 * fragment's child manager, which makes that fragment the parent the click handler looks for.
 * NamedDropDownType items show a label and sub-label; other items show their string form. On a
 * tap, the sheet closes first. Then the parent fragment, or failing that the activity, receives
 * the item if it implements DropDownDialogActionListener.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.repository.models.NamedDropDownType;

/**
 * Bottom sheet list to pick one item from. Items that are NamedDropDownType show their label and
 * sub-label. The picked item goes to the opening fragment through DropDownDialogActionListener.
 */
public class DropDownDialog extends BottomSheetDialogFragment {

    private static final String TAG = DropDownDialog.class.getName();
    private static final String ARG_ITEMS = "DropDownDialog.ARG_ITEMS";

    public static void open(Fragment fragment, ArrayList<? extends Parcelable> items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);
        DropDownDialog dialog = new DropDownDialog();
        dialog.setArguments(args);
        // Using the child manager is what lets getParentFragment() return the caller later.
        dialog.show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_drop_down, container, false);
        LinearLayout itemsContainer = view.findViewById(R.id.dialog_items);
        ArrayList<Parcelable> items = requireArguments().getParcelableArrayList(ARG_ITEMS);
        if (items != null) {
            for (Parcelable item : items) {
                // simple_list_item_2 provides the two text views, text1 and text2, filled below.
                View row = inflater.inflate(android.R.layout.simple_list_item_2, itemsContainer, false);
                TextView label = row.findViewById(android.R.id.text1);
                TextView subLabel = row.findViewById(android.R.id.text2);
                if (item instanceof NamedDropDownType) {
                    label.setText(((NamedDropDownType) item).getLabel());
                    String subLabelText = ((NamedDropDownType) item).getSubLabel();
                    subLabel.setText(subLabelText);
                    // An empty or null sub-label hides the second line. For example, "" gives GONE
                    // and the row shrinks to one line.
                    subLabel.setVisibility(TextUtils.isEmpty(subLabelText) ? View.GONE : View.VISIBLE);
                } else {
                    // String.valueOf writes "null" for a null item instead of throwing.
                    label.setText(String.valueOf(item));
                    subLabel.setVisibility(View.GONE);
                }
                row.setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    // If neither the parent nor the activity implements the listener, the pick is
                    // dropped.
                    if (getParentFragment() instanceof DropDownDialogActionListener) {
                        ((DropDownDialogActionListener) getParentFragment()).onDropDownItemSelected(item);
                    } else if (getActivity() instanceof DropDownDialogActionListener) {
                        ((DropDownDialogActionListener) getActivity()).onDropDownItemSelected(item);
                    }
                });
                itemsContainer.addView(row);
            }
        }
        return view;
    }

    /**
     * Implemented by the fragment or activity that opens the sheet.
     */
    public interface DropDownDialogActionListener {
        /**
         * Receives the same object taken from the list.
         */
        void onDropDownItemSelected(Object item);
    }
}
