/*
 * Supplies one shared, stateless ComponentFactory. Its create call hands the container to a static
 * FirebaseAuthRegistrar method and returns whatever that method builds.
 */
package auth.internal;

import com.google.firebase.auth.FirebaseAuthRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

public final class AuthComponentFactory implements ComponentFactory
{
    public static final AuthComponentFactory INSTANCE = new AuthComponentFactory();

    @Override
    public final Object create(ComponentContainer container)
    {
        return FirebaseAuthRegistrar._lambda$getComponents$0(container);
    }
}
