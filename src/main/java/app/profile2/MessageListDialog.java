/*
 * Shows the ProfileMessage array passed in the dialog arguments as a list inside the view built by
 * BaseDialog, with the list itself made neither clickable nor focusable.
 */
package app.profile2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

import app.messages.ProfileMessage;

public class MessageListDialog extends BaseDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // The arguments must hold a ProfileMessage array under the "message" key; with no
        // arguments Bundle or a value of another type, building the view fails here.
        ProfileMessage[] messages = (ProfileMessage[]) args.getSerializable("message");

        Context activity = getActivity();
        BattleDayAdapter adapter = new BattleDayAdapter(activity, 0, messages);
        // The adapter gets the array both through its constructor and through its messages field,
        // and its inflater field is set from the activity's layout inflater service.
        adapter.messages = messages;
        adapter.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        ListView msgList = (ListView) dialogView.findViewById(R.id.listView1);

        msgList.setClickable(false);
        msgList.setFocusable(false);
        msgList.setAdapter(adapter);
        return dialogView;
    }
}
