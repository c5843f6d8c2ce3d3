// Stand-in for androidx.lifecycle.ViewModel (AndroidX Lifecycle, served only as an AAR): its store
// calls onCleared when the owner is finally destroyed.
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
