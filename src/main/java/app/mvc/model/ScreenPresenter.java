/*
 * Base for presenters that keep a public GlobalMapFragment reference; it adds only that field to
 * BasePresenter.
 */
package app.mvc.model;

import app.globalmap.GlobalMapFragment;

public abstract class ScreenPresenter extends BasePresenter {
    public GlobalMapFragment screen;
}
