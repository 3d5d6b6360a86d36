/*
 * Shows an alliance's avatar, description, name, points and member acceptance status, and offers
 * the actions the viewer is allowed: editing the description, changing or removing the avatar,
 * changing acceptance, reporting abuse or opening diplomacy. onRefreshUi builds every visible
 * control from the model and the readOnly flag. Clicks start async services whose callbacks wrap
 * the controller's callback. An acceptance change waits in pendingAcceptanceType until onResult
 * receives a successful RequestResultEntity, which then writes it to acceptanceType and the model.
 * The static accessors let the separate listener classes reach the fragment's model and
 * controller.
 */
package alliance.description;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import alliance.controller.AcceptanceChangeCallback;
import alliance.controller.AllianceDescriptionController;
import alliance.controller.AllianceDescriptionLoadCallback;
import alliance.controller.AvatarLoadCallback;
import alliance.controller.AvatarRemoveCallback;

import java.io.Serializable;
import java.text.Format;
import java.util.ArrayList;

import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class DalnoToFragment
		extends TabChildFragment<DalnoToEntity,
		AllianceDescriptionController> implements
		View.OnClickListener, HoldingsController.HoldingsResultListener {

	public URLImageView avatarImage;
	public TextView descriptionText;
	public TwoColumnsLayout buttonsLayout;
	public TextView nameText;
	public TextView pointsText;
	public TextView militaryPointsText;
	public EditText typeEditText;
	public TextView typeText;
	/**
	 * 0 means open for members and 1 means closed, matching the order of the picker items built in
	 * onClick.
	 */
	public int acceptanceType;
	public ImageButton editButton;
	public ImageButton removeAvatarButton;
	public ImageButton changeAvatarButton;
	/**
	 * When true, applyParams loads nothing and the footer offers report and diplomacy buttons
	 * instead of the update button.
	 */
	public boolean readOnly;
	/**
	 * Holds -1 when no acceptance change is waiting for a result.
	 */
	public int pendingAcceptanceType;

	public DalnoToFragment() {
		// supportsTitleBar returns the inverse, so a fragment built here asks for a title bar
		// unless lifecycleEnabled is changed later.
		this.lifecycleEnabled = false;
	}

	@Override
	public final boolean supportsTitleBar() {
		return !lifecycleEnabled;
	}

	@Override
	public void onChildLayoutReady(View layout) {
		avatarImage = layout.findViewById(R.id.alliance_description_avatar);
		descriptionText = layout.findViewById(R.id.alliance_description_text);
		// The footer container is built in code rather than found in the layout, and onRefreshUi
		// fills it.
		buttonsLayout = new TwoColumnsLayout(getActivity(), null);
		nameText = layout.findViewById(R.id.alliance_name);
		pointsText = layout.findViewById(R.id.alliance_points);
		militaryPointsText = layout
				.findViewById(R.id.alliance_military_points);
		typeEditText = layout.findViewById(R.id.alliance_type_et);
		typeText = layout.findViewById(R.id.alliance_type);
		editButton = layout.findViewById(R.id.edit_btn);
		controller.updateListener = this;
		pendingAcceptanceType = -1;
		removeAvatarButton = layout.findViewById(R.id.remove_avatar_btn);
		removeAvatarButton.setOnClickListener(this);
		changeAvatarButton = layout.findViewById(R.id.change_avatar_btn);
		changeAvatarButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		String url = model.avatarUrl;
		// Only a non-empty URL is loaded, so a model without an avatar leaves whatever image is
		// already shown.
		if (url != null && !url.equals("")) {
			avatarImage.loadImageSized(url, -1, -1, getContext());
		}

		Spanned str = ViewUtils.parseColoredHtml(model
				.description);
		descriptionText.setText(str);

		boolean isOwnAlliance = this.model.hasRights;
		// A viewer without rights on an editable page gets no footer at all.
		if (!isOwnAlliance && !readOnly) {
			hideFooter();
		} else {
			ArrayList<View> views = new ArrayList<>();
			// Groups as (editable, own alliance, description not banned) or (read-only, avatar or
			// description still unreported). For example, a read-only page with the avatar
			// reported but the description not reported yields one report-abuse button.
			if (!readOnly && isOwnAlliance && !this.model.isDescriptionBanned
					|| readOnly
					&& (!this.model.isAvatarReported
					|| !this.model.isDescriptionReported)) {
				IOButton editButton = new IOButton(getActivity());
				// The update label is used only for an own alliance in editable mode; every
				// read-only case gets the report-abuse label.
				String reportTxt = isOwnAlliance && !readOnly
						? getStringRes(R.string.alliance_description_update)
						: getStringRes(R.string.alliance_description_report_abuse);
				editButton.setText(reportTxt);
				editButton.setOnClickListener(new ReportButtonListener(this, isOwnAlliance));
				views.add(editButton);
			}
			if (readOnly && isOwnAlliance) {
				IOButton editButton = new IOButton(getActivity());
				editButton.setText(R.string.alliance_description_diplomacy);
				editButton.setOnClickListener(new DiplomacyButtonListener(this));
				views.add(editButton);
			}
			if (views.size() > 0) {
				buttonsLayout.setViews(views);
				addFooterView(buttonsLayout);
				showFooter();
			} else if (!isOwnAlliance && readOnly) {
				if (model.isAvatarReported && model.isDescriptionReported) {
					TextView alreadyReported = new TextView(getActivity());
					alreadyReported.setText(getStringRes(R.string.alliance_description_already_reported));
					alreadyReported.setGravity(Gravity.CENTER);
					views.add(alreadyReported);
					buttonsLayout.setViews(views);
					addFooterView(buttonsLayout);
					showFooter();
				} else {
					hideFooter();
				}
			} else {
				hideFooter();
			}
		}

		// The inline edit controls and the avatar tap work only with rights, in editable mode,
		// while the description is not banned; the remove button also needs a non-empty avatar
		// URL.
		if (model.hasRights
				&& !readOnly
				&& !this.model.isDescriptionBanned) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(this);
			if (model.avatarUrl != null && !model.avatarUrl.isEmpty()) {
				removeAvatarButton.setVisibility(View.VISIBLE);
			} else {
				removeAvatarButton.setVisibility(View.GONE);
			}
			changeAvatarButton.setVisibility(View.VISIBLE);
			avatarImage.setOnClickListener(this);
		} else {
			editButton.setVisibility(View.GONE);
			removeAvatarButton.setVisibility(View.GONE);
			changeAvatarButton.setVisibility(View.GONE);
			avatarImage.setOnClickListener(null);
		}

		nameText.setText(model.name);
		Format numberFormat = NumberUtils.wholeFormat;
		pointsText
				.setText(numberFormat
						.format(model
								.points));
		militaryPointsText
				.setText(numberFormat
						.format(Long.valueOf(model
								.militaryPoints)));
		// acceptanceType is reset from the model on every refresh, so a value committed in
		// onResult survives only because it is also written into the model.
		updateAcceptanceStatus();
		acceptanceType = model.isAllianceOpenForMembers ? 0
				: 1;
	}

	public final void updateAcceptanceStatus() {
		// Without permission the status is plain text; with permission the edit text is shown
		// instead and opens the type picker when clicked.
		if (!model.canChangeAcceptanceState) {
			typeEditText.setVisibility(View.GONE);
			typeText.setVisibility(View.VISIBLE);
			String typeTxt = model.isAllianceOpenForMembers ? getStringRes(R.string.alliance_status_open)
					: getStringRes(R.string.alliance_status_close);
			typeText.setText(typeTxt);
		} else {
			typeEditText.setVisibility(View.VISIBLE);
			typeText.setVisibility(View.GONE);
			typeEditText.setOnClickListener(this);
			String typeTxt = this.model.isAllianceOpenForMembers ? getStringRes(R.string.alliance_status_open)
					: getStringRes(R.string.alliance_status_close);
			typeEditText.setText(typeTxt);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_description_fork;
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// Read-only pages skip the load, and AllianceDescriptionLoadCallback wraps the
		// controller's callback to receive the description.
		if (!readOnly) {
			DalnoToAsyncService service = AsyncServiceFactory.createAsyncService(
					DalnoToAsyncService.class,
					new AllianceDescriptionLoadCallback(controller
							.callback));
			service.loadAllianceDescrption();
		}
	}

	@Override
	public final void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.alliance_type_et) {
			enableViewRoot();
			enableLayout();
			String[] items = new String[]{
					getStringRes(R.string.alliance_status_open),
					getStringRes(R.string.alliance_status_close)
			};
			// The picker opens at the current type, so index 0 preselects open and index 1
			// preselects closed.
			final int index = acceptanceType;
			Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.done, "positive_bnt",
					true);
			args.putInt("title_txt_id",
					R.string.spy_report_type);
			args.putInt("layout_r_id",
					R.layout.alliance_select_type_dialog);
			args.putInt("selected_index", index);
			args.putStringArray("items", items);
			final AllianceSelectTypeDialog dialog = DialogFactory.createDialog(AllianceSelectTypeDialog.class, args, null);
			// The fields serve the first show, and the same values in args let a recreated dialog
			// restore them in initViews.
			dialog.selectedIndex = index;
			dialog.items = items;
			dialog.listener = new MessageDialog.ButtonListener() {
				@Override
				public final void onDialogButton(MessageDialog dialog, Bundle params, int id) {
					// 111 is the dialog's positive button
					if (id == 111 && params != null) {
						int selectedIndex = params.getInt(
								"selected_index");
						// This is stored even when unchanged, but a request is sent only when the
						// choice differs, so picking the current type sends nothing.
						pendingAcceptanceType = selectedIndex;
						if (acceptanceType != selectedIndex) {
							DalnoToFragment fragment = DalnoToFragment.this;
							AllianceDescriptionController acceptanceController =
									(AllianceDescriptionController) DalnoToFragment.controllerForAcceptance(fragment);
							AcceptanceChangeCallback callback = new AcceptanceChangeCallback(
									acceptanceController,
									acceptanceController.callback
							);
							// onResult applies the pending value only when it receives a
							// RequestResultEntity that reports success.
							AsyncServiceFactory
									.createAsyncService(DalnoToAsyncService.class, callback)
									.changeAcceptanceMethod();
						}
					}
				}
			};
			dialog.show(getChildFragmentManager(), "AllianceSelectTypeDialog");
		} else if (id == R.id.edit_btn) {
			playSoundFx();
			// The rights check is repeated here because onRefreshUi hides the button in other
			// cases but leaves its listener attached.
			if (model.hasRights
					&& !readOnly) {
				controller.openEditDescription();
			}
		} else if(id == R.id.remove_avatar_btn) {
			disableLayout();
			ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
					ProfileAsyncService.class,
					new AvatarRemoveCallback(params, controller.callback));
			service.removeAvatarAlliance(true);
		} else if((id == R.id.change_avatar_btn) || (id == R.id.alliance_description_avatar)) {
			disableLayout();
			ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
					ProfileAsyncService.class,
					new AvatarLoadCallback(controller.callback));
			service.loadAvatars(101);
		}
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.my_alliance_administration);
	}

	@Override
	public final void onResult(Bundle data, Object object) {
		// Results that are not a RequestResultEntity are ignored. On success, a pending 0 marks
		// the model open and 1 marks it closed; on failure the pending value returns to -1 and the
		// shown status is left as it was.
		if (object != null
				&& object instanceof RequestResultEntity) {
			RequestResultEntity entity = (RequestResultEntity) object;
			showModelMessages(entity);
			if (entity.isSuccess()) {
				acceptanceType = pendingAcceptanceType;
				model.isAllianceOpenForMembers = acceptanceType == 0;
				updateAcceptanceStatus();
			} else {
				pendingAcceptanceType = -1;
			}
		}
	}

	public static void showReportDialog(DalnoToFragment fragment) {
		// -1 is passed in place of a string id for each part already reported. For example, with
		// only the avatar reported, the avatar slot gets -1 and the description slot gets its
		// report text.
		MessageDialog dialog = DialogFactory
				.createMessageDialog(fragment
								.getStringRes(R.string.alliance_description_report_title), null,
						fragment.model.isAvatarReported ? -1
								: R.string.alliance_description_report_avatar,
						!fragment.model.isDescriptionReported ? R.string.alliance_description_report_description
								: -1,
						new ReportDialogCallback(fragment));
		dialog.addDismissListener(new ReportDialogDismissListener(fragment));
		dialog.show(fragment.getFragmentManager(),
				"DalnoToView");
	}

	/**
	 * These accessors hand the same model and controller to the listener classes in this package,
	 * such as DiplomacyButtonListener and ReportDialogCallback; each controller accessor returns
	 * the controller cast to Presenter.
	 */
	public static Presenter controllerForReport(DalnoToFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Serializable entityForReport(DalnoToFragment fragment) {
		return fragment.model;
	}

	public static Serializable entityForUpdate(DalnoToFragment fragment) {
		return fragment.model;
	}

	public static Serializable entityForDiplomacy(DalnoToFragment fragment) {
		return fragment.model;
	}

	public static Presenter controllerForDiplomacy(DalnoToFragment fragment) {
		return (Presenter) fragment.controller;
	}


	public static Serializable entityForAvatarReport(DalnoToFragment fragment) {
		return fragment.model;
	}

	public static Presenter controllerForAvatar(DalnoToFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Presenter controllerForDescription(DalnoToFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Presenter controllerForAcceptance(DalnoToFragment fragment) {
		return (Presenter) fragment.controller;
	}
}
