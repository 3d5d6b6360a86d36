/*
 * Clickable span laid over a user's name in a marriage-history description. A click asks the
 * history fragment's controller to open that user's profile. It uses the fragment and user
 * captured when bindItemView builds the span.
 */
package app.marriages;

import android.text.style.ClickableSpan;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

import org.pelrirel.android.v6.mvc.controller.meldenor.marriages.MarriagesHistoryController;

public final class UserNameSpan extends ClickableSpan {

    public final MarriagesHistoryFragment owner;

    public final MarriagesEntity.MarriagesArchiveItem.User user;

    public UserNameSpan(MarriagesHistoryFragment owner, MarriagesEntity.MarriagesArchiveItem.User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        ((MarriagesHistoryController) MarriagesHistoryFragment.getController(owner)).openProfile(user.getId());
    }

}
