package espionage;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the mass espionage screen of a player (app.spy.MassEspionagePlayerFragment): its
 * service callbacks open screens through callback and hand answers to updateListener, the
 * fragment.
 */
public final class PlayerEspionageController extends BasePresenter {
}
