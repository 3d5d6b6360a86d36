/*
 * Holds the alliance treasury presenter, whose only content is Resource. Resource is a
 * serializable record of gold, wood, iron and stone amounts, all set once through its constructor.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import java.io.Serializable;

import app.mvc.model.BasePresenter;

public final class AllianceTreasuryController extends BasePresenter {

    public static class Resource implements Serializable {
        private static final long serialVersionUID = 8302606151599413202L;

        private long gold;
        private long wood;
        private long iron;
        private long stone;

        public Resource(long gold, long wood, long iron, long stone) {
            this.gold = gold;
            this.wood = wood;
            this.iron = iron;
            this.stone = stone;
        }

    }
}
