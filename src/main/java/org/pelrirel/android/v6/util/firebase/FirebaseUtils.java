/*
 * Picks the Firebase instance from the store setting and uses it for anonymous sign-in and for
 * database references. Under KINGDOMS it uses the app named "base"; otherwise it uses the default
 * app.
 */
package org.pelrirel.android.v6.util.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class FirebaseUtils {

	/**
	 * Returns true when a user is already signed in, and the listener is then never called.
	 * Returns false after starting sign-in, and the listener receives the task's outcome later.
	 */
	public static boolean signInAnonymously(OnCompleteListener<Object> onCompleteListener) {

		// FirebaseApp.getInstance("base") throws IllegalStateException when no app of that name
		// was initialized, so that app must exist before either method runs under KINGDOMS.
		FirebaseAuth mAuth = (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.KINGDOMS)) ? FirebaseAuth
				.getInstance(FirebaseApp.getInstance("base")) : FirebaseAuth.getInstance();
		FirebaseUser user = mAuth.getCurrentUser();
		if (user == null) {
			// Anonymous sign-in; FirebaseAuth reuses a user that is already anonymous as the result
			Task task = mAuth.signInAnonymously();
			task.addOnCompleteListener(onCompleteListener);
			return false;
		}
		return true;
	}

	public static DatabaseReference getReference(String path) {
		FirebaseDatabase database = (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.KINGDOMS)) ? FirebaseDatabase
				.getInstance(FirebaseApp.getInstance("base")) : FirebaseDatabase.getInstance();
		// A null path throws NullPointerException.
		return database.getReference(path);
	}

}
