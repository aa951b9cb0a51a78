// Stand-in for the time-zone library's Android initialiser (joda-time on Android) under the obfuscated
// name the code calls (k.a.a.a.a_2): a(context) makes the device's zone joda-time's default and keeps it
// so when the device's zone changes. The zone data itself comes with the joda-time jar.
package k.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

public final class a_2 {

    private static boolean registered;

    private a_2() {
    }

    public static synchronized void a(Context context) {
        useDeviceZone();
        if (!registered) {
            registered = true;
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    useDeviceZone();
                }
            }, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        }
    }

    private static void useDeviceZone() {
        try {
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        } catch (IllegalArgumentException e) {
            DateTimeZone.setDefault(DateTimeZone.UTC);
        }
    }
}
