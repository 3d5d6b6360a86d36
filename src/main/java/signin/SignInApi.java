/*
 * Builds the static "SignIn.API" descriptor once in the class initializer, pairing the
 * SignInClientBuilder with a new client key; clientBuilder exposes the same builder instance the
 * API uses.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    public static final SignInClientBuilder clientBuilder;
    public static final com.google.android.gms.common.api.a_2 api;

    static {
        com.google.android.gms.common.api.a_2.f clientKey = new com.google.android.gms.common.api.a_2.f<>();
        new com.google.android.gms.common.api.a_2.f<>();
        clientBuilder = new SignInClientBuilder();
        new SignInStubBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
        api = new com.google.android.gms.common.api.a_2<>("SignIn.API", clientBuilder, clientKey);
    }
}
