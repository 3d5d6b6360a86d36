/*
 * Every one of the eight deployment requests returns a DeploymentEntity, so the screen gets the
 * same result type whether it loads, pages, picks a formation, uses items or moves troops. Each
 * method is bound to its own @ServiceMethod string id.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.deployment;

import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the deployment screen; each method is one request.
 */
public interface DeploymentAsyncService extends AsyncService {

	@ServiceMethod("4085")
	DeploymentEntity load();

	/**
	 * selectedItems goes as an ArrayList of ImperialItem, with a second String argument labelled
	 * param1.
	 */
	@ServiceMethod("4086")
	DeploymentEntity useItems(@Param("selectedItems") ArrayList<ImperialItem> selectedItems, @Param("param1") String param1);

	@ServiceMethod("4087")
	DeploymentEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4088")
	DeploymentEntity loadNext();

	@ServiceMethod("4089")
	DeploymentEntity selectFormation(@Param("formationId") int formationId);

	/**
	 * Takes the army type as a String plus two ints, direction and count; the declaration sets no
	 * range on either.
	 */
	@ServiceMethod("4588")
	DeploymentEntity telviDex(@Param("armyType") String armyType, @Param("direction") int direction, @Param("count") int count);

	@ServiceMethod("4646")
	DeploymentEntity deployAllOnField();

	@ServiceMethod("4647")
	DeploymentEntity allInGarrison();
}
