/*
 * Keeps the channel it was created with; pendingMessages is static and synchronized, so all
 * instances and threads share one list.
 */
package com.torsanex;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ObjectQueue {

    private static List<Object> pendingMessages = Collections.synchronizedList(new LinkedList<Object>());
    private final TorsaNexChannelGenerated channel;

    ObjectQueue(TorsaNexChannelGenerated pioChannel) {
        this.channel = pioChannel;
    }
}
