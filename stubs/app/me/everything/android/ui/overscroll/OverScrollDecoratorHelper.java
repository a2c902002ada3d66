/*
 * Stand-in for the over-scroll decor library (me.everything:overscroll-decor-android is not
 * served): the platform's own over-scroll effect on the view.
 */
package me.everything.android.ui.overscroll;

import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

	public static void setUpOverScroll(ScrollView scrollView) {
		scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
	}
}
