// Stand-in for the Singular SDK (not served): the parts of a resolved Singular link that the app reads.
package com.singular.sdk;

import java.util.Map;

public class SingularLinkParams {
    private final String deeplink;
    private final String passthrough;
    private final boolean deferred;
    private final Map<String, String> urlParameters;

    public SingularLinkParams(String deeplink, String passthrough, boolean deferred, Map<String, String> urlParameters) {
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.deferred = deferred;
        this.urlParameters = urlParameters;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPassthrough() {
        return passthrough;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public Map<String, String> getUrlParameters() {
        return urlParameters;
    }
}
