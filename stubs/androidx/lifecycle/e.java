// Stand-in for AndroidX's LifecycleRegistry (shrunk name e): it holds an owner's current state and
// the observers added to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class e extends c {
    // The current state.
    public b b_3 = b.INITIALIZED;
    public final List<Object> observers = new ArrayList<>();

    public void a(Object observer) {
        observers.add(observer);
    }
}
