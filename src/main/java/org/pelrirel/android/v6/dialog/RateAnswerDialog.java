/*
 * Builds the arguments for a two-button dialog with a scrollable rating layout and returns the
 * chosen rating. ratingBar is looked up in onViewCreated, so getResultArgs needs the view to exist
 * first.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import org.pelrirel.android.v6.R;

public class RateAnswerDialog extends ConfigurableDialog {

	private RatingBar ratingBar;

	/**
	 * Both buttons are enabled with their own labels, and the title and content layout are passed
	 * as resource ids.
	 */
	public static Bundle createArguments() {
		Bundle helpRatingArguments = new Bundle();
		helpRatingArguments.putInt("positive_bnt_txt_id",
				R.string.help_rate_answer_button_text);
		helpRatingArguments.putBoolean("positive_bnt", true);

		helpRatingArguments.putInt("negative_btn_txt_id", R.string.close);
		helpRatingArguments.putBoolean("negative_bnt", true);

		helpRatingArguments.putInt("title_txt_id",
				R.string.help_rate_answer_dialog_title);

		helpRatingArguments.putInt("layout_r_id_scrollable",
				R.layout.ask_friend_rate_answer_dialog);

		return helpRatingArguments;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle result = new Bundle();
		// The cast drops any fractional part, so a rating of 3.5 becomes 3.
		result.putInt("answer_rating", (int) ratingBar.getRating());

		return result;
	}
}
