// Stand-in for the ID-document capture SDK's facial match result (obfuscated g.b.d.b.b): whether the
// faces match (a), the transaction id (b), the score (c), and the error when the match failed (d).
package g.b.d.b;

import com.norrilin.acuantcommon.model.StatusMessage;

public class b {
    public boolean a;
    public String b;
    public int c;
    public StatusMessage d;
}
