package com.chen.weixin.test;

/**
 * Told by MyScrollLayout when it settles on another page.
 */
public interface OnViewChangeListener {
	void OnViewChange(int position);
}
