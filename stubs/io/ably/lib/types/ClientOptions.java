// Stand-in for Ably's ClientOptions (Ably is not served): holds the options the app sets.
package io.ably.lib.types;

import io.ably.lib.rest.Auth;

public class ClientOptions {
    public Auth.TokenCallback authCallback;
}
