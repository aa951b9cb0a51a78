// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): the result a lock reports after an opening attempt.
package g.j.a.a.b;

public class b {
    /** The lock opened. */
    public static final int UNLOCKED = 2;
    /** The lock refused the key. */
    public static final int REJECTED = 3;

    private final int result;

    public b(int result) {
        this.result = result;
    }

    /** The result code. */
    public int a() {
        return result;
    }

    @Override
    public String toString() {
        return "b(result=" + result + ")";
    }
}
