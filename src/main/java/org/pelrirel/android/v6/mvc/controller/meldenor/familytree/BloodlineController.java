/*
 * Turns family-tree requests into screens: bloodline generations, offspring lists, a marriage
 * record and the family tree. Each public method first builds a service through
 * AsyncServiceFactory, handing it an anonymous AbstractAsyncServiceCallback, and then fires one
 * request on that service. When onServiceResult runs, the reply is cast to the entity type the
 * target screen expects. It is then wrapped with that screen's view class and the caller's Bundle
 * in a ViewAndModel and passed to the inherited callback field. The callback is supplied only when
 * the service is created, so creation must come before the request.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;

public class BloodlineController extends GreatPersonController {

	/**
	 * Requests generation id of the caller's own bloodline and opens BloodlineView;
	 * EmperorController.openFirstGen sends this same request with id 1.
	 */
	public void openGeneration(int id, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// The callback field is read when the reply arrives, not when the request
						// is made, so a callback cleared in between makes the reply be dropped
						// rather than throw a NullPointerException.
						if (BloodlineController.this.callback != null) {
							// The cast throws ClassCastException if the service hands back any
							// other entity type.
							BloodlineEntity bloodLineEntity = (BloodlineEntity) model;
							// userData is captured by the anonymous class, which is why the
							// parameter is final, and it reaches the view unchanged alongside the
							// entity.
							ViewAndModel<BloodlineEntity> result = new ViewAndModel<BloodlineEntity>(
									BloodlineView.class, bloodLineEntity,
									userData);
							BloodlineController.this.callback.onResult(result);
						}
					}
				});
		service.openBloodline(id);
	}

	/**
	 * Same flow as openGeneration, but userId picks whose bloodline is read; generationId is
	 * passed to the service as is.
	 */
	public void openOtherGeneration(int userId, int generationId,
			final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (BloodlineController.this.callback != null) {
							BloodlineEntity entity = (BloodlineEntity) model;
							ViewAndModel<BloodlineEntity> result = new ViewAndModel<BloodlineEntity>(
									BloodlineView.class, entity, userData);
							BloodlineController.this.callback.onResult(result);
						}
					}
				});
		service.openOtherBloodline(userId, generationId);
	}

	/**
	 * Offspring lists come back as OffspringsEntity and are shown in OffspringsFragment. This method
	 * covers the caller's own person and openOtherOffsprings covers another user's.
	 */
	public void openOffsprings(int id, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (BloodlineController.this.callback != null) {
							OffspringsEntity offspringsEntity = (OffspringsEntity) model;
							ViewAndModel<OffspringsEntity> result = new ViewAndModel<OffspringsEntity>(
									OffspringsFragment.class, offspringsEntity,
									userData);
							BloodlineController.this.callback.onResult(result);
						}
					}
				});
		service.openOffsprings(id);
	}

	/**
	 * Counterpart of openOffsprings for userId; persId goes to the service as the second argument.
	 */
	public void openOtherOffsprings(int userId, int persId, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (BloodlineController.this.callback != null) {
							OffspringsEntity offspringsEntity = (OffspringsEntity) model;
							ViewAndModel<OffspringsEntity> result = new ViewAndModel<OffspringsEntity>(
									OffspringsFragment.class, offspringsEntity,
									userData);
							BloodlineController.this.callback.onResult(result);
						}
					}
				});
		service.openOtherOffsprings(userId, persId);
	}
	
	/**
	 * Marriages come from MarryAsyncService, a separate service from the family tree one;
	 * CourtController and EmperorController carry an identical openMarry.
	 */
	public void openMarry(int id, final Bundle userData) {
		MarryAsyncService service = AsyncServiceFactory.createAsyncService(
				MarryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (BloodlineController.this.callback != null) {
							MarryEntity marryEntity = (MarryEntity) model;
							ViewAndModel<MarryEntity> result = new ViewAndModel<MarryEntity>(
									MarryFragment.class, marryEntity, userData);
							BloodlineController.this.callback.onResult(result);
						}
					}
				});
		service.openMarry(id);
	}

	/**
	 * loadFamilyTree replies with an EmperorEntity, so this opens EmperorFragment, unlike the
	 * bloodline screens the rest of this controller opens.
	 */
	public void openEmperor(final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (BloodlineController.this.callback != null) {
							EmperorEntity result = (EmperorEntity) model;
							ViewAndModel<EmperorEntity> emperorView = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, result, userData);
							BloodlineController.this.callback.onResult(emperorView);
						}
					}
				});
		// loadFamilyTree takes no arguments, so which tree comes back is decided by the service
		// alone.
		service.loadFamilyTree();
	}

}
