/*
 * Handles a quest navigation answer. It saves the quest data for the tutorial arrows, then either
 * passes a message on to the listener or moves the player to a village with "skip_village_reload"
 * set. Answers of any other type, null included, are ignored. When the current village type is not
 * 1, the capital is loaded through QuestsController.updateVillage, whose fallbackCallback finishes
 * with the same loadVillageForBundle call.
 */
package app.veltazo;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;
import tutorial.TutorialArrows;

public final class QuestNavigationCallback extends AbstractAsyncServiceCallback {
    public final QuestsController questsController;

    public QuestNavigationCallback(QuestsController questsController, PresenterCallback presenterCallback, int i) {
        super(presenterCallback);
        this.questsController = questsController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (result instanceof QuestNavigationEntity) {
            QuestNavigationEntity questNavigationEntity = (QuestNavigationEntity) result;
            new ArrayList();
            // Saved before any branch, so every QuestNavigationEntity answer is stored, message or
            // not.
            TutorialArrows.saveQuestData(questNavigationEntity);
            // When the answer carries a message, the listener shows it. Otherwise the player is
            // first brought to village type 1.
            if (questNavigationEntity.getMessage() != null) {
                this.questsController.updateListener.onResult(null, questNavigationEntity);
                return;
            }
            QuestsController questsController;
            if (PelriRelV6App.currentVillageType != 1) {
                questsController = this.questsController;
                questsController.updateVillage(PelriRelV6App.getCapitalId(), 1, true, questsController.fallbackCallback);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("skip_village_reload", true);
            questsController = this.questsController;
            // The player is already in a type 1 village, so the step through updateVillage is
            // skipped.
            questsController.loadVillageForBundle(bundle);
        }
    }
}
