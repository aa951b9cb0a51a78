// Stand-in for the ID-document capture SDK's liveness credential listener (obfuscated
// g.b.e.d.a.a_2): an error code and description, or whether liveness credentials are usable.
package g.b.e.d.a;

public interface a_2 {
    void a(int errorCode, String description);

    void b(boolean result);
}
