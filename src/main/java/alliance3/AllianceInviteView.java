/*
 * Runs a player search screen for an alliance, with a separate invite mode. The search text, the
 * clear button and the result rows each get a listener in onChildLayoutReady, and each listener
 * holds this view. onRefreshUi reads the controller's model according to inviteMode. In search
 * mode it copies model.users into the players list that the adapter shares, then shows either the
 * list or the no-result text. In invite mode a successful result shows the model's messages and
 * closes the view. onConnectionRestored repeats the current search when the view is not in invite
 * mode.
 */
package alliance3;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import app.mvc.model.Presenter;
import tasks.IndexedTask;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity.UsersItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceInviteView extends AbstractView<AllianceInviteEntity,
        AllianceInviteController> {
    /**
     * The adapter holds this same list instance, so clearing and refilling it in onRefreshUi
     * changes the rows once notifyDataSetChanged runs.
     */
    public final ArrayList<UsersItem> players = new ArrayList<>();
    public final PlayerAdapter adapter = new PlayerAdapter(players);
    public final Handler handler = new Handler();
    public final IndexedTask delayedTask = new IndexedTask(1, this);
    public TextView noResultText;
    public EditText searchEdit;
    public ImageButton clearButton;
    public ListView resultList;
    /**
     * Decides how onRefreshUi reads the model and whether getViewParams adds the invite flag. It
     * also decides whether a reconnection reruns the search. An unsuccessful invite result sets it
     * back to false.
     */
    public boolean inviteMode;

    public AllianceInviteView() {
        // The header layout is chosen at construction, before any lifecycle callback of this view
        // runs.
        baseHeaderLayout = R.layout.header_alliance_invite;
    }

    // Give the listener classes access to the controller
    public static Presenter controllerForSearch(AllianceInviteView view) {
        return (Presenter) view.controller;
    }

    public static Presenter controllerForInvite(AllianceInviteView view) {
        return (Presenter) view.controller;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_invite;
    }

    @Override
    public final String getTitle() {
        // With no params the title is empty; with params but no "allianceName" entry,
        // Bundle.getString yields null.
        return params == null ? "" : params.getString("allianceName");
    }

    @Override
    public final Bundle getViewParams() {
        Bundle b = super.getViewParams();
        // The "invite" entry is added on top of the base params only while inviteMode is set.
        if (inviteMode) {
            b.putString("invite", "invite");
        }
        return b;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        noResultText = view.findViewById(R.id.alliance_invite_no_result_txt);
        searchEdit = view.findViewById(R.id.alliance_invite_search_et);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = view.findViewById(R.id.alliance_invite_clear_btn);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        resultList = view.findViewById(R.id.alliance_invite_lv);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AllianceInviteItemClickListener(this));
    }

    @Override
    public final void onRefreshUi() {
        if (inviteMode) {
            // On failure the view stays open and only leaves invite mode, so the next refresh is
            // read as a search result.
            if (model.isSuccess()) {
                showModelMessages(model);
                closeView();
            } else {
                inviteMode = false;
            }
        } else {
            // The list is cleared in both cases, but when users is null it is hidden rather than
            // redrawn.
            players.clear();
            if (model.users != null) {
                Collections.addAll(players, model.users);
                adapter.notifyDataSetChanged();
                resultList.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClaim() {
        // do nothing
    }

    public final class PlayerAdapter extends BaseAdapter {
        public final ArrayList<UsersItem> items;

        public PlayerAdapter(ArrayList<UsersItem> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row id comes from the player's own id, not from the position.
            return items.get(position).getId();
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A fresh row is inflated on every call and the recycled view is ignored, so a skipped
            // alliance field keeps its layout default.
            view = inflater.inflate(R.layout.list_item_alliance_invite, null);
            UsersItem player = items.get(position);
            TextView tv = view.findViewById(R.id.alliance_invite_player_name);
            tv.setText(player.getName());
            tv = view.findViewById(R.id.alliance_invite_player_alliance);
            String allianceName = player.getAllianceName();
            if (allianceName != null && !allianceName.equals("")) {
                // For example, alliance "Wolves" is shown as "[Wolves]"; a null or empty name
                // leaves the field untouched.
                allianceName = LocaleManager.formatLocalized("[%s]", allianceName);
                tv.setText(allianceName);
            }
            tv = view.findViewById(R.id.alliance_invite_player_points_count);
            Long points = player.getPoints();
            tv.setText(NumberUtils.wholeFormat.format(points));
            return view;
        }
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        // Nothing is resent in invite mode. Otherwise the current search text is searched again,
        // and the result goes to the controller's callback tagged with this view class.
        if (!inviteMode) {
            String keyword = searchEdit.getText().toString();
            AsyncServiceCallbackForView params = new AsyncServiceCallbackForView(controller.controllerCallback, AllianceInviteView.class);
            AllianceInviteAsyncService service = AsyncServiceFactory.createAsyncService(
                    AllianceInviteAsyncService.class, params);
            service.searchPlayer(keyword);
        }
    }
}
