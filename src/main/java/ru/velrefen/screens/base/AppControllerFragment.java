package ru.velrefen.screens.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.velrefen.mvc.MVC;

/**
 * A fragment that is the view of its controller: the controller (from getControllerInstance, kept
 * while the fragment lives) takes the view once it exists and loses it with it.
 */
public abstract class AppControllerFragment<V extends MVC.ViewOperations, C extends MVC.ControllerOperations<V>>
        extends AppFragment {

    protected C controller;

    public abstract C getControllerInstance();

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean restoring = controller != null || savedInstanceState != null;
        if (controller == null) {
            controller = getControllerInstance();
        }
        controller.onTakeView((V) this, restoring);
    }

    @Override
    public void onDestroyView() {
        if (controller != null) {
            controller.onLossView();
        }
        super.onDestroyView();
    }

    public void showDialogFragment(DialogFragment dialog) {
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }
}
