/*
 * Callback that receives the exception of a failure, which may be null.
 */
package transport.event;

import androidx.annotation.Nullable;

public interface FailureListener {

    void onFailure(@Nullable Exception e);

}
