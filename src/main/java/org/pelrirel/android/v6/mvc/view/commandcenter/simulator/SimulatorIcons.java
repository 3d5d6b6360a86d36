/*
 * Turns simulator keys into images: a unit type into an enlarged unit bitmap, a skill id and
 * active flag into a skill bitmap, and a parameter name into a drawable resource id. The static
 * methods share no state and can be called in any order.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ImageUtil;

public final class SimulatorIcons {

	public static Bitmap loadIcon(Context context, String type) {
		Bitmap icon = ImageUtil.getUnitImg(context, type, false);
		if (icon != null) {
			// Both sides grow by half and the cast truncates, so a 40x30 image becomes 60x45 and a
			// 41-wide one becomes 61 rather than 62.
			int imageWidth = (int) (icon.getWidth() * 1.5);
			int imageHeight = (int) (icon.getHeight() * 1.5);
			// Filtering is on for a smoother enlargement; when ImageUtil returns null, that null
			// is passed back unscaled.
			icon = Bitmap.createScaledBitmap(icon, imageWidth, imageHeight,
					true);
		}

		return icon;
	}

	public static Bitmap loadSkillIcon(Context context, String skillId,
			boolean active) {
		// Works only when ImageUtil hands back a BitmapDrawable; any other drawable type fails the
		// cast.
		return ((BitmapDrawable) ImageUtil.getSkillsImage(skillId, active,
				context)).getBitmap();
	}

	public static int getParameterIconRes(String name) {
		// Stays 0 when no case matches, so callers must read 0 as no icon; matching is exact and
		// case-sensitive, and a null name throws at the switch.
		int res = 0;
		switch (name) {
		case "morale":
			res = R.drawable.parameter_morale;
			break;
		case "premium":
			res = R.drawable.parameter_premium;
			break;
		case "terrain":
			res = R.drawable.parameter_terrain;
			break;
		case "capital":
			res = R.drawable.parameter_capital;
			break;
		case "bonus_27":
			res = R.drawable.parameter_bonus_27;
			break;
		case "bonus_28":
			res = R.drawable.parameter_bonus_28;
			break;
		case "bonus_29":
			res = R.drawable.parameter_bonus_29;
			break;
		case "bonus_30":
			res = R.drawable.parameter_bonus_30;
			break;
		case "fortressBroken":
			res = R.drawable.parameter_fortress_broken;
			break;
		case "formation":
			res = R.drawable.parameter_formation;
			break;
		case "attackPenalty":
			res = R.drawable.parameter_attack_penalty;
			break;
		case "33":
			res = R.drawable.parameter_33;
			break;
		case "254":
			res = R.drawable.parameter_254;
			break;
		case "253":
			res = R.drawable.parameter_253;
			break;
		case "252":
			res = R.drawable.parameter_252;
			break;
		case "251":
			res = R.drawable.parameter_251;
			break;
		case "257":
			res = R.drawable.parameter_257;
			break;
		case "260":
			res = R.drawable.parameter_260;
			break;
		case "27":
			res = R.drawable.parameter_27;
			break;
		case "28":
			res = R.drawable.parameter_28;
			break;
		case "29":
			res = R.drawable.parameter_29;
			break;
		case "30":
			res = R.drawable.parameter_30;
			break;
		default:
			break;

		}

		return res;
	}
}
