package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.math.Vector3;

import p.h_2;

import y.j_2;

public class IODefaultShader extends DefaultShader {

	public IODefaultShader(h_2 renderable) {
		super(renderable);
	}

	@Override
	public int register(BaseShader.Uniform uniform, BaseShader.Setter setter) {
		// swap the stock ambient cubemap setter for one backed by IOAmbientCubemap
		if (setter instanceof DefaultShader.Setters.ACubemap) {
			DefaultShader.Setters.ACubemap cubemap = (DefaultShader.Setters.ACubemap) setter;
			setter = new IOACubemap(cubemap.b, cubemap.c);
		}
		return register(uniform.a, uniform, setter);
	}

	public IODefaultShader(h_2 renderable, DefaultShader.Config config) {
		super(renderable, config);
	}

	public IODefaultShader(h_2 renderable, DefaultShader.Config config, String prefix) {
		super(renderable, config, prefix);
	}

	public IODefaultShader(h_2 renderable, DefaultShader.Config config, String vertexShader, String fragmentShader, String prefix) {
		super(renderable, config, vertexShader, fragmentShader, prefix);
	}

	public IODefaultShader(h_2 renderable, DefaultShader.Config config, j_2 shaderProgram) {
		super(renderable, config, shaderProgram);
	}

	public static class IOACubemap extends BaseShader.LocalSetter {
		public final int dirLightsOffset;
		public final int pointLightsOffset;

		// per-renderable cube map of the ambient, directional and point light colors
		private final q.a_2 cacheAmbientCubemap = new IOAmbientCubemap();

		public IOACubemap(int dirLightsOffset, int pointLightsOffset) {
			this.dirLightsOffset = dirLightsOffset;
			this.pointLightsOffset = pointLightsOffset;
		}

		// temp variables, re-used to prevent repeated malloc/free
		private final static Vector3 tmpV1 = new Vector3();

		/**
		 * Six RGB triples of 1, one per cube face, so all faces are white.
		 */
		private final static float[] ones = new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
		@Override
		public void set(BaseShader shader, int idx, h_2 we, p.b_2 combinedAttributes) {
			// With no we.d, the uniform gets the all-white cube and no lights are summed.
			if (we.d == null) {
				shader.program.w(ones, shader.loc(idx), ones.length);
				return;
			}

			// The translation is passed to each point light added below.
			we.a.getTranslation(tmpV1);
			if (combinedAttributes.g(ColorAttribute.u))
				cacheAmbientCubemap.set(((ColorAttribute)combinedAttributes.e(ColorAttribute.u)).a);
			if (combinedAttributes.g(DirectionalLightsAttribute.b)) {
				c0.a_2 l = ((DirectionalLightsAttribute)combinedAttributes.e(DirectionalLightsAttribute.b)).a;
				// Only lights from the offset onward are folded into the cube map.
				for (int i = dirLightsOffset; i < l.b; i++)
					cacheAmbientCubemap.add(((q.c)l.get(i)).a, ((q.c)l.get(i)).b);
			}
			if (combinedAttributes.g(PointLightsAttribute.b)) {
				c0.a_2 l = ((PointLightsAttribute)combinedAttributes.e(
					PointLightsAttribute.b)).a;
				for (int i = pointLightsOffset; i < l.b; i++) {
					cacheAmbientCubemap.add(((q.d_2)l.get(i)).a, ((q.d_2)l.get(i)).b, tmpV1, ((q.d_2)l.get(i)).d);
				}
			}
			cacheAmbientCubemap.clamp(); // keeps the summed light values within range
			shader.program.w(cacheAmbientCubemap.data, shader.loc(idx), cacheAmbientCubemap.data.length);
		}
	}

}
