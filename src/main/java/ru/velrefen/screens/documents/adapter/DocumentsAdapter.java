/*
 * Keeps the documents in one list that only grows through addItems and binds each row with
 * DocumentViewHolder, handing it the document, its position and the click listener current at bind
 * time. getItems returns that same list, so a caller can change the rows directly.
 */
package ru.velrefen.screens.documents.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.repository.models.Document;

/**
 * The documents list; a tap reports the row's document.
 */
public class DocumentsAdapter extends RecyclerView.Adapter<DocumentViewHolder> {

    public interface OnFileClickListener {
        void onFileClicked(Document file);
    }

    private final LayoutInflater inflater;
    private final List<Document> items = new ArrayList<>();
    /**
     * Not final, so it can be set after rows are bound; a row already bound keeps the listener it
     * got until it is bound again, and it gets null if none was ever set.
     */
    private OnFileClickListener onFileClickListener;

    public DocumentsAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnFileClickListener(final OnFileClickListener listener) {
        onFileClickListener = listener;
    }

    public List<Document> getItems() {
        return items;
    }

    /**
     * Appends with no duplicate check and no change notification, so new rows show only once the
     * caller notifies the RecyclerView.
     */
    public void addItems(final List<Document> documents) {
        items.addAll(documents);
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new DocumentViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentViewHolder holder, final int position) {
        holder.bind(items.get(position), position, onFileClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
