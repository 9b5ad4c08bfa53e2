package com.tencent.tplay.view.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows HTML. Links stay in the text as URLSpans, so a caller can swap them for its
 * own ClickableSpans; the link movement method makes those spans react to taps.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every caller passes false for flag, and the rendering does not depend on it. No image getter
	 * is used, so an img tag shows as a placeholder.
	 */
	public void setHtmlFromString(String html, boolean flag) {
		setText(Html.fromHtml(html));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
