package app.village3;

import androidx.annotation.NonNull;

import com.google.firebase.auth.AuthResult;

public final class AuthReloadListener implements g4.c<AuthResult> {
    public final VillageView fragment;

    public AuthReloadListener(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d(@NonNull g4.g_2<AuthResult> task) {
        // Reloads the chat state only when task.o() is true; otherwise nothing happens.
        if (task.o()) {
            fragment.refreshChatState();
        }
    }
}
