package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.R;

/**
 * Drawables the screens pick by a type code.
 */
public final class ArmyBackgrounds {

	private ArmyBackgrounds() {
	}

	/**
	 * The small icon of a resource type: 1 gold, 2 wood, 3 iron, 4 stone; 0 for any other type.
	 */
	public static int getResourceIcon(int resType) {
		switch (resType) {
		case 1:
			return R.drawable.img_res_gold;
		case 2:
			return R.drawable.img_res_wood;
		case 3:
			return R.drawable.img_res_iron;
		case 4:
			return R.drawable.img_res_stone;
		default:
			return 0;
		}
	}
}
