// Stand-in hook: starts the server stand-in (StandInServer) and points every base URL the app's
// code names at it, so no run or test reaches the hosts written in the code. Call it before the
// app's network classes are first used (HotelItemApi reads ApiConstants.baseUrl once).
package server;

import com.Ralmemex.hyt.restservice.ConnectivityChecker;
import com.Ralmemex.resources.ApiConstants;
import com.norrilin.acuantcommon.model.Endpoints;

public final class StandIn {

    private StandIn() {
    }

    /**
     * Starts the stand-in (once) and sets the code's base-URL fields; returns the stand-in's URL.
     * The outside services the app also calls (rides, the room TV) get their own stand-ins, which
     * point the code's fields for them.
     */
    public static synchronized String start() {
        String url = StandInServer.start();
        pointAt(url);
        rides.RideStandIn.start();
        tv.TvStandIn.start();
        return url;
    }

    /** Sets every base-URL field of the app's code to the given server. */
    public static void pointAt(String url) {
        ApiConstants.baseUrl = url;
        ApiConstants.svcBaseUrl = url + "/cico/v1/";
        ConnectivityChecker.checkUrl = url + "/generate_204";
        // the ID-document capture SDK's services (CaptureRoutes), which its config leaves to these defaults
        Endpoints.defaultAcasEndpoint = url + "/capture";
        Endpoints.defaultAssureIdUrl = url + "/capture";
        Endpoints.defaultDataApiUrl = url + "/capture/api/v1";
        Endpoints.defaultWebApiUrl = url + "/capture/api/v1";
    }
}
