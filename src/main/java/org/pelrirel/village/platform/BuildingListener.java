package org.pelrirel.village.platform;

import com.badlogic.gdx.graphics.Texture;

/**
 * Callbacks for a single building, which is always identified by its integer id.
 */
public interface BuildingListener {

	void onTintStart(int id);

	void onTintEnd(int id);

	void onTimerFinished(int id, boolean finished);

	/** The texture of the building's name at the given level, or null while it is not ready. */
	Texture requestBuildingName(int id, int level);
}
