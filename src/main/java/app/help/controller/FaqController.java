package app.help.controller;

import app.mvc.model.BasePresenter;

/**
 * Controller of the FAQ screens: the category and question lists open the next screen through
 * its callback.
 */
public class FaqController extends BasePresenter {
}
