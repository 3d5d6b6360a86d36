/*
 * Hands shaders to a libGDX model batch: materials with the alpha texture attribute share one
 * pre-initialized BackgroundShader, while others reuse a suggested or cached shader or get a new
 * one from createShader. The bone and light limits go into the config that every created shader
 * receives.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;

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
		// The config has to be set here, before any shader is created, because createShader passes
		// it to each new shader.
		config.numBones = MAX_BONES;
		config.numPointLights = MAX_POINT_LIGHTS;
		config.numDirectionalLights = MAX_DIRECTIONAL_LIGHTS;

		backgroundShader = new BackgroundShader();
		backgroundShader.init();
	}

	@Override
	public Shader createShader(Renderable renderable) {
		switch (Gdx.app.getVersion()) {
			case 23:
				Gdx.app.log("createShader", "IODefaultShader created");
				return new IODefaultShader(renderable, config);
			default:
				return super.createShader(renderable);
		}
	}

	@Override
	public Shader getShader(Renderable renderable) {

		// This check comes first, so alpha-masked materials skip both the suggested shader and the
		// cache.
		if (renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE)) {
			return backgroundShader;
		}

		Shader suggestedShader = renderable.shader;
		if (suggestedShader != null && suggestedShader.canRender(renderable))
			return suggestedShader;

		for (final Shader shader : shaders) {
			try {
				if (shader.canRender(renderable))
					return shader;
			} catch (Exception e) {
				// If canRender throws, the exception is printed and the search moves on to the
				// next cached shader.
				e.printStackTrace();
			}

		}
		// When nothing matches, the new shader is initialized and cached so that later compatible
		// renderables reuse it.
		final Shader shader = createShader(renderable);
		shader.init();
		shaders.add(shader);
		return shader;
	}

	@Override
	public void dispose() {
		super.dispose();
		backgroundShader.dispose();
	}
}
