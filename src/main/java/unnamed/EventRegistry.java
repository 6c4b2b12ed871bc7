/*
 * Keeps a map from EventKey to lists of EventHandler, merging handler lists when a key is added
 * twice. Serialization writes a SerializationProxy holding the map, and deserialization turns that
 * proxy back into a new registry through the copying constructor.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Maps event keys to their handlers. Serialized through {@link SerializationProxy}.
 */
class EventRegistry implements Serializable {
    private static final long serialVersionUID = 20160629001L;
    private HashMap<EventKey, List<EventHandler>> events = new HashMap<>();

    public EventRegistry() {
    }

    public EventRegistry(HashMap<EventKey, List<EventHandler>> events) {
        // putAll copies the mappings into this registry's own map, but the handler lists
        // themselves are shared with the given map.
        this.events.putAll(events);
    }

    public Set<EventKey> getEventKeys() {
        return events.keySet();
    }

    public List<EventHandler> getEntries(EventKey event) {
        // Returns null for a key that was never added.
        return events.get(event);
    }

    public boolean hasEvent(EventKey event) {
        return events.containsKey(event);
    }

    /**
     * Stores the handlers for a key, appending them if the key is already present.
     */
    public void addEvent(EventKey key, List<EventHandler> registry) {
        if (!hasEvent(key)) {
            // The given list itself is stored, so a later addEvent for the same key appends into
            // the caller's list object.
            events.put(key, registry);
        } else {
            List<EventHandler> existingRegisterList = events.get(key);
            existingRegisterList.addAll(registry);
        }
    }

    private Object writeReplace() {
        return new SerializationProxy(this.events);
    }

    static class SerializationProxy implements Serializable {
        private static final long serialVersionUID = 20160629001L;
        private final HashMap<EventKey, List<EventHandler>> proxyEvents;

        private SerializationProxy(HashMap<EventKey, List<EventHandler>> proxyEvents) {
            this.proxyEvents = proxyEvents;
        }

        private Object readResolve() {
            return new EventRegistry(this.proxyEvents);
        }
    }
}
