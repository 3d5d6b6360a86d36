/*
 * Draws a background image as a textured model instance, scaled and turned −90° about X. The
 * diffuse texture is loaded through `ZipFileHandle` from "village" followed by the given path.
 * Except for view type 101, an alpha mask with the same file name, jpg replaced by png, is loaded
 * from `village/background_masks/`. `update` swaps the textures when the path changes, and
 * `dispose` frees them.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.shaders.AlphaTextureAttribute;
import org.pelrirel.village.util.ZipFileHandle;

import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Background extends ModelInstance implements Disposable {

	private Texture texture, mask;
	private String bgPath;

	public Background(Model model, String path) {
		super(model);
		this.bgPath = path;
		texture = getBGTexture();
		materials.get(0).set(TextureAttribute.createDiffuse(texture));
		if (IOVillage.getViewType() != 101) {
			mask = getAlphaMask();
			materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
		}
		// The 250 by 280 size matches the ±125 and ±140 extents used in
		// `CameraController.calculateBounds`.
		transform.scale(250f, 1f, 280f);
		transform.rotate(Vector3.X, -90f);
	}

	private Texture getAlphaMask() {
		//if mask path = village/bg/...../img01.jpg - > change to img01.png
		String[] segments = bgPath.split("/");
		String bgName = segments[segments.length - 1];
		String maskPath = androidx.appcompat.widget.StringConcat.concat("village/background_masks/", bgName.replace("jpg", "png"));

		final Texture out = new Texture(new ZipFileHandle(maskPath));
		out.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return out;
	}

	private Texture getBGTexture() {
		// `bgPath` is appended straight after "village" with no separator added.
		final String texturePath = androidx.appcompat.widget.StringConcat.concat("village", bgPath);
		final Texture out = new Texture(new ZipFileHandle(texturePath));
		out.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return out;
	}

	@Override
	public void dispose() {
		texture.dispose();
		// `mask` stays null when the constructor skipped it for view type 101.
		if (mask != null) {
			mask.dispose();
		}
	}

	public void update(String path) {
		// An equal path reloads nothing. On a change, the old textures are freed before new ones
		// load, and a mask is reloaded only if one was loaded before.
		if (!bgPath.equals(path)) {
			bgPath = path;
			dispose();
			texture = getBGTexture();
			materials.get(0).set(TextureAttribute.createDiffuse(texture));
			if (mask != null) {
				mask = getAlphaMask();
				materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
			}
		}
	}
}
