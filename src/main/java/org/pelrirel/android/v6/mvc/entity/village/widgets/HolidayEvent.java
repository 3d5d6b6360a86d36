/*
 * Village widget for a holiday event with a type, a type name and an event type.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class HolidayEvent extends VillageWidget {
    public int type;
    public String typeName;

    /**
     * Final and constant, so this widget and any subclass report a timer whatever an inherited
     * flag holds.
     */
    @Override
    public final boolean hasTimer() {
        return true;
    }

	private int eventType;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
