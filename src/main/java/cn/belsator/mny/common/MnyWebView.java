/*
 * WebView subclass that adds no behaviour: each of its three constructors passes its arguments to
 * the matching WebView constructor.
 */
package cn.belsator.mny.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 *
 * Mny的Web页面.
 */

public class MnyWebView extends WebView {
	public MnyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MnyWebView(Context context) {
		super(context);
	}

	public MnyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
