/*
 * Stand-in for Firebase's com.google.firebase.datatransport.TransportRegistrar (firebase-datatransport is not
 * served by the registry). The real registrar builds the event transport factory; this one has no transport,
 * so nothing is sent.
 */
package com.google.firebase.datatransport;

/**
 * Registrar for the data transport component.
 */
public class TransportRegistrar {
    /**
     * Builds the transport factory from a component container. There is no transport here: always null.
     */
    public static Object newTransportFactory(Object componentContainer) {
        return null;
    }
}
