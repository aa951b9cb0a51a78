// Stand-in for the ID-document capture SDK's get-data listener (obfuscated g.b.c.c.h.c): receives
// the processed document (a ProcessResult) or a result that only carries its error.
package g.b.c.c.h;

import com.norrilin.acuantdocumentprocessing.model.ResultBase;

public interface c {
    void a(ResultBase result);
}
