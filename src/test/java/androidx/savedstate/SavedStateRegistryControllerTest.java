/*
 * Robolectric tests of SavedStateRegistryController's restore and save. The first test checks that
 * restore reads the registry's bundle once and registers a Recreator and then a registry observer
 * on the owner's lifecycle. It also checks that restore is refused a second time and after the
 * owner reaches CREATED. The second test checks that save merges restored entries with provided
 * ones under KEY, and that the result restores into a new registry.
 */
package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SavedStateRegistryController restores its registry once, while its owner initializes, and saves the
 * restored and provided state under one key.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryControllerTest {
    /**
     * The key under which the controller keeps the registry's bundle inside the owner's bundle.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void restoresOnceOnlyWhileTheOwnerInitializes() {
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        // The owner returns this one lifecycle, so the test can later move it to CREATED and reach
        // the controller's state check.
        SavedStateRegistryController controller = new SavedStateRegistryController(() -> lifecycle);
        Bundle restored = new Bundle();
        restored.putString("name", "value");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.performRestore(saved);
        assertSame(restored, controller.registry.restoredState);
        assertTrue(controller.registry.restored);
        // performRestore adds exactly these two observers, in this order.
        assertEquals(2, lifecycle.observers.size());
        assertTrue(lifecycle.observers.get(0) instanceof Recreator);
        assertSame(controller.registry, ((SavedStateRegistry$1) lifecycle.observers.get(1)).registry);
        // Still initializing, so the state check passes and the already-restored check fails.
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> controller.performRestore(null)).getMessage());
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Once the lifecycle is CREATED, its check fires first, although the registry is also
        // already restored.
        assertEquals("Restarter must be created only during owner's initialization stage",
                assertThrows(IllegalStateException.class, () -> controller.performRestore(null)).getMessage());

        // A null saved bundle still counts as a restore and leaves restoredState null.
        SavedStateRegistryController empty = new SavedStateRegistryController(() -> new LifecycleRegistry());
        empty.performRestore(null);
        assertNull(empty.registry.restoredState);
        assertTrue(empty.registry.restored);
    }

    @Test
    public void savesRestoredAndProvidedStateUnderTheOneKey() {
        SavedStateRegistryController controller = new SavedStateRegistryController(() -> new LifecycleRegistry());
        Bundle restored = new Bundle();
        restored.putString("kept", "old");
        restored.putString("replaced", "old");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.performRestore(saved);
        Bundle provided = new Bundle();
        provided.putInt("count", 3);
        // A provider under a restored key replaces the restored value; a provider under a new key
        // adds an entry.
        controller.registry.components.put("replaced", () -> provided);
        controller.registry.components.put("added", Bundle::new);

        Bundle out = new Bundle();
        controller.performSave(out);
        Bundle components = out.getBundle(KEY);
        // Everything sits under KEY, so the outer bundle has one entry and the inner one holds
        // kept, replaced and added.
        assertEquals(1, out.size());
        assertEquals(3, components.size());
        assertEquals("old", components.getString("kept"));
        assertSame(provided, components.getBundle("replaced"));
        // Bundle::new supplies an empty bundle, which is still saved under its key.
        assertTrue(components.getBundle("added").isEmpty());

        // What was saved restores into a new registry.
        SavedStateRegistryController next = new SavedStateRegistryController(() -> new LifecycleRegistry());
        next.performRestore(out);
        // The provided bundle comes back as restored state in the new registry.
        assertSame(provided, next.registry.restoredState.getBundle("replaced"));
    }
}
