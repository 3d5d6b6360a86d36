/*
 * Abstract ApiCallTask that reports, for a given client handle, whether the task applies and which
 * features it needs. It may return null for the features.
 */
package apiclient;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureCheckTask extends ApiCallTask {

    public FeatureCheckTask(int taskType) {
        super(taskType);
    }

    public abstract boolean isApplicable(ClientHandle clientHandle);

    @Nullable
    public abstract Feature[] getRequiredFeatures(ClientHandle clientHandle);
}
