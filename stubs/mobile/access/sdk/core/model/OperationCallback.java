// Stand-in for the lock vendor's SDK (mobile access core): result handle of a lock operation (the code only passes it on).
package mobile.access.sdk.core.model;

public interface OperationCallback {
}
