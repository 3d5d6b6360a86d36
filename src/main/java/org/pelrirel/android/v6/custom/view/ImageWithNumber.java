/*
 * Inflates a medal layout into itself, then lets callers set the medal image and a count badge
 * that shows only for counts above one.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class ImageWithNumber extends RelativeLayout {

	private ImageView medalView;
	private TextView countView;


	public ImageWithNumber(final Context context) {
		this(context, null, 0);
	}

	public ImageWithNumber(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All constructors end here, and inflating with attachToRoot true must come before the
	 * findViewById calls, because the two child views exist only once the layout is added to this
	 * group.
	 */
	public ImageWithNumber(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final int layoutToInflate = R.layout.profile_battels_of_the_day;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutToInflate, this, true);

        medalView = (ImageView) findViewById(R.id.battles_of_the_day_medal);
        countView = (TextView) findViewById(R.id.battles_of_the_day_count);
	}

	public void setImage(final int id) {
		medalView.setImageResource(id);
	}

	public void setNumber(final int n) {
		// A count of 1, 0 or below hides the badge, while 3, for example, shows "3".
		if (n <= 1) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setText(String.valueOf(n));
			countView.setVisibility(View.VISIBLE);
		}
	}

}
