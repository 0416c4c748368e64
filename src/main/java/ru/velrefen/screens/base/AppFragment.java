package ru.velrefen.screens.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.mvc.MVC;
import ru.velrefen.screens.main.MainActivity;

/**
 * Base of the app's fragments: inflates the screen's layout, hands it to onCreateViewCustom and
 * shows the dialogs every view offers its controller.
 */
public abstract class AppFragment extends Fragment implements MVC.ViewOperations {

    private AlertDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = getLayoutView(inflater, container);
        if (layout == null) {
            layout = inflater.inflate(getLayoutId(), container, false);
        }
        onCreateViewCustom(inflater, container, savedInstanceState, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * The screen's layout; used when getLayoutView gives none.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * A screen that inflates its own view (a binding) returns it here.
     */
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Sets up the inflated layout.
     */
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState, View layout) {
    }

    /**
     * Whether the screens opened before this one are dropped when it opens.
     */
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * True when the fragment handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    /**
     * The host as MainActivity, or null under another activity.
     */
    @Nullable
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoadingDialog(String message) {
        dismissLoadingDialog();
        loadingDialog = AppActivity.showLoadingDialog(requireContext(), message);
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showIconMessage(String message) {
        MessageIconDialog.open(requireActivity(), R.drawable.ic_alert, null, message,
                getString(R.string.icon_message_button), -1);
    }

    @Override
    public void showMessage(String message) {
        MessageDialog.open(requireActivity(), message, 0);
    }

    @Override
    public void showYesNoDialog(String message, String yesText, String noText, int requestCode) {
        YesNoDialog.open(this, message, yesText, noText, requestCode);
    }
}
