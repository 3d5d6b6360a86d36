/*
 * Shows one skill's details in a message dialog. newInstance stores the skill's name, layout, id,
 * level, description and a mark flag in a bundle. initViews later reads those values back from
 * args to fill the icon, mark, level and description views. The icon is looked up by the skill id
 * written out as a string, so the id alone selects the picture.
 */
package jalralia;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.contracts.LeveledItem;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public class RalleNexSkillDialog extends MessageDialog {

	/**
	 * Title, layout, the skill's id, level and description and the mark flag go through the
	 * bundle, which the system keeps when it recreates the dialog.
	 */
	public static RalleNexSkillDialog newInstance(LeveledItem skill, boolean showMark) {
		Bundle b = new Bundle();
		b.putString("title_txt", skill.getName());
		b.putInt("layout_r_id", R.layout.military_report_skill_dialog);
		b.putInt("skill_id", skill.getId());
		b.putInt("skill_level", skill.getLevel());
		b.putString("skill_description", skill.getDescription());
		b.putBoolean("show_mark", showMark);
		return DialogFactory.createDialog(RalleNexSkillDialog.class, b, null);
	}

	@Override
	public final void initViews(View view) {
		ImageView meldeNorImageView = (ImageView) view.findViewById(R.id.talent_img);
		// The numeric id is turned into a string key through the localized formatter before the
		// drawable lookup.
		String key = LocaleManager.formatLocalized("%s", args.getInt("skill_id"));
		Drawable icon = BitmapLoader.getMeldeNorSkillDrawable(getContext(), key, true);
		meldeNorImageView.setImageDrawable(icon);
		ImageView markView = (ImageView) view.findViewById(R.id.talent_mark);
		// The mark uses GONE rather than INVISIBLE, so a hidden mark takes no layout space.
		if(args.getBoolean("show_mark")) {
			markView.setVisibility(View.VISIBLE);
		} else {
			markView.setVisibility(View.GONE);
		}
		TextView levelView = (TextView) view.findViewById(R.id.level);
		// A level of zero or below hides the level text entirely, while a level of 3 shows "3".
		if(args.getInt("skill_level") > 0) {
			levelView.setVisibility(View.VISIBLE);
			levelView.setText(String.valueOf(args.getInt("skill_level")));
		} else {
			levelView.setVisibility(View.GONE);
		}
		TextView textView = (TextView) view.findViewById(R.id.description);
		textView.setText(args.getString("skill_description"));
	}
}
