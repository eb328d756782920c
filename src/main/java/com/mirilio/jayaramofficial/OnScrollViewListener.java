/*
 * Callback for scroll position changes and for reaching the bottom of a scrolling view.
 */
package com.mirilio.jayaramofficial;

public interface OnScrollViewListener {

	public void onScrollChanged(int l, int t, int oldl, int oldt);
	public void onScrollBottomDetect();
}
