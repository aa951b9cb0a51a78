// Stand-in for the idconnect wallet SDK's WalletApplication (com.idconnect.params.WalletApplication): one
// application stored in the credential wallet; deserialise() reads the stored record (Java
// serialisation of this class).
package com.idconnect.params;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class WalletApplication implements Serializable {

    private static final long serialVersionUID = 1L;

    private String parentId;
    private boolean mediaDefinition;

    public static WalletApplication deserialise(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            Object value = in.readObject();
            if (!(value instanceof WalletApplication)) {
                throw new IOException("not a wallet application record");
            }
            return (WalletApplication) value;
        }
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isMediaDefinition() {
        return mediaDefinition;
    }
}
