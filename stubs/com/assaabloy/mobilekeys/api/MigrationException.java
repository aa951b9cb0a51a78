// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a failed data migration step.
package com.assaabloy.mobilekeys.api;

public class MigrationException extends RuntimeException {
    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
