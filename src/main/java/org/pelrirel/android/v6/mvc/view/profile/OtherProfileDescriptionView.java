/*
 * Shows another user's profile tab: the description text, the avatar loaded with Picasso, a
 * banned-avatar marker, and a footer that offers either a report button or a "reported" label.
 * onChildLayoutReady must run before onRefreshUi, because it binds the views that the refresh
 * fills from the model. Clicking the report button opens a report dialog. The dialog's choices go
 * to the controller's report method with the userId read from params, and any dismissal of the
 * dialog re-enables the layout.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.OtherProfileDescriptionTabController;
import org.pelrirel.android.v6.mvc.entity.profile.OtherProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class OtherProfileDescriptionView extends
		TabView<OtherProfileDescriptionEntity, OtherProfileDescriptionTabController> {

	/**
	 * Any image URL containing this text counts as having no avatar when the footer is built.
	 */
	private static final String DEFAULT_AVATAR = "default_avatar";
	private URLImageView image;

	private TextView description;
	private TwoColumnsLayout buttonContainer;
	private ImageView reportedAvatarImage;
	private ImageView add;
	/**
	 * Id given to the report button created in code, so the shared click listener can recognise
	 * it.
	 */
	private static final int REPORT = 0;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.user_profile_description;
	}

	@Override
	public void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		image = (URLImageView) v.findViewById(R.id.profile_image);
		reportedAvatarImage = (ImageView) v
				.findViewById(R.id.reported_avatar_profile_img);
		add = (ImageView) v.findViewById(R.id.add_profile_img);
		// The add image is hidden on this view and never shown again here.
		add.setVisibility(View.GONE);
		description = (TextView) v.findViewById(R.id.description);
		// The container is created once and reused; updateFooter replaces its views on every
		// refresh.
		buttonContainer = new TwoColumnsLayout(getActivity());
	}

	@Override
	public void onRefreshUi() {
		updateFooter();
		description.setText(model.getDescription());
		Picasso.get().load(model.getImageUrl()).into(image);
		updateAvatarBanned();
	}

	private void updateAvatarBanned() {
		if (model.getIsAvatarBanned()) {
			reportedAvatarImage.setVisibility(View.VISIBLE);
		} else {
			reportedAvatarImage.setVisibility(View.GONE);
		}
	}

	private void updateFooter() {
		List<View> viewsList = new ArrayList<>();
		boolean canReportAvatar = model.getCanReportAvatar();
		boolean canReportDescription = model.getCanReportDescription();
		// getImageUrl must not be null here, or contains throws.
		boolean hasAvatar = model.getImageUrl().contains(DEFAULT_AVATAR) ? false
				: true;
		// A null description and an empty one both count as no description.
		boolean hasDescription = model.getDescription() == null
				|| model.getDescription().equals("") ? false : true;

		// With neither an avatar nor a description, the footer is hidden.
		if (hasAvatar || hasDescription) {
			// && binds tighter than ||, so the button appears when any present item can still be
			// reported. For example, with a reportable avatar and an already reported description,
			// the button is shown.
			if (hasAvatar && canReportAvatar || hasDescription
					&& canReportDescription) {
				Button report = new Button(getActivity());
				report.setText(R.string.profile_desctioption_report);
				report.setId(REPORT);
				report.setOnClickListener(listener);
				viewsList.add(report);
			} else if (hasAvatar && !canReportAvatar || hasDescription
					&& !canReportDescription) {
				// Reached only when no present item can be reported, so at least one present item
				// has already been reported.
				TextView reported = new TextView(getActivity());
				reported.setGravity(Gravity.CENTER);
				reported.setText(R.string.profile_desctioption_reported);
				viewsList.add(reported);
			}

			if (!viewsList.isEmpty()) {
				buttonContainer.setViews(viewsList);
				// The footer is cleared first so that repeated refreshes do not add the container
				// twice.
				baseViewFooter.removeAllViews();
				baseViewFooter.addView(buttonContainer);
				showFooter();
			} else {
				hideFooter();
			}
		} else {
			hideFooter();
		}

	}

	AbstractView<OtherProfileDescriptionEntity, OtherProfileDescriptionTabController>.AbstractOnClickListener listener = new AbstractView<OtherProfileDescriptionEntity, OtherProfileDescriptionTabController>.AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			// Only the REPORT id triggers an action; clicks from other views are ignored.
			switch (v.getId()) {
			case REPORT:
				createReportDialog();
				break;

			default:
				break;
			}
		}
	};

	private void createReportDialog() {
		Class c = ReportAbuseDialog.class;
		// The dialog is told which of the two report kinds the model still allows.
		Bundle args = ReportAbuseDialog.createReportAbuseDialog(
				model.getCanReportAvatar(), model.getCanReportDescription());
		// Read once and captured for the callback; params must hold "userId".
		final int userId = params.getInt("userId");
		BaseDialog dialog = DialogFactory.instantiateDialog(c, args,
				new BaseDialog.DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int clickedItemId) {
						// Any other item id leaves the dialog open without reporting.
						switch (clickedItemId) {
						case ReportAbuseDialog.REPORT_AVATAR:
							controller.report(userId,
									ReportAbuseDialog.REPORT_AVATAR, params);
							dialog.dismiss();
							break;
						case ReportAbuseDialog.REPORT_DESCRIPTION:
							controller.report(userId,
									ReportAbuseDialog.REPORT_DESCRIPTION,
									params);
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});

		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				// Runs on every dismissal, including the one that follows a report choice.
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), ReportAbuseDialog.TAG);
	}
}
