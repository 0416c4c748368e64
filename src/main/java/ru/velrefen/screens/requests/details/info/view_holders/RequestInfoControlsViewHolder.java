/*
 * Shows the rating and revision controls for a request: the rating bar with its comment, an edit
 * link, a set-rating button and a send-back-for-revision action. bind reads the request's rate
 * info to decide which views show. It also wires click and rating-bar callbacks that pass the same
 * Request object to the listeners supplied by the adapter. A rating changed by the user is written
 * into that Request before the rating listener is called.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ItemRequestInfoControlsBinding;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;

public class RequestInfoControlsViewHolder extends RecyclerView.ViewHolder
{
    @NonNull private ItemRequestInfoControlsBinding binding;
    
    /**
     * The binding is inflated without attaching it to the parent, leaving RecyclerView to add the
     * row itself.
     */
    @NonNull
    static RequestInfoControlsViewHolder getInstance(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        return new RequestInfoControlsViewHolder(ItemRequestInfoControlsBinding.inflate(inflater, parent, false));
    }
    
    private RequestInfoControlsViewHolder(@NonNull ItemRequestInfoControlsBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
    
        // The check is for equality, so this runs only on that one API level and no other.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
        {
            // Adjusts the private touch offset of the rating bar on this API level via reflection
            //noinspection JavaReflectionMemberAccess
            try
            {
                Field f = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                f.setAccessible(true);
                f.set(binding.rating, 0.6f);
            }
            catch (NoSuchFieldException | IllegalAccessException e)
            {
                // A missing or inaccessible field is only printed, and the holder is still built
                // and works without the adjustment.
                e.printStackTrace();
            }
        }
    
        // The tint is set once per holder here rather than on every bind.
        binding.sendBackForRevisionButton.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.on_bkg_accent), PorterDuff.Mode.SRC_ATOP);
    }
    
    public void bind(@NonNull Request request, @Nullable OnSendBackForRevisionClickListener onSendBackForRevisionClickListener, @Nullable RequestRatingViewHolder.OnSetRatingClickListener setRatingClickListener)
    {
        // With rate info, the stored value, the comment and the edit link are shown and the
        // set-rating button is hidden. Without it, the bar shows 0 and only the set-rating button
        // is visible.
        if (request.getRateInfo() != null)
        {
            binding.rating.setRating(request.getRateInfo().getValue());
            binding.setRating.setVisibility(View.GONE);
            String comment = request.getRateInfo().getComment();
            // A null or empty comment hides the comment view instead of leaving a blank line.
            if (comment == null || comment.isEmpty())
            {
                binding.ratingComment.setVisibility(View.GONE);
            }
            else
            {
                binding.ratingComment.setText(comment);
                binding.ratingComment.setVisibility(View.VISIBLE);
            }
            binding.editComment.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.rating.setRating(0);
            binding.ratingComment.setVisibility(View.GONE);
            binding.editComment.setVisibility(View.GONE);
            binding.setRating.setVisibility(View.VISIBLE);
        }
        // Every listener is replaced on each bind, so callbacks always capture the request bound
        // most recently.
        binding.editComment.setOnClickListener(view ->
        {
            if (setRatingClickListener != null)
            {
                setRatingClickListener.onSetRatingClicked(request);
            }
        });
        // The old listener is not cleared before setRating runs on a later bind, so it fires for
        // that call with fromUser false. The fromUser check stops it writing into the previously
        // bound request.
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
        {
            // Only the user's changes count, and a change to 0 is ignored. The value is rounded to
            // a whole number, for example 3.5 becomes 4, and written into the request before the
            // listener is called.
            if (fromUser && setRatingClickListener != null && rating > 0f)
            {
                if (request.getRateInfo() == null)
                {
                    request.setRateInfo(new RateInfo(Math.round(rating)));
                }
                else
                {
                    request.getRateInfo().setValue(Math.round(rating));
                }
                setRatingClickListener.onSetRatingClicked(request);
            }
        });
        binding.setRating.setOnClickListener(view ->
        {
            if (setRatingClickListener != null)
            {
                setRatingClickListener.onSetRatingClicked(request);
            }
        });
    
        // The revision action shows only when the request's service is active and the request is
        // not actual.
        binding.sendBackForRevisionContainer.setVisibility(request.getService().isActive() && !request.isActual() ? View.VISIBLE : View.GONE);
        binding.sendBackForRevisionContainer.setOnClickListener(v ->
        {
            if (onSendBackForRevisionClickListener != null)
                onSendBackForRevisionClickListener.onSendBackForRevisionClicked(request);
        });
    }
    
    public interface OnSendBackForRevisionClickListener
    {
        void onSendBackForRevisionClicked(@NonNull Request request);
    }
}
