/*
 * Supplies flag values chosen by id. Ids 0 and 1 read two different values from the same ca_2
 * source, and id 2 casts its fa_2 value to int. Id 3 and any other id fall through to the hb_2
 * source.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.ca_2;
import com.google.android.gms.internal.measurement.fa_2;
import com.google.android.gms.internal.measurement.ga_2;
import com.google.android.gms.internal.measurement.hb_2;
import com.google.android.gms.internal.measurement.ib_2;

import java.util.List;

public final class ProviderSupplier implements SliderValueListener {
    public static LanguageSelector provider;
    public final int id;

    public ProviderSupplier(int id) {
        this.id = id;
    }

    @Override
    public Object provideValue() {
        switch (this.id) {
            case 0: {
                List list = ConnectionState2.FLAGS;
                return ca_2.b.b().p();
            }
            case 1: {
                List list = ConnectionState2.FLAGS;
                return ca_2.b.b().g();
            }
            case 2: {
                List list = ConnectionState2.FLAGS;
                return (int) ((ga_2) fa_2.b.a.b()).b();
            }
            default: {
                List list = ConnectionState2.FLAGS;
                return ((ib_2) hb_2.b.a.b()).a();
            }
        }
    }

    /**
     * Shared instances for ids 0 to 3. The id is the only instance state, so a new instance with
     * the same id behaves the same.
     */
    public static final ProviderSupplier PROVIDER_0 = new ProviderSupplier(0);
    public static final ProviderSupplier PROVIDER_1 = new ProviderSupplier(1);
    public static final ProviderSupplier PROVIDER_2 = new ProviderSupplier(2);
    public static final ProviderSupplier PROVIDER_3 = new ProviderSupplier(3);
}
