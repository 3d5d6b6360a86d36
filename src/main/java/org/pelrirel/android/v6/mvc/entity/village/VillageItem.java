/*
 * A serializable, read-only description of a village map element: its building type, position,
 * image, stage, level and badge position.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

public interface VillageItem extends Serializable {

	int getBuildingTypeId();

	boolean isNotClickable();

	int getX();

	int getY();

	String getImg();

	String getStage();

	String getLevel();

	int getBadgeX();

	int getBadgeY();

}
