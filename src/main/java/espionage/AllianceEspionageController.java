package espionage;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the mass espionage screen of an alliance (app.spy.MassEspionageAllianceFragment):
 * its service callbacks open screens through callback and hand answers to updateListener, the
 * fragment.
 */
public final class AllianceEspionageController extends BasePresenter {
}
