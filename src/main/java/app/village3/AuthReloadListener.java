/*
 * Holds the VillageView it reports to and, once the auth task finishes, hands control back to that
 * view's refreshChatState; a failed task ends the chain here.
 */
package app.village3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class AuthReloadListener implements OnCompleteListener<AuthResult> {
    public final VillageView fragment;

    public AuthReloadListener(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        // Reloads the chat state only when the task succeeded; otherwise nothing happens.
        if (task.isSuccessful()) {
            fragment.refreshChatState();
        }
    }
}
