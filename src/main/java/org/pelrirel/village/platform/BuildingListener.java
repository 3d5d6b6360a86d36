package org.pelrirel.village.platform;

/**
 * Callbacks for a single building, which is always identified by its integer id.
 */
public interface BuildingListener {

	void onTintStart(int id);

	void onTintEnd(int id);

	void onTimerFinished(int id, boolean finished);
}
