// Stand-in for androidx.lifecycle.ViewModelStoreOwner (AndroidX Lifecycle, served only as an AAR).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
