// Part of the stand-in for the app's own server (see StandInServer): the answer that each route gives
// (StandInServer's own and those of AccountRoutes, StayRoutes, UpsellRoutes, MobileKeyRoutes).
package server;

import com.google.gson.JsonElement;

/** An answer: HTTP status and JSON body (null for none), or a body of another type (a bill's PDF). */
public final class Answer {
    public final int status;
    public final JsonElement body;
    final byte[] bytes;
    final String contentType;

    Answer(int status, JsonElement body) {
        this.status = status;
        this.body = body;
        this.bytes = null;
        this.contentType = "application/json; charset=utf-8";
    }

    Answer(int status, byte[] bytes, String contentType) {
        this.status = status;
        this.body = null;
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
