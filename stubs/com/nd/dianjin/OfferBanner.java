package com.nd.dianjin;

import android.content.Context;
import android.widget.TextView;

import com.nd.dianjin.utility.BannerColorConfig;

/**
 * Stand-in for the DianJin offer banner: a plain bar in the given colours, as there are no offers
 * here.
 */
public class OfferBanner extends TextView {
	public enum AnimationType { ANIMATION_PUSHLEFT }

	public OfferBanner(Context context, int interval, AnimationType animationType, BannerColorConfig config) {
		super(context);
		setBackgroundColor(config.getBackgroundColor());
		setTextColor(config.getNameColor());
		setText("暂无推广");
	}
}
