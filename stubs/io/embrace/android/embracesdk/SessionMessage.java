// Stand-in for the Embrace SDK's SessionMessage: the payload of one session report.
package io.embrace.android.embracesdk;

final class SessionMessage {
    final String sessionId;

    SessionMessage(String sessionId) {
        this.sessionId = sessionId;
    }
}
