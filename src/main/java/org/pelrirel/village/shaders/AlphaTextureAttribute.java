package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

/**
 * This is an helper attribute to render a base texture and an alpha texture in one pass.
 *
 */
public class AlphaTextureAttribute extends TextureAttribute {

	public AlphaTextureAttribute(final Texture alphaMaskTexture) {
		super(ALPHA_TEXTURE, alphaMaskTexture);
	}

	public static AlphaTextureAttribute createAlphaMask(final Texture alphaMaskTexture) {
		return new AlphaTextureAttribute(alphaMaskTexture);
	}

	public static final String ALPHA_TEXTURE_ALIAS = "AlphaTexture";
	public static final long ALPHA_TEXTURE
		= register(ALPHA_TEXTURE_ALIAS);
	static {
		// The superclass constructor rejects types missing from Mask, so this registration must
		// run after the field is set and before any instance exists.
		TextureAttribute.Mask |= ALPHA_TEXTURE;
	}
}
