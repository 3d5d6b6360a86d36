package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Shares its fields with GuestRegisterEntity, which adds registeredUserName; the two classes are
 * unrelated types.
 */
public class RegisterNewPlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 8793768540081491201L;
	public boolean success;
	public VillageEntity.DownloadItem[] downloads;
	public ZendaZoEntity.ViewConfig viewConfig;
	public String realmLanguage;
	public int rulesId;
	public long totalSize;

	public int getRulesId() {
		return rulesId;
	}

	public boolean getSuccess() {
		return success;
	}

	public ZendaZoEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public boolean isSuccess() {
		return success;
	}
}
