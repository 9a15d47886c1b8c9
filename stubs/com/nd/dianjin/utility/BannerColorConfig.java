package com.nd.dianjin.utility;

/**
 * Stand-in for the DianJin banner colours. The plain banner shows only a name on a background,
 * so the detail and reward colours are taken and not kept.
 */
public class BannerColorConfig {
	private int backgroundColor;
	private int nameColor;

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setDetailColor(int color) {
	}

	public void setNameColor(int color) {
		nameColor = color;
	}

	public void setRewardColor(int color) {
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getNameColor() {
		return nameColor;
	}
}
