/*
 * Read-only view of one resource stock: its capacity, worker count and type name.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

public interface ResourceStock {
    int getCapacity();
    int getWorkerCount();
    String getResourceType();
}
