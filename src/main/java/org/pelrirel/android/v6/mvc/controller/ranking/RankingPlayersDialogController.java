/*
 * Backs the actions offered on a ranking row: viewing a player's or your own palace, a player's or
 * your own profile, or an alliance, and starting a private message. Each action creates its own
 * async service and callback. When the answer arrives, the callback picks the view class, puts the
 * ids and names it captured into a bundle and sends a ViewAndModel to the inherited callback.
 * Methods that null-check callback drop the answer when it is unset; openOtherPalace and
 * openOtherProfile do not check it.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class RankingPlayersDialogController extends AbstractDialogController {

    public void openOtherPalace(final int userId) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle params = new Bundle();
                params.putInt("userId", userId);
                // The result is cast to EmperorEntity without a type check, so the service must
                // answer with that type or null. The bundle's "userId" tells the palace view whose
                // tree it holds.
                RankingPlayersDialogController.this.callback.onResult(new ViewAndModel<EmperorEntity>(EmperorFragment.class, (EmperorEntity) result, params));
            }
        });
        service.loadOtherFamilyTree(userId);
    }

    public void openMyProfile() {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // A null result is dropped along with a null callback, because the next line reads
                // the user name from the result.
                if (RankingPlayersDialogController.this.callback != null && result != null) {
                    // The non-null result is cast to MyProfileTabEntity without a type check; any
                    // other type throws ClassCastException.
                    String title = ((MyProfileTabEntity) result).getUserName();
                    Bundle params = new Bundle();
                    params.putString("UserName", title);
                    // The flag is stored as the string "yes", not as a boolean.
                    params.putString("fromRanking", "yes");
                    RankingPlayersDialogController.this.callback.onResult(new ViewAndModel(MyProfileTabHostView.class, result, params));
                }
            }
        });
        service.loadMyProfile();
    }

    /**
     * Same flow as RankingAllianceDialogController.openOtherAlliance. "alliance_id" is always set,
     * while the name and ally flag are set only for an WeldaTecEntity result.
     */
    public void openOtherAlliance(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (RankingPlayersDialogController.this.callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("alliance_id", allianceId);
                    if (result != null && result instanceof WeldaTecEntity) {
                        WeldaTecEntity entity = ((WeldaTecEntity) result);
                        String name = entity.getAllianceName();
                        bundle.putString("alliance_name", name);
                        bundle.putBoolean("isAlly", entity.getIsMyAlliance());
                    }
                    RankingPlayersDialogController.this.callback.onResult(new ViewAndModel(WeldaTecPage.class, result, bundle));
                }
            }
        });
        service.loadMembers(allianceId);
    }

    /**
     * The caller's params bundle goes to the view as it is; userId is not added to it, so callers
     * that need the id there must put it in themselves.
     */
    public void openOtherProfile(int userId, final Bundle params) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                RankingPlayersDialogController.this.callback.onResult(new ViewAndModel(OtherProfileTabHostView.class, result, params));
            }
        });
        service.loadOtherProfile(userId);
    }

    public void openSendMessage(final int userId, final String playerName) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (RankingPlayersDialogController.this.callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", userId);
                    params.putString("userName", playerName);
                    // A null item list selects MessagesNewMessageView. Any non-null list, even an
                    // empty one, selects PrivateConversationFragment. Both get the same bundle
                    // with userId and userName. The cast assumes a
                    // MessagesPrivateConversationEntity, and a null result throws
                    // NullPointerException here.
                    if (((MessagesPrivateConversationEntity) result).getItems() == null) {
                        RankingPlayersDialogController.this.callback.onResult(new ViewAndModel(MessagesNewMessageView.class, result, params));
                    } else {
                        RankingPlayersDialogController.this.callback.onResult(new ViewAndModel<MessagesPrivateConversationEntity>(PrivateConversationFragment.class, (MessagesPrivateConversationEntity) result, params));
                    }
                }
            }
        });
        service.openPrivateMessageThread(userId, 1);
    }

    /**
     * Unlike openOtherPalace, no user id is sent or bundled, so EmperorFragment gets the model
     * with no arguments.
     */
    public void openPalace() {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (RankingPlayersDialogController.this.callback != null) {
                    RankingPlayersDialogController.this.callback.onResult(new ViewAndModel<EmperorEntity>(EmperorFragment.class, (EmperorEntity) result));
                }
            }
        });
        service.loadFamilyTree();
    }

}
