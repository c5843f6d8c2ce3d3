// Stand-in for androidx.lifecycle.LifecycleOwner (AndroidX Lifecycle, served only as an AAR).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
