/*
 * Handles clicks on the player and alliance names of a current-marriages row. The action depends
 * on the view's tag. A User tag opens that player's profile through the fragment's controller. Any
 * other tag is cast to Alliance and opens that alliance. The tags are set in
 * CurrentMarriagesFragment.bindItemView.
 */
package app.marriages;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.meldenor.marriages.MarriagesController;

public final class CurrentMarriagesClickListener extends AbstractView<MarriagesEntity, MarriagesController>.SafeClickListener {

    private final CurrentMarriagesFragment fragment;

    public CurrentMarriagesClickListener(CurrentMarriagesFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so this qualified super call passes
        // the fragment in as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        if (v.getTag() instanceof MarriagesEntity.CurrentMarriagesItem.User) {
            MarriagesEntity.CurrentMarriagesItem.User user = (MarriagesEntity.CurrentMarriagesItem.User) v.getTag();
            ((MarriagesController) CurrentMarriagesFragment.getUserController(fragment)).openProfile(user.getId());
        }
        else {
            MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = (MarriagesEntity.CurrentMarriagesItem.User.Alliance) v.getTag();
            // The controller loads the alliance's members and opens the alliance with them.
            ((MarriagesController) CurrentMarriagesFragment.getAllianceController(fragment)).openAlliance(alliance.getId());
        }
    }
}
