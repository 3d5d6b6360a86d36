/*
 * Empty abstract base class that declares no members.
 */
package com.quabelia.psgn;

public abstract class PsgnBaseComponent {
}
