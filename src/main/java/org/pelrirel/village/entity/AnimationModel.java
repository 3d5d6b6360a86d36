/*
 * Describes one animated object: its type, a 3D position, a correction angle and a sequence of
 * AnimationInfoModel steps, all read-only through getters.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class AnimationModel {

	private String type;
	private Vector3 position;
	private float correctionAngle;
	private ArrayList<AnimationInfoModel> sequence;

	public String getType() {
		return type;
	}

	public Vector3 getPosition() {
		return position;
	}

	public float getCorrectionAngle() {
		return correctionAngle;
	}

	public ArrayList<AnimationInfoModel> getSequence() {
		return sequence;
	}

}
