package org.pelrirel.village.shaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.ZipFileHandle;

import p.h_2;
import p.j_2;

/**
 * Used for background models that carry an alpha mask texture next to their diffuse texture.
 *
 */
public class BackgroundShader implements j_2 {
	private int u_projTrans;
	private int u_worldTrans;
	private int u_texture;
	private int u_mask;

	private y.j_2 program;

	@Override
	public void init() {
		// View type 101 leaves program null, so begin, render and end do nothing for every
		// renderable routed here.
		if (IOVillage.getViewType() == 101) {
			return;
		}

		final FileHandle vert;
		final FileHandle frag;
		vert = new ZipFileHandle("village/background_masks/bg_vert.glsl");
		frag = new ZipFileHandle("village/background_masks/bg_frag.glsl");

		final String vertexShader = vert.readString();
		final String fragmentShader = frag.readString();

		program = new y.j_2(vertexShader, fragmentShader);
		// init stops here with u()'s text, so the uniform lookups below only run on a program that
		// passed this check.
		if (!program.b) {
			throw new RuntimeException(program.u());
		}

		u_projTrans = program.d.e(-1, "u_projViewTrans");
		u_worldTrans = program.d.e(-1, "u_worldTrans");
		u_texture = program.d.e(-1, "u_Texture");
		u_mask = program.d.e(-1, "u_mask");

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
		program.i();
		program.x(u_projTrans, camera.f);

		context.c(0, 1, GL30.GL_LEQUAL);
		context.b(GL30.GL_BACK);
		context.a(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA, true);

	}

	@Override
	public void render(final h_2 renderable) {
		if (program == null) {
			return;
		}

		program.x(u_worldTrans, renderable.a);

		if (renderable.c.g(TextureAttribute.Diffuse)) {
			TextureAttribute tex = (TextureAttribute) renderable.c
				.e(TextureAttribute.Diffuse);
			// Each texture unit bound here must match the unit written to its uniform: diffuse
			// uses 1 and the mask uses 2, so they never share a unit.
			tex.textureDescription.a.a(1);
			program.A(u_texture, 1);
		}

		if (renderable.c.g(AlphaTextureAttribute.ALPHA_TEXTURE)) {
			TextureAttribute tex = (TextureAttribute) renderable.c
				.e(AlphaTextureAttribute.ALPHA_TEXTURE);
			tex.textureDescription.a.a(2);
			program.A(u_mask, 2);
		}

		renderable.b.e.f(program, renderable.b.b, renderable.b.c, renderable.b.d, true);

	}

	@Override
	public void end() {
		if (program != null) {
			program.getClass();
		}
	}

	@Override
	public int compareTo(final j_2 other) {
		// All instances compare equal, so sorting imposes no order among renderables using this
		// shader.
		return 0;
	}

	@Override
	public boolean canRender(final h_2 instance) {
		// Routing is decided by IOShaderProvider.getShader, which checks the mask attribute first,
		// so this accepts everything.
		return true;
	}

}
