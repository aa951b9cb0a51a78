package app.crypto;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReaderSessionImpl2 implements ReaderSession {

    private static final Logger logger = LoggerFactory.getLogger(ReaderSessionImpl2.class);

    private final SecureElementConnection connection;

    private boolean open;

    public ReaderSessionImpl2(SecureElementConnection connection, byte[] seosAidOrUri, boolean requireResponse) throws IOException {
        this.connection = connection;

        connection.select(seosAidOrUri, requireResponse);
        open = true;
    }

    private void checkOpen() {
        if (!isSessionOpen()) {
            throw new IllegalStateException(StringTable.decode("", '\u00bf', '\u009d', '\u0001'));
        }
    }

    @Override
    public void close() {
        if (open) {
            if (connection.isConnectionOpen()) {
                connection.close();
            }
            open = false;
        }
    }

    @Override
    public boolean isSessionOpen() {
        return open && connection.isConnectionOpen();
    }

    @Override
    public ApduResult process(final ApduCommand apduCommand) {
        checkOpen();

        try {
            return connection.send(apduCommand);
        } catch (Exception e) {
            return new ApduResult(StatusWord.UNKNOWN.toBytes());
        }
    }
}
