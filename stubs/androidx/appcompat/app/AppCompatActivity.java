// Stand-in for AndroidX AppCompat's activity, which Maven Central does not serve: a plain activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
