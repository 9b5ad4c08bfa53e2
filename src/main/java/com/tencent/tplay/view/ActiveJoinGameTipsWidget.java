/*
 * Inflates a tips layout whose text setText replaces, and ActiveFreshManAwardsWidget uses it as
 * the custom view of its result toast. The ok button gets this widget as its click listener, but
 * onClick does nothing.
 */
package com.tencent.tplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tplay.tool.ResGetUtil;

public class ActiveJoinGameTipsWidget extends RelativeLayout implements
        View.OnClickListener {

    private View mWholeView;
    private TextView mLingJiangContent;
    private TextView mOKBTN;

    private Context mContext;
    
    public ActiveJoinGameTipsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ActiveJoinGameTipsWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation or lookup exceptions are only logged, leaving the views null.
     */
    private void init(Context context) {
        try {
            mWholeView = LayoutInflater.from(context).inflate(
                    ResGetUtil.getLayout(context, "qmsdk_lingjiangtanchu_layout"),
                    this);
            mLingJiangContent = (TextView) mWholeView.findViewById(ResGetUtil
                    .getId(context, "tips_content"));
            mOKBTN = (TextView) mWholeView.findViewById(ResGetUtil.getId(
                    context, "ok_btn"));
            mOKBTN.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改toast内容
     * @param contentStr
     */
    public void setText(String contentStr) {
        // Throws NullPointerException when init did not find the content view.
        mLingJiangContent.setText(contentStr);
    }

    @Override
    public void onClick(View arg0) {
    }
}
