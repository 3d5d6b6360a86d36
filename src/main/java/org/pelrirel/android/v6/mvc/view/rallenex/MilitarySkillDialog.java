/*
 * Shows one skill in a dialog built from a fixed layout, titled with the skill's name. newInstance
 * stores the skill and talent flag, and onContentCreated fills the image, talent mark, level and
 * description from them.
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
	private SkillInfo skill;
	private boolean isTalent;

	public static MilitarySkillDialog newInstance(SkillInfo skill, boolean isTalent) {
		Bundle args = new Bundle();
		args.putString("title_txt", skill.getName());
		args.putInt("layout_r_id", R.layout.military_report_skill_dialog);

		// The dialog is created with no button listener. The two fields are set afterwards and
		// read in onContentCreated, so they must be in place before the dialog builds its content.
		MilitarySkillDialog dialog = DialogFactory.createDialog(MilitarySkillDialog.class, args, null);
		dialog.skill = skill;
		dialog.isTalent = isTalent;

		return dialog;
	}

	@Override
	public final void onContentCreated(View v) {
		super.onContentCreated(v);

		ImageView skillImageView = (ImageView) v.findViewById(R.id.talent_img);
		// The image name is the skill id formatted as text.
		String imageName = LanguageUtils.formatText("%s", skill.getId());
		Drawable drawable = ImageUtil.getSkillsImage(imageName, true, getContext());
		skillImageView.setImageDrawable(drawable);

		ImageView talentMark = (ImageView) v.findViewById(R.id.talent_mark);
		if (isTalent) {
			talentMark.setVisibility(View.VISIBLE);
		} else {
			talentMark.setVisibility(View.GONE);
		}

		TextView level = (TextView) v.findViewById(R.id.level);
		// Only positive levels are shown, so level 3 reads "3" and level 0 hides the view.
		if (skill.getLevel() > 0) {
			level.setVisibility(View.VISIBLE);
			level.setText(String.valueOf(skill.getLevel()));
		} else {
			level.setVisibility(View.GONE);
		}

		TextView description = (TextView) v.findViewById(R.id.description);
		description.setText(skill.getDescription());
	}
}
