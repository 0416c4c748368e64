package ru.velrefen.mvc;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps objects (the screens' controllers) by tag across configuration changes: they live in a
 * retained fragment without a view in the given FragmentManager, which the system hands to the
 * recreated activity.
 */
public class StateSaver<T> {

    private static final String FRAGMENT_TAG = "ru.velrefen.mvc.StateSaver";

    /** Holders whose add is committed but not yet executed, so findFragmentByTag can't see them. */
    private static final Map<FragmentManager, Holder> PENDING = new WeakHashMap<>();

    private final FragmentManager fragmentManager;

    public StateSaver(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public T get(final String tag) {
        return (T) holder().objects.get(tag);
    }

    public void put(final String tag, final T object) {
        holder().objects.put(tag, object);
    }

    public void remove(final String tag) {
        holder().objects.remove(tag);
    }

    private Holder holder() {
        Holder holder = (Holder) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (holder == null) holder = PENDING.get(fragmentManager);
        if (holder == null) {
            holder = new Holder();
            PENDING.put(fragmentManager, holder);
            // may be called from inside a fragment transaction, where commitNow is not allowed
            fragmentManager.beginTransaction().add(holder, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return holder;
    }

    public static class Holder extends Fragment {

        private final Map<String, Object> objects = new HashMap<>();

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
