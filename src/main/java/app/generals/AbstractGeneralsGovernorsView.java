/*
 * Lists the player's holdings in four grid sections, the provinces, colony, military point and
 * trade point sections, each showing the general or governor assigned to the holding, with a
 * subclass choosing the mode through getViewType (1 for generals in defense, 2 for governors).
 * onChildLayoutReady creates the backing lists, their adapters and the grids. onRefreshUi then
 * sorts the model's holdings into those lists by type, hides empty sections, notifies the
 * adapters, scrolls to the top unless asked not to, and can raise a skill-loss confirmation.
 * onRefresh asks the controller to load data for the current mode. HoldingAdapter renders each
 * holding and attaches a HoldingClickListener to its change or add button.
 */
package app.generals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.BundleFactory;

import app.meldenor.callbacks.MeldeNorProfileController;

import org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController;

import meldenor.GreatPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.IGeneralGovernor;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.IGeneralGovernorHolding;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.StringFormatter;

public abstract class AbstractGeneralsGovernorsView<T extends IGeneralGovernor> extends AbstractView<T, GeneralsGovernorsController> {
    /**
     * The four lists are the backing storage of the four adapters; they are cleared and refilled
     * in place, never replaced, so the adapters keep seeing the same list objects.
     */
    public ArrayList provincesList;
    public ArrayList colonyList;
    public ArrayList militaryList;
    public ArrayList militaryTradeList;
    public HoldingAdapter provincesAdapter;
    public HoldingAdapter colonyAdapter;
    public HoldingAdapter militaryAdapter;
    public HoldingAdapter tradeAdapter;
    public TextView provincesTitle;
    public TextView colonyTitle;
    public TextView militaryTitle;
    public TextView tradeTitle;
    public GridView provincesGrid;
    public GridView colonyGrid;
    public GridView militaryGrid;
    public GridView tradeGrid;
    /**
     * Skill text taken from params and inserted into the skill-loss message.
     */
    public String skills;

    // Gives the listener classes of this package access to the protected controller
    static GeneralsGovernorsController controllerOf(final AbstractGeneralsGovernorsView<?> view) {
        return view.controller;
    }

    @Override
    public final String getTitle() {
        // Type 1 gets the generals-in-defense title; any other value, including 2, gets the
        // governors title.
        String title;
        if (this.getViewType() == 1) {
            title = this.getStringRes(R.string.generals_in_defense);
        } else {
            title = this.getStringRes(R.string.governors);
        }
        return title;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_generals_governors_grid;
    }

    @Override
    public final void onDialogDismissed(final BaseDialog dialog) {
        // Only dialogs carrying extras stop a person; missing keys read as 0 or false, following
        // BaseBundle defaults.
        final BaseBundle additionalData = dialog.getExtraArgs();
        if (additionalData != null) {
            final int holdingType = additionalData.getInt("person_holding");
            final int holdingId = additionalData.getInt("person_id");
            final boolean isGeneral = additionalData.getBoolean("person_is_general");
            this.controller.onPersonStopPressed(holdingType, holdingId, isGeneral);
        }
    }

    @Override
    public final void onChildLayoutReady(final View view) {
        // The lists must exist before the adapters wrap them, and onRefreshUi relies on all of
        // this having run first.
        this.provincesList = new ArrayList();
        this.colonyList = new ArrayList();
        this.militaryList = new ArrayList();
        this.militaryTradeList = new ArrayList();
        // Only the provinces adapter sets checkEmperor, which HoldingClickListener uses to show
        // the emperor dialog for governor holding number 1.
        this.provincesAdapter = new HoldingAdapter(this.provincesList, true);
        this.colonyAdapter = new HoldingAdapter(this.colonyList, false);
        this.militaryAdapter = new HoldingAdapter(this.militaryList, false);
        this.tradeAdapter = new HoldingAdapter(this.militaryTradeList, false);
        this.provincesTitle = (TextView) view.findViewById(R.id.generals_governors_provinces_title);
        (this.provincesGrid = (GridView) view.findViewById(R.id.generals_governors_provinces_grid_view)).setAdapter(this.provincesAdapter);
        this.colonyTitle = (TextView) view.findViewById(R.id.generals_governors_colony_title);
        (this.colonyGrid = (GridView) view.findViewById(R.id.generals_governors_colony_grid_view)).setAdapter(this.colonyAdapter);
        this.militaryTitle = (TextView) view.findViewById(R.id.generals_military_point_provinces_title);
        (this.militaryGrid = (GridView) view.findViewById(R.id.generals_governors_military_point_grid_view)).setAdapter(this.militaryAdapter);
        this.tradeTitle = (TextView) view.findViewById(R.id.generals_trade_point_provinces_title);
        (this.tradeGrid = (GridView) view.findViewById(R.id.generals_governors_trade_point_grid_view)).setAdapter(this.tradeAdapter);
    }

    @Override
    public final void onRefreshUi() {
        // Clearing in place keeps the lists shared with the adapters valid.
        this.provincesList.clear();
        this.colonyList.clear();
        this.militaryList.clear();
        this.militaryTradeList.clear();
        final IGeneralGovernorHolding[] holdings = ((IGeneralGovernor) this.model).getHoldings();
        for (int i = 0; i < holdings.length; ++i) {
            // Types 1 and 2 go to provinces, 3 to colonies, 4 to the trade section and 5 to the
            // military section; any other type matches no case and is skipped.
            switch (holdings[i].getType()) {
                case 1:
                case 2: {
                    this.provincesList.add(holdings[i]);
                    continue;
                }
                case 3: {
                    this.colonyList.add(holdings[i]);
                    continue;
                }
                // In the governors mode type-5 holdings are dropped, so the military section stays
                // hidden there.
                case 5: {
                    if (this.getViewType() != 2) {
                        this.militaryList.add(holdings[i]);
                        continue;
                    }
                    continue;
                }
                case 4: {
                    this.militaryTradeList.add(holdings[i]);
                    continue;
                }
            }
        }
        // Each empty section is hidden together with its title.
        if (this.provincesList.size() > 0) {
            this.provincesTitle.setVisibility(View.VISIBLE);
            this.provincesGrid.setVisibility(View.VISIBLE);
        } else {
            this.provincesTitle.setVisibility(View.GONE);
            this.provincesGrid.setVisibility(View.GONE);
        }
        if (this.colonyList.size() > 0) {
            this.colonyTitle.setVisibility(View.VISIBLE);
            this.colonyGrid.setVisibility(View.VISIBLE);
        } else {
            this.colonyTitle.setVisibility(View.GONE);
            this.colonyGrid.setVisibility(View.GONE);
        }
        if (this.militaryList.size() > 0) {
            this.militaryTitle.setVisibility(View.VISIBLE);
            this.militaryGrid.setVisibility(View.VISIBLE);
        } else {
            this.militaryTitle.setVisibility(View.GONE);
            this.militaryGrid.setVisibility(View.GONE);
        }
        if (this.militaryTradeList.size() > 0) {
            this.tradeTitle.setVisibility(View.VISIBLE);
            this.tradeGrid.setVisibility(View.VISIBLE);
        } else {
            this.tradeTitle.setVisibility(View.GONE);
            this.tradeGrid.setVisibility(View.GONE);
        }
        this.provincesAdapter.notifyDataSetChanged();
        this.colonyAdapter.notifyDataSetChanged();
        this.militaryAdapter.notifyDataSetChanged();
        this.tradeAdapter.notifyDataSetChanged();
        // Each call adds a one-time layout listener; all four are skipped when params hold the
        // no-scroll key.
        this.scrollToTopWhenLaidOut(this.colonyGrid);
        this.scrollToTopWhenLaidOut(this.militaryGrid);
        this.scrollToTopWhenLaidOut(this.provincesGrid);
        this.scrollToTopWhenLaidOut(this.tradeGrid);
        // Removing the flag before showing the dialog means a later refresh with the same bundle
        // does not ask again; params go in as the dialog's extras, which onDialogDismissed reads.
        if (this.params != null && this.params.getBoolean("will_lose_skill_bonuses", false)) {
            this.skills = this.params.getString("skills");
            this.params.remove("will_lose_skill_bonuses");
            final String message = String.format(this.getStringRes(R.string.msg_will_lose_great_person_skills), this.skills);
            this.showConfirmDialog(message, this.params);
        }
    }

    /**
     * 1 means generals in defense and 2 means governors; other values get the governors title, and
     * onRefresh then starts no load.
     */
    public abstract int getViewType();

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @SuppressLint("NewApi")
    public final void scrollToTopWhenLaidOut(final GridView grid) {
        if (this.params != null && this.params.containsKey("dont_go_to_top_of_screen")) {
            return;
        }
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbstractGeneralsGovernorsView.this.viewContainer.scrollTo(0, 0);
                // The listener removes itself after the first layout, so each call scrolls once.
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // super receives the caller's bundle, while loads started here always carry the no-scroll
        // flag, adding it when absent.
        if (params == null || !params.containsKey("dont_go_to_top_of_screen")) {
            params = BundleFactory.booleanBundle("dont_go_to_top_of_screen", true);
        }
        if (this.getViewType() == 1) {
            this.controller.loadGeneralsInDefense(params);
        } else if (this.getViewType() == 2) {
            this.controller.loadGovernors(params);
        }
    }

    /**
     * Items report themselves disabled, so a whole cell does not react to taps; interaction goes
     * through the button wired in getView.
     */
    public final class HoldingAdapter extends ArrayAdapter<Serializable> {
        public final java.util.List<Serializable> holdings;
        public final LayoutInflater inflater;
        public final boolean checkEmperor;
        /**
         * One placeholder per adapter; getView compares against it by identity to tell an empty
         * slot from an occupied one.
         */
        public final EmptyGreatPerson emptyPerson;

        public HoldingAdapter(final java.util.List<Serializable> holdings, final boolean checkEmperor) {
            super(AbstractGeneralsGovernorsView.this.getActivity(), 0, holdings);
            this.emptyPerson = new EmptyGreatPerson();
            this.holdings = holdings;
            this.inflater = (LayoutInflater) AbstractGeneralsGovernorsView.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.checkEmperor = checkEmperor;
        }

        // Gives the listener classes of this package access to the enclosing view
        public final AbstractGeneralsGovernorsView<T> getOwner() {
            return AbstractGeneralsGovernorsView.this;
        }

        @Override
        public final boolean isEnabled(final int position) {
            return false;
        }

        @Override
        public final boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final View getView(final int position, View view, final ViewGroup parent) {
            HoldingViewHolder holder;
            // The holder caches the person view in the row's tag so recycled rows skip
            // findViewById.
            if (view == null) {
                view = this.inflater.inflate(R.layout.grid_general_governor, (ViewGroup) null);
                holder = new HoldingViewHolder();
                holder.personView = (MeldeNorView) view.findViewById(R.id.generals_governors_person_view);
                view.setTag(holder);
            } else {
                holder = (HoldingViewHolder) view.getTag();
            }
            final Serializable item = this.holdings.get(position);
            if (item instanceof IGeneralGovernorHolding) {
                final IGeneralGovernorHolding holding = (IGeneralGovernorHolding) item;
                final MeldeNorView v = holder.personView;
                GreatPerson person;
                // The person comes from the governor or the general according to the mode; when
                // none results, the shared placeholder is used and no click controller is
                // attached.
                if (AbstractGeneralsGovernorsView.this.getViewType() == 2) {
                    person = HeldGreatPerson.of(holding.getGovernor());
                } else if (AbstractGeneralsGovernorsView.this.getViewType() == 1) {
                    person = HeldGreatPerson.of(holding.getGeneral());
                } else {
                    person = null;
                }
                if (person == null) {
                    person = this.emptyPerson;
                } else {
                    v.setOnGreatPersonClickController(AbstractGeneralsGovernorsView.this.controller);
                }
                v.setIsGeneral(AbstractGeneralsGovernorsView.this.getViewType() == 1);
                final int level = holding.getNumber();
                final int holdingId = holding.getId();
                final int holdingType = holding.getType();
                // Skills are assigned only when the person has bonuses.
                if (person.hasBonuses()) {
                    v.skills = person.getBonuses();
                }
                v.setPerson(person, person.isDisabled(), person.getDescription());
                final TextView level2 = v.personNumber;
                final String levelText = StringFormatter.format("%d", level);
                level2.setText(levelText);
                v.personNumber.setVisibility(View.VISIBLE);
                final int countryId = IconResources.getHoldingIcon(holdingType);
                v.holdingImage.setImageResource(countryId);
                v.holdingImage.setVisibility(View.VISIBLE);
                v.holdingType = holdingId;
                final ImageView hireLayout = (ImageView) v.findViewById(R.id.person_reload);
                String buttonText;
                // An empty slot shows the add button and the choose text; an occupied slot shows
                // the change icon and the change text. The text is passed on to the click
                // listener.
                if (person == this.emptyPerson) {
                    v.resetPerson();
                    v.showAddButton();
                    buttonText = AbstractGeneralsGovernorsView.this.getStringRes(R.string.level_up_choose);
                } else {
                    v.personReload.setImageResource(R.drawable.simulator_change);
                    v.personReload.setVisibility(View.VISIBLE);
                    buttonText = AbstractGeneralsGovernorsView.this.getStringRes(R.string.generals_governos_change);
                }
                // A new listener is set on every bind, replacing the one left on a recycled view.
                hireLayout.setOnClickListener(new HoldingClickListener(this, holding, buttonText));
            }
            return view;
        }

        public final class HoldingViewHolder {
            public MeldeNorView personView;
        }
    }
}
