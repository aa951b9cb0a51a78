// Stand-in for the ID-document capture SDK's create-instance listener (obfuscated g.b.c.c.h.a_2):
// receives the new document instance id, or the error that stopped it.
package g.b.c.c.h;

import com.norrilin.acuantcommon.model.StatusMessage;

public interface a_2 {
    void a(String instanceId, StatusMessage error);
}
