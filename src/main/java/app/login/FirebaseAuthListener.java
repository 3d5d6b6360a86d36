/*
 * Completion callback for a Task: only a successful task makes the village screen subscribe to
 * chat, and a failed or cancelled task is ignored.
 */
package app.login;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseAuthListener implements OnCompleteListener<Object> {
	public final BaseVillageFragment screen;

	public FirebaseAuthListener(BaseVillageFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onComplete(@NonNull Task<Object> task) {
		if (task.isSuccessful()) {
			screen.subscribeChat();
		}
	}
}
