/*
 * Keeps position, rotation and scale as separate fields and composes them into transform in pack,
 * so changes to those fields show only after pack runs. Subclasses supply update, and useMaterial
 * retextures the first material from Assets.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.util.Assets;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public abstract class IOModelInstance extends ModelInstance {

	protected Quaternion rotation;
	protected Vector3 position, scale;
	protected Assets assets;

	public IOModelInstance(Model model, Assets assets) {
		super(model);
		this.assets = assets;
		rotation = new Quaternion();
		position = new Vector3();
		scale = new Vector3(1, 1, 1);
		pack();
	}

	/**
	 * Arguments go to atan2 in (dx, dy) order, so the angle is measured from the second axis
	 * toward the first: (0, 1) gives 0° and (1, 0) gives 90°.
	 */
	public float getAngle(float dx, float dy) {
		float degrees = MathUtils.atan2(dx, dy) * MathUtils.radiansToDegrees;
		return (degrees);
	}

	public void pack() {
		transform.set(position, rotation, scale);
	}

	public void setPosition(final Vector3 position) {
		this.position.set(position);
		pack();
	}

	public abstract void update(final float deltaTime, boolean updateAnimation);

	public void useMaterial(String modelName) {
		// A null name leaves the material untouched. Otherwise, black specular and emissive
		// colours remove highlights and self-lighting from the new diffuse texture.
		if (modelName == null) {
			return;
		}
		final Texture diffuse = assets.getModelTexture(modelName);
		Attributes material = materials.get(0);
		material.set(TextureAttribute.createDiffuse(diffuse));
		material.set(new ColorAttribute(ColorAttribute.Specular, Color.BLACK));
		material.set(new ColorAttribute(ColorAttribute.Emissive, Color.BLACK));
	}
}
