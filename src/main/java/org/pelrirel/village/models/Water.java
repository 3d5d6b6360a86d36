/*
 * Builds a ground water surface whose texture, tiling and scroll speed depend on the global view
 * type, and whose variant enum is picked from a water model path. The constructor configures the
 * first material once; afterwards each update call scrolls the diffuse texture's V offset by
 * elapsed time, and dispose releases the instance's model together with the texture loaded here.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.Assets;

public class Water extends IOModelInstance implements Disposable {

	public enum WaterType {
		CAPITAL("c_water"),
		PROVINCE("p_water"),
		ALLIANCE("a_water"),
		CAPITAL_AR("c_water_arabic"),
		PROVINCE_AR("p_water_arabic"),
		ALLIANCE_AR("a_water_arabic"),
		CAPITAL_ANIM("c_water_anim"),
		PROVINCE_ANIM("p_water_anim"),
		ALLIANCE_ANIM("a_water_anim");

		WaterType(String path) {
			this.path = path;
		}

		private String path;

		public String path() {
			return path;
		}
	}

	private WaterType type;

	private static final float WATER_SPEED_CARTOON = .16f;
	private static final float WATER_SPEED_EU = .06f;

	private TextureAttribute diffuse;
	private Texture diffuseTexture;

	private static final int WATER_U_SCALE = 14;
	private static final int WATER_V_SCALE = 15;

	private static final int CARTOON_WATER_U_SCALE = 9;
	private static final int CARTOON_WATER_V_SCALE = 6;

	private float speed;

	public Water(WaterType waterType, Model armyModel, Assets assets) {
		super(armyModel, assets);
		this.type = waterType;
		init();
		pack();
	}

	/**
	 * Null or a path containing "b_0_c" maps to the capital variant, checked first; then "b_10"
	 * maps to alliance, and anything else to province.
	 */
	private static WaterType getAnimatedWaterType(String waterModelPath) {
		if (waterModelPath == null
			|| waterModelPath.contains("b_0_c")) {
			return Water.WaterType.CAPITAL_ANIM;
		} else if (waterModelPath.contains("b_10")) {
			return Water.WaterType.ALLIANCE_ANIM;
		} else {
			return Water.WaterType.PROVINCE_ANIM;
		}
	}

	private static WaterType getNewArabicWaterType(String waterModelPath) {
		if (waterModelPath == null || waterModelPath.contains("b_0_c")) {
			return WaterType.CAPITAL_AR;
		} else if (waterModelPath.contains("b_10")) {
			return WaterType.ALLIANCE_AR;
		} else {
			return WaterType.PROVINCE_AR;
		}
	}

	private static WaterType getNormalWaterType(String waterModelPath) {
		if (waterModelPath == null || waterModelPath.contains("b_0_c")) {
			return WaterType.CAPITAL;
		} else if (waterModelPath.contains("b_10")) {
			return WaterType.ALLIANCE;
		} else {
			return WaterType.PROVINCE;
		}
	}

	public static WaterType getWaterType(String waterPath) {
		WaterType waterType;
		// View type 12 selects the animated family and 1011 the Arabic family; every other value
		// falls back to the normal family.
		if (IOVillage.getViewType() == 12) {
			waterType = getAnimatedWaterType(waterPath);
		} else if (IOVillage.getViewType() == 1011) {
			waterType = getNewArabicWaterType(waterPath);
		} else {
			waterType = getNormalWaterType(waterPath);
		}
		return waterType;
	}

	private void init() {
		// View types 1, 11 and 1011 use the slower EU texture; every other type, including 12,
		// uses the cartoon texture.
		if (IOVillage.getViewType() == 1
			|| IOVillage.getViewType() == 11
			|| IOVillage.getViewType() == 1011) {
			diffuseTexture = new Texture(Gdx.files.internal("water/water_eu.png"));
			speed = WATER_SPEED_EU;
		} else {
			diffuseTexture = new Texture(Gdx.files.internal("water/water_cartoon.png"));
			speed = WATER_SPEED_CARTOON;
		}
		diffuse = TextureAttribute.createDiffuse(diffuseTexture);
		// Repeat wrap lets the scale above tile the texture and the growing offset scroll it
		// without clamping at the edge.
		diffuse.textureDescription.texture.setWrap(
				Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat
		);
		diffuse.textureDescription.texture.setFilter(
				Texture.TextureFilter.Linear, Texture.TextureFilter.Linear
		);

		// Tiling is 9 by 6 for view type 12 and 14 by 15 otherwise.
		if (IOVillage.getViewType() == 12) {
			diffuse.scaleU = CARTOON_WATER_U_SCALE;
			diffuse.scaleV = CARTOON_WATER_V_SCALE;
		} else {
			diffuse.scaleU = WATER_U_SCALE;
			diffuse.scaleV = WATER_V_SCALE;
		}

		Material material = materials.get(0);
		material.set(diffuse);
		material.set(new ColorAttribute(
				ColorAttribute.Ambient,
				Color.WHITE
		));

		// The surface sits slightly below y = 0.
		position.set(0, -0.01f, 0);
	}

	public WaterType getType() {
		return type;
	}

	@Override
	public void dispose() {
		// Both the model and the texture created in init are released here, so the instance must
		// not be drawn afterwards.
		model.dispose();
		diffuseTexture.dispose();
	}

	@Override
	public void update(float deltaTime, boolean isVisible) {
		// The offset grows without bound and wraps visually; one full texture repeat takes 1/0.06,
		// about 16.7 s, for EU and 6.25 s for cartoon.
		diffuse.offsetV += deltaTime * speed;
	}
}
