/*
 * Lists marriage candidates for one person and sends the chosen pair to the controller. onRefresh
 * asks the controller for the person whose id the last onRefreshUi stored (0 before any).
 * onRefreshUi draws that person and records their id and name before the base list view draws the
 * candidates. Choosing a candidate either opens a confirm dialog or marries at once, depending on
 * the confirmation setting, and the order of the two ids passed to doMarry depends on whether
 * params carries fromBloodlines.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.MarryController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;

/**
 * This is view fragment for marriages in great people module.
 */
public class MarryFragment extends MeldeNorListView<MarryEntity, MarryController>{

    private MeldeNorView emperorView;
    private TextView emptyView;
    /**
     * Filled in by onRefreshUi from the model. onRefresh and the marry calls read these fields, so
     * they hold the person last shown until the next UI refresh.
     */
    private int partnerId;
    private String partnerName;

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_marry_title);
    }

    @Override
    protected String getActionText() {
        return getStringRes(R.string.great_people_choose);
    }

    @Override
    public void onRefresh(Bundle params) {
        super.onRefresh(params);
        // Passes the fragment's own params field to the controller, not the bundle argument.
        controller.openMarry(partnerId, this.params);
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_marry;
    }

    @Override
    public void onChildLayoutReady(View view) {
        emperorView = (MeldeNorView) view.findViewById(R.id.person_to_marry);
        emperorView.setOnGreatPersonClickController(controller);
        setsLayout = (ThreeColumnLayout) view.findViewById(R.id.candidates);
        emptyView = (TextView) view.findViewById(R.id.empty_marry_view);
        setupScrollable(R.id.scrollview_marry);
    }

    @Override
    public void onRefreshUi() {
        MarryEntity.GreatPerson partner = model.greatPerson;
        // isEmperor, written by EmperorFragment when it opens this view, makes the person be drawn
        // as the emperor.
        if (params != null && params.containsKey("isEmperor")) {
            emperorView.setPerson(partner, true);
        } else {
            emperorView.setPerson(partner, false);
        }
        partnerId = partner.id;
        partnerName = partner.name;
        // The base class draws the candidate list only after partnerId and partnerName are set, so
        // the choice handlers can read them.
        super.onRefreshUi();
    }

    @Override
    protected void hideList() {
        super.hideList();
        // With no candidates, the empty text is shown in place of the list.
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * personId goes into params so the confirm dialog's result args carry it to onDialogPrimary.
     * fromMarry is the key EmperorFragment.closeViewIfIdle treats as going back.
     */
    @Override
    protected void onDialogPrimary(FamilyMember man) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt("personId", man.getId());
        params.putString("fromMarry", "yes");
        if (OtherSettingsView.isConfirmationEnabled()) {
            String secondMemberName = man.getName();
            String message;
            // When opened from the emperor view the partner's name comes first, otherwise the
            // candidate's. onDialogPrimary swaps the doMarry arguments by the same rule, so the
            // two must stay in step.
            if (params != null && params.containsKey("fromBloodlines")) {
                message = String.format(getStringRes(R.string.great_people_confirm_marry), partnerName, secondMemberName);
            } else {
                message = String.format(getStringRes(R.string.great_people_confirm_marry), secondMemberName, partnerName);
            }
            showConfirmDialog(message, params);
        } else {
            // Without confirmation the pair is married at once, with the same id order as the
            // dialog path.
            if (params.containsKey("fromBloodlines")) {
                controller.doMarry(partnerId, man.getId(), params);
            } else {
                controller.doMarry(man.getId(), partnerId, params);
            }
        }
    }

    /**
     * The secondary button only dismisses and reloads the tab. The marriage is sent from the
     * primary button.
     */
    @Override
    public void onDialogSecondary(ConfigurableDialog dialog) {
        dialog.dismiss();
        onTabStarted();
    }

    @Override
    public void onDialogPrimary(ConfigurableDialog dialog) {
        // The candidate id comes from the dialog's result args, and that args bundle, not params,
        // is passed on to doMarry.
        Bundle args = dialog.getResultArgs();
        int person2Id = args.getInt("personId");
        if (params != null && params.containsKey("fromBloodlines")) {
            controller.doMarry(partnerId, person2Id, args);
        } else {
            controller.doMarry(person2Id, partnerId, args);
        }
    }
}
