package app.meldenor.familytree;

import app.meldenor.MeldeNorBaseController;

import meldenor.ui.EmperorFragment;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

/**
 * The family tree screen that the family tree callbacks open: the emperor's tree of
 * {@link EmperorFragment}, with the accessors its dialog listeners use.
 */
public class FamilyTreeView extends EmperorFragment {

    public static MeldeNorBaseController getController(FamilyTreeView view) {
        return controllerOf(view);
    }

    /**
     * Opens the marriage screen for person, unless the person is on a mission.
     */
    public static void startMarry(FamilyTreeView view, Person person, boolean fromBloodlines) {
        openMarry(view, person, fromBloodlines);
    }
}
