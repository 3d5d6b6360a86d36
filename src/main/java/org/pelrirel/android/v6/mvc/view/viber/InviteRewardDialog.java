package org.pelrirel.android.v6.mvc.view.viber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

/**
 * Dialog with one chest image, a message and a single positive button. The image and message are
 * kept in the arguments Bundle, which the system keeps when it recreates the dialog; the flag is
 * kept in a field, so only newInstance sets it.
 */
public class InviteRewardDialog extends ConfigurableDialog {
    private boolean isOpen;

    public static InviteRewardDialog newInstance(int btnText, String message, boolean isOpen, int imageId,
                                                 ConfigurableDialog.ButtonClickListener listner) {
        // Settings for the dialog factory: the button text id, a flag to show the positive button,
        // the scrollable content layout, the message and the chest image.
        Bundle settings = new Bundle();
        settings.putInt("positive_bnt_txt_id", btnText);
        settings.putBoolean("positive_bnt", true);
        settings.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);
        settings.putString("message", message);
        settings.putInt("image_id", imageId);
        InviteRewardDialog fragment = DialogFactory.createDialog(InviteRewardDialog.class, settings, null);
        fragment.isOpen = isOpen;
        fragment.setButtonListener(listner);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) root.findViewById(R.id.div2)).setVisibility(View.INVISIBLE);
        // The literal id 111 must exist in the view built by super.onCreateView; otherwise
        // button111 is null here.
        Button button111 = (Button) root.findViewById(111);
        button111.setBackgroundResource(R.drawable.button_default_selector);
        return root;
    }

	@Override
	public final void onContentCreated(View root) {
		super.onContentCreated(root);
        ImageView casket = (ImageView) root.findViewById(R.id.casket);
        casket.setImageResource(getArguments().getInt("image_id"));
        TextView messageTV = (TextView) root.findViewById(R.id.text);
        messageTV.setText(getArguments().getString("message"));
	}
}
