package app.login;

import androidx.annotation.NonNull;

import app.tasks.AuthTask;
import app.tasks.TaskCompleteListener;

import com.google.firebase.auth.AuthResult;

/**
 * Chat is subscribed only after a successful sign-in. A failed task is ignored without any
 * message.
 */
public final class FirebaseAuthListener implements TaskCompleteListener<AuthResult> {
	public final BaseVillageFragment screen;

	public FirebaseAuthListener(BaseVillageFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onComplete(@NonNull AuthTask<AuthResult> task) {
		if (task.isSuccessful()) {
			screen.subscribeChat();
		}
	}
}
