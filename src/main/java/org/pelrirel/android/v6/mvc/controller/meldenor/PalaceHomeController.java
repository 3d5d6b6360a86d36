/*
 * Starts asynchronous loads for several palace screens and hands each result to the controller's
 * callback as a ViewAndModel that names the view class to show. Each method builds a new service
 * through AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback wrapping the callback
 * field, then starts the load. The result arrives later in onServiceResult. There it is cast to
 * the entity type the target view expects, wrapped, and passed to onResult. Two methods also
 * attach a caller-supplied Bundle to the ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.zalrano.ZalraNoAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.meldenor.ZalraNoView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;

/**
 * The inherited callback field is read twice per request: once when the service is built and again
 * when the result arrives.
 */
public class PalaceHomeController extends AbstractController {


	/**
	 * Open Marriages tab
	 */
	public void openMarriages() {
		// The Marriages result is passed on as a plain Serializable with no cast, so any result
		// type reaches MarriagesView.
		MarriagesAsynService service = AsyncServiceFactory
				.createAsyncService(MarriagesAsynService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The null check runs at delivery time, so a result that arrives
								// after callback has become null is dropped without notice.
								if (PalaceHomeController.this.callback != null) {
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											MarriagesView.class, result);
									PalaceHomeController.this.callback.onResult(vam);
								}
							}
						});
		service.load();
	}

	/**
	 * params is forwarded to EmperorFragment as given, without copying and without a null check.
	 */
	public void loadFamilyTree(final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (PalaceHomeController.this.callback != null) {
									// The cast is unchecked. A result of any other type throws
									// ClassCastException here, before onResult is reached.
									EmperorEntity familyTreeEntity = (EmperorEntity) result;
									ViewAndModel<EmperorEntity> vam = new ViewAndModel<EmperorEntity>(
											EmperorFragment.class, familyTreeEntity,
											params);
									PalaceHomeController.this.callback.onResult(vam);
								}
							}
						});
		// This only starts the request; the ViewAndModel is built later. params is held by
		// reference until then, so changes the caller makes to the Bundle meanwhile reach
		// EmperorFragment.
		service.loadFamilyTree();
	}

	public void loadZalraNo(int historyId) {
		ZalraNoAsyncService service = AsyncServiceFactory
				.createAsyncService(ZalraNoAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (PalaceHomeController.this.callback != null) {
									ViewAndModel<ZalraNoEntity> vam = new ViewAndModel<ZalraNoEntity>(
											ZalraNoView.class,
											(ZalraNoEntity) result);
									PalaceHomeController.this.callback.onResult(vam);
								}
							}
						});
		// historyId goes to the service unchanged; this controller applies no range or validity
		// check to it.
		service.load(historyId);
	}

	/**
	 * loadGeneralsInDefense and loadGovernors use the same service type. They differ only in which
	 * load method is called, the cast applied and the view class named.
	 */
	public void loadGeneralsInDefense() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (PalaceHomeController.this.callback != null) {
									// The result must be a GeneralsInDefenseEntity; loadGovernors
									// expects a GovernorsEntity from the same service type
									// instead.
									ViewAndModel<GeneralsInDefenseEntity> vam = new ViewAndModel<GeneralsInDefenseEntity>(
											GeneralsInDefenseView.class,
											(GeneralsInDefenseEntity) result);
									PalaceHomeController.this.callback.onResult(vam);
								}
							}
						});
		service.loadGeneralsInDefense();
	}

	public void loadGovernors() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (PalaceHomeController.this.callback != null) {
									ViewAndModel<GovernorsEntity> vam = new ViewAndModel<GovernorsEntity>(
											GovernorsView.class,
											(GovernorsEntity) result);
									PalaceHomeController.this.callback.onResult(vam);
								}
							}
						});
		service.loadGovernors();
	}

    /**
     * Follows the loadFamilyTree pattern. The given Bundle is captured and attached to the
     * ViewAndModel for PalaceHomeView, not sent to the service.
     */
    public void reloadPalaceHome(final Bundle params) {
        PalaceHomeAsyncService service = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (PalaceHomeController.this.callback != null) {
                    PalaceHomeEntity palaceHomeEntity = (PalaceHomeEntity) result;
                    // The diamond infers PalaceHomeEntity from the declared type, which is the
                    // same as the explicit form in the other methods.
                    ViewAndModel<PalaceHomeEntity> vam = new ViewAndModel<>(PalaceHomeView.class, palaceHomeEntity, params);
                    PalaceHomeController.this.callback.onResult(vam);
                }
            }
        });
        // load() takes no arguments, so params affects only what the view receives, not what is
        // fetched.
        service.load();
    }
}
