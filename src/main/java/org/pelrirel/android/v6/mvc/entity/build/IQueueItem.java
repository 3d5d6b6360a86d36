package org.pelrirel.android.v6.mvc.entity.build;

/**
 * Common view of the queue item data.
 */
public interface IQueueItem {

}
