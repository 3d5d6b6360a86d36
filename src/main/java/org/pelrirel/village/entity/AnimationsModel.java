/*
 * Wraps the list of AnimationModel entries in one top-level object.
 */
package org.pelrirel.village.entity;

import java.util.ArrayList;

public class AnimationsModel {

	private ArrayList<AnimationModel> animations;

	public ArrayList<AnimationModel> getAnimations() {
		return animations;
	}
}
