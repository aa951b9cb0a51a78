package app.crypto;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureElementSession implements SecureElementConnection {

    // Counters read and rewritten by the consistency checks throughout this class
    public static int checkDivisor = 2;

    public static int checkOffset = 1;

    public static int checkState = 5;

    public static int checkResult = 0;

    private static final Logger LOG;

    private final Set<SecureElementListener> listeners;

    private final SessionStore store;

    private final KeySync keySync;

    private boolean connectionOpen;

    private AppletChannel appletChannel;

    private ApduResult lastResult;

    static {
        int iCheckState = checkState;
        if ((iCheckState * (checkOffset + iCheckState)) % checkDivisor != checkResult) {
            checkState = 84;
            checkResult = checkSeed();
        }
        try {
            LOG = LoggerFactory.getLogger(SecureElementSession.class);
        } catch (RuntimeException e) {
            throw e;
        }
    }


    public SecureElementSession(SessionStore store, KeySync keySync) {
        this.listeners = new HashSet<SecureElementListener>();
        this.store = store;
        this.keySync = keySync;
    }

    private void notifyIfChanged(boolean changed) {
        if (changed) {
            notifyListeners();
        }
    }

    private byte[][] readBlobs() {
        byte[][] blobs = null;

        if (keySync != null) {
            short count = appletChannel.allocatePage();
            blobs = new byte[count][];

            blobs[0] = new byte[512];
            appletChannel.readPage((short) 0, (short) 0, blobs[0]);
            int i = 1;

            while (i < count) {
                int iCheckState = checkState;
                if ((iCheckState * (checkOffset + iCheckState)) % divisorValue() != checkResult) {
                    checkState = checkSeed();
                    checkResult = 75;
                }
                blobs[i] = new byte[32767];
                appletChannel.readPage((short) i, (short) 0, blobs[i]);
                i++;
            }
        }
        return blobs;
    }

    private void checkOpen() {
        if (isConnectionOpen()) {
            return;
        }
        ApiException e = new ApiException(InternalErrorCode.API_SESSION_CLOSED);
        int iCheckState = checkState;
        if ((iCheckState * (checkOffset + iCheckState)) % checkDivisor != checkResult) {
            checkState = 1;
            checkResult = 62;
        }
        throw e;
    }

    public static int divisorValue() {
        return 2;
    }

    private void eraseVault() {
        // The loop always throws; the reset runs in the handler
        try {
            while (true) {
                int[] iArr = new int[-1];
            }
        } catch (Exception e) {
            checkState = 24;
            this.keySync.resetSession();
            notifyListeners();
            return;
        }
    }

    private void initSession() {
        int iCheckState;
        if (!this.store.isOpen()) {
            this.store.initialize(KeyBlob.getDefault(), this.keySync.getKeyData());
            iCheckState = checkState;
            if (iCheckState * (checkOffset + iCheckState) % checkDivisor != 0) {
                checkState = 38;
                checkResult = checkSeed();
            }
            this.appletChannel = this.store.loadChannel();
        }
    }

    private void notifyListeners() {
        Iterator<SecureElementListener> it = this.listeners.iterator();
        int iCheckState = checkState;
        if (iCheckState * (checkOffset + iCheckState) % checkDivisor != 0) {
            checkState = 26;
            checkResult = checkSeed();
        }
        while (it.hasNext()) {
            it.next().onSecureElementChange();
        }
    }

    public static int checkSeed() {
        return 96;
    }

    public boolean isStoreOpen() {
        try {
            SessionStore sessionStore = this.store;
            int i = checkState;
            if (i * (checkOffset + i) % checkDivisor != 0) {
                checkState = 67;
                checkResult = 66;
            }
            try {
                return sessionStore.isOpen();
            } catch (RuntimeException e) {
                throw e;
            }
        } catch (RuntimeException e2) {
            throw e2;
        }
    }

    @Override
    public void close() {
        boolean changed;
        synchronized (this) {
            if (!isConnectionOpen()) {
                throw new IllegalStateException(StringTable.decodeKeyed("", '>', '\u0000'));
            }
            this.store.closeSession();
            this.connectionOpen = false;
            byte[][] blobs = readBlobs();
            changed = this.keySync.finish(blobs);
        }
        notifyIfChanged(changed);
    }

    @Override
    public String getName() {
        int iCheckState = checkState;
        if ((iCheckState * (checkOffset + iCheckState)) % checkDivisor != checkResult) {
            checkState = 35;
            checkResult = 0;
        }
        return StringTable.decodeKeyed("", 'I', '\u0001');
    }

    @Override
    public boolean isConnectionOpen() {
        return this.connectionOpen;
    }

    @Override
    public void open() {
        synchronized (this) {
            if (isConnectionOpen()) {
                throw new IllegalStateException(StringTable.decodeKeyed("", '9', '\u0003'));
            }
            initSession();
            this.connectionOpen = true;
        }
    }

    @Override
    public void registerListener(SecureElementListener listener) {
        this.listeners.add(listener);
        int iCheckState = checkState;
        if ((iCheckState * (checkOffset + iCheckState)) % checkDivisor != checkResult) {
            checkState = checkSeed();
            checkResult = checkSeed();
        }
    }

    @Override
    public boolean removeVault() {
        try {
            eraseVault();
            return true;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public boolean requiresSelectAid() {
        int i = 1;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            checkState = checkSeed();
            return false;
        }
    }

    @Override
    public ApduResult select(byte[] aid) throws IOException {
        checkOpen();
        return select(aid, false);
    }

    @Override
    public ApduResult select(byte[] aid, boolean mappedMode) throws IOException {
        checkOpen();
        String further = StringTable.decodeKeyed("", '\u0096', '\u0003') + mappedMode;
        byte value = 0;
        if ((checkSeed() + checkOffset) * checkSeed() % divisorValue() != checkResult) {
            checkState = 57;
            checkResult = 43;
        }
        SessionStore sessionStore = this.store;
        if (mappedMode) {
            value = -127;
        }
        sessionStore.setSelectFlag(value);
        this.lastResult = this.store.selectApplet();
        return this.lastResult;
    }

    @Override
    public ApduResult send(ApduCommand command) throws IOException {
        try {
            checkOpen();
            if (!command.isSelectAid()) {
                ApduResult result = this.store.transmit(command);
                Logger logger = LOG;
                logger.isDebugEnabled();
                return result;
            }
            boolean matches = Arrays.equals(SeosConstants.getSeosAppletAid(), command.getData());
            try {
                if (!matches) {
                    return new ApduResult(StatusWord.FILE_NOT_FOUND.toBytes());
                }
                try {
                    ((String) null).length();
                } catch (NullPointerException e) {
                    checkState = 40;
                }
                return this.lastResult;
            } catch (Exception e2) {
                throw e2;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public UninstallResult uninstall(AsynchronousUninstallParameters params) {
        try {
            this.store.uninstallApplet();
            eraseVault();
            return UninstallResult.OK;
        } catch (IOException e) {
            return UninstallResult.FAILED;
        }
    }

    @Override
    public void unregisterListener(SecureElementListener listener) {
        try {
            Set<SecureElementListener> listenerSet = this.listeners;
            int i = checkState;
            if ((checkOffset + i) * i % divisorValue() != checkResult) {
                checkState = checkSeed();
                checkResult = 97;
            }
            listenerSet.remove(listener);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
