package ru.velrefen.screens.requests.details.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import ru.velrefen.R;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;

/**
 * Rating a request: the stars (as chosen on the details, if so) and a comment. The request comes in
 * the arguments under ARG_REQUEST; once the server has stored the rating, the same request object
 * takes it over and the screen closes, so the details show it.
 */
public class SetRequestReviewFragment extends PlaceholderFragment {

    public static final String ARG_REQUEST = "ARG_REQUEST";

    private final RequestModelOperations requestModel = new RequestModel();
    private RatingBar rating;
    private EditText comment;
    private Request request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_request_review;
    }

    @Override
    public String getTitle() {
        return getString(R.string.request_review_title);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        request = requireArguments().getParcelable(ARG_REQUEST);
        rating = view.findViewById(R.id.review_rating);
        comment = view.findViewById(R.id.review_comment);
        if (request.getRateInfo() != null) {
            rating.setRating(request.getRateInfo().getValue());
            comment.setText(request.getRateInfo().getComment());
        }
        view.findViewById(R.id.review_send).setOnClickListener(v -> sendReview());
    }

    /**
     * A rating needs at least one star; the comment may stay empty.
     */
    private void sendReview() {
        int stars = Math.round(rating.getRating());
        if (stars < 1) {
            showIconMessage(getString(R.string.request_review_no_rating));
            return;
        }
        RateInfo rateInfo = new RateInfo(stars);
        rateInfo.setComment(comment.getText().toString().trim());
        showLoadingDialog();
        requestModel.setRequestRating(request.getId(), rateInfo, ratedRequest -> {
            if (isAdded()) {
                hideLoadingDialog();
                request.setRateInfo(ratedRequest.getRateInfo());
                getParentFragmentManager().popBackStack();
            }
        }, e -> {
            if (isAdded()) {
                hideLoadingDialog();
                showIconMessage(e.getMessage());
            }
        });
    }
}
