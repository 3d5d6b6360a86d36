/*
 * Final class with no fields, constructors or methods of its own.
 */
package org.pelrirel.android.v6.util.vk;

public final class EmptyMarker {}
