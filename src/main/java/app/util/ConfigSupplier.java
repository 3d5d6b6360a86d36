/*
 * Supplies one of five values, picked by the index each instance holds. The five shared constants
 * cover indexes 0 to 4, and get() switches on the index. Every branch first reads
 * FlagRegistry.flags and then returns the result of a call chain on a different class. The
 * instances hold no mutable state, so one instance can be reused for every call.
 */
package app.util;

import com.google.android.gms.internal.measurement.ea_2;
import com.google.android.gms.internal.measurement.ic_2;
import com.google.android.gms.internal.measurement.jc_2;
import com.google.android.gms.internal.measurement.rc_2;
import com.google.android.gms.internal.measurement.zb_2;

import java.util.List;

public final class ConfigSupplier implements ConfigSupplierBase {
    /**
     * Shared instances for indexes 0 to 4, so callers need not build a new supplier for each
     * lookup.
     */
    public static final ConfigSupplier ZERO = new ConfigSupplier(0);
    public static final ConfigSupplier ONE = new ConfigSupplier(1);
    public static final ConfigSupplier TWO = new ConfigSupplier(2);
    public static final ConfigSupplier THREE = new ConfigSupplier(3);
    public static final ConfigSupplier FOUR = new ConfigSupplier(4);
    /**
     * Chooses the branch in get(). The value is fixed at construction and is not range-checked.
     */
    public final int index;

    public ConfigSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        // each branch reads the flag list first so that its class is initialized
        switch (this.index) {
            case 0:
                {
                    List flags = FlagRegistry.flags;
                    return ea_2.b.b().W();
                }
            case 1:
                {
                    List flags = FlagRegistry.flags;
                    return zb_2.b.b().g();
                }
            case 2:
                {
                    List flags = FlagRegistry.flags;
                    return ea_2.b.b().T();
                }
            case 3:
                {
                    List flags = FlagRegistry.flags;
                    return ((jc_2) ic_2.b.a.b()).b();
                }
            // Index 4 lands here, and so does any value outside 0 to 3, such as -1 or 7, because
            // the switch has no other guard.
            default:
                {
                    List flags = FlagRegistry.flags;
                    return rc_2.b.b().f();
                }
        }
    }
}
