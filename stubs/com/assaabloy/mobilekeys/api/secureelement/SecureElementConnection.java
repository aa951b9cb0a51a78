// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a channel to a secure element that takes APDUs.
package com.assaabloy.mobilekeys.api.secureelement;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.IOException;

public interface SecureElementConnection {
    void open() throws IOException;

    void close();

    String getName();

    boolean isConnectionOpen();

    boolean requiresSelectAid();

    boolean removeVault();

    ApduResult select(byte[] aid) throws IOException;

    ApduResult select(byte[] aid, boolean mappedMode) throws IOException;

    ApduResult send(ApduCommand command) throws IOException;

    void registerListener(SecureElementListener listener);

    void unregisterListener(SecureElementListener listener);
}
