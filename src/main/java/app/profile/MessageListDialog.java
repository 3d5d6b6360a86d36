/*
 * Shows a message dialog whose list holds player battle results. The PlayerInfo array stored under
 * the "message" argument feeds a BattlesOfTheDayAdapter bound to the layout's list view, and rows
 * are made non-clickable and non-focusable so they only display.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.model.player.PlayerInfo;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class MessageListDialog extends MessageDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        Bundle span = getArguments();
        // The arguments must carry a PlayerInfo array under "message"; a value of any other type
        // fails this cast.
        PlayerInfo[] battleResults = (PlayerInfo[]) span.getSerializable("message");
        Context activity = getActivity();
        BattlesOfTheDayAdapter adapter = new BattlesOfTheDayAdapter(activity, 0, battleResults);
        adapter.battles = battleResults;
        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView messageList = (ListView) v.findViewById(R.id.listView1);
        messageList.setClickable(false);
        messageList.setFocusable(false);
        messageList.setAdapter(adapter);

        return v;
    }
}
