/*
 * Shows an alliance's avatar and coloured HTML description in a tab, with a footer of action
 * buttons chosen from the model's flags and isOwnAlliance. onChildLayoutReady binds the avatar and
 * text views and creates the footer layout. onRefreshUi draws from the model's fields and rebuilds
 * the footer. Button clicks go to the controller: edit the description, open standings, or report
 * the avatar or description through a two-button dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ViewUtils;

@ViewForked(org.pelrirel.android.v6.mvcfork.dalnoto.DalnoToView.class)
public class DalnoToView extends
		TabFragment<DalnoToEntity, DalnoToController> {

	/**
	 * When true, the footer offers reporting and diplomacy rather than editing, and onRefresh
	 * skips loading the description.
	 */
	protected boolean isOwnAlliance;
	private URLImageView avatarImage;
	private TextView descriptionText;
	private TwoColumnsLayout buttonsLayout;

	public DalnoToView() {
		autoRefresh = false;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.alliance_description);
	}

	@Override
	public int getViewId() {
		return R.layout.view_alliance_description;
	}

	@Override
	public void onChildLayoutReady(View layout) {
		super.onChildLayoutReady(layout);
		avatarImage = (URLImageView) layout
				.findViewById(R.id.alliance_description_avatar);
		descriptionText = (TextView) layout
				.findViewById(R.id.alliance_description_text);

		// The footer layout is built in code rather than found in the inflated layout, and
		// onRefreshUi fills it.
		buttonsLayout = new TwoColumnsLayout(getActivity());		
	}

	@Override
	public void onRefreshUi() {
		String url = model.avatarUrl;
		ImageView img = (ImageView) avatarImage
				.findViewById(R.id.url_image_view_img);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img
				.getLayoutParams();
		// The image box is forced to a dp200 square, and the same size is passed to loadImageSized
		// so the loaded image fits that box.
		int size = (int) getResources().getDimension(R.dimen.dp200);
		params.height = size;
		params.width = size;
		img.setLayoutParams(params);
		// A banned avatar shows a local drawable and its URL is never loaded.
		if (model.isAvatarBanned) {
			avatarImage.setImageResourceId(R.drawable.img_avatar_alliance_ban_big);
		} else {
			
			avatarImage.loadImageSized(url, size, size, getActivity());
		}
		Spanned text = ViewUtils.parseColoredHtml(model.description);
		descriptionText.setText(text);

		final boolean hasRights = model.hasRights;
		if (hasRights || isOwnAlliance) {
			final List<View> buttons = new ArrayList<View>();
			// The first button appears for a non-own alliance with rights and an unbanned
			// description, or for an own alliance with at least one item still unreported. For
			// example, an own alliance with only the avatar reported still gets it.
			if ((!isOwnAlliance && hasRights && !model.isDescriptionBanned)
					|| (isOwnAlliance
					&& (!model.isAvatarReported || !model.isDescriptionReported))) {
				Button updateButton = new IOButton(getActivity());
				// An own alliance gets the report label even when it has rights, because the edit
				// label needs both rights and not own.
				String text2 = hasRights && !isOwnAlliance ? getStringRes(R.string.alliance_description_update)
						: getStringRes(R.string.alliance_description_report_abuse);
				updateButton.setText(text2);

				updateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSoundFx();
						if (hasRights && !isOwnAlliance) {
							controller.loadDescriptionEdit();
						} else if (isOwnAlliance
								&& (!model.isAvatarReported || !model.isDescriptionReported)) {
							// -1 leaves out the button of an already reported item
							int avatarButtonTextId = model.isAvatarReported ? -1
									: R.string.alliance_description_report_avatar;
							int descriptionButtonTextId = model.isDescriptionReported ? -1
									: R.string.alliance_description_report_description;
							ConfigurableDialog dialog = 
									DialogFactory.createTwoButtonDialog(
											getStringRes(R.string.alliance_description_report_title), 
											null, 
											-1, 
											avatarButtonTextId, 
											descriptionButtonTextId, 
											new ConfigurableDialog.ButtonClickListener() {
												@Override
												public void onButtonClick(
														ConfigurableDialog source,
														Bundle bundle,
														int id) {
													int alliance_id = model.allianceId;
													// Ids 111 and 112 select the avatar and description
													// reports. Any other id does nothing.
													switch (id) {
													case 111:
														controller.reportAvatar(alliance_id);
														break;
													case 112:
														controller.reportDescription(alliance_id);
														break;
													}
												}
											});
							// Closing the dialog calls onTabStarted again.
							dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
								@Override
								public void onClose() {
									onTabStarted();
								}
							});

							dialog.show(getFragmentManager(),
									"DalnoToView");
						}

					}
				});

				buttons.add(updateButton);
			}
			// Diplomacy is offered only when both the alliance is own and the viewer has rights.
			if (isOwnAlliance && hasRights) {
				Button diplomacy = new IOButton(getActivity());
				diplomacy.setText(R.string.alliance_description_diplomacy);
				diplomacy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.loadStanding(model.allianceId);
					}
				});
				buttons.add(diplomacy);
			}
			// With rights and both items reported, an own alliance still shows diplomacy. Without
			// rights, only the all-reported case shows a centred notice instead of buttons.
			if (buttons.size() > 0) {
				buttonsLayout.setViews(buttons);
				addFooterView(buttonsLayout);
				showFooter();
				return;
			} else if (!hasRights && isOwnAlliance && model.isAvatarReported
					&& model.isDescriptionReported) {
				TextView alertText = new TextView(getActivity());
				alertText
						.setText(getStringRes(R.string.alliance_description_already_reported));
				alertText.setGravity(Gravity.CENTER);
				buttons.add(alertText);
				buttonsLayout.setViews(buttons);
				addFooterView(buttonsLayout);
				showFooter();
				return;
			}
		}
		// Reached when there are neither rights nor own alliance, or when no button or notice was
		// added.
		hideFooter();

	}

	@Override
	public void onRefresh(Bundle viewConfig) {
		super.onRefresh(viewConfig);
		// The load runs only for a non-own alliance, so an own-alliance view shows whatever the
		// model already holds.
		if (!isOwnAlliance) {
			controller.loadAllianceDescrption();
		}
	}
}
