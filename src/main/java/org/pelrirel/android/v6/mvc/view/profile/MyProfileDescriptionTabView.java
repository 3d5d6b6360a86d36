/*
 * Shows the profile image and description text in a tab that cannot be swiped, and builds a footer
 * of Remove and Update buttons from the model's description and ban flags. One shared click
 * listener routes taps by view id: the add-image icon only shows a notice, Remove hands off to the
 * controller, and Update sends the current description to the controller in the params bundle.
 * onChildLayoutReady must run before onRefreshUi, which writes into the views it looks up.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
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
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileDescriptionTabController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class MyProfileDescriptionTabView extends
		TabView<MyProfileUpdateDescriptionEntity, MyProfileDescriptionTabController> {

	/**
	 * Bundle key under which prepateUpdateButton hands the untrimmed description to the
	 * controller.
	 */
	public static final String DESCRIPTION_TEXT = "descrioptionText";
	
	private URLImageView image;
	private ImageView add;
	private ImageView reportedAvatarImage;
	private TextView description;
	
	/**
	 * Shared by the add icon and both footer buttons; the switch tells them apart only by id, so
	 * the buttons depend on the REMOVE and UPDATE ids set in updateFooter.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.add_profile_img:
				showNoticeMessage(getStringRes(R.string.profile_desctioption_upload_img_notice));
				break;
			case REMOVE:
				controller.removeDescription();
				break;
			case UPDATE:
				prepateUpdateButton();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Ids given to footer buttons that are created in code rather than taken from layout
	 * resources.
	 */
	private static final int REMOVE = 1;
	private static final int UPDATE = 2;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.user_profile_description;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		image = (URLImageView) view.findViewById(R.id.profile_image);
		reportedAvatarImage = (ImageView) view.findViewById(R.id.reported_avatar_profile_img);
		add = (ImageView) view.findViewById(R.id.add_profile_img);
		add.setOnClickListener(listener);
		description = (TextView) view.findViewById(R.id.description);

	}

	@Override
	public void onRefreshUi() {
		updateFooter();
		if (model.isAvatarBanned) {
			add.setVisibility(View.GONE);
			reportedAvatarImage.setVisibility(View.VISIBLE);
		}
		description.setText(model.description);
		Picasso.get().load(model.imageUrl).into(image);

	}
	
	private void updateFooter() {
		List<Button> buttonsList = new ArrayList<Button>();

		// Trimmed only for the test, so a description of only spaces gets no Remove button.
		String descriptionText = model.description.trim();
		if (descriptionText != null && !descriptionText.equals("") && !model.isDescriptionBanned) {

			Button remove = new Button(getActivity());
			remove.setText(R.string.profile_desctioption_remove);
			remove.setId(REMOVE);
			remove.setBackgroundResource(R.drawable.button_type_two_selector);
			remove.setOnClickListener(listener);
			buttonsList.add(remove);

		}
		
		// Update is offered whenever the description is not banned, even when the description is
		// empty.
		if(!model.isDescriptionBanned){
			Button update = new Button(getActivity());
			update.setText(R.string.profile_desctioption_update);
			update.setId(UPDATE);
			update.setOnClickListener(listener);
			buttonsList.add(update);
		}

		// With the description banned the list is empty, and this call neither replaces nor shows
		// the existing footer.
		if (!buttonsList.isEmpty()) {
			TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
			buttonContainer.setViews(buttonsList);
			baseViewFooter.removeAllViews();
			baseViewFooter.addView(buttonContainer);
			showFooter();
		}


	}
	
	private void prepateUpdateButton() {
		// An existing params bundle is reused, so any entries it already holds are sent along with
		// the description.
		if(params == null){
			params = new Bundle();
		}
		params.putString(DESCRIPTION_TEXT, model.description);
		
		controller.openUpdate(params);
	}


}
