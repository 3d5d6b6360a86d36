package app.alliance.presenter;

import app.controller.BaseScreenController;

/**
 * Drives the WeldaTecListView, WeldaTecView, WeldaTecTabView, WeldaTecOverviewView and
 * WeldaTecRankView screens.
 */
public class WeldaTecListController extends BaseScreenController {
}
