/*
 * Stand-in for the Facebook SDK's com.facebook.gamingservices.ContextSwitchDialog (not served by the
 * registry): the gaming-context switch dialog, with the response hook the program calls.
 */
package com.facebook.gamingservices;

import com.facebook.GraphResponse;

/**
 * Switches the player's gaming context. The stand-in is never signed in, so no switch takes place.
 */
public class ContextSwitchDialog {

    /** Handles the answer of a switch request (the SDK's own hook, under the name the program calls). */
    public static void a(ContextSwitchDialog dialog, GraphResponse response) {
    }
}
