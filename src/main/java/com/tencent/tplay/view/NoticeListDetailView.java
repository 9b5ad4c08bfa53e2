/*
 * Shows a list of notices beside a detail pane. initData first shows the cached JSON, then starts
 * a network request whose result comes back on mHandler. Both paths end in setData, which stores
 * the list, collects picture URLs and marks one row selected. Tapping an unselected row shows it
 * in the detail pane. Tapping the selected row goes back to picture mode when any notice has a
 * picture. mPreSelectPos and the models' isSelect flags together track the selection.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.tencent.tplay.adapter.NoticeDataListAdapter;
import com.tencent.tplay.db.FileUtil;
import com.tencent.tplay.model.BaseHttpClass;
import com.tencent.tplay.model.NoticeListJsonModel;
import com.tencent.tplay.model.NoticeModel;
import com.tencent.tplay.network.Config;
import com.tencent.tplay.network.HttpConstantS;
import com.tencent.tplay.network.NetWorkUtil;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.tool.UnityCallBack;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NoticeListDetailView extends RelativeLayout {

	public static final int GONGGAO = 0;
	public static final int HUODONG = 1;
	
	private ListView mActiveListView;
	private NoticeDetailContentLayout mDetailLayout;
	
	private NoticeDataListAdapter mAdapter;
	
	private List<NoticeModel> mActiveListData;
	
	/**
	 * Holds the non-empty image URLs of the current list and is rebuilt by each non-empty setData.
	 */
	private List<String> mListString = new ArrayList<String>();
	private int mPreSelectPos = 0;
	/**
	 * Counts how often setData reset the selection to item 0; only whether it is zero is read.
	 */
	private int count = 0;
	
	public NoticeListDetailView(Context context) {
		super(context);
		init(context);

	}

	public NoticeListDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		try{
			View v = LayoutInflater.from(context).inflate(ResGetUtil.getLayout(context, "qmsdk_notice_fragment_layout"), this);
			
	        mActiveListView = (ListView) v.findViewById(ResGetUtil.getId(context, "data_list"));
	        // A cache colour hint of 0 (transparent) keeps the list from drawing an opaque
	        // background while it scrolls.
	        mActiveListView.setCacheColorHint(0);
	        
	        mDetailLayout = (NoticeDetailContentLayout) v.findViewById(ResGetUtil.getId(context, "detail_content"));
	        
	        mAdapter = new NoticeDataListAdapter();
	        mActiveListView.setAdapter(mAdapter);
	        mActiveListView.setOnItemClickListener(mOnItemClickListener);
	        // The pane stays in picture mode until data arrives.
	        mDetailLayout.setType(NoticeDetailContentLayout.PICTURE_MODE);
	        
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				switch (msg.what) {
	            	// SUECCESS carries either a BaseHttpClass wrapper or a bare
	            	// NoticeListJsonModel. Other message codes are ignored.
	            	case HttpConstantS.SUECCESS:
	            		if(msg.obj instanceof BaseHttpClass){
	            			BaseHttpClass result = (BaseHttpClass) msg.obj;
	            			// The wrapper's list sits at gacRet.ID11913.jData; a null anywhere in
	            			// that chain ends in the catch below.
	            			setData(result.gacRet.ID11913.jData);
	            		}else{
		            		NoticeListJsonModel result = (NoticeListJsonModel) msg.obj;
		            		setData(result.jData);
	            		}
	            		break;
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				// Taps are ignored when no list is loaded or the position is past its end.
				if (mActiveListData == null || mActiveListData.size() <= position) {
					return;
				}
				
				if (!mActiveListData.get(position).isSelect) {
					// The old row is cleared before the tapped one is marked, so only the tapped
					// row stays selected.
					mActiveListData.get(mPreSelectPos).isSelect = false;
					mDetailLayout.setData (mActiveListData.get(position));
					mActiveListData.get(position).isSelect = true;
					mPreSelectPos = position;
					mDetailLayout.setType(NoticeDetailContentLayout.CONTENT_MODE);
					
				} else {
					if (mListString == null || mListString.size() == 0) {
						// 不能显示大图
						return;
					}
					// The row is unmarked but mPreSelectPos still points at it, so the next tap on
					// it takes the first branch and clears that same index first.
					mActiveListData.get(position).isSelect = false;
					mDetailLayout.setType(NoticeDetailContentLayout.PICTURE_MODE);
				}
				
				// Unity is told of every switch that reaches this point, in either direction.
				UnityCallBack.unitySendMessage("event", "switch");
				
				mAdapter.notifyDataSetChanged();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	};
	
	public void setData(List<NoticeModel> datas) {
		try{
			mActiveListData = datas;
			// Content mode is set even for a null or empty list.
			mDetailLayout.setType(NoticeDetailContentLayout.CONTENT_MODE);
			if (mActiveListData != null && mActiveListData.size() > 0) {
				// The notices' pictures, which a tap on the selected row goes back to.
				mListString.clear();
				for (NoticeModel notice : mActiveListData) {
					if (!TextUtils.isEmpty(notice.sImgUrl)) {
						mListString.add(notice.sImgUrl);
					}
				}
				// The first non-empty list loads item 0 into the detail pane. Later lists, such as
				// the network result after the cache, keep mPreSelectPos unless it is past their
				// end; then item 0 is loaded again.
				if (count == 0 || mPreSelectPos >= mActiveListData.size()) {
					mPreSelectPos = 0;
					mDetailLayout.setData(mActiveListData.get(0));
					count++;
				}
				// When a later list keeps mPreSelectPos, the detail pane is not refreshed and
				// still shows the item from the earlier list.
				mActiveListData.get(mPreSelectPos).isSelect = true;
				mAdapter.setData(mActiveListData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void initData(String acctype, String sareaid, String spartition, String iNewsType) {
		try{
			// The cached file is parsed synchronously before the request goes out, so saved
			// notices appear first; the same file name is also handed to the request.
			String json = FileUtil.getJsonString(getContext(), Config.GONGGAO_LIST_FILE_NAME);
			parseJsonForInit(json);
			NetWorkUtil.getInstance().getGongGaoList (mHandler, acctype, sareaid, spartition, iNewsType, Config.GONGGAO_LIST_FILE_NAME);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void destory() {
		try{
			// A null token removes every pending message and callback on this handler.
			mHandler.removeCallbacksAndMessages(null);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void parseJsonForInit(String json) {

		try{
			if (!TextUtils.isEmpty(json)) {

				// Cached text may take either of the two shapes the handler accepts; the wrapper
				// shape is told apart by the "gacRet" text.
				if(json.contains("gacRet")){
					if (json.contains("getGacChannelData")) {
						// Text containing "getGacChannelData" is taken as wrapped in
						// getGacChannelData( ... ). The prefix and the last character are cut, so
						// getGacChannelData({...}) becomes {...}.
						json = json.substring("getGacChannelData(".length(), json.length()-1);
					}
					BaseHttpClass temp = JSON.parseObject(json, BaseHttpClass.class);
					setData(temp.gacRet.ID11913.jData);
				}else{
					if (json.contains("getGacChannelData")) {
						json = json.substring("getGacChannelData(".length(), json.length()-1);
					}
					NoticeListJsonModel temp = JSON.parseObject(json, NoticeListJsonModel.class);
					setData(temp.jData);
				}
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
}
