// Stand-in for the lock vendor's SDK (mobile access core): status byte and encoded audit data of an opening.
package mobile.access.sdk.core.model;

public class AuditResult {
    private final Byte status;
    private final String data;

    public AuditResult(Byte status, String data) {
        this.status = status;
        this.data = data;
    }

    public Byte getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
