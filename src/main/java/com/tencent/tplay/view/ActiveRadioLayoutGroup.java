/*
 * Declares a LinearLayout holding three ActiveTypeItemLayout entries and a previously selected
 * entry; both constructors pass their context to initView, and setDataList takes
 * PushInterface.ActInfo items.
 */
package com.tencent.tplay.view;

import ams_push.PushInterface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class ActiveRadioLayoutGroup extends LinearLayout {
    private LinearLayout mWholeView;

    private ActiveTypeItemLayout mDengJiLayout;
    private ActiveTypeItemLayout mLeijiDengluLayout;

    private ActiveTypeItemLayout mXinshouLayout;

    /**
     * Previously selected entry, null from construction onward.
     */
    private ActiveTypeItemLayout mPreItem = null;

    public ActiveRadioLayoutGroup(Context context) {
        super(context);
        initView(context);
    }

    public ActiveRadioLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    }

    public void setDataList(List<PushInterface.ActInfo> dataList) {

    }
}
