/*
 * Subclass of the sliding-up panel layout that forwards its own state changes, and nothing else,
 * to one replaceable listener. The constructor registers a single slide listener on itself, and
 * that listener reads the field at each change. So setChangeStateListener can be called at any
 * time, and a null listener drops the changes.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Sliding panel that reports each new panel state to one listener.
 */
public class ActiveSlidingUpPanel extends SlidingUpPanelLayout {

    private ChangeStateListener changeStateListener;

    public ActiveSlidingUpPanel(Context context) {
        this(context, null);
    }

    public ActiveSlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPanelSlideListener(new PanelSlideListener() {
            // Slide offsets are ignored; only finished state changes are passed on.
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (changeStateListener != null) {
                    changeStateListener.onStateChanged(newState);
                }
            }
        });
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    public interface ChangeStateListener {
        void onStateChanged(PanelState panelState);
    }
}
