package org.pelrirel.android.v6.mvc.entity.messages.system;

/**
 * Common view of the alliance data.
 */
public interface IAlliance {

}
