/*
 * Creates a person through CreateAlveVioAsyncService and shows person profiles through
 * ProfileAsyncService. A creation result goes to the inherited updateListener with a null second
 * argument, so no new view is pushed. A profile result writes the request's flags into the
 * inherited profileParams bundle and shows GreatPersonProfileView with that bundle.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.creation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

public final class AlveVioCreationController extends AbstractPersonProfileController
{
  public final void createAlveVio(int img, int gender, int specialization, int talent1, int talent2, int talent3, int talent4, int name, int family)
  {
    CreateAlveVioAsyncService createAlveVioAsyncService = AsyncServiceFactory.createAsyncService(CreateAlveVioAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback)
    {
      @Override
      public final <E extends Serializable> void onServiceResult(E result)
      {
        // The guard checks callback, but the call goes to updateListener, so whenever a controller
        // callback is set, updateListener must be non-null or this throws NullPointerException.
        if (this.callback != null)
          AlveVioCreationController.this.updateListener.onViewResult(result, null);
      }
    });
    // The nine ints are passed on unchanged and in the same order, so callers must keep that
    // order.
    createAlveVioAsyncService.createAlveVio(img, gender, specialization, talent1, talent2, talent3, talent4, name, family);
  }

  @Override
  public final void showPersonProfile(final int personId, final boolean isPendingToCourt, final boolean isBaby, final boolean isAlive)
  {
    ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback)
    {
      @Override
      public final <E extends Serializable> void onServiceResult(E result)
      {
        if (this.callback != null)
        {
          // profileParams belongs to the controller and is filled only when the result arrives, so
          // a later call overwrites these keys and any other keys already in it stay.
          AlveVioCreationController.this.profileParams.putInt("personId", personId);
          AlveVioCreationController.this.profileParams.putBoolean("isPendingToCourt", isPendingToCourt);
          AlveVioCreationController.this.profileParams.putBoolean("isBaby", isBaby);
          AlveVioCreationController.this.profileParams.putBoolean("isAlive", isAlive);
          // These two flags are set to true for every profile shown from this controller, whatever
          // the caller passed.
          AlveVioCreationController.this.profileParams.putBoolean("dont_go_to_top_of_screen", true);
          AlveVioCreationController.this.profileParams.putBoolean("dismiss_back_buttton", true);
          ViewAndModel<Serializable> viewAndModel = new ViewAndModel(GreatPersonProfileView.class, result, AlveVioCreationController.this.profileParams);
          this.callback.onViewAndModel(viewAndModel);
        }
      }
    });
    // Only personId goes to the service; the three boolean flags reach the view only through
    // profileParams.
    profileAsyncService.loadProfile(personId);
  }
}
