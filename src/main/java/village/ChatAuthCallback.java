/*
 * Runs when the chat's Firebase sign-in task completes. Only a successful sign-in refreshes the
 * chat's visibility; a failed one leaves the chat as it was and reports nothing.
 */
package village;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Once the chat sign-in succeeds, subscribes the village chat line.
 */
public final class ChatAuthCallback implements OnCompleteListener<AuthResult> {
    public final VillageFragment fragment;

    public ChatAuthCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            fragment.updateChatVisibility();
        }
    }
}
