package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.ICouplesItem;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Abstract list view showing couples, each item prepared in
 * {@link AbstractCouplesListView#prepareItem(View, int, ICouplesItem)}
 */
public abstract class AbstractCouplesListView<E extends Serializable, C extends GreatPersonController, F extends ICouplesItem>
        extends AbstractListView<E, C, F> {

    /**
     * Flag for showing if it is own family
     */
    private boolean isOwnfamily;

    /**
     * Main view
     */
    protected View view;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        this.view = view;
        setItemsEnabled(false);
    }

    /**
     * Expects a family with at least one person, since family[0] is read unconditionally. Length 1
     * is a single person and length 2 a couple.
     */
    @Override
    protected void prepareItem(View view, int position, F item) {
        IGreatPerson[] family = item.getFamily();
        prepareOffspringsButton(view, family);
        prepareLeftPerson(view, family);
        prepareRigthHalf(view, family);
    }

    private void prepareRigthHalf(View view, IGreatPerson[] family) {
        LinearLayout marryView = (LinearLayout) view.findViewById(R.id.emperor_marry);
        // Both views start hidden so every branch, including a single person outside the own
        // family, leaves them in a known state.
        marryView.setVisibility(View.GONE);
        MeldeNorView right = (MeldeNorView) view.findViewById(R.id.queen);
        right.setVisibility(View.GONE);
        // When family[0] has type 0, the right half stays hidden whatever the family length.
        if (family[0].getType() == 0) {
            marryView.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        } else if (family.length == 1) {
            if (isOwnfamily) {
                prepareMarryButton(view, family);
                marryView.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
            }
        } else {
            // Two or more people: family[1] is shown as the partner, and later elements are
            // ignored.
            right.updatePerson(family[1]);
            // controller is of type C, which extends GreatPersonController, so this cast always
            // holds.
            right.setOnGreatPersonClickController((GreatPersonController) controller);
            right.setVisibility(View.VISIBLE);
            marryView.setVisibility(View.GONE);
        }
    }

    protected boolean getIsOwnfamily() {
        return isOwnfamily;
    }

    /**
     * Must be set before rows are bound, because prepareRigthHalf reads it for every item.
     */
    protected void setIsOwnfamily(boolean isOwnfamily) {
        this.isOwnfamily = isOwnfamily;
    }

    /**
     * Prepares the left person view according to family[0].
     * 
     * @param view
     *            is main view;
     * @param family
     *            is used as an array of GreatPerson.
     */
    private void prepareLeftPerson(View view, IGreatPerson[] family) {
        MeldeNorView left = (MeldeNorView) view.findViewById(R.id.emperor);
        left.updatePerson(family[0]);
        left.setOnGreatPersonClickController((GreatPersonController) controller);
    }

    /**
     * Prepares the "marry" button.
     * 
     * @param view
     *            is main view;
     * @param family
     *            is used as an array of GreatPerson.
     */
    private void prepareMarryButton(View view, final IGreatPerson[] family) {
        Button marry = (Button) view.findViewById(R.id.marry_emperor);
        // Id and mission flag are captured when the row is bound, so the click uses this row's
        // values.
        final int id = family[0].getId();
        final boolean isOnMission = family[0].getIsOnMission();
        marry.setOnClickListener(new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                onClickMarry(v, id, isOnMission);
            }
        });
    }

    /**
     * Prepares the "offsprings" button.
     * 
     * @param view
     *            is main view;
     * @param family
     *            is used as an array of GreatPerson.
     */
    private void prepareOffspringsButton(View view, final IGreatPerson[] family) {
        ImageButton arrow = (ImageButton) view.findViewById(R.id.parents);
        // The arrow shows only for exactly two people where the second has children. It then opens
        // that second person's offspring.
        if (family.length == 2) {
            final int id = family[1].getId();
            if (family[1].getHaveChildren()) {
                arrow.setVisibility(View.VISIBLE);
                arrow.setOnClickListener(new AbstractOnClickListener() {
                    @Override
                    protected void onClickInternal(View v) {
                        onClickOffsprings(v, id);
                    }
                });
            } else {
                arrow.setVisibility(View.GONE);
            }
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.great_people_bloodline_item;
    }

    /**
     * Called when the marry button is clicked.
     * 
     * @param view
     *            - clicked view
     * @param id
     *            - Id of the person to marry
     * @param isOnMission
     *            - Flag for isOnMission
     */
    protected abstract void onClickMarry(View view, int id, boolean isOnMission);

    /**
     * Called when the offsprings button is clicked.
     * 
     * @param view
     *            - clicked view
     * @param id
     *            - Id of the second person of the couple
     */
    protected abstract void onClickOffsprings(View view, int id);

    @Override
    protected abstract F[] getItems();

    @Override
    public abstract String getTitle();

    @Override
    protected boolean isSwipable() {
        return false;
    }
}
