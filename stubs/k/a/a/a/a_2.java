// The time-zone library's Android initialiser (joda-time on Android, net.danlew:android.joda 2.12.5 on the
// class path) under the obfuscated name the code calls (k.a.a.a.a_2): a(context) hands on to the library's
// initialiser, which reads joda-time's zone data from the library's raw resources and follows the device's
// zone when it changes. In a Gradle build the manifest's startup provider runs it; here the app's call does.
package k.a.a.a;

import android.content.Context;

import net.danlew.android.joda.JodaTimeInitializer;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
        new JodaTimeInitializer().create(context);
    }
}
