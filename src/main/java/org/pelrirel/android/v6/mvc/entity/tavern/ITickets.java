package org.pelrirel.android.v6.mvc.entity.tavern;

/**
 * Common view of the tickets data.
 */
public interface ITickets {

}
