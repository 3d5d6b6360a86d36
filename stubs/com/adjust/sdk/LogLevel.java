/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.LogLevel (not served by the registry).
 */
package com.adjust.sdk;

/** How much the tracker logs. */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
