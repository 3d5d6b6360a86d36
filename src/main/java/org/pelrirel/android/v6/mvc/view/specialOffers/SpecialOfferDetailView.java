package org.pelrirel.android.v6.mvc.view.specialOffers;

import app.specialoffers.SpecialOfferDetailController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SpecialOfferDetailController.
 */
public abstract class SpecialOfferDetailView extends AbstractView<Serializable, SpecialOfferDetailController> {
}
