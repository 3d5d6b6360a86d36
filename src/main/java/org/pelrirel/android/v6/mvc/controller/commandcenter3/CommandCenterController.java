/*
 * Turns command-center screen requests into service calls and routes each answer to a view. Every
 * method follows the same path: it asks AsyncServiceFactory for a service of a given interface,
 * binding a new anonymous AbstractAsyncServiceCallback built from the inherited
 * controllerCallback, then starts one request on that service. When the service answers,
 * onServiceResult wraps the result in a ViewAndModel that names the target view class, sometimes
 * with a Bundle of flags, and passes it to the callback's onViewAndModel. Each call builds its own
 * service and callback, so separate requests never share a receiver.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

/**
 * None of the methods return anything. A view is shown only through the callback, and only if its
 * callback field is non-null when the result arrives.
 */
public final class CommandCenterController extends BaseController {
    /**
     * The repair answer goes to CommandCenterFragment, the same view that showCommandCenter and
     * changeRetreat use, so this action ends with that view receiving the entity the service
     * returns.
     */
    public final void repairFortress() {
        CommandCenterAsyncService service = AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                // A null callback means nothing is listening. The result is then dropped without
                // an error or a fallback.
                if (this.callback != null) {
                    // The cast assumes the service delivers a CommandCenterEntity. The generic E
                    // gives no compile-time check, so any other Serializable throws
                    // ClassCastException here at runtime.
                    ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel(CommandCenterFragment.class, (CommandCenterEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        // The request starts only after the service exists with its callback bound at creation, so
        // the answer always has a receiver.
        service.repairFortress();
    }

    /**
     * retreat is passed unchanged to retreatChange. Nothing here checks its range, so any limits
     * on the value are left to the service.
     */
    public final void changeRetreat(int retreat) {
        CommandCenterAsyncService service = AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel(CommandCenterFragment.class, (CommandCenterEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.retreatChange(retreat);
    }

    /**
     * Generals and governors both use GeneralsGovernorsAsyncService. Each method still builds its
     * own service instance and callback, so the two differ only in the request method, the entity
     * cast and the target view.
     */
    public final void showGeneralsInDefense() {
        GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result must be a GeneralsInDefenseEntity, or the cast throws
                    // ClassCastException.
                    ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel(GeneralsInDefenseView.class, (GeneralsInDefenseEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadGeneralsInDefense();
    }

    public final void showGovernors() {
        GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result must be a GovernorsEntity, or the cast throws ClassCastException.
                    ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel(GovernorsView.class, (GovernorsEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadGovernors();
    }

    public final void showAttack() {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // A new Bundle is built for each result, so flags from one call never carry
                    // over into another.
                    Bundle bundle = new Bundle();
                    // The two flags are always set as a pair on this path: from_command_center is
                    // true and attack_from_global_map is false.
                    bundle.putBoolean("from_command_center", true);
                    bundle.putBoolean("attack_from_global_map", false);
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel(AttackView.class, (AttackEntity) e, bundle);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    public final void showEspionageTab() {
        EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result is passed uncast as Serializable, so any result type reaches
                    // EspionageTabsView. Taldarel, move army and the simulator do the same.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel(EspionageTabsFragment.class, e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        // This entry point always passes the fixed argument 0.
        service.loadEspionageTab(0);
    }

    public final void showCampaign() {
        CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // Campaign results are cast to AttackEntity, not to a campaign type. The
                    // campaign service must therefore deliver an AttackEntity for CampaignFragment
                    // to receive anything.
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel(CampaignFragment.class, (AttackEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.openCampaign();
    }

    public final void showTaldarel() {
        TaldarelAsyncService service = AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel(TaldarelTabsView.class, e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        // capitulateLoad is the only request this method issues. Whatever it delivers reaches
        // TaldarelTabsView without a type check.
        service.capitulateLoad();
    }

    public final void showAggressors() {
        AggressorsAsyncService service = AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    Bundle bundle = new Bundle();
                    // go_to_aggressors is the only flag set here, and it is always true from this
                    // entry point.
                    bundle.putBoolean("go_to_aggressors", true);
                    // The result must be an AggressorsEntity, or the cast throws before the bundle
                    // is used.
                    ViewAndModel<AggressorsEntity> viewAndModel = new ViewAndModel(AggressorsView.class, (AggressorsEntity) e, bundle);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadAggressors();
    }

    public final void showCurrentTelviDex() {
        TelviDexCurrentAsyncService service = AsyncServiceFactory.createAsyncService(TelviDexCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    Bundle bundle = new Bundle();
                    // is_in_alliance_holding is set only when the result is a
                    // TelviDexCurrentEntity. Otherwise TelviDexTabsView gets an empty bundle.
                    if (e instanceof TelviDexCurrentEntity) {
                        // The value is copied from the entity's isInAllianceHolding field when the
                        // result arrives. An entity with false still writes the key, so the view
                        // can tell "false" apart from "absent". For example, a result whose
                        // isInAllianceHolding is true yields a bundle with is_in_alliance_holding
                        // set to true.
                        bundle.putBoolean("is_in_alliance_holding", ((TelviDexCurrentEntity) e).isInAllianceHolding);
                    }
                    // The result is passed uncast to AllianceHoldingsPresenter. The instanceof
                    // test above is the only type check on this path.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel(AllianceHoldingsPresenter.class, e, bundle);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadCurrent();
    }

    /**
     * The caller's bundle is captured and handed on with the deployment result instead of a fresh
     * one, so whatever the caller put in it reaches DeploymentView. It is neither read nor checked
     * here, so a null bundle is passed to ViewAndModel as null.
     */
    public final void showDeployment(final Bundle bundle) {
        DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result must be a DeploymentEntity, or the cast throws
                    // ClassCastException.
                    ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel(DeploymentView.class, (DeploymentEntity) e, bundle);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    public final void showDisbandArmy() {
        DisbandAsyncService service = AsyncServiceFactory.createAsyncService(DisbandAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result must be a DisbandArmyEntity, or the cast throws
                    // ClassCastException.
                    ViewAndModel<DisbandArmyEntity> viewAndModel = new ViewAndModel(DisbandArmyView.class, (DisbandArmyEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    /**
     * showCommandCenter issues a plain load, while repairFortress and changeRetreat issue actions.
     * All three use CommandCenterAsyncService and all three send a CommandCenterEntity to
     * CommandCenterFragment.
     */
    public final void showCommandCenter() {
        CommandCenterAsyncService service = AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel(CommandCenterFragment.class, (CommandCenterEntity) e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    /**
     * loadSimulator takes no input from this controller.
     */
    public final void showSimulator() {
        SimulatorAsyncService service = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel(SimulatorView.class, e);
                    this.callback.onViewAndModel(viewAndModel);
                }
            }
        });
        // This call is the last step of the method. SimulatorView receives the result only when
        // onServiceResult runs with a non-null callback.
        service.loadSimulator();
    }
}
