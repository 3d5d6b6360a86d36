package dependency;

import com.google.firebase.auth.internal.zzx;

import common.Preconditions;

import inject.Provider;

public final class InstanceProvider implements Provider {
    public final Object instance;

    /**
     * Checks that the argument is not null before storing it. The Object overload stores its
     * argument without any check.
     */
    public InstanceProvider(zzx obj) {
        Preconditions.checkNotNull(obj);
        this.instance = obj;
    }

    @Override
    public Object get() {
        return this.instance;
    }

    public InstanceProvider(Object obj) {
        this.instance = obj;
    }
}
