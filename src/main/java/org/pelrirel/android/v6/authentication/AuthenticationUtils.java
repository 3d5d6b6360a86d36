/*
 * Declares an empty final utility class with no members.
 */
package org.pelrirel.android.v6.authentication;

public final class AuthenticationUtils {
}
