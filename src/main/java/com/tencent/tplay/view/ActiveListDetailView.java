/*
 * Shows a column of activity entries on the left and a detail panel on the right inside a
 * RelativeLayout. Construction inflates the layout, sizes both panels from the screen width,
 * builds one ActiveTypeItemLayout per activity from the static
 * ActiveDataController.onlineMsgInfoDataContainer, then runs refreshUI to set each entry's state.
 * mPreItem tracks the highlighted entry, and a click moves it and switches the detail panel to
 * that entry's type. refreshUI must follow initFromOnline because it matches entries to activities
 * by position.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.interfaces.LotteryBaseAction;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.ResGetUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class ActiveListDetailView extends RelativeLayout
{
    private Context mContext;
    private LinearLayout mActiveListLayout;

    private ScrollView mScrollView;

    private ActiveDetailContentLayout mDetailLayout;

    private List<ActiveTypeItemLayout> mActiveList = new ArrayList<ActiveTypeItemLayout>();
    
    // Highlighted entry; reset to null at the start of every rebuild and set again only if at
    // least one activity exists.
    private ActiveTypeItemLayout mPreItem = null;
    
    private ActiveTypeItemLayout.OnItemLayoutListener mActTypeOnItemClickListener = new ActiveTypeItemLayout.OnItemLayoutListener()
    {   
        // Shared by every entry: clears the old highlight, records the clicked entry, then shows
        // that entry's type in the detail panel.
        @Override
        public void onClick(ActiveTypeItemLayout yinyong, String actType)
        {
            mPreItem.setClickState(false);
            mPreItem = yinyong;
            mDetailLayout.setType(actType);
        }
    };
    
    public ActiveListDetailView(Context context)
    {
        super(context);
        init(context);
    }

    public ActiveListDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    // Steps run in a fixed order: inflate into this view, look up children, size them, build
    // entries, refresh states. Any Exception or OutOfMemoryError is printed and swallowed, so
    // construction still completes, with later fields left unset if an earlier step threw.
    private void init(Context context)
    {
        try
        {
            mContext = context;
            
            View view = LayoutInflater.from(context).inflate(ResGetUtil.getLayout(context, "qmsdk_fragment_layout"), this);
            
            mActiveListLayout = (LinearLayout) view.findViewById(ResGetUtil.getId(context, "data_list"));
            mDetailLayout = (ActiveDetailContentLayout) view.findViewById(ResGetUtil.getId(context, "detail_content"));
            mScrollView = (ScrollView) view.findViewById(ResGetUtil.getId(context, "data_list_scroll"));

            // Detail panel on the right, activity list scroller to its left, both sized from the screen width
            int wid = (int) (ViewUtils.getScreenWidth()*1014*300/648960f);
            // With a 1080-pixel screen width the factor 1014*300/648960 is exactly 0.46875, so the
            // panel is 506.25 pixels, truncated to 506.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wid, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mDetailLayout.setLayoutParams(lp);

            // Same 1080-pixel screen gives 1080*207/640 = 349 pixels; LEFT_OF uses the detail
            // panel's id, so that panel must already be found.
            int widLeft = (int) (ViewUtils.getScreenWidth()*1014*207/648960f);
            RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(widLeft, LayoutParams.MATCH_PARENT);
            lpLeft.addRule(RelativeLayout.LEFT_OF, mDetailLayout.getId());
            lpLeft.rightMargin = ViewUtils.getPixels(4, context);
            mScrollView.setLayoutParams(lpLeft);

            initFromOnline(context);

            refreshUI();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } catch(OutOfMemoryError err)
        {
            err.printStackTrace();
        }
    }

    public void initData(String channel)
    {

    }
    // Rebuilds the entry views from scratch so that repeated calls do not duplicate entries; with
    // no container or an empty activity list it leaves the column empty and mPreItem null.
    private void initFromOnline(Context context){
        if(mActiveList.size()>0){
            mActiveList.clear();
            mActiveListLayout.removeAllViews();
        }

        mPreItem = null;

        Logger.d("initFromOnline");

        int size;
        ResponseActInfoModel tempActInfo;
        ActiveTypeItemLayout temp;
        if (ActiveDataController.onlineMsgInfoDataContainer != null && ActiveDataController.onlineMsgInfoDataContainer.getActList().size()>0){

            List<ResponseActInfoModel> actInfos = ActiveDataController.onlineMsgInfoDataContainer.getActList();
            if(actInfos==null || actInfos.size() == 0) return;
            size = actInfos.size();

            for(int i=0; i<size; i++){
                temp = new ActiveTypeItemLayout(context);
                tempActInfo = actInfos.get(i);
                temp.setActType(tempActInfo.getActId());
                temp.setActState(tempActInfo.getActState());
                temp.setTitle(tempActInfo.getActTitle());

                temp.setOnItemLayoutListener(mActTypeOnItemClickListener);

                Logger.d("initFromOnline i= " + i + "tempActInfo=" + tempActInfo.getActTitle());
                // An entry whose activity id equals the current action starts highlighted; if
                // several match, mPreItem ends on the last one while earlier matches keep their
                // highlight.
                if (ActiveType.getCurAction().equals(tempActInfo.getActId())) {
                    mPreItem = temp;
                    temp.setClickState(true);
                }
                
                mActiveList.add(temp);
                mActiveListLayout.addView(temp);
            }
            
            // Select the first item when no item matches the current action
            if(mPreItem==null && mActiveList.size()>0){
                mPreItem = mActiveList.get(0);
                mPreItem.setClickState(true);
            }
        }

    }
    
    // Entries are rebuilt from the static container, not from infoList; infoList goes only to the
    // detail panel, before states are refreshed.
    public void setOnlineMsgInfo(List<ResponseActInfoModel> infoList)
    {
        initFromOnline(mContext);
        mDetailLayout.setOnLineData(infoList);
        refreshUI();
    }

    public void onDismiss()
    {

    }
    
    // Sets each entry's title and state from the same container that initFromOnline read, then
    // calls initial() on the highlighted entry.
    private void refreshUI()
    {
        try
        {
            if(ActiveDataController.onlineMsgInfoDataContainer != null && ActiveDataController.onlineMsgInfoDataContainer.getActList().size()>0){

                List<ResponseActInfoModel> actInfos = ActiveDataController.onlineMsgInfoDataContainer.getActList();
                if(actInfos==null || actInfos.size() == 0) return;
                int size = actInfos.size();

                // Entry i is assumed to belong to activity i, which holds only if the container
                // has not changed since the last rebuild.
                for(int i=0; i<size; i++){
                    mActiveList.get(i).setTitle(actInfos.get(i).getActTitle());

                    // Activity 18935 takes its state directly from the server data
                    if (ActiveType.DENGJIDACHENG.equals(actInfos.get(i).getActId())){
                        if (actInfos.get(i) != null){
                            int state = actInfos.get(i).getActState();
                            // Server states 1, 2 and 3 are copied as they are; any other value
                            // leaves the entry's state as initFromOnline set it.
                            if (state == 1){
                                if (mActiveList.get(i) != null){
                                    mActiveList.get(i).setActState(1);
                                }
                            } else if (state == 2){
                                if (mActiveList.get(i) != null){
                                    mActiveList.get(i).setActState(2);
                                }
                            } else if (state == 3){
                                if (mActiveList.get(i) != null){
                                    mActiveList.get(i).setActState(3);
                                }
                            }
                            mActiveList.get(i).setActType(actInfos.get(i).getActId());
                            // Lets the detail panel's level adapter update this entry later.
                            mDetailLayout.getLevelDachengAdapter().setActiveItemLayout(mActiveList.get(i));
                        }
                    } else if (actInfos.get(i) != null && actInfos.get(i).getFlowList()!= null && actInfos.get(i).getFlowList().size()>0
                            && actInfos.get(i).getFlowList().get(0) != null && actInfos.get(i).getFlowList().get(0).getActCondInfoList() != null
                            && actInfos.get(i).getFlowList().get(0).getActCondInfoList().size() > 0){
                        // State mapping: canGet of 1 gives state 1; otherwise a qualified first
                        // condition gives 2, and an unqualified one gives 3. For example, canGet 0
                        // with a qualified condition yields 2.
                        boolean isActCanGet = (actInfos.get(i).getFlowList().get(0).getCanGet() == 1L);
                        boolean isQualify = actInfos.get(i).getFlowList().get(0).getActCondInfoList().get(0).isQualified();
                        if(isActCanGet){
                            mActiveList.get(i).setActState(1);
                        }else{
                            if(isQualify){
                                mActiveList.get(i).setActState(2);
                            }else{
                                mActiveList.get(i).setActState(3);
                            }
                        }
                        mActiveList.get(i).setActType(actInfos.get(i).getActId());
                        // Connects the entry to the detail widget for the same activity id, which
                        // must implement LotteryBaseAction or the cast throws and is caught below.
                        mActiveList.get(i).setFreshManAwardsWidget((LotteryBaseAction) mDetailLayout.getDetailWidget(actInfos.get(i).getActId()));
                    }
                }
            }else{
                Logger.d("refreshUI response data is null");
            }

            if(mActiveList.size()>0 && mPreItem != null){
                mPreItem.initial();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } catch(OutOfMemoryError err)
        {
            err.printStackTrace();
        }
    }

}
