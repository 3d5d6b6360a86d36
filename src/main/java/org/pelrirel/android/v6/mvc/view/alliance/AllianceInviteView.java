/*
 * Lets the user search players by name and invite one of them to an alliance. Typing in the search
 * field schedules a delayed search through the controller, and onRefreshUi then either refills the
 * shared mPlayers list behind the adapter or, after a row tap has sent an invitation, handles the
 * invitation reply. The inviteSent flag decides which of these two readings of the model applies.
 * It also adds a marker to the view params and stops the search from being repeated on
 * reconnection. The widget fields are assigned in onChildLayoutReady, and onRefreshUi and every
 * listener use them, so that method must run first.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceInviteView extends AbstractView<AllianceInviteEntity, AllianceInviteController> {

    /**
     * The adapter holds this same list object, so results are cleared and refilled in place rather
     * than by assigning a new list.
     */
    private List<SearchPlayerEntity.UsersItem> mPlayers = new ArrayList<SearchPlayerEntity.UsersItem>();
    private InviteAdapter adapter = new InviteAdapter(mPlayers);
    EditText searchField;
    ImageButton clearButton;
    ListView listView;
    TextView noResultText;
    boolean inviteSent;
    Handler handler = new Handler();
    /**
     * Runs 2000 ms after the last edit, as scheduled in afterTextChanged: a non-empty field starts
     * a controller search, and an empty one only empties the result list.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String name = searchField.getText().toString();
            if (!name.equals("")) {
                controller.searchPlayer(name);
            } else {
                mPlayers.clear();
            }
        }
    };

    @Override
    public String getTitle() {
        // The title is the "allianceName" string from the launch params, or an empty string when
        // there are no params.
        return params == null ? "" : params.getString("allianceName");
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.view_alliance_invite;
    }

    public AllianceInviteView() {
        getActivity();
        baseHeaderLayout = R.layout.header_alliance_invite;
    }

    @Override
    protected Bundle getViewParams() {
        Bundle bundle = super.getViewParams();
        // Once an invitation has been sent, the returned params carry an "invite" entry, so a
        // reader of them can tell an invite happened.
        if (inviteSent) {
            bundle.putString("invite", "invite");
        }

        return bundle;
    }

    @Override
    public void onRefreshUi() {
        // When a row tap has set inviteSent, the model is read as the invitation result; otherwise
        // it is read as search results.
        if (inviteSent) {
            if (model.success) {
                handleTutorialState(model);
                closeViewIfIdle();
            } else {
                // On failure the flag is reset, so the next refresh is read as search results
                // again and another player can be picked.
                inviteSent = false;
            }
        } else {
            // Clearing first means results from an earlier query never stay; a null users array
            // shows the no-result text instead of the list.
            mPlayers.clear();
            if (model.users != null) {
                Collections.addAll(mPlayers, model.users);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChildLayoutReady(View child) {
        noResultText = (TextView) child.findViewById(R.id.alliance_invite_no_result_txt);
        searchField = (EditText) child.findViewById(R.id.alliance_invite_search_et);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text, and emptying the field hides
                // both the list and the no-result text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending runnable before posting it again means a burst of
                // keystrokes leads to one search, 2 s after the last change.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 2000);
            }
        });
        clearButton = (ImageButton) child.findViewById(R.id.alliance_invite_clear_btn);
        // Starts hidden; onTextChanged shows it once text is typed.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Setting empty text goes through the TextWatcher, which hides the list and
                // schedules the runnable that empties the results.
                searchField.setText("");
            }
        });
        listView = (ListView) child.findViewById(R.id.alliance_invite_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the value from getItemId, the player's id, not the row position;
                // inviteSent makes the next onRefreshUi read the reply as an invitation result.
                controller.sendInvitation((int) id);
                inviteSent = true;
            }
        });
    }

    /**
     * Empty: nothing is loaded up front, and this view's data comes only from the searchPlayer and
     * sendInvitation calls.
     */
    @Override
    public final void startLoader() {
    }

    @Override
    public void onConnectionRestored() {
        super.onConnectionRestored();
        // After a reconnect the current search is repeated, but not while an invitation is pending
        // and not for an empty field.
        if (!inviteSent) {
            String playerName = searchField.getText().toString();
            if (!playerName.equals("")) {
                controller.searchPlayer(playerName);
            }
        }
    }

    /**
     * Adapter over the view's own mPlayers list; it reports player ids as item ids, which the
     * click listener passes to sendInvitation.
     */
    private final class InviteAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<SearchPlayerEntity.UsersItem> players;

        public InviteAdapter(List<SearchPlayerEntity.UsersItem> players) {
            this.players = players;
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public Object getItem(int position) {
            return players.get(position);
        }

        @Override
        public long getItemId(int position) {
            return players.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = getActivity().getLayoutInflater();
            // A fresh row is inflated on each call and convertView is ignored, so the alliance
            // label, which is set only for players with an alliance, never carries over from
            // another row.
            convertView = inflater.inflate(R.layout.list_item_alliance_invite, null);
            SearchPlayerEntity.UsersItem player = players.get(position);
            ((TextView) convertView.findViewById(R.id.alliance_invite_player_name)).setText(player.name);
            TextView allianceName = (TextView) convertView.findViewById(R.id.alliance_invite_player_alliance);
            String alliance = player.allianceName;
            // A null or empty alliance name leaves the label unset; otherwise the name is
            // formatted through the "[%s]" pattern.
            if (alliance != null && !alliance.equals("")) {
                String allianceFormat = "[%s]";
                allianceName.setText(LanguageUtils.formatText(allianceFormat, new Object[]{ alliance }));
            }
            ((TextView) convertView.findViewById(R.id.alliance_invite_player_points_count))
                    .setText(NumberFormatter.formatObject(player.points));

            return convertView;
        }
    }

}
