// Stand-in for AndroidX's LifecycleRegistry: it holds an owner's current state and the observers added
// to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private State state = State.INITIALIZED;
    public final List<Object> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        this.state = state;
    }

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
