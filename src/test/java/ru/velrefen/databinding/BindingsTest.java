/*
 * Checks every layout listed by the generated data binding mapper. The mapper's private static
 * name-to-id table is read by reflection and must hold 54 entries; each layout is inflated with
 * the app theme, and each non-static View field of its binding must be set and sit inside the
 * binding's root view.
 */
package ru.velrefen.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.R;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyMappedLayoutInflatesWithItsViewsBound() throws Exception {
        // The inner class and its sKeys field are generated, so their names must match the
        // generated code, or this line throws.
        Field keys = Class.forName("ru.velrefen.DataBinderMapperImpl$InnerLayoutIdLookup").getDeclaredField("sKeys");
        keys.setAccessible(true);
        Map<String, Integer> layouts = (Map<String, Integer>) keys.get(null);
        // Pins the number of bound layouts; adding or removing one means updating it.
        assertEquals(54, layouts.size());

        // The theme wrapper lets attributes that come from AppTheme resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Map.Entry<String, Integer> layout : layouts.entrySet()) {
            // With attachToRoot false the FrameLayout only supplies layout params, so the root has
            // no parent and isIn stops at it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), new FrameLayout(inflater.getContext()), false);
            assertNotNull(layout.getKey(), binding);
            // The view fields are declared on the generated abstract binding class, while inflate
            // returns its implementation subclass.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType()) || Modifier.isStatic(field.getModifiers())) continue;
                View view = (View) field.get(binding);
                assertNotNull(layout.getKey() + " " + field.getName(), view);
                assertTrue(layout.getKey() + " " + field.getName(), isIn(view, binding.getRoot()));
            }
        }
    }

    private static boolean isIn(final View view, final View root) {
        // Walks up through parents; a parent that is not a View, or none at all, ends the walk.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) return true;
        }
        return false;
    }
}
