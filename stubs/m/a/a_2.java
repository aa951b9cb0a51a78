// The tree logger (Timber, com.jakewharton.timber:timber 5.0.1 on the class path) under the obfuscated
// name the code calls (m.a.a_2): hands each call on to Timber. Static log calls a/d go to Timber.d, b/c
// to Timber.e, g to Timber.i, h/i to Timber.w; e plants a tree, f uproots them all; b is the tree base
// class (h: is this priority logged, j: write one line), a Timber.Tree.
package m.a;

import timber.log.Timber;

public final class a_2 {

    public abstract static class b extends Timber.Tree {
        public boolean h(int priority) {
            return true;
        }

        public abstract void j(int priority, String tag, String message, Throwable t);

        @Override
        protected boolean isLoggable(String tag, int priority) {
            return h(priority);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            j(priority, tag, message, t);
        }
    }

    private a_2() {
    }

    public static void e(b tree) {
        Timber.plant(tree);
    }

    public static void f() {
        Timber.uprootAll();
    }

    public static void a(String message, Object... args) { Timber.d(message, args); }
    public static void a(Throwable t, String message, Object... args) { Timber.d(t, message, args); }
    public static void b(String message, Object... args) { Timber.e(message, args); }
    public static void b(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void c(String message, Object... args) { Timber.e(message, args); }
    public static void c(Throwable t, String message, Object... args) { Timber.e(t, message, args); }
    public static void d(String message, Object... args) { Timber.d(message, args); }
    public static void d(Throwable t, String message, Object... args) { Timber.d(t, message, args); }
    public static void g(String message, Object... args) { Timber.i(message, args); }
    public static void g(Throwable t, String message, Object... args) { Timber.i(t, message, args); }
    public static void h(String message, Object... args) { Timber.w(message, args); }
    public static void h(Throwable t, String message, Object... args) { Timber.w(t, message, args); }
    public static void i(String message, Object... args) { Timber.w(message, args); }
    public static void i(Throwable t, String message, Object... args) { Timber.w(t, message, args); }
}
