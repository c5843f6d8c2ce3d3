// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment, served only as an AAR):
// looks fragments up in the activity's framework fragment manager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        manager.executePendingTransactions();
        return (Fragment) manager.findFragmentById(id);
    }
}
