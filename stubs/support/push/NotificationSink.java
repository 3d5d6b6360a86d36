/*
 * Stand-in for the Helpshift SDK's new-message listener interface (the shrunk build's support.push
 * package; the SDK is not served by the registry).
 */
package support.push;

/**
 * Told of a new support message.
 */
public interface NotificationSink {
    void onNewMessage(String subtitle);
}
