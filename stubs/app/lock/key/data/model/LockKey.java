// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): a lock key as handed in.
package app.lock.key.data.model;

public class LockKey {
    private final byte[] data;

    public LockKey(byte[] data) {
        this.data = data == null ? null : data.clone();
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    public boolean isValid() {
        return data != null && data.length > 0;
    }
}
