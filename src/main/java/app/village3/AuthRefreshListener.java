package app.village3;

import androidx.annotation.NonNull;

import com.google.firebase.auth.AuthResult;

public final class AuthRefreshListener implements g4.c<AuthResult> {
    public final BaseVillageBarView fragment;

    public AuthRefreshListener(BaseVillageBarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d(@NonNull g4.g_2<AuthResult> task) {
        // Refreshes the chat only when task.o() is true; otherwise this callback does nothing.
        if (task.o()) {
            fragment.updateChat();
        }
    }
}
