// Stand-in for androidx.lifecycle's LifecycleRegistry (not served here): moves its state step by step and tells event observers.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Only stored; AndroidX immediately replays events to bring the new observer up to the
        // current state.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        State target = event.getTargetState();
        // Walk through the intermediate states so observers see ON_START before ON_RESUME and so on.
        while (state != target) {
            Event step;
            if (target.compareTo(state) > 0) {
                step = state == State.INITIALIZED || state == State.DESTROYED ? Event.ON_CREATE
                        : state == State.CREATED ? Event.ON_START : Event.ON_RESUME;
            } else {
                step = state == State.RESUMED ? Event.ON_PAUSE
                        : state == State.STARTED ? Event.ON_STOP : Event.ON_DESTROY;
            }
            state = step.getTargetState();
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                // Observers of other kinds get nothing here, whereas AndroidX also dispatches to
                // DefaultLifecycleObserver.
                if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(owner, step);
                }
            }
        }
    }
}
