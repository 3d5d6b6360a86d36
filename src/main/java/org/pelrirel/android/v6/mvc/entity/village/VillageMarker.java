package org.pelrirel.android.v6.mvc.entity.village;

/**
 * A marker interface
 */
public interface VillageMarker {
}
