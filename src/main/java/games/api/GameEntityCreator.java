/*
 * Parcelable creator that hands unparceling to GameEntity.CREATOR and allocates GameEntity-typed
 * arrays behind the raw Object-typed interface.
 */
package games.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;

public class GameEntityCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return GameEntity.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new GameEntity[i];
    }
}
