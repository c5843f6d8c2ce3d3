// Stand-in for androidx.lifecycle.Lifecycle (AndroidX Lifecycle, served only as an AAR): an owner's
// state, told to the observers added to it whenever it changes. LiveData reads it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {

    public enum State { DESTROYED, CREATED, STARTED }

    private State state = State.CREATED;
    private final List<Runnable> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void setCurrentState(State state) {
        this.state = state;
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
