/*
 * Shows a government icon above a progress bar of days, with a row of numbered day marks, and
 * hides itself when there is no day count. Views are found once by initViews during construction.
 * updateProgress then sets the icon and progress and calls setDaysMarks, which inflates marks
 * through addDayMark only when the mark count has changed.
 */
package org.pelrirel.android.v6.custom.view.goverments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.StringFormatter;

public class GovermentProgressBar extends RelativeLayout {

	public ImageView governmentImage;

	public ProgressBar daysProgress;

	public LinearLayout daysGroup;

	/**
	 * Both constructors take attributes, so the view is built from layout XML, and each binds the
	 * child views before any update can run.
	 */
	public GovermentProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GovermentProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public final void initViews(Context context) {

		View.inflate(context, R.layout.goverment_progress, this);

		governmentImage = (ImageView) findViewById(R.id.image_current_goverment);

		daysProgress = (ProgressBar) findViewById(R.id.days_progress);

		daysGroup = (LinearLayout) findViewById(R.id.days_group);
	}

	public final void updateProgress(int maxDays, int currectDays, int currentGoverment) {

		// A zero or negative maximum hides the whole bar with GONE and leaves the previous icon,
		// progress and marks as they were for the next call.
		if (maxDays > 0) {
			setVisibility(VISIBLE);

			int imageResourceId = IconResources.getGovernmentIcon(currentGoverment,true);
			governmentImage.setImageResource(imageResourceId);

			daysProgress.setMax(maxDays);
			daysProgress.setProgress(currectDays);

			setDaysMarks(maxDays);
		} else {
			setVisibility(GONE);
		}
	}

	private void setDaysMarks(int maxDays) {
		// Marks sit between days. With maxDays 5 there are 4 marks, labelled 1 to 4, each with
		// weight 1 out of a weight sum of 5, so one fifth of the row stays unfilled.
		int markCount = maxDays - 1;

		// The row is rebuilt only when its child count differs, so repeated updates with the same
		// maximum reuse the existing marks.
		if (daysGroup.getChildCount() != markCount) {
			LayoutInflater inflater = LayoutInflater.from(getContext());

			daysGroup.removeAllViews();

			daysGroup.setWeightSum(maxDays);

			LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			if (StringFormatter.isRtl) {// right-to-left: days in reverse order
				for (int i = markCount; i > 0; i--) {
					addDayMark(inflater, linLayParams, i);
				}
			} else {
				for (int i = 1; i < maxDays; i++) {
					addDayMark(inflater, linLayParams, i);
				}
			}
		}
	}

	public final void addDayMark(LayoutInflater inflater, LinearLayout.LayoutParams linLayParams, int day) {
		View dayItem = inflater.inflate(R.layout.goverment_progress_day_item, daysGroup, false);
		TextView dayTextView = (TextView) dayItem.findViewById(R.id.day);
		dayTextView.setText(StringFormatter.format("%d",day));
		daysGroup.addView(dayItem, linLayParams);
	}

	public void setOnImageClickListener(View.OnClickListener onClickListener) {
		View imageView = governmentImage;
		if (imageView != null) {
			imageView.setOnClickListener(onClickListener);
		}
	}
}
