/*
 * Builds the services list from a mixed list of items: a ServicesRootCategories entry becomes the
 * row of root categories, and every other item goes to one of three row kinds. getItemViewType
 * picks the kind, onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches
 * by holder class with one of the three listeners fixed at construction. The dropDown flag sends
 * all non-root rows to the drop-down layout, whatever each Service's tilesView says.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.RootServiceViewHolder;

/**
 * The catalogue: the row of root categories, then the open root's categories and services as
 * tiles (a root with tilesView) or small rows, or an open category's services as a drop-down list.
 */
public class ServicesAdapter extends MainAdapter {

    /**
     * View type ids that pair getItemViewType with onCreateViewHolder.
     */
    private static final int TYPE_ROOT_CATEGORIES = 0;
    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_CATEGORY_SMALL = 2;
    private static final int TYPE_DROP_DOWN = 3;

    private final RootServiceViewHolder.OnServiceClickListener onRootServiceClickListener;
    private final CategoryViewHolder.OnServiceClickListener onServiceClickListener;
    private final DropDownViewHolder.OnItemClickListener onItemClickListener;
    /**
     * Read on each getItemViewType call; rows already on screen keep their holders until the
     * adapter is notified of a change.
     */
    private boolean dropDown;

    public ServicesAdapter(LayoutInflater inflater,
                           RootServiceViewHolder.OnServiceClickListener onRootServiceClickListener,
                           CategoryViewHolder.OnServiceClickListener onServiceClickListener,
                           DropDownViewHolder.OnItemClickListener onItemClickListener) {
        super(inflater);
        this.onRootServiceClickListener = onRootServiceClickListener;
        this.onServiceClickListener = onServiceClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The services after the root row are an open category's, shown as a drop-down list.
     */
    public void setDropDown(boolean dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ServicesRootCategories) return TYPE_ROOT_CATEGORIES;
        // Checked before the Service cast, so in drop-down mode other items need not be Service
        // objects; they reach DropDownViewHolder.bind as plain Objects.
        if (dropDown) return TYPE_DROP_DOWN;
        // Example: a Service whose getTilesView() is true gets TYPE_CATEGORY (a tile), and one
        // whose getTilesView() is false gets TYPE_CATEGORY_SMALL.
        return ((Service) item).getTilesView() ? TYPE_CATEGORY : TYPE_CATEGORY_SMALL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ROOT_CATEGORIES:
                return new RootCategoriesViewHolder(inflater, parent);
            case TYPE_CATEGORY:
                return new CategoryViewHolder(inflater, parent);
            case TYPE_CATEGORY_SMALL:
                // The two display flags are read from LocalRepository when the holder is created,
                // not on bind, so a change to them reaches only holders created after it, while
                // recycled holders keep the old flags.
                return new CategorySmallViewHolder(LocalRepository.getInstance().isShowPriceService(),
                        LocalRepository.getInstance().isShowServiceSmallCategory(), inflater, parent);
            // The default branch covers TYPE_DROP_DOWN, the only other value getItemViewType
            // returns.
            default:
                return new DropDownViewHolder(inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatch goes by holder class rather than view type; the holder at a position was
        // created from that position's type, so the casts of item below match it.
        if (holder instanceof RootCategoriesViewHolder) {
            ((RootCategoriesViewHolder) holder).bind((ServicesRootCategories) item, onRootServiceClickListener);
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind((Service) item, onServiceClickListener);
        } else if (holder instanceof CategorySmallViewHolder) {
            ((CategorySmallViewHolder) holder).bind((Service) item, onServiceClickListener);
        } else {
            ((DropDownViewHolder) holder).bind(item, onItemClickListener);
        }
    }
}
