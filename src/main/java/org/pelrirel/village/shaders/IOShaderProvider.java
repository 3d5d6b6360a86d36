package org.pelrirel.village.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

import p.h_2;
import p.j_2;

/**
 * Shader provider that routes alpha masked renderables to the BackgroundShader and creates an IODefaultShader
 * when the application version is 23.
 *
 */
public class IOShaderProvider extends DefaultShaderProvider {
	/**
	 * Maximum amount of bones supported.
	 */
	public static final int MAX_BONES = 25;
	public static final int MAX_DIRECTIONAL_LIGHTS = 1;
	public static final int MAX_POINT_LIGHTS = 0;

	private BackgroundShader backgroundShader;

	public IOShaderProvider() {
		super();
		config.e = MAX_BONES;
		config.d = MAX_POINT_LIGHTS;
		config.c = MAX_DIRECTIONAL_LIGHTS;

		backgroundShader = new BackgroundShader();
		backgroundShader.init();
	}

	@Override
	public j_2 createShader(h_2 renderable) {
		// On Android getVersion returns the API level, so only API 23 devices get the replacement
		// cubemap setter.
		switch (Gdx.app.getVersion()) {
			case 23:
				Gdx.app.log("createShader", "IODefaultShader created");
				return new IODefaultShader(renderable, config);
			default:
				return super.createShader(renderable);
		}
	}

	@Override
	public j_2 getShader(h_2 renderable) {

		// Checked before the suggested shader, so masked renderables always go to
		// backgroundShader, even when it built no program.
		if (renderable.c.g(AlphaTextureAttribute.ALPHA_TEXTURE)) {
			return backgroundShader;
		}

		j_2 suggestedShader = renderable.f;
		if (suggestedShader != null && suggestedShader.canRender(renderable))
			return suggestedShader;

		for (final j_2 shader : shaders) {
			// A shader whose canRender throws is skipped and the search goes on.
			try {
				if (shader.canRender(renderable))
					return shader;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The new shader is cached so later renderables it accepts reuse it.
		final j_2 shader = createShader(renderable);
		shader.init();
		shaders.e(shader);
		return shader;
	}
}
