/*
 * Presents a war as two ordered participants plus start and end date strings, so different war
 * lists can be read in the same way.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

public interface War {

	WarParticipant getFirstSide();
	WarParticipant getSecondSide();
	String getStartDate();
	String getEndDate();

}
