// Stand-in for Ably's ConnectionState (Ably is not served): the connection states, named as Ably names them.
package io.ably.lib.realtime;

public enum ConnectionState {
    initialized, connecting, connected, disconnected, suspended, closing, closed, failed
}
