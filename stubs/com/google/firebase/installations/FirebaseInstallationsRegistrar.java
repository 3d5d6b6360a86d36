/*
 * Stand-in for Firebase's com.google.firebase.installations.FirebaseInstallationsRegistrar (firebase-installations
 * is not served by the registry). The real registrar builds the installation-id service; this one has none.
 */
package com.google.firebase.installations;

/**
 * Registrar for the Firebase installations component.
 */
public class FirebaseInstallationsRegistrar {
    /**
     * Builds the installations service from a component container. There is no installation id here: always null.
     */
    public static Object newInstallations(Object componentContainer) {
        return null;
    }
}
