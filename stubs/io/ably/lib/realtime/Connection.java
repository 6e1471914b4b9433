// Stand-in for Ably's Connection (Ably is not served): connects to nothing; only close() changes its state.
package io.ably.lib.realtime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Connection {
    /**
     * Unlike Ably, which connects by itself, nothing connects here, and close() skips closing.
     */
    public ConnectionState state = ConnectionState.initialized;
    private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();

    public void on(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    public void off(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    void setState(ConnectionState newState) {
        ConnectionStateListener.ConnectionStateChange change =
                new ConnectionStateListener.ConnectionStateChange(state, newState);
        state = newState;
        for (ConnectionStateListener listener : listeners) {
            listener.onConnectionStateChanged(change);
        }
    }
}
