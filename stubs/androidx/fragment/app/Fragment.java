// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment, served only as an AAR).
// A framework fragment, so that the framework inflates <fragment> tags in layouts and the
// activity's fragment manager finds them.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
