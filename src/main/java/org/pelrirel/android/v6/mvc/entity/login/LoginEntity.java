package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Carries the same download, view-config and size fields as the registration entities, plus
 * login-only flags.
 */
public class LoginEntity extends BaseEntity {

	private static final long serialVersionUID = -4008607700919144963L;
	public boolean success;
	public boolean isNewRealm;
	public String hint;
	public VillageEntity.DownloadItem[] downloads;
	public ZendaZoEntity.ViewConfig viewConfig;
	public long totalSize;
	public String registeredUserName;
	public boolean justRegistered;

}
