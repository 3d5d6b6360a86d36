/*
 * Shows a talent's details in a dialog. newInstance puts the title and layout into the bundle and
 * sets the talent and mark flag on the created dialog. onDialogViewInflated then fills the icon,
 * mark, level and description from that talent.
 */
package rallenex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.StringFormatter;

import talents.Talent;

public class TalentDialog extends BaseDialog {
	public Talent talent;
	public boolean showMark;

	/**
	 * Use this factory rather than the plain constructor: onDialogViewInflated reads talent
	 * without a null check. The two fields are set after instantiateDialog returns.
	 */
	public static TalentDialog newInstance(Talent talent, boolean showMark) {
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", talent.getName());
		bundle.putInt("layout_r_id", R.layout.military_report_skill_dialog);

		TalentDialog dialog = DialogFactory.instantiateDialog(TalentDialog.class, bundle, null);
		dialog.talent = talent;
		dialog.showMark = showMark;
        return dialog;
	}

	@Override
	public final void onDialogViewInflated(View view) {
		ImageView talentImg = (ImageView) view.findViewById(R.id.talent_img);
		// The icon is looked up by the talent id as a string, for example id 42 becomes "42".
		String talentIdStr = StringFormatter.format("%s", talent.getId());
		Drawable resourceImg = BitmapLoader.getMeldeNorSkillDrawable(getContext(), talentIdStr, true);
		talentImg.setImageDrawable(resourceImg);

		ImageView talentMark = (ImageView) view.findViewById(R.id.talent_mark);
		if (showMark) {
			talentMark.setVisibility(View.VISIBLE);
		} else {
			talentMark.setVisibility(View.GONE);
		}
		TextView level = (TextView) view.findViewById(R.id.level);
		int levelValue = talent.getLevel();
		// The level is shown only when it is positive. A level of 0 or below hides the view
		// completely rather than showing "0".
		if (levelValue > 0) {
			level.setVisibility(View.VISIBLE);
			level.setText(String.valueOf(levelValue));
		} else {
			level.setVisibility(View.GONE);
		}
		TextView description = (TextView) view.findViewById(R.id.description);
		description.setText(talent.getDescription());
	}
}
