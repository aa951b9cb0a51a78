// Stand-in for the obfuscated logging facade the code calls as m.a.a_2 (a tree-based logger):
// static log calls a/b/c/d/g/h/i go to every planted tree; e plants a tree, f removes them all;
// b is the tree base class (h: is this priority logged, j: write one line).
package m.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {

    public abstract static class b {
        public boolean h(int priority) {
            return true;
        }

        public abstract void j(int priority, String tag, String message, Throwable t);

        void log(int priority, Throwable t, String message, Object... args) {
            if (!h(priority)) {
                return;
            }
            String text = message == null ? "" : message;
            if (args != null && args.length > 0) {
                text = String.format(text, args);
            }
            if (t != null) {
                text = text + "\n" + Log.getStackTraceString(t);
            }
            j(priority, null, text, t);
        }
    }

    private static final List<b> TREES = new CopyOnWriteArrayList<>();

    private a_2() {
    }

    public static void e(b tree) {
        TREES.add(tree);
    }

    public static void f() {
        TREES.clear();
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        for (b tree : TREES) {
            tree.log(priority, t, message, args);
        }
    }

    public static void a(String message, Object... args) { log(Log.DEBUG, null, message, args); }
    public static void a(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
    public static void b(String message, Object... args) { log(Log.ERROR, null, message, args); }
    public static void b(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
    public static void c(String message, Object... args) { log(Log.ERROR, null, message, args); }
    public static void c(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
    public static void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }
    public static void d(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
    public static void g(String message, Object... args) { log(Log.INFO, null, message, args); }
    public static void g(Throwable t, String message, Object... args) { log(Log.INFO, t, message, args); }
    public static void h(String message, Object... args) { log(Log.WARN, null, message, args); }
    public static void h(Throwable t, String message, Object... args) { log(Log.WARN, t, message, args); }
    public static void i(String message, Object... args) { log(Log.WARN, null, message, args); }
    public static void i(Throwable t, String message, Object... args) { log(Log.WARN, t, message, args); }
}
