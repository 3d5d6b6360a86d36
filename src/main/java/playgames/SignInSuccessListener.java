package playgames;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the Play Games achievements screen with the intent the achievements client hands over,
 * while the fragment that asked for it is still attached.
 */
public final class SignInSuccessListener implements OnSuccessListener<Intent> {
    /** The request code of the achievements screen; the sign-in request uses 9001. */
    public static final int REQUEST_ACHIEVEMENTS = 9002;

    public final Fragment fragment;

    public SignInSuccessListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Intent intent) {
        if (fragment.isAdded()) {
            fragment.startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
        }
    }
}
