/*
 * Stand-in for the Helpshift SDK's event listener (the shrunk build's sdk.init package; the SDK is not served
 * by the registry). The stand-in raises no events.
 */
package sdk.init;

/**
 * Receives the support SDK's events; handed to HelpshiftSdk.initialize.
 */
public interface HelpshiftListener {
}
