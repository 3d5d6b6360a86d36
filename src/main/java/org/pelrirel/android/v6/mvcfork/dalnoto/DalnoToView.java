/*
 * Fragment tab that shows an alliance's avatar, description, name, points, military points and
 * open or closed acceptance state, taken from its DalnoToEntity model, with a footer of action
 * buttons that depends on rights and report mode. onChildLayoutReady binds the views and registers
 * this view as the controller's listener. onRefresh asks the controller for the description unless
 * in report mode, and onRefreshUi redraws everything from the model. Changing the acceptance state
 * goes through AllianceTypeDialog: the picked index waits in pendingTypeIndex while the
 * controller's changeAcceptanceMethod runs. onViewResult copies it into typeIndex and the model
 * only when the returned RequestResultEntity reports success.
 */
package org.pelrirel.android.v6.mvcfork.dalnoto;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * 
 * My alliance screen.
 * 
 */
public class DalnoToView extends TabFragment<DalnoToEntity, DalnoToController> implements
        View.OnClickListener, MapController.ViewResultListener {

	/**
	 * When true, the footer offers abuse reports and diplomacy instead of editing, the edit button
	 * is hidden, and onRefresh loads nothing.
	 */
	protected boolean reportMode;
	/** True for the description tab of another alliance, false for the own-alliance screen. */
	protected boolean isChildView;

	/** Marks this view as the description tab of another alliance (not the own one). */
	public final void setOtherAlliance(boolean otherAlliance) {
		isChildView = otherAlliance;
	}
    private TwoColumnsLayout buttonsLayout;
    private URLImageView avatarImage;
    private TextView descriptionText;
    private TextView nameText;
    private TextView pointsText;
    private TextView militaryPointsText;
    private EditText typeEditText;
    private TextView typeText;
    private ImageButton editButton;
    /**
     * Position of the current acceptance state in the picker list, where 0 is open and 1 is
     * closed, matching the item order built in onClick.
     */
    private int typeIndex;
    /**
     * Index picked in the dialog that is waiting for a request result. It is -1 after layout setup
     * and after a failed result.
     */
    private int pendingTypeIndex;

    public DalnoToView() {
        isChildView = false;
    }

    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.my_alliance_administration);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_description_fork;
    }

    @Override
    public void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        avatarImage = (URLImageView) v.findViewById(R.id.alliance_description_avatar);
        descriptionText = (TextView) v.findViewById(R.id.alliance_description_text);
        // The buttons container is built in code rather than found in the layout, and onRefreshUi
        // attaches it as the footer.
        buttonsLayout = new TwoColumnsLayout(getActivity());
        nameText = (TextView) v.findViewById(R.id.alliance_name);
        pointsText = (TextView) v.findViewById(R.id.alliance_points);
        militaryPointsText = (TextView) v.findViewById(R.id.alliance_military_points);
        typeEditText = (EditText) v.findViewById(R.id.alliance_type_et);
        typeText = (TextView) v.findViewById(R.id.alliance_type);
        editButton = (ImageButton) v.findViewById(R.id.edit_btn);
        // Registering this view means request results reach onViewResult.
        controller.setUpdateListener(this);
        pendingTypeIndex = -1;
    }

    @Override
    public final void onRefreshUi() {
        String avatar = model.avatarUrl;
        // A null or empty URL loads nothing, so any image already shown stays in place.
        if ((avatar != null) && !avatar.equals("")) {
            avatarImage.loadImage(avatar, getActivity(), true);
        }

        Spanned desc = ViewUtils.parseColoredHtml(model.description);
        descriptionText.setText(desc);

        final boolean hasRights = model.hasRights;
        // The footer can hold up to two buttons. The first is either an update button (rights, not
        // report mode, description not banned) or a report-abuse button (report mode with at least
        // one of avatar or description not yet reported). The second is a diplomacy button, shown
        // in report mode with rights.
        if (hasRights || reportMode) {
            List<View> views = new ArrayList<>();
            if ((!reportMode && hasRights && !model.isDescriptionBanned) ||
                    reportMode && (!model.isAvatarReported || !model.isDescriptionReported)) {
                Button button = new IOButton(getActivity());
                String buttonText = (hasRights && !reportMode)
                        ? getStringRes(R.string.alliance_description_update)
                        : getStringRes(R.string.alliance_description_report_abuse);
                button.setText(buttonText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSoundFx();
                        // hasRights is the value captured when the UI was built, while reportMode
                        // and the reported flags are read again at click time.
                        if (hasRights && !reportMode) {
                            controller.loadDescriptionEdit();
                        } else if (reportMode && (!model.isAvatarReported || !model.isDescriptionReported)) {
                            // -1 hides the button of an already reported item
                            int avatarTextId = model.isAvatarReported ? -1
                                    : R.string.alliance_description_report_avatar;
                            int descriptionTextId = model.isDescriptionReported ? -1
                                    : R.string.alliance_description_report_description;

                            // Example: if the avatar is already reported but the description is
                            // not, avatarTextId is -1 and descriptionTextId is the description
                            // label. The dialog then offers only the description report.
                            ConfigurableDialog reportDialog = DialogFactory.createTwoButtonDialog(
                                    getStringRes(R.string.alliance_description_report_title), null, -1,
                                    avatarTextId, descriptionTextId, new ConfigurableDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfigurableDialog customDialog, Bundle args,
                                                int buttonId) {
                                            int allianceId = model.allianceId;
                                            // Button 111 reports the avatar and 112 reports the
                                            // description, both for the alliance id read when the
                                            // button is pressed.
                                            switch (buttonId) {
                                                case 111:
													controller.reportAvatar(allianceId);
                                                    break;

                                                case 112:
													controller.reportDescription(allianceId);
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    });

                            // onTabStarted runs again once the dialog closes, whichever button was
                            // used.
                            reportDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                                @Override
                                public void onClose() {
                                    onTabStarted();
                                }
                            });

                            reportDialog.show(getFragmentManager(), "DalnoToView");
                        }
                    }
                });
                views.add(button);
            }
            if (reportMode && hasRights) {
                Button button = new IOButton(getActivity());
                button.setText(R.string.alliance_description_diplomacy);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						controller.loadStanding(model.allianceId);
                    }
                });
                views.add(button);
            }
            // An empty list in report mode, without rights and with both items reported, shows a
            // centred already-reported message instead of buttons. Every other empty case, such as
            // rights with a banned description, hides the footer.
            if (views.size() > 0) {
                buttonsLayout.setViews(views);
                addFooterView(buttonsLayout);
                showFooter();
            } else if (!hasRights && reportMode && model.isAvatarReported && model.isDescriptionReported) {
                TextView message = new TextView(getActivity());
                message.setText(getStringRes(R.string.alliance_description_already_reported));
                message.setGravity(Gravity.CENTER);
                views.add(message);
                buttonsLayout.setViews(views);
                addFooterView(buttonsLayout);
                showFooter();
            } else {
                hideFooter();
            }
        } else {
            hideFooter();
        }

        // The edit button uses the same conditions as the update button, and both lead to
        // loadDescriptionEdit.
        if (model.hasRights && !reportMode && !model.isDescriptionBanned) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
        } else {
            editButton.setVisibility(View.GONE);
        }

        nameText.setText(model.name);
        pointsText.setText(NumberFormatter.formatObject(model.points));
        militaryPointsText.setText(NumberFormatter.formatObject(model.militaryPoints));
        updateAcceptanceState();
        // typeIndex is rebuilt from the model on each redraw: open maps to 0 and closed to 1.
        typeIndex = model.isAllianceOpenForMembers ? 0 : 1;
    }

    private void updateAcceptanceState() {
        // Users who may change the state get a clickable field that opens the picker. Everyone
        // else sees the same text as plain read-only text.
        if (model.canChangeAcceptanceState) {
            typeEditText.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.GONE);
            typeEditText.setOnClickListener(this);
            typeEditText.setText(getAcceptanceStatusText());
        } else {
            typeEditText.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(getAcceptanceStatusText());
        }
    }

    private String getAcceptanceStatusText() {
        String acceptanceStatusText;
        if (model.isAllianceOpenForMembers) {
            acceptanceStatusText = getStringRes(R.string.alliance_status_open);
        } else {
            acceptanceStatusText = getStringRes(R.string.alliance_status_close);
        }
        return acceptanceStatusText;
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // In report mode no description is requested here.
        if (!reportMode) {
            controller.loadAllianceDescrption();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alliance_type_et:
                onTabStarted();
                enableLayout();
                // The order of this array defines what typeIndex means: 0 is open, 1 is closed.
                String[] items = new String[]{getStringRes(R.string.alliance_status_open), getStringRes(R.string.alliance_status_close)};
                AllianceTypeDialog dialog = AllianceTypeDialog.newInstance(typeIndex, items);
                dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog customDialog, Bundle args, int buttonId) {
                        // 111 is the positive button
                        if ((buttonId == 111) && (args != null)) {
                            pendingTypeIndex = args.getInt("selected_index");
                            // Picking the state already in force sends no request, though
                            // pendingTypeIndex still holds the picked value.
                            if (typeIndex != pendingTypeIndex) {
                            	controller.changeAcceptanceMethod();
                            }
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "AllianceSelectTypeDialog");
                break;
            case R.id.edit_btn:
                playSoundFx();
                // Rights and mode are checked again from the current model at click time.
                if (model.hasRights && !reportMode) {
					controller.loadDescriptionEdit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle extras) {
        if (entity != null) {
            // Only RequestResultEntity results are handled; null and other entity types are
            // ignored.
            if (entity instanceof RequestResultEntity) {
                RequestResultEntity result = (RequestResultEntity) entity;
            	showModelMessages(result);
                if (result.success) {
                	// Example: the alliance is open (typeIndex 0) and the user picks closed
                	// (pendingTypeIndex 1). A successful result sets typeIndex to 1, marks the
                	// model closed and redraws the type field. A failed result resets
                	// pendingTypeIndex to -1 and leaves typeIndex unchanged.
                	typeIndex = pendingTypeIndex;
                	model.isAllianceOpenForMembers = (typeIndex == 0);
                    updateAcceptanceState();
                } else {
                    pendingTypeIndex = -1;
                }
            }
        }
    }
}
