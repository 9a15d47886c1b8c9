package com.nd.dianjin.utility;

/**
 * Stand-in for the DianJin banner colours.
 */
public class BannerColorConfig {
	private int backgroundColor;
	private int detailColor;
	private int nameColor;
	private int rewardColor;

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setDetailColor(int color) {
		detailColor = color;
	}

	public void setNameColor(int color) {
		nameColor = color;
	}

	public void setRewardColor(int color) {
		rewardColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getNameColor() {
		return nameColor;
	}
}
