/*
 * Shows one request's chat as a reversed list and leaves paging to RequestChatController through
 * PaginateBinder; the controller calls back addItems, clearItems, bindPagination and the
 * pagination-loading methods. Sending also goes through the controller, which clears the input
 * once the server holds the message. A local broadcast of
 * NotificationService.NEW_CHAT_MESSAGE_ACTION, listened to only while the view exists, makes the
 * controller reload its pages. The LocalRepository chat-open flag is set true only while the
 * fragment is resumed and its page is the one the pager shows.
 */
package ru.velrefen.screens.requests.details.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.pushes.NotificationService;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.requests.list.PaginateBinder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The chat page of a request: its messages, newest at the bottom, and a field to send a new one.
 * The request id arrives in the arguments under ARG_REQUEST_ID. While the chat is the page shown,
 * it is marked open, so that a chat message's push (NotificationService) tells it to reload.
 */
public class RequestChatFragment extends AppFragment implements RequestChatViewOperations {

    public static final String ARG_REQUEST_ID = "RequestId";

    private RecyclerView messagesList;
    private EditText messageInput;
    private MainAdapter adapter;
    private final PaginateBinder paginateBinder = new PaginateBinder();
    private final RequestChatController<RequestChatViewOperations> controller = new RequestChatController<>();
    /**
     * Any chat broadcast reloads every page; the intent's content is not read.
     */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            controller.reloadPages();
        }
    };

    /**
     * Keeps any arguments already set and adds the id. It must run before the view is created,
     * since onCreateViewCustom reads the id from the arguments.
     */
    public void setInfo(final long requestId) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        arguments.putLong(ARG_REQUEST_ID, requestId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_chat;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        messagesList = view.findViewById(R.id.chat_messages);
        messageInput = view.findViewById(R.id.chat_message_input);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // The newest message, first in the list, stands at the bottom, next to the input.
        layoutManager.setReverseLayout(true);
        messagesList.setLayoutManager(layoutManager);
        adapter = new MessagesAdapter(inflater);
        messagesList.setAdapter(adapter);
        // The raw text is passed on; the controller trims it and ignores a blank one.
        view.findViewById(R.id.chat_send).setOnClickListener(v -> controller.sendMessage(messageInput.getText().toString()));

        // Without an id this reads -1, which the controller stores and sends to the server
        // unchanged.
        controller.setRequestId(requireArguments().getLong(ARG_REQUEST_ID, -1));
        // The id is set before init and onTakeView, so any page the controller asks for belongs to
        // this request.
        controller.init();
        controller.onTakeView(this, false);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(newMessageReceiver,
                new IntentFilter(NotificationService.NEW_CHAT_MESSAGE_ACTION));
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateViewCustom, so a broadcast after the view is
        // gone no longer reaches the controller.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newMessageReceiver);
        controller.onLossView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being resumed is not enough: the pager must also show this page. Outside a pager the
        // hint keeps the Fragment default, true.
        LocalRepository.getInstance().setIsChatOpened(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        // A paused chat is never counted as open, whatever page the pager shows.
        LocalRepository.getInstance().setIsChatOpened(false);
        super.onPause();
    }

    /** The request's pager tells its pages which one is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a resumed chat changes the flag here; before resuming, onResume reads the hint, and
        // after pausing, onPause has already cleared it.
        if (isResumed()) LocalRepository.getInstance().setIsChatOpened(isVisibleToUser);
    }

    @Override
    public void clearMessageInput() {
        messageInput.setText("");
    }

    @Override
    public void bindPagination() {
        paginateBinder.bind(messagesList, controller);
    }

    @Override
    public void unbindPagination() {
        paginateBinder.unbind();
    }

    @Override
    public void addItems(List<RequestComment> comments) {
        adapter.addItems(comments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPaginationLoading() {
        // Paginate adds its loading row while this is true; the controller switches it on and off.
        paginateBinder.setHasMoreDataToLoad(true);
    }

    @Override
    public void hidePaginationLoading() {
        paginateBinder.setHasMoreDataToLoad(false);
    }

    /** The chat shows no loader of its own: its messages come in below what is shown. */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * A message: who wrote it and when, then its text; the tenant's own are set to the right.
     */
    private static class MessagesAdapter extends MainAdapter {

        MessagesAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever the view type.
            return new SelfInflatingViewHolder(R.layout.item_chat_message, getInflater(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // addItems is the only method here that fills the adapter, and it adds only
            // RequestComment, so the cast holds.
            RequestComment comment = (RequestComment) getItems().get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.chat_message_author)).setText(comment.getAuthorName() + ", "
                    + DatesHelper.getFormattedDateTime(DatesHelper.initDates(comment.getCtime())));
            ((TextView) view.findViewById(R.id.chat_message_text)).setText(comment.getText());
            // The alignment is set on the row's root, so the author line and the text move
            // together when they inherit it; tenant messages go to the view's end.
            view.setTextAlignment(comment.isFromClient() ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START);
        }
    }
}
