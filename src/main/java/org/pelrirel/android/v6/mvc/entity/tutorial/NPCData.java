package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

/**
 * Held by both NPCTutorialStep and SpyNPCTutorialStep, so field changes affect both.
 */
public class NPCData implements Serializable {

    private static final long serialVersionUID = 1764125293053113876L;

    public int ownerId;
    public int id;
    public int num;
    public int x;
    public int y;
}
