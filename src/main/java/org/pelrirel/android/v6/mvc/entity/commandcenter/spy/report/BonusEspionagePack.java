package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;

/**
 * One bonus espionage pack of the server data: the bonus id (which the report's icon table maps to
 * an icon) and its label.
 */
public class BonusEspionagePack implements IBonusEspionage {

	private static final long serialVersionUID = 1L;

	private int packType;
	private String label;

	public int getPackType() {
		return packType;
	}

	public void setPackType(int packType) {
		this.packType = packType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** Text of the info dialog of this bonus. */
	private String infoText;

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}
}
