/*
 * Tab listing the current marriages from the model's getCurrentMarriages array. Each row shows a
 * rank, the player's name, the alliance name and the points. The name and alliance text views
 * carry their User or Alliance object as a tag, and both share one click listener that decides by
 * tag type whether to open the player's profile or load the alliance through
 * ProfileMembersController. onTabStarted is called again after each row is bound.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.marriages;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.meldenor.palace.ProfileMembersController;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class CurrentMarriagesView extends TabContentFragment {
    /**
     * Any tag that is not a User is cast to Alliance. Both bound text views set one of these two
     * types, so only they should use this listener.
     */
    AbstractView<MarriagesEntity, ProfileMembersController>.ViewClickListener userClickListener = new ViewClickListener() {
        @Override
        public final void onInnerClick(View v) {
            if (v.getTag() instanceof MarriagesEntity.CurrentMarriagesItem.User) {
                MarriagesEntity.CurrentMarriagesItem.User user = (MarriagesEntity.CurrentMarriagesItem.User) v.getTag();
                ((ProfileMembersController) controller).openProfileTab(user.getId());
                return;
            }
            MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = (MarriagesEntity.CurrentMarriagesItem.User.Alliance) v.getTag();
            ((ProfileMembersController) controller).loadWeldaTec(alliance.getId());
        }
    };

    @Override
    public final void bindItemView(View view, int position, Object item) {
        MarriagesEntity.CurrentMarriagesItem visibleItem = (MarriagesEntity.CurrentMarriagesItem) item;
        MarriagesEntity.CurrentMarriagesItem.User user = visibleItem.getUser();
        ((TextView) view.findViewById(R.id.marriages_rank_tv)).setText(LanguageUtils.formatText("%d", Integer.valueOf(visibleItem.getNumber())));
        TextView playerTV = (TextView) view.findViewById(R.id.marriages_player_tv);
        playerTV.setText(user.getName());
        playerTV.setTag(user);
        // The name and the alliance get the same listener; only the last flag passed differs
        // between the two calls.
        ViewUtils.setClickableStyle(getActivity(), playerTV, this.userClickListener, true);
        TextView allianceTV = (TextView) view.findViewById(R.id.marriages_alliance_tv);
        MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = user.getAlliance();
        allianceTV.setText(alliance.getName());
        allianceTV.setTag(alliance);
        ViewUtils.setClickableStyle(getActivity(), allianceTV, this.userClickListener, false);
        ((TextView) view.findViewById(R.id.marriages_points_tv)).setText(NumberFormatter.formatObject(Integer.valueOf(user.getPoints())));
    }

    @Override
    protected final void onPostBind(View view, int position, Object item) {
        super.onPostBind(view, position, (MarriagesEntity.CurrentMarriagesItem) item);
        // onTabStarted is run after every bound row, not once per list.
        onTabStarted();
    }

    @Override
    public final Object[] loadItems() {
        MarriagesEntity.CurrentMarriagesItem[] items = ((MarriagesEntity) this.model).getCurrentMarriages();
        // A null or empty list also hides the second header. The items, null included, are still
        // returned to the base class.
        if (items == null || items.length == 0) {
            hideHeader2();
        }
        return items;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Removes the row divider by passing a null drawable and a height of 0.
        setDivider(null, Integer.valueOf(0));
        this.itemsEnabled = false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_view_marriages_current;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_marriages_current;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.great_pl_profile_marriages_archive_no_items);
    }
}
