/*
 * Drives the family-tree screens by pairing one async service request with a handler that turns
 * the reply into a ViewAndModel naming the view to show. Most requests come in pairs, one for the
 * caller and one taking a userId for another user. They span the family-tree, other-sets,
 * palace-home, marriage and profile services. Every handler is built with the inherited callback
 * field and reads that field again when the reply arrives. It forwards the ViewAndModel through
 * callback.onResult only if the field is not null. The service call at the end of each method
 * sends the request, after its handler is in place.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class EmperorController extends GreatPersonController {

	/**
	 * Loads the caller's own family tree. The reply is an EmperorEntity shown in EmperorFragment.
	 */
	public void load(final Bundle userData) {
		// The handler is bound to the service before loadFamilyTree() is sent, so the tree arrives
		// in onServiceResult rather than as a return value of load.
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// If callback is null when the reply arrives, the cast and the view are
						// skipped and the result is lost.
						if (EmperorController.this.callback != null) {
							EmperorEntity result = (EmperorEntity) model;
							ViewAndModel<EmperorEntity> viewable = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.loadFamilyTree();
	}

	public void openFirstGen(final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							BloodlineEntity result = (BloodlineEntity) model;
							ViewAndModel<BloodlineEntity> viewable = new ViewAndModel<BloodlineEntity>(
									BloodlineView.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		// openFirstGen and openOtherFirstGen pass the same literal 1 to the bloodline request; the
		// other-user variant adds the userId ahead of it.
		service.openBloodline(1);
	}

	public void openOtherFirstGen(int userId, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							// Another user's bloodline comes back as the same BloodlineEntity type
							// and goes to the same BloodlineView as the caller's own.
							BloodlineEntity result = (BloodlineEntity) model;
							ViewAndModel<BloodlineEntity> viewable = new ViewAndModel<BloodlineEntity>(
									BloodlineView.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.openOtherBloodline(userId, 1);
	}

	public void openPendingToCourt(final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							PendingEntity result = (PendingEntity) model;
							// The pending reply goes to PendingCourtFragment with the caller's
							// Bundle unchanged; nothing in the handler records which user was
							// asked.
							ViewAndModel<PendingEntity> viewable = new ViewAndModel<PendingEntity>(
									PendingCourtFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.pendingToCourt();
	}

	public void openOtherProfilePendingToCourt(int userId,
			final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							PendingEntity result = (PendingEntity) model;
							ViewAndModel<PendingEntity> viewable = new ViewAndModel<PendingEntity>(
									PendingCourtFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		// The pendingToCourt overload that takes userId selects another user's list; the handler
		// is identical to the one in openPendingToCourt.
		service.pendingToCourt(userId);
	}

	/**
	 * Same entity type as openPendingToCourt, but shown in PendingMarriagesFragment.
	 */
	public void openPendingMerriages(final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							PendingEntity result = (PendingEntity) model;
							ViewAndModel<PendingEntity> viewable = new ViewAndModel<PendingEntity>(
									PendingMarriagesFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.pendingMarriages();
	}

	public void openOtherProfilePendingMerriages(int userId,
			final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							PendingEntity result = (PendingEntity) model;
							ViewAndModel<PendingEntity> viewable = new ViewAndModel<PendingEntity>(
									PendingMarriagesFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		// Like its own-user counterpart, this request's reply must be a PendingEntity, or the cast
		// in the handler throws ClassCastException.
		service.pendingMarriages(userId);
	}

	public void openCourt(final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							// Court members go to CourtView, the same view
							// CourtController.refreshCourt builds from the same courtMembers()
							// request.
							CourtEntity result = (CourtEntity) model;
							ViewAndModel<CourtEntity> viewable = new ViewAndModel<CourtEntity>(
									CourtView.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.courtMembers();
	}

	public void openOtherCourt(int userId, final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							CourtEntity result = (CourtEntity) model;
							ViewAndModel<CourtEntity> viewable = new ViewAndModel<CourtEntity>(
									CourtView.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		// otherCourtMembers gets only the userId; the view still receives the caller's Bundle, not
		// the id.
		service.otherCourtMembers(userId);
	}

	/**
	 * Takes no Bundle. The view is built with the two-argument ViewAndModel, so RelativesFragment gets
	 * no caller arguments, unlike openOtherRelatives.
	 */
	public void openRelatives() {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							RelativesEntity result = (RelativesEntity) model;
							ViewAndModel<RelativesEntity> viewable = new ViewAndModel<RelativesEntity>(
									RelativesFragment.class, result);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		// relatives() takes no user, so this always asks for the caller's own relatives.
		service.relatives();
	}

	public void openOtherRelatives(int userId, final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(
				OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							RelativesEntity result = (RelativesEntity) model;
							ViewAndModel<RelativesEntity> viewable = new ViewAndModel<RelativesEntity>(
									RelativesFragment.class, result, userData);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.otherRelatives(userId);
	}

	/**
	 * Like openRelatives, openPalaceHome takes no Bundle, so PalaceHomeView is built with the
	 * two-argument ViewAndModel and gets no caller arguments.
	 */
	public void openPalaceHome() {
		PalaceHomeAsyncService service = AsyncServiceFactory.createAsyncService(
				PalaceHomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							PalaceHomeEntity result = (PalaceHomeEntity) model;
							ViewAndModel<PalaceHomeEntity> viewable = new ViewAndModel<PalaceHomeEntity>(
									PalaceHomeView.class, result);
							EmperorController.this.callback.onResult(viewable);
						}
					}
				});
		service.load();
	}

	/**
	 * Matches CourtController.openMarry: the id goes straight to the marriage service, and the
	 * reply lands in MarryFragment with the caller's Bundle.
	 */
	public void openMarry(int id, final Bundle userData) {
		MarryAsyncService service = AsyncServiceFactory.createAsyncService(
				MarryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (EmperorController.this.callback != null) {
							MarryEntity marryEntity = (MarryEntity) model;
							ViewAndModel<MarryEntity> result = new ViewAndModel<MarryEntity>(
									MarryFragment.class, marryEntity, userData);
							EmperorController.this.callback.onResult(result);
						}
					}
				});
		service.openMarry(id);
	}

	public void openOtherFamilyTree(int userId, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// Here the entity is cast and the ViewAndModel built before the callback
						// check, so a reply of the wrong type throws ClassCastException even when
						// no callback is set.
						EmperorEntity emperEntity = (EmperorEntity) model;
						ViewAndModel<EmperorEntity> emperorView = new ViewAndModel<EmperorEntity>(
								EmperorFragment.class, emperEntity, userData);
						if (EmperorController.this.callback != null) {
							EmperorController.this.callback.onResult(emperorView);
						}
					}
				});
		service.loadOtherFamilyTree(userId);
	}

	public void openProfile(final String name, final int userId,
			final Bundle userData) {
		// name and userId are final so the handler can still use them when the reply arrives, long
		// after openProfile returned; name becomes the view's title.
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// The caller's Bundle is copied, or a new one is made when it is null, so
						// the puts below never change the Bundle the caller passed in.
						Bundle args;
						if (userData == null) {
							args = new Bundle();
						} else {
							args = new Bundle(userData);
						}
						// These keys overwrite any title or userId already in userData; for
						// example, userData holding userId 7 with openProfile called for userId 12
						// gives the view userId 12.
						args.putString("title", name);
						args.putInt("userId", userId);
						// The model is not cast, so OtherProfileTabHostView receives whatever
						// Serializable the profile service returns, typed as
						// ViewAndModel<Serializable>.
						ViewAndModel<Serializable> result = new ViewAndModel<Serializable>(
								OtherProfileTabHostView.class, model, args);
						if (EmperorController.this.callback != null) {
							EmperorController.this.callback.onResult(result);
						}
					}
				});
		// loadOtherProfile is sent with the same userId that the handler later writes into the
		// view arguments, so request and view always name the same user.
		service.loadOtherProfile(userId);
	}

}
