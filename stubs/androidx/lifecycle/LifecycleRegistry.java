// Stand-in for AndroidX's LifecycleRegistry, served only in an AAR: it holds an owner's current state and
// the observers added to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private State state = State.INITIALIZED;
    public final List<LifecycleObserver> observers = new ArrayList<>();

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        // Neither this nor addObserver dispatches events to observers, as LifecycleRegistry does.
        this.state = state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }
}
