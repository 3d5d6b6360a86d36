/*
 * Village widget describing a boss with name, time status and type values; the constructor sets
 * the inherited timer flag, so every new instance starts with a timer.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class EvlaVia extends VillageWidget {
    public String bossName;
    public int timeStatus;
    public int type;
    public String typeName;

    public EvlaVia() {
        setHasTimer(true);
    }

	private int bossType;

	public int getBossType() {
		return bossType;
	}

	public void setBossType(int bossType) {
		this.bossType = bossType;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}
}
