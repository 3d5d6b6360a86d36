/*
 * Completion callback for a Firebase sign-in task that calls the owning fragment's onSignedIn only
 * when the task succeeded.
 */
package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class FirebaseLoginListener implements OnCompleteListener<AuthResult> {

	public final BaseMvcFragment owner;

	public FirebaseLoginListener(BaseMvcFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(@NonNull Task<AuthResult> task) {
		// A failed or cancelled task is ignored, and nothing reports its error.
		if (task.isSuccessful()) {
			owner.onSignedIn();
		}
	}
}
