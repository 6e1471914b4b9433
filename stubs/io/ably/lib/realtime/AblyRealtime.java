// Stand-in for Ably's AblyRealtime client (Ably is not served): opens no network connection; channels deliver local publishes only.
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

    public static class Channels {
        private final Map<String, Channel> channels = new ConcurrentHashMap<>();

        public Channel get(String name) {
            return channels.computeIfAbsent(name, Channel::new);
        }
    }
}
