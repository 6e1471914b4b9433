// Stand-in for Ably's ConnectionStateListener (Ably is not served): told of each connection state change.
package io.ably.lib.realtime;

public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionStateChange change);

    class ConnectionStateChange {
        public final ConnectionState previous;
        public final ConnectionState current;

        public ConnectionStateChange(ConnectionState previous, ConnectionState current) {
            this.previous = previous;
            this.current = current;
        }
    }
}
