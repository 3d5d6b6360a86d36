/*
 * Lays out a list of people in three columns, one vertical container per person holding a person
 * view and, on own-family screens, an action button under it. onChildLayoutReady keeps the main
 * view, and onRefreshUi reads the people array from the model, which must implement IThreeColumn.
 * It then either passes the containers to threeColumnLayout or calls onEmptyView. Subclasses
 * supply the button text and click handling, and may override the hooks for the pending state and
 * the empty case. threeColumnLayout must be set before onRefreshUi runs, since it is used without
 * a null check.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.IThreeColumn;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * AbstractThreeColumnView extends {@link AbstractView}
 * 
 * @param <E>
 *            entity type, its model implements {@link IThreeColumn}
 * 
 * @param <C>
 *            controller type
 */

public abstract class AbstractThreeColumnView<E extends Serializable, C extends GreatPersonController> extends
        AbstractView<E, C> {

    /**
     * Flag for isOwnFamiliy
     */
    protected boolean isOwnfamily = true;

    /**
     * Three column view
     */
    protected ThreeColumnLayout threeColumnLayout;

    /**
     * Main view
     */
    protected View view;

    @Override
    public void onChildLayoutReady(View view) {
        this.view = view;
    }

    protected boolean isSwipable() {
        return false;
    }

    @Override
    public void onRefreshUi() {
        // Clearing first keeps views from an earlier refresh from piling up with the new ones.
        threeColumnLayout.removeAllViews();
        List<LinearLayout> viewList = new ArrayList<>();
        final IGreatPerson[] peoples = ((IThreeColumn) model).getPeoples();
        if (peoples != null) {
            for (int i = 0; i < peoples.length; i++) {
                // Each person gets a fresh params object, shared by that person's container,
                // person view and button.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout container = createContainer(params);
                createAlveVio(peoples[i], container, params);
                // When isOwnfamily is false, each container holds only the person view.
                if (isOwnfamily) {
                    createButton(container, params, peoples[i]);
                }
                viewList.add(container);
            }
        }
        // With no people, onEmptyView runs instead of layoutViews. Subclasses may extend it, as
        // AbstractPendingView does by closing the screen.
        if (viewList.isEmpty()) {
            onEmptyView();
        } else {
            threeColumnLayout.setVisibility(View.VISIBLE);
            threeColumnLayout.layoutViews(viewList);
        }

    }

    /**
     * By default this hides the grid, and the non-empty branch of onRefreshUi makes it visible
     * again on a later refresh.
     */
    protected void onEmptyView() {
        threeColumnLayout.setVisibility(View.GONE);
    }

    protected LinearLayout createContainer(LinearLayout.LayoutParams params) {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setLayoutParams(params);
        return container;
    }

    protected void createAlveVio(IGreatPerson person, LinearLayout container, LinearLayout.LayoutParams params) {
        MeldeNorView newVeiw = new MeldeNorView(getActivity());
        // On a MarryView every person must be an AvailablePeopleForMarriageItem, or this cast
        // throws ClassCastException; its emperor flag goes to the person view.
        if (this instanceof MarryView) {
            newVeiw.updatePerson(person, ((MarryEntity.AvailablePeopleForMarriageItem) person).getIsEmperor());
        } else {
            newVeiw.updatePerson(person);
        }
        newVeiw.setIsPendingToCourtPerson(isPendingToCourtPerson());
        newVeiw.setLayoutParams(params);
        newVeiw.setOnGreatPersonClickController((GreatPersonController) controller);
        container.addView(newVeiw);
    }

    protected void createButton(LinearLayout container, LinearLayout.LayoutParams params, final IGreatPerson person) {
        Button button = new Button(getActivity());
        button.setText(getButtonText());
        button.setLayoutParams(params);
        button.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                // person is captured per iteration, so each button acts on the person shown above
                // it.
                onButtonClicked(v, person);
            }
        });
        container.addView(button);
    }

    /**
     * The default is false; createAlveVio passes this value to every person view it builds.
     */
    protected boolean isPendingToCourtPerson() {
        return false;
    }

    /**
     * Called when the button under a person is clicked.
     */
    protected abstract void onButtonClicked(View v, IGreatPerson person);

    protected abstract String getButtonText();
}
