/*
 * Adds one entry point to the profile controller. It loads the family tree and opens
 * FamilyTreeView with the caller's Bundle, through FamilyTreeLoadCallback and this controller's
 * navigationListener.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;

public final class MeldeNorController extends MeldeNorProfileController {

    public final void loadFamilyTree2(Bundle args) {

        AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeLoadCallback(args, navigationListener)).loadFamilyTree();
    }
}
