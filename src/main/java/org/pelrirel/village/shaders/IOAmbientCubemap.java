/*
 * Fills every cubemap face with one color by writing the r, g, b triple repeatedly across data.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.environment.AmbientCubemap;

public class IOAmbientCubemap extends AmbientCubemap {

	@Override
	public AmbientCubemap set(float r, float g, float b) {
		for (int idx = 0; idx < data.length;) {
			data[idx++] = r;
			data[idx++] = g;
			data[idx++] = b;
		}
		return this;
	}

}
