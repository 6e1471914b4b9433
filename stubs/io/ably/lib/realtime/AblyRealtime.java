// Stand-in for Ably's AblyRealtime client (Ably is not served): opens no network connection; channels deliver what is published in this process.
package io.ably.lib.realtime;

import io.ably.lib.types.ClientOptions;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AblyRealtime {
    public final ClientOptions options;
    public final Connection connection = new Connection();
    public final Channels channels = new Channels();

    public AblyRealtime(ClientOptions options) {
        this.options = options;
    }

    public void close() {
        connection.setState(ConnectionState.closed);
    }

    /** One channel of a name for every client in the process, as Ably's service shares it: a publish reaches every client's subscribers. */
    public static class Channels {
        private static final Map<String, Channel> channels = new ConcurrentHashMap<>();

        public Channel get(String name) {
            return channels.computeIfAbsent(name, Channel::new);
        }
    }
}
