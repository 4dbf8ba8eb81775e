package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.c;
import androidx.lifecycle.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * androidx.savedstate.b restores its registry once, while its owner initializes, and saves the
 * restored and provided state under one key.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void restoresOnceOnlyWhileTheOwnerInitializes() {
        e lifecycle = new e();
        b controller = new b(() -> lifecycle);
        Bundle restored = new Bundle();
        restored.putString("name", "value");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.a(saved);
        assertSame(restored, controller.b_3.b);
        assertTrue(controller.b_3.c);
        assertEquals(2, lifecycle.observers.size());
        assertTrue(lifecycle.observers.get(0) instanceof Recreator);
        assertSame(controller.b_3, ((SavedStateRegistry$1) lifecycle.observers.get(1)).registry);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> controller.a(null)).getMessage());
        lifecycle.b_3 = c.b.CREATED;
        assertEquals("Restarter must be created only during owner's initialization stage",
                assertThrows(IllegalStateException.class, () -> controller.a(null)).getMessage());

        b empty = new b(() -> new e());
        empty.a(null);
        assertNull(empty.b_3.b);
        assertTrue(empty.b_3.c);
    }

    @Test
    public void savesRestoredAndProvidedStateUnderTheOneKey() {
        b controller = new b(() -> new e());
        Bundle restored = new Bundle();
        restored.putString("kept", "old");
        restored.putString("replaced", "old");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.a(saved);
        Bundle provided = new Bundle();
        provided.putInt("count", 3);
        controller.b_3.a.put("replaced", () -> provided);
        controller.b_3.a.put("added", Bundle::new);

        Bundle out = new Bundle();
        controller.b(out);
        Bundle components = out.getBundle(KEY);
        assertEquals(1, out.size());
        assertEquals(3, components.size());
        assertEquals("old", components.getString("kept"));
        assertSame(provided, components.getBundle("replaced"));
        assertTrue(components.getBundle("added").isEmpty());

        // What was saved restores into a new registry.
        b next = new b(() -> new e());
        next.a(out);
        assertSame(provided, next.b_3.b.getBundle("replaced"));
    }
}
