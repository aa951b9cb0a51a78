/*
 * Keeps the service base URLs for one session, seeded from the static defaults when an instance is
 * built. Setters ignore null or blank input, trim the rest and append a version path for some
 * services. The auth endpoint and the chip host are checked against fixed allow-lists: hostOf
 * reduces a URL to its host, then isHostOrSubdomain matches that host exactly or as a subdomain.
 */
package com.norrilin.acuantcommon.model;

public class Endpoints {

    // The endpoints used where the config names none, read when a session is made; server.StandIn.pointAt
    // sets them to the server stand-in.
    public static String defaultDataApiUrl = null;
    public static String defaultAssureIdUrl = "https://document-api.example";
    public static String defaultWebApiUrl = null;
    public static String defaultAcasEndpoint = "https://auth.example";

    /**
     * Instance fields copy the static defaults at construction, so changing a default later
     * affects only Endpoints built afterwards.
     */
    private String dataApiUrl = defaultDataApiUrl;
    private String cssnApiUrl = "https://legacy-api.example";
    private String assureIdUrl = defaultAssureIdUrl;
    private String webApiUrl = defaultWebApiUrl;

    //Default endpoint
    private String acasEndpoint = defaultAcasEndpoint;
    private final String[] approvedAcasHosts = {"auth-dev.example", "auth.example"};

    private final String[] approvedOzoneHosts = {"chip.example", "chip-dev.example"};

    public Endpoints() {

    }


    public String getAcasEndpoint() {
        return this.acasEndpoint;
    }

    public String getDataApiUrl() {
        return dataApiUrl;
    }

    public String getCssnApiUrl() {
        return cssnApiUrl;
    }

    public String getAssureIdUrl() {
        return assureIdUrl;
    }

    public String getWebApiUrl() {
        return webApiUrl;
    }

    // Returns false and stores a marker value when the host is not approved
    public boolean setAcasEndpoint(String endpoint) {
        if (endpoint != null && !endpoint.trim().equalsIgnoreCase("")) {
            boolean result = false;
            for (String domain : this.approvedAcasHosts) {
                if (isHostOrSubdomain(hostOf(endpoint), domain)) {
                    result = true;
                    break;
                }
            }
            if (result) {
                this.acasEndpoint = endpoint.trim() + "/v1";
                return true;
            } else {
                this.acasEndpoint = "unApprovedAcasEndpoint";
                return false;
            }
        }
        return true;
    }

    public void setDataApiUrl(String dataApiUrl) {
        if (dataApiUrl != null && !dataApiUrl.trim().equalsIgnoreCase("")) {
            this.dataApiUrl = dataApiUrl.trim() + "/api/v1";
        }

    }

    public void setCssnApiUrl(String cssnApiUrl) {
        if (cssnApiUrl != null && !cssnApiUrl.trim().equalsIgnoreCase("")) {
            this.cssnApiUrl = cssnApiUrl.trim() + "/api/v1";
        }

    }

    public void setAssureIdUrl(String assureIdUrl) {
        if (assureIdUrl != null && !assureIdUrl.trim().equalsIgnoreCase("")) {
            // Unlike the other URL setters, no version path is appended here.
            this.assureIdUrl = assureIdUrl.trim();
        }

    }

    /**
     * Only checks the host against the chip allow-list and stores nothing; null or blank input
     * returns true.
     */
    public boolean isApprovedOzoneHost(String endpoint) {
        if (endpoint != null && !endpoint.trim().equalsIgnoreCase("")) {
            boolean result = false;
            for (String domain : this.approvedOzoneHosts) {
                if (isHostOrSubdomain(hostOf(endpoint), domain)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        return true;
    }

    /**
     * Matches when the host equals the domain or ends in a dot plus the domain. For
     * "api.auth.example" against "auth.example" the offset is 16-12-1=3, and ".auth.example" is
     * compared from there. A shorter host gives a negative offset, which regionMatches rejects.
     */
    private static boolean isHostOrSubdomain(String host, String domain) {
        return host.equalsIgnoreCase(domain)
                || host.regionMatches(true, host.length() - domain.length() - 1, "." + domain, 0, domain.length() + 1);
    }

    private static String hostOf(String endpoint) {
        String s = endpoint.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int end = s.length();
        for (char c : new char[]{'/', '\\', '?', '#'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        s = s.substring(0, end);
        s = s.substring(s.lastIndexOf('@') + 1);
        int port = s.lastIndexOf(':');
        if (port >= 0) {
            s = s.substring(0, port);
        }
        return s;
    }

    public void setWebApiUrl(String webApiUrl) {
        if (webApiUrl != null && !webApiUrl.trim().equalsIgnoreCase("")) {
            this.webApiUrl = webApiUrl.trim() + "/api/v1";
        }

    }
}
