// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): the binary key (credential) the lock opener is handed, as the text the app stored.
package g.j.a.a.b;

public class a_2 {
    private final String keyData;

    public a_2(String keyData) {
        this.keyData = keyData;
    }

    /** The key data as handed in. */
    public String a() {
        return keyData;
    }

    public boolean isValid() {
        return keyData != null && !keyData.trim().isEmpty();
    }
}
