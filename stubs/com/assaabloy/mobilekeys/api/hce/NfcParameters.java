// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): NFC transaction settings (defaults of the phone stand-in).
package com.assaabloy.mobilekeys.api.hce;

public class NfcParameters {
    public interface AttemptNfcPredicate {
        boolean attemptNfc();
    }

    private final int numberOfNfcTransactionsNeeded;
    private final boolean attemptNfcWithScreenOff;
    private final long transactionBackOff;
    private final long timeout;

    public NfcParameters() {
        this(1, false, 0L, 0L);
    }

    public NfcParameters(int numberOfNfcTransactionsNeeded, boolean attemptNfcWithScreenOff, long transactionBackOff, long timeout) {
        this.numberOfNfcTransactionsNeeded = numberOfNfcTransactionsNeeded;
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
        this.transactionBackOff = transactionBackOff;
        this.timeout = timeout;
    }

    public int numberOfNfcTransactionsNeeded() { return numberOfNfcTransactionsNeeded; }

    public boolean attemptNfcWithScreenOff() { return attemptNfcWithScreenOff; }

    public long transactionBackOff() { return transactionBackOff; }

    public long timeout() { return timeout; }

    public AttemptNfcPredicate attemptNfcPredicate() {
        return new AttemptNfcPredicate() {
            @Override
            public boolean attemptNfc() {
                return true;
            }
        };
    }
}
