// Stand-in for androidx.lifecycle.MutableLiveData (AndroidX Lifecycle, served only as an AAR): a
// value whose changes reach its observers on the main thread while their owner is started; an
// observer whose owner is destroyed is dropped. postValue hands the value to the main thread, and
// posts made before it runs are merged into the last one.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Binding> bindings = new ArrayList<>();
    private final Object lock = new Object();
    private Object pending = NOT_SET;
    private volatile T value;
    private int version;

    public MutableLiveData(T value) {
        this.value = value;
    }

    public MutableLiveData() {
        version = -1;
    }

    public T getValue() {
        return value;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Binding binding = new Binding(lifecycle, observer);
        bindings.add(binding);
        lifecycle.addObserver(binding);
        binding.run();
    }

    public void postValue(T value) {
        boolean post;
        synchronized (lock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (post) {
            main.post(() -> {
                Object next;
                synchronized (lock) {
                    next = pending;
                    pending = NOT_SET;
                }
                @SuppressWarnings("unchecked") T newValue = (T) next;
                this.value = newValue;
                version++;
                for (Binding binding : new ArrayList<>(bindings)) {
                    binding.run();
                }
            });
        }
    }

    /** One observer and its owner's lifecycle; run on each state or value change. */
    private class Binding implements Runnable {
        final Lifecycle lifecycle;
        final Observer<? super T> observer;
        int lastVersion = -1;

        Binding(Lifecycle lifecycle, Observer<? super T> observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        @Override
        public void run() {
            Lifecycle.State state = lifecycle.getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                bindings.remove(this);
                lifecycle.removeObserver(this);
            } else if (state.compareTo(Lifecycle.State.STARTED) >= 0 && lastVersion < version) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }
    }
}
