/*
 * Shared view type codes, asset path templates and map dimensions, all held as implicitly static
 * final interface constants.
 */
package org.pelrirel.village.util;

public interface Constants {

	int VIEW_TYPE_AR = 101;
	int VIEW_TYPE_EU = 1;
	int VIEW_TYPE_EU1 = 11;
	int VIEW_TYPE_ANIM = 12;

	/**
	 * Each template is filled with String.format; this one takes two arguments, first the stage
	 * value and then the base name placed before ".png".
	 */
	String VILLAGE_TEXTURE_FORMAT = "village/stage_%s/%s.png";
	String WATER_OBJ_FORMAT = "water/%s.obj";
	String MODEL_FORMAT = "village/models/%s.g3dj";
	String MODEL_TEXTURE_FORMAT = "village/models/%s.png";
	float MAP_WIDTH = 250F;
	float MAP_HEIGHT = 280;
	float MAP_Z_SCALE = 2F;
}
