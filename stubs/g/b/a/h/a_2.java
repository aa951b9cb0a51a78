// Stand-in for the ID-document capture SDK's camera module init step (obfuscated g.b.a.h.a_2):
// run by the SDK initializer after authorization; it succeeds when the session has its endpoints
// and reports an error otherwise.
package g.b.a.h;

import android.content.Context;

import com.norrilin.acuantcommon.initializer.InitListener;
import com.norrilin.acuantcommon.initializer.InitStep;
import com.norrilin.acuantcommon.model.NorrilinSession;
import com.norrilin.acuantcommon.model.StatusMessage;

import java.util.Collections;

public class a_2 implements InitStep {
    @Override
    public void runStep(NorrilinSession credential, Context context, InitListener listener) {
        if (credential != null && credential.endpoints != null) {
            listener.onSuccess();
        } else {
            listener.onErrors(Collections.singletonList(new StatusMessage(-1, "No session endpoints")));
        }
    }
}
