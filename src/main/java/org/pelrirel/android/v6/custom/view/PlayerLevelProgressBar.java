/*
 * Shows a level badge beside a progress bar, with a "current / max" caption under it. Each
 * constructor inflates the same layout into this frame and caches the three child views.
 * updateProgress sets the bar and the caption together, and setLevel only changes the badge text.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberFormatter;

public class PlayerLevelProgressBar extends FrameLayout {
	private ProgressBar progressBar;
	private TextView levelBadge;
	private TextView levelText;

	/**
	 * Every constructor calls this after super, so the cached views exist before any public method
	 * runs.
	 */
	private void initViews(Context context) {
		View.inflate(context, R.layout.progressbar_levels, this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		levelBadge = (TextView) findViewById(R.id.progress_level_badge);
		levelText = (TextView) findViewById(R.id.progress_level_text);
	}

	public PlayerLevelProgressBar(Context context) {
		super(context);
		initViews(context);
	}

	public PlayerLevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public PlayerLevelProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@TargetApi(21)
	public PlayerLevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	public final void updateProgress(int current, int max) {
		// Does nothing if the inflated layout lacks the bar or the caption view.
		if (progressBar != null && levelText != null) {
			progressBar.setMax(max);
			progressBar.setProgress(current);
			// Both numbers are widened to long and passed through NumberFormatter.formatCompact,
			// joined by " / ".
			String levels = NumberFormatter.formatCompact((long) current) +
					" / " +
					NumberFormatter.formatCompact((long) max);
			levelText.setText(levels);
		}
	}

	public void setLevel(int level) {
		if (levelBadge != null) {
			// Converted with String.valueOf, because an int passed to setText would be read as a
			// string resource id.
			levelBadge.setText(String.valueOf(level));
		}
	}
}
