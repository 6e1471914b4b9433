// Stand-in for Ably's Auth types (Ably is not served): the token callback and token request the app builds.
package io.ably.lib.rest;

public class Auth {
    public interface TokenCallback {
        Object getTokenRequest(TokenParams params);
    }

    public static class TokenParams {
        public String clientId;
    }

    public static class TokenRequest {
        public String keyName;
        public String clientId;
        public String nonce;
        public String mac;
        public String capability;
        public long ttl;
        public long timestamp;
    }
}
