/*
 * Stand-in for Firebase's com.google.firebase.database.core.Repo (Firebase is not served by the registry):
 * a database's link to its server, under the shrunk names the program calls (c_3 the connection, h its
 * interrupt). The stand-in connects to nothing, so an interrupt only records its reason.
 */
package com.google.firebase.database.core;

/**
 * One database's connection state.
 */
public class Repo {

    /** The connection to the database server. */
    public final Connection c_3 = new Connection();

    /** The stand-in's connection: never open. */
    public static class Connection {
        /** The reason of the last interrupt, or null. */
        public String interruptReason;

        /** Interrupts the connection for the given reason (e.g. "repo_interrupt"). */
        public void h(String reason) {
            interruptReason = reason;
        }
    }
}
