/*
 * Gives each war side a name, an int points value and an int alliance relation id, whatever field
 * the implementer stores them in.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

public interface WarParticipant {

	public String getName();
	public int getPoints();
	public int getAllianceRelationId();
}
