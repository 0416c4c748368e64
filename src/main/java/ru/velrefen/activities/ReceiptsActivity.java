/*
 * Lists an address's receipts for the service the subclass names, one page of 20 at a time.
 * onCreate puts a single address header at row 0. A private controller then pages through
 * PaymentModel.loadReceipts and calls back to append or clear receipts, show progress, and add or
 * remove the scroll listener. Each receipt row shows its month and opens the receipt PDF when
 * tapped.
 */
package ru.velrefen.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ReceiptInfo;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.models.PaymentModel;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.view_holders.ReceiptsAddressViewHolder;

/**
 * The receipts of one address's service (extra "ReceiptsActivity.ARG_CONFIGURATION_ITEM"), newest
 * first; a receipt opens its PDF.
 */
public abstract class ReceiptsActivity extends AppActivity implements PaginationViewOperations<PersonalAccountReceipt> {

    private static final int PAGE_SIZE = 20;

    private ReceiptsController controller;
    private ReceiptsAdapter adapter;
    private RecyclerView list;
    private View progress;
    /**
     * Asks for the next page once the last visible row is within two of the end, for example
     * position 19 of 21 rows. Unlike the payments screen, it does not check the loading or end
     * state itself.
     */
    private final RecyclerView.OnScrollListener pagination = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                controller.loadNextPage();
            }
        }
    };

    protected abstract PaymentInfo.Type getServiceType();

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipts;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.receipts_title));
        // The key belongs to PaymentsActivity, so both screens take the item from the same extra.
        ConfigurationItem configurationItem = getIntent().getParcelableExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM);
        progress = findViewById(R.id.progress);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReceiptsAdapter();
        // Row 0 is the address header, added before any receipt; clearItems and getItemViewType
        // rely on it being there.
        adapter.getItems().add(new ReceiptInfo(configurationItem, getServiceType()));
        list.setAdapter(adapter);
        controller = new ReceiptsController(configurationItem.getPersonalAccount().getId(), getServiceType());
        // The first page is requested directly with loadNextPage, not through a reload.
        controller.onTakeView(this, savedInstanceState != null);
        controller.loadNextPage();
    }

    @Override
    protected void onDestroy() {
        controller.onLossView();
        super.onDestroy();
    }

    @Override
    public void bindPagination() {
        list.addOnScrollListener(pagination);
    }

    @Override
    public void unbindPagination() {
        list.removeOnScrollListener(pagination);
    }

    @Override
    public void addItems(List<PersonalAccountReceipt> items) {
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // Removes every receipt but keeps the header at row 0.
        adapter.getItems().subList(1, adapter.getItems().size()).clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPaginationLoading() {
        showLoading();
    }

    @Override
    public void hidePaginationLoading() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /** Pages through PaymentModel.loadReceipts. */
    private static class ReceiptsController extends PaginationController<PersonalAccountReceipt, PaginationViewOperations<PersonalAccountReceipt>> {
        private final long personalAccountId;
        private final PaymentInfo.Type serviceType;

        ReceiptsController(long personalAccountId, PaymentInfo.Type serviceType) {
            this.personalAccountId = personalAccountId;
            this.serviceType = serviceType;
        }

        @Override
        public void loadPage(int page, ItemsLoader<PersonalAccountReceipt> loader) {
            // A new PaymentModel is made for each page. It gets the account id, the service type's
            // enum name, the page number and 20 per page. On failure both onLoadingError overloads
            // run, the plain one first.
            new PaymentModel().loadReceipts(personalAccountId, serviceType.name(), page, PAGE_SIZE,
                    loader::onItemsLoaded,
                    error -> {
                        onLoadingError();
                        onLoadingError(error);
                    });
        }
    }

    private class ReceiptsAdapter extends MainAdapter {

        ReceiptsAdapter() {
            super(getLayoutInflater());
        }

        @Override
        public int getItemViewType(int position) {
            // The type follows the position, not the item: position 0 gets the header holder and
            // every other row the one-line text layout.
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) return new ReceiptsAddressViewHolder(inflater, parent);
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = getItems().get(position);
            if (item instanceof ReceiptInfo) {
                ((ReceiptsAddressViewHolder) holder).bind((ReceiptInfo) item);
                return;
            }
            PersonalAccountReceipt receipt = (PersonalAccountReceipt) item;
            ((TextView) holder.itemView).setText(DatesHelper.getFormattedMonthWithYear(receipt.getReceiptDate()));
            // Tapping opens the generic PDF viewer with the file's absolute URL and name.
            holder.itemView.setOnClickListener(v -> PdfViewerActivity.open(ReceiptsActivity.this,
                    receipt.getReceiptFile().getAbsoluteUrl(), receipt.getReceiptFile().getName()));
        }
    }
}
