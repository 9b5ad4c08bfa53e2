/*
 * Keeps one lazily created shared instance; parseHtmlSpan takes no input and returns nothing.
 */
package com.tencent.tplay.tool;

public class HtmlSpanTextView {
	private static HtmlSpanTextView instance;

	public static HtmlSpanTextView getInstance() {
		if (instance == null) {
			instance = new HtmlSpanTextView();
		}
		return instance;
	}

	public void parseHtmlSpan() {

	}

}
