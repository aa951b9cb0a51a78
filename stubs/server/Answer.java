// Part of the stand-in for the app's own server (see StandInServer): the answer that each route gives
// (StandInServer's own and those of AccountRoutes, StayRoutes, UpsellRoutes, MobileKeyRoutes).
package server;

import com.google.gson.JsonElement;

/** An answer: HTTP status and JSON body (null for none). */
public final class Answer {
    public final int status;
    public final JsonElement body;

    Answer(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }
}
