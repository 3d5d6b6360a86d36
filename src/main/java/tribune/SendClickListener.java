/*
 * Send button handler for an announcements view. It plays the click sound and reads the input
 * text.
 */
package tribune;

import android.view.View;

import announcements.AnnouncementsController;

public final class SendClickListener implements View.OnClickListener {
	public final AnnouncementsBaseView owner;

	public SendClickListener(AnnouncementsBaseView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AnnouncementsBaseView owner = this.owner;
		owner.playSoundFx();
		String message = owner.messageInput.getText().toString();

		// Empty input does nothing beyond the sound. Otherwise the text is sent through the
		// controller, the field is cleared and the keyboard is hidden.
		if (message != null && !message.equals("")) {
			((AnnouncementsController) AnnouncementsBaseView.controllerForSend(owner)).sendMessage(message);
			owner.messageInput.setText("");
			owner.hideKeyboard();
		}
	}
}
