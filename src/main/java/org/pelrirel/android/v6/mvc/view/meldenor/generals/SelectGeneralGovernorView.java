/*
 * Shows a grid of candidate people for one holding and lets the player assign one, either a
 * general in defense (person type 1) or a governor (person type 2), as chosen by the subclass
 * through getPersonType. Items come from the model's getMeldeNor array, and each cell's reload
 * button sends the chosen person to the HoldingChoiceController. The controller reports back
 * through onViewResult, which closes the view after a successful assignment. The fragment's params
 * bundle supplies the holding keys for choosing, refreshing and building the title.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.HoldingChoiceController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectGovernorGeneral;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.view.SelectableGridFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

import selection.SelectableGreatPerson;

public abstract class SelectGeneralGovernorView<E extends ISelectGovernorGeneral> extends SelectableGridFragment implements MessageActionsController.ViewResultListener {
    /**
     * Found in onChildLayoutReady, and must be set before onRefreshUi runs, because onRefreshUi
     * writes the empty label into it.
     */
    private TextView emptyView2;
    /**
     * Stays null until onRefreshUi sees a non-empty list and non-null params, and keeps its
     * previous value on later refreshes that fail that check.
     */
    private String title;

    // 1 for generals, 2 for governors
    protected abstract int getPersonType();

    @Override
    public final void fillItemView(View v, int position, Object object) {
        boolean isEmperor;
        // Only SelectGeneralInDefenseEntity.MeldeNorItem carries an emperor flag. Any other
        // general gets false, and governors never pass one.
        final SelectableGreatPerson person = (SelectableGreatPerson) object;
        final MeldeNorView meldeNorView = (MeldeNorView) v.findViewById(R.id.generals_governors_person_view);
        // The person type decides both the general flag and which image getter is used below. Any
        // type other than 1 or 2 binds no person, but the click controller and add button are
        // still set.
        meldeNorView.setIsGeneral(getPersonType() == 1);
        if (getPersonType() == 1) {
            if (person instanceof SelectGeneralInDefenseEntity.MeldeNorItem) {
                isEmperor = ((SelectGeneralInDefenseEntity.MeldeNorItem) person).isEmperor();
            } else {
                isEmperor = false;
            }
            meldeNorView.bindPerson(person, isEmperor, person.getImg()); // bindPerson adds the images' path
        } else if (getPersonType() == 2) {
            meldeNorView.bindPerson(person, false, person.getImgPath());
        }
        // The same controller is cast here to AbstractPersonProfileController and below to
        // HoldingChoiceController, so it must be both.
        meldeNorView.setOnGreatPersonClickController((AbstractPersonProfileController) this.controller);
        meldeNorView.showAddButton();
        ImageView reloadBtn = (ImageView) meldeNorView.findViewById(R.id.person_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                playSoundFx();
                // Without params the click only plays the sound. The holding comes from
                // "holding_id", a different key from the "holdingNumber" used for the title.
                if (params != null) {
                    int holdingId = params.getInt("holding_id");
                    int personId = person.getId();
                    // Type 1 assigns a general in defense, and every other type assigns a
                    // governor.
                    if (getPersonType() == 1) {
                        ((HoldingChoiceController) controller).chooseGeneralInDefense(holdingId, personId, params);
                    } else {
                        ((HoldingChoiceController) controller).chooseGovernor(holdingId, personId, params);
                    }
                }
            }
        });
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id, Object object) {
    }

    @Override
    public final void onItemDeselected(AdapterView adapterView, View view, int position, long id, Object object) {
    }

    @Override
    public final Object[] loadItems() {
        // The array may be null, and onRefreshUi checks for that before building the title.
        return ((ISelectGovernorGeneral) this.model).getMeldeNor();
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        ((HoldingChoiceController) this.controller).setUpdateListener(this);
        this.emptyView2 = (TextView) v.findViewById(R.id.empty_grid_view);
    }

    @Override
    public final int getGridItemLayout() {
        return R.layout.grid_general_governor;
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // Merged after super.onRefresh so the open request also carries the holding keys, and
        // entries from this.params overwrite any keys with the same name.
        params.putAll(this.params);
        if (getPersonType() == 1) {
            ((HoldingChoiceController) this.controller).openGeneralInDefense(params);
        } else {
            ((HoldingChoiceController) this.controller).openGovernor(params);
        }
    }

    @Override
    public final void onRefreshUi() {
        String noGreatPersonLabel;
        if (getPersonType() == 1) {
            noGreatPersonLabel = getStringRes(R.string.select_general_no_general);
        } else {
            noGreatPersonLabel = getStringRes(R.string.select_governor_no_governor);
        }
        this.emptyView2.setText(noGreatPersonLabel);
        this.gridView.setEmptyView(this.emptyView2);
        // The title is built only when there is at least one person and params exist. Otherwise
        // only the empty label is refreshed.
        if (((ISelectGovernorGeneral) this.model).getMeldeNor() != null && ((ISelectGovernorGeneral) this.model).getMeldeNor().length > 0 && this.params != null) {
            String holdingTypeText = "";
            int holdingId = this.params.getInt("holdingNumber");
            int holdingType = this.params.getInt("holding_type");
            // Types 1 and 2 both use the province label, and any type not listed leaves an empty
            // string. For example, holding_type 3 with holdingNumber 12 formats the template with
            // the general or governor label, the colony label and 12.
            if (holdingType == 1 || holdingType == 2) {
                holdingTypeText = getStringRes(R.string.province);
            } else if (holdingType == 3) {
                holdingTypeText = getStringRes(R.string.colony);
            } else if (holdingType == 5) {
                holdingTypeText = getStringRes(R.string.military_post);
            }
            String generalOrGovernorLabel;
            if (getPersonType() == 1) {
                generalOrGovernorLabel = getStringRes(R.string.general);
            } else {
                generalOrGovernorLabel = getStringRes(R.string.governor);
            }
            this.title = getStringRes(R.string.select_general_governor_for_holding);
            this.title = LanguageUtils.formatText(this.title, generalOrGovernorLabel, holdingTypeText, Integer.valueOf(holdingId));
        }
        super.onRefreshUi();
    }

    @Override
    protected final boolean hasFooter() {
        return false;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * The heading for the kind of person chosen here: generals in defense or governors.
     */
    public final String getTitleText() {
        if (getPersonType() == 1) {
            return getStringRes(R.string.generals_in_defense);
        }
        return getStringRes(R.string.governors);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle params) {
        stopLoader();
        BaseEntity entity = (BaseEntity) model;
        showModelMessages(entity);
        if (!hasErrorMessage(entity)) {
            // Only these two result types close the view. Other successful results only show their
            // messages, and errors keep the view open.
            if ((entity instanceof SelectGovernorEntity) || (entity instanceof SelectGeneralInDefenseEntity)) {
                closeViewIfIdle();
            }
        }
    }
}
