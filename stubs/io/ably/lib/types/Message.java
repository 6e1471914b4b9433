// Stand-in for Ably's Message (Ably is not served): an event name and its payload.
package io.ably.lib.types;

public class Message {
    public String name;
    public Object data;

    public Message() {
    }

    public Message(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
