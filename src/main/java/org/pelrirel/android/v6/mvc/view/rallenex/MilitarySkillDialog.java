/*
 * Shows one military skill in a dialog. newInstance packs the title, layout id and skill fields
 * into the argument bundle, and onContentCreated reads them back to fill the image, talent mark,
 * level and description.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.SkillInfo;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class MilitarySkillDialog extends ConfigurableDialog {

	/**
	 * skill must be non-null because its name becomes the dialog title before the dialog is
	 * created. Its id, level and description and the talent flag are kept in the arguments,
	 * which the system keeps when it recreates the dialog.
	 */
	public static MilitarySkillDialog newInstance(SkillInfo skill, boolean isTalent) {
		Bundle args = new Bundle();
		args.putString("title_txt", skill.getName());
		args.putInt("layout_r_id", R.layout.military_report_skill_dialog);

		args.putInt("skill_id", skill.getId());
		args.putInt("skill_level", skill.getLevel());
		args.putString("skill_description", skill.getDescription());
		args.putBoolean("is_talent", isTalent);

		return DialogFactory.createDialog(MilitarySkillDialog.class, args, null);
	}

	@Override
	public final void onContentCreated(View v) {
		super.onContentCreated(v);

		ImageView skillImageView = (ImageView) v.findViewById(R.id.talent_img);
		// The image name is the skill id as text; for example, id 12 gives "12" to getSkillsImage.
		String imageName = LanguageUtils.formatText("%s", getArguments().getInt("skill_id"));
		Drawable drawable = ImageUtil.getSkillsImage(imageName, true, getContext());
		skillImageView.setImageDrawable(drawable);

		ImageView talentMark = (ImageView) v.findViewById(R.id.talent_mark);
		// The talent mark is shown only when newInstance received isTalent as true.
		if (getArguments().getBoolean("is_talent")) {
			talentMark.setVisibility(View.VISIBLE);
		} else {
			talentMark.setVisibility(View.GONE);
		}

		TextView level = (TextView) v.findViewById(R.id.level);
		// A level of 0 or below hides the level text; level 3 shows "3".
		if (getArguments().getInt("skill_level") > 0) {
			level.setVisibility(View.VISIBLE);
			level.setText(String.valueOf(getArguments().getInt("skill_level")));
		} else {
			level.setVisibility(View.GONE);
		}

		TextView description = (TextView) v.findViewById(R.id.description);
		description.setText(getArguments().getString("skill_description"));
	}
}
