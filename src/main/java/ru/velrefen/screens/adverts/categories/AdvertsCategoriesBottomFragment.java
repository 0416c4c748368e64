/*
 * Bottom-sheet list of advert categories. A tap on a category is handed to the parent fragment, or
 * else to the host activity, if it implements CategorySelectionListener. The categories and the
 * verified flag travel in the fragment arguments, so setInfo must run before the view is created.
 * Because they are stored there, they come back when the fragment is recreated.
 */
package ru.velrefen.screens.adverts.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.monarch.android.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.screens.base.AppFragment;

public class AdvertsCategoriesBottomFragment extends AppFragment implements MVC.ViewOperations {

    public static final String ARG_CATEGORIES = "ARG_CATEGORIES";
    public static final String ARG_VERIFIED = "ARG_VERIFIED";

    public interface CategorySelectionListener {
        void onCategorySelected(final AdvertCategory category);
    }

    /**
     * Existing arguments are reused so other keys survive; the list must be an ArrayList, since it
     * is cast for the bundle.
     */
    public void setInfo(final List<AdvertCategory> categories, final boolean isUserVerified) {
        Bundle args = getArguments();
        if (args == null) args = new Bundle();
        args.putParcelableArrayList(ARG_CATEGORIES, (ArrayList) categories);
        args.putBoolean(ARG_VERIFIED, isUserVerified);

        setArguments(args);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_addresses;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState, final View root) {
        RecyclerView listView = root.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        AdvertsCategoriesAdapter adapter = new AdvertsCategoriesAdapter(inflater);
        adapter.setOnItemClickListener(item -> {
            // The parent fragment wins when both it and the activity implement the listener; if
            // neither does, the tap is dropped.
            if (getParentFragment() != null && getParentFragment() instanceof CategorySelectionListener) {
                ((CategorySelectionListener) getParentFragment()).onCategorySelected(item);
            } else if (getActivity() != null && getActivity() instanceof CategorySelectionListener) {
                ((CategorySelectionListener) getActivity()).onCategorySelected(item);
            }
        });
        listView.setAdapter(adapter);

        // Reads back what setInfo stored; a missing verified flag reads as false.
        adapter.setUserVerified(getArguments().getBoolean(ARG_VERIFIED));
        adapter.setItems(getArguments().getParcelableArrayList(ARG_CATEGORIES));
        adapter.notifyDataSetChanged();
    }
}
