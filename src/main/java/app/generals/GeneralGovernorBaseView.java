/*
 * Shows a grid of people who can be placed in a holding, either as generals in defense (occupant
 * type 1) or as governors (any other type), for subclasses that fix the type and the entity E. The
 * rows come from the model's getMeldeNor array, and each row's reload image triggers
 * chooseHoldingOccupant, which sends the holding id and the person's id to
 * SelectGeneralGovernorAsyncService. Restoring state re-queries the list for the holding id.
 * onChildLayoutReady registers this view on the controller, and onResult closes the view once a
 * select entity comes back without errors.
 */
package app.generals;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectGovernorGeneral;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.GridViewBaseFragment;
import org.pelrirel.android.v6.util.StringFormatter;

import generalsgovernors.ChooseGeneralInDefenseRequest;
import generalsgovernors.ChooseGovernorRequest;
import app.generals.controller.SelectGreatPersonController;
import generalsgovernors.SelectGeneralInDefenseRequest;
import generalsgovernors.SelectGovernorRequest;
import selection.SelectableGreatPerson;
import app.meldenor.callbacks.MeldeNorProfileController;

public abstract class GeneralGovernorBaseView<E extends ISelectGovernorGeneral> extends GridViewBaseFragment implements HoldingsController.HoldingsResultListener {

    // 1 = generals in defense, 2 = governors
    public abstract int getOccupantType();

    /**
     * Assigned in onChildLayoutReady, so onRefreshUi depends on that call having run first.
     */
    public TextView emptyView2;
    /**
     * Built in onRefreshUi only when the list is non-empty and params exist; otherwise it keeps
     * its previous value, which is null at first.
     */
    public String holdingTitle;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.grid_general_governor;
    }

    @Override
    public final Object[] loadItems() {
        // Unchecked cast: the model must be an E, and the returned array, which may be null,
        // becomes the grid rows.
        return ((E) this.model).getMeldeNor();
    }

    @Override
    public final void bindItemView(View view, int pos, Object item) {
        SelectableGreatPerson meldeNorItem = (SelectableGreatPerson) item;
        MeldeNorView v = (MeldeNorView) view.findViewById(R.id.generals_governors_person_view);
        // Type 1 binds generals, where the emperor flag is read only from
        // SelectGeneralInDefenseEntity.MeldeNorItem rows and is false for other rows; type 2 binds
        // governors with the flag always false; for any other type bindPerson is not called.
        v.setIsGeneral(getOccupantType() == 1);
        if (getOccupantType() == 1) {
            boolean isEmperor;
            if (meldeNorItem instanceof SelectGeneralInDefenseEntity.MeldeNorItem) {
                isEmperor = ((SelectGeneralInDefenseEntity.MeldeNorItem) meldeNorItem).isEmperor();
            } else {
                isEmperor = false;
            }
            v.bindPerson(meldeNorItem, isEmperor, meldeNorItem.getImg());
        } else if (getOccupantType() == 2) {
            v.bindPerson(meldeNorItem, false, meldeNorItem.getImg());
        }
        // The controller must implement MeldeNorProfileController, or this cast throws.
        v.setOnGreatPersonClickController((MeldeNorProfileController) controller);
        v.invalidate();
        // Picking a person is done through this image, not through grid selection, which is why
        // onItemSelected and onItemDeselected are empty.
        ImageView reloadImage = (ImageView) v.findViewById(R.id.person_reload);
        reloadImage.setOnClickListener(new ActionClickListener(meldeNorItem));
    }

    @Override
    public final void onItemSelected(Object item) {
    }

    @Override
    public final void onItemDeselected(View view, Object item) {
    }

    @Override
    public final void onRestoreState(Bundle savedInstance) {
        super.onRestoreState(savedInstance);
        // Copies params over the saved bundle, overwriting matching keys, so holding_id is read
        // from the current params when they hold one.
        savedInstance.putAll(params);
        if (this.getOccupantType() == 1) { //generals
            SelectGreatPersonController controller = (SelectGreatPersonController) this.controller;
            int holdingId = savedInstance.getInt("holding_id");
            ((SelectGeneralGovernorAsyncService) AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class,
                    new SelectGeneralInDefenseRequest(savedInstance, controller.navigationListener))).selectGeneralInDefense(holdingId);
        } else { //governors
            SelectGreatPersonController controller = (SelectGreatPersonController) this.controller;
            int holdingId = savedInstance.getInt("holding_id");
            ((SelectGeneralGovernorAsyncService) AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class,
                    new SelectGovernorRequest(savedInstance, controller.navigationListener))).selectGovernor(holdingId);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((SelectGreatPersonController) controller).updateListener = this;
        emptyView2 = (TextView) view.findViewById(R.id.empty_grid_view);
    }

    @Override
    public final void onResult(Bundle savedInstance, Object data) {
        stopLoader();
        BaseEntity entity = (BaseEntity) data;
        showModelMessages(entity);
        // Messages are always shown, but the view closes only when there is no error and the
        // entity is a governor or general-in-defense selection; other entity types leave it open.
        if (!AbstractView.hasErrorMessage(entity)) {
            if (entity instanceof SelectGovernorEntity || entity instanceof SelectGeneralInDefenseEntity) {
                closeView();
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        String text;
        // Starts empty so that an unknown holding type falls back to an empty place name; it is
        // reused afterwards for the occupant word.
        String extraText = "";
        if (getOccupantType() == 1) {
            text = getStringRes(R.string.select_general_no_general);
        } else {
            text = getStringRes(R.string.select_governor_no_governor);
        }
        emptyView2.setText(text);
        gridView.setEmptyView(emptyView2);
        if (((E) model).getMeldeNor() != null && ((E) model).getMeldeNor().length > 0) {
            if (params != null) {
                String provinceName;
                int holdingNumber = params.getInt("holdingNumber");
                int holdingType = params.getInt("holding_type");
                // Holding types 1 and 2 both map to the province label, 3 to colony and 5 to
                // military post; 4 and anything else give an empty name.
                if (holdingType == 1 || holdingType == 2) {
                    provinceName = getStringRes(R.string.province);
                } else if (holdingType == 3) {
                    provinceName = getStringRes(R.string.colony);
                } else if (holdingType == 5) {
                    provinceName = getStringRes(R.string.military_post);
                } else {
                    provinceName = extraText;
                }
                if (getOccupantType() == 1) {
                    extraText = getStringRes(R.string.general);
                } else {
                    extraText = getStringRes(R.string.governor);
                }
                // For example, a governor view with holding_type 3 and holdingNumber 4 formats the
                // template with the governor string, the colony string and 4.
                holdingTitle = StringFormatter.format(getStringRes(R.string.select_general_governor_for_holding), extraText, provinceName, holdingNumber);
            }
        }
        super.onRefreshUi();
    }

    @Override
    public final String getTitleText() {
        return holdingTitle;
    }

    @Override
    public final String getTitle() {
        if (getOccupantType() == 1) {
            return getStringRes(R.string.generals_in_defense);
        }
        return getStringRes(R.string.governors);
    }

    private class ActionClickListener implements View.OnClickListener {
        private SelectableGreatPerson greatPersonItem;

        public ActionClickListener(SelectableGreatPerson meldeNorItem) {
            this.greatPersonItem = meldeNorItem;
        }

        @Override
        public void onClick(View view) {
            chooseHoldingOccupant(GeneralGovernorBaseView.this, greatPersonItem);
        }
    }

    /**
     * Static so it can be called with any instance; it does nothing when the view has no params.
     * The holding id comes from params and the occupant id from the clicked person, and type 1
     * sends a general choice while any other type sends a governor choice, both carrying the
     * controller and the view's params.
     */
    public static void chooseHoldingOccupant(GeneralGovernorBaseView view, SelectableGreatPerson greatPersonItem) {
        Bundle params = view.params;
        if (params != null) {
            int holdingId = params.getInt("holding_id");
            int occupantId = greatPersonItem.getId();
            if (view.getOccupantType() == 1) { //general
                SelectGreatPersonController controller = (SelectGreatPersonController) view.controller;
                ((SelectGeneralGovernorAsyncService) AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class,
                        new ChooseGeneralInDefenseRequest(controller, controller.navigationListener, view.params))).chooseGeneralInDefense(holdingId, occupantId);
            } else { //governor
                SelectGreatPersonController controller = (SelectGreatPersonController) view.controller;
                ((SelectGeneralGovernorAsyncService) AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class,
                        new ChooseGovernorRequest(controller, controller.navigationListener, view.params))).chooseGovernor(holdingId, occupantId);
            }
        }
    }
}
