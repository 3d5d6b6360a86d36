/*
 * Shows a reward chest image with a message and one positive button, built through DialogFactory
 * from a settings Bundle. The static factory puts the button text, a flag enabling the positive
 * button and the scrollable content layout into that Bundle, then sets message, image and listener
 * directly on the created instance. When the content view is ready, its image and text are filled
 * from those fields, while onCreateView hides a divider and gives a button the default selector
 * background.
 */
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

public class InviteRewardDialog extends ConfigurableDialog {
    private int imageId;
    private String message;
    private boolean isOpen;

    public static InviteRewardDialog newInstance(int btnText, String message, boolean isOpen, int imageId,
                                                 ConfigurableDialog.ButtonClickListener listner) {
        Bundle settings = new Bundle();
        settings.putInt("positive_bnt_txt_id", btnText);
        settings.putBoolean("positive_bnt", true);
        settings.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);
        // The settings Bundle holds only button and layout data; the message, image and listener
        // below are kept as instance fields.
        InviteRewardDialog fragment = DialogFactory.createDialog(InviteRewardDialog.class, settings, null);
        fragment.message = message;
        fragment.isOpen = isOpen;
        fragment.setButtonListener(listner);
        fragment.imageId = imageId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) root.findViewById(R.id.div2)).setVisibility(View.INVISIBLE);
        Button button111 = (Button) root.findViewById(111);
        button111.setBackgroundResource(R.drawable.button_default_selector);
        return root;
    }

	@Override
	public final void onContentCreated(View root) {
		super.onContentCreated(root);
        ImageView casket = (ImageView) root.findViewById(R.id.casket);
        casket.setImageResource(imageId);
        TextView messageTV = (TextView) root.findViewById(R.id.text);
        messageTV.setText(message);
	}
}
