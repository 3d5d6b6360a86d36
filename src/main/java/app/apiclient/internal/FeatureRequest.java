/*
 * Base for requests built with an int passed up to ApiRequest. Subclasses say whether they accept
 * a given ClientKey and which features it needs. A null feature array is allowed.
 */
package app.apiclient.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureRequest extends ApiRequest {
    public FeatureRequest(int i) {
        super(i);
    }

    public abstract boolean accepts(ClientKey clientKey);

    @Nullable
    public abstract Feature[] getRequiredFeatures(ClientKey clientKey);
}
