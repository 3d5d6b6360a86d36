/*
 * Renders models whose material carries an alpha mask next to its diffuse texture, using a GLSL
 * program read through ZipFileHandle paths. init compiles the program and caches four uniform
 * locations. begin binds the program, uploads the camera's combined matrix and sets depth, cull
 * and blend state. render then uploads each renderable's world transform, binds the diffuse
 * texture to unit 1 and the mask to unit 2, and draws the mesh part. When the view type is 101,
 * init leaves program null, and begin, render, end and dispose then do nothing.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.ZipFileHandle;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Used for background models that carry an alpha mask texture next to their diffuse texture.
 *
 */
public class BackgroundShader implements Shader {
	private int u_projTrans;
	private int u_worldTrans;
	private int u_texture;
	private int u_mask;

	private ShaderProgram program;

	@Override
	public void init() {
		if (IOVillage.getViewType() == 101) {
			return;
		}

		final FileHandle vert;
		final FileHandle frag;
		vert = new ZipFileHandle("village/background_masks/bg_vert.glsl");
		frag = new ZipFileHandle("village/background_masks/bg_frag.glsl");

		final String vertexShader = vert.readString();
		final String fragmentShader = frag.readString();

		program = new ShaderProgram(vertexShader, fragmentShader);
		// init stops here with the compile log, so the uniform lookups below only run on a program that
		// passed this check.
		if (!program.isCompiled()) {
			throw new RuntimeException(program.getLog());
		}

		// The field u_projTrans holds the location of the shader's u_projViewTrans uniform, which
		// begin fills with camera.combined.
		u_projTrans = program.getUniformLocation("u_projViewTrans");
		u_worldTrans = program.getUniformLocation("u_worldTrans");
		u_texture = program.getUniformLocation("u_Texture");
		u_mask = program.getUniformLocation("u_mask");

	}

	@Override
	public void dispose() {
		if (program != null) {
			program.dispose();
		}
	}

	@Override
	public void begin(final Camera camera, final RenderContext context) {
		if (program == null) {
			return;
		}
		program.bind();
		program.setUniformMatrix(u_projTrans, camera.combined);

		// GL_LEQUAL over the depth range 0 to 1 lets fragments at equal depth pass, and
		// source-alpha blending mixes partly transparent fragments with what is already drawn.
		context.setDepthTest(GL30.GL_LEQUAL, 0, 1);
		context.setCullFace(GL30.GL_BACK);
		context.setBlending(true, GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);

	}

	@Override
	public void render(final Renderable renderable) {
		if (program == null) {
			return;
		}

		program.setUniformMatrix(u_worldTrans, renderable.worldTransform);

		// Each texture is bound only when the material has it; otherwise the sampler keeps the
		// unit it was last given.
		if (renderable.material.has(TextureAttribute.Diffuse)) {
			TextureAttribute tex = (TextureAttribute) renderable.material
				.get(TextureAttribute.Diffuse);
			tex.textureDescription.texture.bind(1);
			program.setUniformi(u_texture, 1);
		}

		if (renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE)) {
			TextureAttribute tex = (TextureAttribute) renderable.material
				.get(AlphaTextureAttribute.ALPHA_TEXTURE);
			tex.textureDescription.texture.bind(2);
			program.setUniformi(u_mask, 2);
		}

		// The final true makes the mesh bind its vertex data before the draw and unbind it after.
		renderable.meshPart.mesh.render(program, renderable.meshPart.primitiveType, renderable.meshPart.offset, renderable.meshPart.size, true);

	}

	@Override
	public void end() {
		if (program != null) {
			program.getClass();
		}
	}

	/**
	 * Returning 0 makes this shader sort equal to any other.
	 */
	@Override
	public int compareTo(final Shader other) {
		return 0;
	}

	/**
	 * Accepts any renderable; IOShaderProvider hands it only renderables that carry the alpha mask
	 * attribute.
	 */
	@Override
	public boolean canRender(final Renderable instance) {
		return true;
	}

}
