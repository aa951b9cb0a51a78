// Stand-in for the Embrace SDK's PreferencesService: the stored install date, handed out as the
// SDK's optional value (d: present, c: the epoch millis).
package io.embrace.android.embracesdk;

interface PreferencesService {

    InstallDate getInstallDate();

    /** An install date that may be absent. */
    final class InstallDate {
        private final Long millis;

        InstallDate(Long millis) {
            this.millis = millis;
        }

        boolean d() {
            return millis != null;
        }

        long c() {
            if (millis == null) {
                throw new IllegalStateException("no install date");
            }
            return millis;
        }
    }
}
