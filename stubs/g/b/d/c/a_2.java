// Stand-in for the ID-document capture SDK's facial match listener (obfuscated g.b.d.c.a_2).
package g.b.d.c;

public interface a_2 {
    void a(g.b.d.b.b result);
}
