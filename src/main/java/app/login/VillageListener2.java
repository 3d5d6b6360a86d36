/*
 * Receives village engine events for a VillageBaseFragment. Most callbacks do nothing, loading
 * detaches the Gdx input processor, and resume is allowed only when the fragment's back stack is
 * empty.
 */
package app.login;

import androidx.fragment.app.FragmentManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.village.platform.IOListener;

public final class VillageListener2 implements IOListener
{

	public VillageListener2( VillageBaseFragment villageBaseFragment )
	{
		this.owner = villageBaseFragment;
	}

	public void onBuildingTap( int id )
	{
	}

	public void onBuildingTimerFinished( int id, boolean finished )
	{
	}

	public void onManTap( String displayName )
	{
	}

	public void onTintEnd()
	{
	}

	public void onVillageLoaded()
	{
		Gdx.input.setInputProcessor( null );
	}

	public boolean onVillageResume()
	{
		int fragStack1;
		FragmentManager fragMan = owner.getFragmentManager();
		if( fragMan != null ) {
			fragStack1 = fragMan.getBackStackEntryCount();
		} else {
			// A missing fragment manager counts as an empty back stack, so resume is allowed.
			fragStack1 = 0;
		}
		return fragStack1 == 0;
	}

	public Texture requestBuildingName( int id, int level )
	{
		return null;
	}

	public void willDispose()
	{
	}

	public final VillageBaseFragment owner;
}
