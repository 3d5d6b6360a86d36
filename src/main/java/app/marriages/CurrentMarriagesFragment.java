/*
 * Shows a ranked list of current marriages in which the rows themselves are not selectable but the
 * player and alliance names in each row are. loadItems takes the rows from the MarriagesEntity
 * model and hides the second header when there are none. bindItemView fills the rank, player name,
 * alliance name and points for each row. Each name view carries its User or Alliance object as a
 * tag, so the one shared clickListener can tell which name and kind was tapped; the listener
 * reaches the controller through the static accessors.
 */
package app.marriages;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.mvc.view.BaseTabChild;
import app.mvc.model.Presenter;

public class CurrentMarriagesFragment extends BaseTabChild {

    /**
     * Built once in the constructor with this fragment and shared by every row's name views, which
     * it tells apart by their tag objects.
     */
    public final CurrentMarriagesClickListener clickListener;

    public CurrentMarriagesFragment() {
        super();
        clickListener = new CurrentMarriagesClickListener(this);
    }

    // Gives the click listener access to the controller when a player name is clicked.
    public static Presenter getUserController(CurrentMarriagesFragment fragment) {
        return (Presenter) fragment.controller;
    }

    // Gives the click listener access to the controller when an alliance name is clicked.
    public static Presenter getAllianceController(CurrentMarriagesFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_view_marriages_current;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        setDivider(null, 0);
        // Whole rows are turned off as items; taps are meant to land on the name views wired in
        // bindItemView, which carry their own listener.
        itemsEnabled = false;
    }

    @Override
    public final void bindItemView(View v, int position, Object o) {
        MarriagesEntity.CurrentMarriagesItem item = (MarriagesEntity.CurrentMarriagesItem) o;
        MarriagesEntity.CurrentMarriagesItem.User user = item.getUser();

        TextView tv = (TextView) v.findViewById(R.id.marriages_rank_tv);
        // Formats the rank through LocaleManager rather than String.valueOf, so the digits follow
        // the current locale's formatting.
        tv.setText(LocaleManager.formatLocalized("%d", item.getNumber()));

        tv = (TextView) v.findViewById(R.id.marriages_player_tv);
        tv.setText(user.getName());
        // The tag holds the User itself, which is what the shared listener gets back from the
        // tapped view.
        tv.setTag(user);
        ViewUtils.setClickableStyle(
                getActivity(),
                tv,
                clickListener,
                true
                                   );

        tv = (TextView) v.findViewById(R.id.marriages_alliance_tv);
        MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = user.getAlliance();
        tv.setText(alliance.getName());
        // The Alliance object is the tag here, which distinguishes an alliance tap from a player
        // tap on the same listener.
        tv.setTag(alliance);
        ViewUtils.setClickableStyle(
                getActivity(),
                tv,
                clickListener,
                false
                                   );

        tv = (TextView) v.findViewById(R.id.marriages_points_tv);
        Integer points = user.getPoints();
        tv.setText(
                NumberUtils.wholeFormat.format(points)
                  );
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_marriages_current;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.great_pl_profile_marriages_archive_no_items);
    }

    @Override
    public final Object[] loadItems() {
        MarriagesEntity entity = (MarriagesEntity) model;
        MarriagesEntity.CurrentMarriagesItem[] items = entity.getCurrentMarriages();
        // A null array and an empty array both hide the second header; the array is still returned
        // unchanged, null included.
        if (items == null || items.length == 0) {
            hideHeader2();
        }
        return items;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        MarriagesEntity.CurrentMarriagesItem currentMarriagesItem = (MarriagesEntity.CurrentMarriagesItem) item;
        enableViewRoot();
    }
}
