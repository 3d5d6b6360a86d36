package app.village3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class AuthRefreshListener implements OnCompleteListener<AuthResult> {
    public final BaseVillageBarView fragment;

    public AuthRefreshListener(BaseVillageBarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        // Refreshes the chat only when the task succeeded; otherwise this callback does nothing.
        if (task.isSuccessful()) {
            fragment.updateChat();
        }
    }
}
