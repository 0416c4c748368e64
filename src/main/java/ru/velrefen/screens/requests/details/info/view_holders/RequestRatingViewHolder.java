/*
 * Shows a request's rating as a display-only bar with its comment, plus an edit link that passes
 * the request to the rating listener. bind shows the stored value and comment, or 0 with the
 * comment and edit link hidden when the request has no rate info. A change listener on the bar
 * writes rounded values back into the bound Request.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.databinding.ItemRequestRatingBinding;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;

public class RequestRatingViewHolder extends RecyclerView.ViewHolder
{
    @NonNull private final ItemRequestRatingBinding binding;
    
    public interface OnSetRatingClickListener
    {
        void onSetRatingClicked(@NonNull Request request);
    }
    @NonNull
    static RequestRatingViewHolder getInstance(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        return new RequestRatingViewHolder(ItemRequestRatingBinding.inflate(inflater, parent, false));
    }
    
    private RequestRatingViewHolder(@NonNull ItemRequestRatingBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
        // An indicator bar cannot be dragged by the user, so its change listener runs only for
        // calls that set the rating in code.
        binding.rating.setIsIndicator(true);
    }
    
    public void bind(@NonNull Request request, @Nullable OnSetRatingClickListener setRatingClickListener)
    {
        // The previous bind's listener would write this request's value into that request.
        binding.rating.setOnRatingBarChangeListener(null);
        // With rate info, the value and the edit link are shown. Without it, the bar is reset to 0
        // so a recycled row does not keep an earlier request's value.
        if (request.getRateInfo() != null)
        {
            binding.rating.setRating(request.getRateInfo().getValue());
            String comment = request.getRateInfo().getComment();
            // A null or empty comment hides the view, so no blank line is shown.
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
        }
        // Attached after setRating, so this bind's own value does not trigger it. Math.round turns
        // a float such as 2.6 into 3, and a RateInfo is created if the request has none.
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
        {
            if (request.getRateInfo() == null)
            {
                request.setRateInfo(new RateInfo(Math.round(rating)));
            }
            else
            {
                request.getRateInfo().setValue(Math.round(rating));
            }
        });
    
        // The edit link hands over the request as bound, and a null listener makes the click do
        // nothing.
        binding.editComment.setOnClickListener(view ->
        {
            if (setRatingClickListener != null)
            {
                setRatingClickListener.onSetRatingClicked(request);
            }
        });
    }
}
