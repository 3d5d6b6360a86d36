package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

/**
 * One side (attacker or defender) of a ralle nex result, as the result screen shows it.
 */
public interface RalleNexPlayerItem extends Serializable {

	int getProvinceType();

	String getLocation();

	int getHonor();

	int getPoints();

	int getMilitaryPoints();

	int getSupplyTrain();

	String getNomadCampName();

	String getName();

	String getNomadAvatar();

	String getAvatarUrl();

	int getUserId();

	String getAlliance();

	int getAllianceId();

	int getNomadType();
}
