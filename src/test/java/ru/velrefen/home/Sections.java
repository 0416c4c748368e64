package ru.velrefen.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import ru.velrefen.Backend;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.widgets.NavigationSections;

/** Opens a section on the main screen from the navigation bar, and reads what it shows. */
final class Sections {

    private Sections() { }

    static MainActivity show(final NavigationSections section) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.openSection(main, section);
        return main;
    }

    /** Scrolls the list to its end, as a reader does, until it holds the given number of rows. */
    static void scrollUntil(final RecyclerView list, final int rows) {
        Backend.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /** The texts of the shown text views under the view, one a line. */
    static String texts(final View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The shown text view under the view whose text is the given one, or null. */
    static View find(final View view, final String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
