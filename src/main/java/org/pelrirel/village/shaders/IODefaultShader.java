/*
 * Extends DefaultShader so that its ambient cubemap uniform is filled by IOACubemap rather than
 * the stock setter. register intercepts each setter as it is registered and swaps any ACubemap for
 * an IOACubemap with the same light offsets. For each renderable, IOACubemap sets its cache to the
 * ambient color, adds the directional and point lights from those offsets on, clamps, and uploads
 * the cube's floats. Without an environment it uploads all ones.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.environment.AmbientCubemap;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class IODefaultShader extends DefaultShader {

	public IODefaultShader(Renderable renderable) {
		super(renderable);
	}

	/**
	 * Passes the uniform's own alias to the three-argument overload, so the replacement setter is
	 * registered under the same name as the stock one.
	 */
	@Override
	public int register(BaseShader.Uniform uniform, BaseShader.Setter setter) {
		// swap the stock ambient cubemap setter for one backed by IOAmbientCubemap
		if (setter instanceof DefaultShader.Setters.ACubemap) {
			DefaultShader.Setters.ACubemap cubemap = (DefaultShader.Setters.ACubemap) setter;
			setter = new IOACubemap(cubemap.dirLightsOffset, cubemap.pointLightsOffset);
		}
		return register(uniform.alias, uniform, setter);
	}

	public IODefaultShader(Renderable renderable, DefaultShader.Config config) {
		super(renderable, config);
	}

	public IODefaultShader(Renderable renderable, DefaultShader.Config config, String prefix) {
		super(renderable, config, prefix);
	}

	public IODefaultShader(Renderable renderable, DefaultShader.Config config, String vertexShader, String fragmentShader, String prefix) {
		super(renderable, config, vertexShader, fragmentShader, prefix);
	}

	public IODefaultShader(Renderable renderable, DefaultShader.Config config, ShaderProgram shaderProgram) {
		super(renderable, config, shaderProgram);
	}

	/**
	 * A LocalSetter, so set runs once for each renderable rather than once per frame.
	 */
	public static class IOACubemap extends BaseShader.LocalSetter {
		/**
		 * Index of the first directional light, and below it of the first point light, that is
		 * summed into the cubemap; lights at lower indices are left out.
		 */
		public final int dirLightsOffset;
		public final int pointLightsOffset;

		// per-renderable cube map of the ambient, directional and point light colors
		private final AmbientCubemap cacheAmbientCubemap = new IOAmbientCubemap();

		public IOACubemap(int dirLightsOffset, int pointLightsOffset) {
			this.dirLightsOffset = dirLightsOffset;
			this.pointLightsOffset = pointLightsOffset;
		}

		// temp variables, re-used to prevent repeated malloc/free
		private final static Vector3 tmpV1 = new Vector3();

		/**
		 * Eighteen ones, an RGB triple for each of the six faces, giving full white ambient light.
		 */
		private final static float[] ones = new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
		@Override
		public void set(BaseShader shader, int idx, Renderable we, Attributes combinedAttributes) {
			// With no environment, the uniform gets the all-white cube and no lights are summed.
			if (we.environment == null) {
				shader.program.setUniform3fv(shader.loc(idx), ones, 0, ones.length);
				return;
			}

			// The renderable's position is the point that point lights are measured from, so a
			// nearer light adds more to the cube.
			we.worldTransform.getTranslation(tmpV1);
			if (combinedAttributes.has(ColorAttribute.AmbientLight))
				cacheAmbientCubemap.set(((ColorAttribute)combinedAttributes.get(ColorAttribute.AmbientLight)).color);
			if (combinedAttributes.has(DirectionalLightsAttribute.Type)) {
				Array<DirectionalLight> l = ((DirectionalLightsAttribute)combinedAttributes.get(DirectionalLightsAttribute.Type)).lights;
				// For example, with dirLightsOffset 1 and two lights, only the light at index 1 is
				// added.
				for (int i = dirLightsOffset; i < l.size; i++)
					cacheAmbientCubemap.add(l.get(i).color, l.get(i).direction);
			}
			if (combinedAttributes.has(PointLightsAttribute.Type)) {
				Array<PointLight> l = ((PointLightsAttribute)combinedAttributes.get(
					PointLightsAttribute.Type)).lights;
				for (int i = pointLightsOffset; i < l.size; i++) {
					cacheAmbientCubemap.add(l.get(i).color, l.get(i).position, tmpV1, l.get(i).intensity);
				}
			}
			cacheAmbientCubemap.clamp(); // keeps the summed light values within range
			// Uploads the whole data array to this setter's uniform location.
			shader.program.setUniform3fv(shader.loc(idx), cacheAmbientCubemap.data, 0, cacheAmbientCubemap.data.length);
		}
	}

}
