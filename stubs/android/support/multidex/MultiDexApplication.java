// Stand-in for Google's multidex support library, which is not served here. Under Robolectric all
// classes load from the class path, so there is no secondary dex to install: a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
