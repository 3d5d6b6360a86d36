package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class EvlaVia extends VillageWidget {
    public String bossName;
    public int timeStatus;
    public int type;
    public String typeName;

    /**
     * Every world boss widget starts out marked as having a timer.
     */
    public EvlaVia() {
        setHasTimer(true);
    }
}
