// Stand-in for Ably's realtime Channel (Ably is not served): delivers to its subscribers only what is published on it locally.
package io.ably.lib.realtime;

import io.ably.lib.types.Message;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {
    public final String name;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public interface MessageListener {
        void onMessage(Message message);
    }

    Channel(String name) {
        this.name = name;
    }

    public void subscribe(MessageListener listener) {
        listeners.add(listener);
    }

    public void unsubscribe(MessageListener listener) {
        listeners.remove(listener);
    }

    public void publish(String name, Object data) {
        Message message = new Message(name, data);
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
