// Stand-in for the ID-document capture SDK's upload-image listener (obfuscated g.b.c.c.h.d):
// receives the error of an image upload, or the classification of the document after it.
package g.b.c.c.h;

import com.norrilin.acuantcommon.model.StatusMessage;
import com.norrilin.acuantdocumentprocessing.model.ScanMode2;

public interface d {
    void a(StatusMessage error, ScanMode2 result);
}
