package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import java.io.Serializable;
import java.util.HashMap;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the telvi dex details screen; each method is one request.
 */
public interface TelviDexDetailsAsyncService extends AsyncService {

	@ServiceMethod("4585")
	TelviDexDetailsEntity assembleArmies(@Param("p") HashMap<String,Army> p);

	/**
	 * One army of the server data.
	 */
	public static class Army implements Serializable {

		private static final long serialVersionUID = 1L;

		private HashMap<String,Integer> garrison;
		private HashMap<String,Integer> field;

		public HashMap<String,Integer> getGarrison() {
			return garrison;
		}

		public HashMap<String,Integer> getField() {
			return field;
		}

		public void setGarrison(HashMap<String,Integer> garrison) {
			this.garrison = garrison;
		}

		public void setField(HashMap<String,Integer> field) {
			this.field = field;
		}
	}

	/** Details of the previous holding (direction "prev"). */
	@ServiceMethod("4728")
	TelviDexDetailsEntity loadPrevious(@Param("param0") String direction);

	/** Details of the next holding. */
	@ServiceMethod("4729")
	TelviDexDetailsEntity loadNext();

	/** The army details tab. */
	@ServiceMethod("4730")
	TelviDexDetailsEntity loadArmyDetails();
}
