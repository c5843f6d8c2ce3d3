// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, served only as an AAR):
// the app's screens use nothing of AppCompat beyond a FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
