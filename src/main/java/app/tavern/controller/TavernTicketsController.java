package app.tavern.controller;

import app.tavern.TavernController;

/**
 * Drives the old-tickets list (app.tavern2.OldTicketsView) and TavernEventTicketsView. It is a
 * TavernController, because the ticket tabs' base registers itself as the tavern updateListener;
 * each further page of old tickets comes back through TavernTicketsCallback to that listener.
 */
public class TavernTicketsController extends TavernController {
}
