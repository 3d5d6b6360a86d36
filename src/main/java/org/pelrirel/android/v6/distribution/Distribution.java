package org.pelrirel.android.v6.distribution;

/**
 * A final class that declares no fields or methods.
 */
public final class Distribution {

}
