/*
 * Marker types: Listener and its nested Callback are both Subscriber subtypes adding no methods.
 */
package event.listen;

public interface Listener extends Subscriber {
    interface Callback extends Subscriber {}
}
