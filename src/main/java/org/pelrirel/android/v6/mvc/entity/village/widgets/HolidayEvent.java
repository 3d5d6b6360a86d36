/*
 * Holds a holiday event widget's numeric type and type name, and marks the widget as always having
 * a timer.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class HolidayEvent extends VillageWidget {
    public int type;
    public String typeName;

    /**
     * This is final, so no subclass can turn the timer off.
     */
    @Override
    public final boolean hasTimer() {
        return true;
    }

	public int getEventType() {
		return type;
	}

	public void setEventType(int eventType) {
		this.type = eventType;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
