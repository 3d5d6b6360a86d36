/*
 * Holds one step of an animation: an id, repeat count, move speed, a y-axis angle, timing offset,
 * playback speed and a path of 3D points, readable only through getters.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class AnimationInfoModel {

	private String id;
	private int repeatCount;
	private float moveSpeed;
	private float yAngle;
	private float timingOffset;
	private float playbackSpeed;
	private ArrayList<Vector3> path;

	public String getId() {
		return id;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	public float getyAngle() {
		return yAngle;
	}

	public float getPlaybackSpeed() {
		return playbackSpeed;
	}

	public float getTimingOffset() {
		return timingOffset;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it changes this model.
	 */
	public ArrayList<Vector3> getPath() {
		return path;
	}
}
