package ru.velrefen.summary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.stubserver.StubServer;

/** The finance tests' way onto the screens: signed in as the demo tenant, on the main screen. */
final class SummaryScreens {

    private SummaryScreens() { }

    /** Signs in, loads the tenant as the app does after sign-in and opens the main screen. */
    static MainActivity signedIn(final StubServer server) {
        Backend.signIn(server);
        AtomicReference<Object> user = new AtomicReference<>();
        new UserModel().getUserInfo(user::set, error -> user.set(error));
        Backend.await(() -> user.get() != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows a fragment in the main screen's container, as the navigation bar does. */
    static <T extends Fragment> T show(final FragmentActivity activity, final T fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Lets the backend answer and the main looper run until nothing happens for a while. */
    static void settle() {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Backend.idle();
    }

    /** Clicks the view with the id under root (View.NO_ID: root itself) and lets the app answer. */
    static void click(final View root, final int id) {
        (id == View.NO_ID ? root : root.findViewById(id)).performClick();
        settle();
    }

    static void type(final View root, final int id, final String text) {
        ((TextView) root.findViewById(id)).setText(text);
        settle();
    }

    static String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All visible texts under a view, one a line. */
    static String texts(final View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static String texts(final Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
