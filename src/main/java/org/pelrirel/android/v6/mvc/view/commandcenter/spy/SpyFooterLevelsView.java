/*
 * Shows the own, emperor's and alliance's espionage levels in one row of three texts; tapping each
 * one opens its tooltip hint. setLevels hides the whole row when all three levels are 0, and hides
 * each part whose level is not positive. A "+" joins a part to the next shown one: it goes after
 * the number, or before it in right-to-left locales.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * Custom view showing spy levels (own, emperor's, alliance's)
 */
public class SpyFooterLevelsView extends LinearLayout {

	public TextView ownLevelsView;
	public TextView emperorLevelsView;
	public TextView allianceLevelsView;

	/**
	 * This constructor skips initView, so the three text views stay null until initView runs, and
	 * setLevels dereferences them.
	 */
	public SpyFooterLevelsView(Context context) {
		super(context);
	}

	public SpyFooterLevelsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SpyFooterLevelsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.spy_footer_levels, this, true);
		ownLevelsView = findViewById(R.id.espionage_own_levels);
		allianceLevelsView = findViewById(R.id.espionage_alliance_levels);
		emperorLevelsView = findViewById(R.id.espionage_emperors_levels);

		// Padding is 7 dp at the sides and 5 dp at top and bottom. Clipping is off, so children
		// can draw into the padding.
		setBackgroundResource(R.drawable.tittle_dark_bgr);
		int dp5 = getResources().getDimensionPixelSize(R.dimen.dp5);
		int dp7 = getResources().getDimensionPixelSize(R.dimen.dp7);
		setPadding(dp7, dp5, dp7, dp5);
		setClipToPadding(false);
		setClipChildren(false);

		// In right-to-left locales the row's content lines up at the right edge, centred
		// vertically.
		if (LocaleManager.isRtl) {
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
	}

	public final void setLevels(int ownLevels, int emperorsLevels, int allianceLevels) {
		if (ownLevels == 0 && emperorsLevels == 0 && allianceLevels == 0) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);

		// For example, own 3, emperor 0 and alliance 2 in a left-to-right locale show "3 +" and
		// "2", with the emperor text gone.
		final String separator;
		if (LocaleManager.isRtl) {
			separator = "+ %d";
		} else {
			separator = "%d +";
		}

		String string;
		if (ownLevels > 0) {
			ownLevelsView.setVisibility(VISIBLE);

			// The own part keeps the "+" only when the emperor or alliance part is also shown.
			if (allianceLevels > 0 || emperorsLevels > 0) {
				string = separator;
			} else {
				string = "%d";
			}
			ownLevelsView.setText(LocaleManager.formatLocalized(string, ownLevels));
			ownLevelsView.setOnClickListener(new OwnLevelClickListener());
		} else {
			ownLevelsView.setVisibility(GONE);
		}

		if (emperorsLevels > 0) {
			emperorLevelsView.setVisibility(VISIBLE);

			// The emperor part can only be followed by the alliance part, so only that level
			// decides its "+".
			if (allianceLevels > 0) {
				string = separator;
			} else {
				string = "%d";
			}
			emperorLevelsView.setText(LocaleManager.formatLocalized(string, emperorsLevels));
			emperorLevelsView.setOnClickListener(new EmperorLevelClickListener());
		} else {
			emperorLevelsView.setVisibility(GONE);
		}

		if (allianceLevels > 0) {
			allianceLevelsView.setVisibility(VISIBLE);
			allianceLevelsView.setText(LocaleManager.formatLocalized("%d", allianceLevels));
			allianceLevelsView.setOnClickListener(new AllianceLevelClickListener());
		} else {
			allianceLevelsView.setVisibility(GONE);
		}
	}
}
