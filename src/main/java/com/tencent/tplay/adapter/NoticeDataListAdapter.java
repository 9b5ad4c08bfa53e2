/*
 * Shows a list of NoticeModel entries as rows with a title and two images, reusing inflated rows
 * through a ViewHolder. Each row's isSelect flag chooses between the highlighted and the normal
 * background and arrow drawables, and setData replaces the whole list and redraws.
 */
package com.tencent.tplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tplay.model.NoticeModel;
import com.tencent.tplay.tool.ResGetUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeDataListAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount works before setData; setData stores the caller's list as is, and a
	 * null list would make getCount throw.
	 */
	private List<NoticeModel> mListData = new ArrayList<NoticeModel>();

	public void setData(List<NoticeModel> list) {
		mListData = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView titleText;
		ImageView ItemBg;
		ImageView rightBg;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is caught and printed, and convertView is still returned in
		// whatever state it reached.
		try {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater
						.from(parent.getContext())
						.inflate(
								ResGetUtil
										.getLayout(parent.getContext(), "qmsdk_notice_infor_item_layout"),
								null);

				// 初始化控件
				holder.titleText = (TextView) convertView.findViewById(ResGetUtil
						.getId(parent.getContext(), "active_title"));
				holder.ItemBg = (ImageView) convertView.findViewById(ResGetUtil
						.getId(parent.getContext(), "item_bg"));
				holder.rightBg = (ImageView) convertView.findViewById(ResGetUtil
						.getId(parent.getContext(), "icon_arrow"));
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null entry leaves the recycled row with its previous title and drawables.
			NoticeModel temp = mListData.get(position);
			if (temp != null) {
				holder.titleText.setText(temp.sName);
				
				// Both images are set on every bind in either branch, so a recycled row never
				// keeps the other state's drawables.
				if(temp.isSelect){
					holder.ItemBg.setBackgroundResource(ResGetUtil
							.getDrawable(parent.getContext(), "ams_yilingqu_bg"));
					holder.rightBg.setBackgroundResource(ResGetUtil
							.getDrawable(parent.getContext(), "ams_icon_jiantou2"));
				}else{
					holder.ItemBg.setBackgroundResource(ResGetUtil
							.getDrawable(parent.getContext(), "ams_normal_bg"));
					holder.rightBg.setBackgroundResource(ResGetUtil
							.getDrawable(parent.getContext(), "ams_icon_jiantou"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
