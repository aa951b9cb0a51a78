package app.crypto;

import com.assaabloy.mobilekeys.api.MobileKey;

import shared.text.builder.util.StringBuilders;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadbackDispatcher {
    private static final Logger log = LoggerFactory.getLogger(ReadbackDispatcher.class);
    private final SyncContext context;

    public ReadbackDispatcher(SyncContext context) {
        this.context = context;
    }

    private void sendReadbacks(List<MobileKey> mobileKeys) {

        for (MobileKey mobileKey : mobileKeys) {
            try {
                String readbackUrl = mobileKey.getReadbackURL();
                if (readbackUrl != null && readbackUrl.length() > 0) {
                    new ReadbackSender(
                            this.context,
                            mobileKey.getExternalId(),
                            mobileKey.getIdentifier().value())
                            .send(readbackUrl);
                }
            } catch (Exception exception) {
                StringBuilders.newBuilder(StringDecoder.decodeKeyed("", '\u00e7', '"', '\u0003'))
                        .append(mobileKey.getIdentifier().value()).toString();
            }
        }
    }

    public synchronized void dispatchReadbacks() {

        try {
            KeyRepository keyRepo = new KeyRepository(this.context);
            sendReadbacks(keyRepo.getKeys());
        } catch (Exception exception) {
            // failures are ignored
        }
    }
}
