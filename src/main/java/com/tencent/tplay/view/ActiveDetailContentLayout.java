/*
 * Shows the detail pane for one activity: title, time range, HTML summary, and then a
 * level-achievement list, a seven-day login widget or a dynamically added single-lottery view. All
 * data comes from the shared ActiveDataController.onlineMsgInfoDataContainer. The constructor
 * inflates the layout and builds lottery views; setOnLineData and refreshUI push fresh data into
 * them and compute the formatted date ranges; setType chooses what is visible for a given activity
 * id. Lottery views are cached in mapAction, one per activity id. setType shows the date strings
 * that refreshUI stores, so refreshUI must run first for those dates to appear.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.tplay.adapter.ActiveDataListAdapter;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.interfaces.LotteryBaseAction;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.view.htmltextview.HtmlTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActiveDetailContentLayout extends RelativeLayout
{

  public static final int PICTURE_MODE = 0;
  public static final int CONTENT_MODE = 1;

  private HtmlTextView mActSummary;

  private View mCurView;

  private TextView mActTitle;
  private TextView mActTimeTile;
  private TextView mActTime;
  private ListView mDengJiListView;
  private final Context mContext;

  /**
   * Set from getAndroidSDKVersion; if parsing fails it stays 0 and the pre-API-11 visibility path
   * is used.
   */
  private int androidVersion = 0;
  /**
   * Month/day pattern only, with no year; used for both date ranges.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
  /**
   * Filled by refreshUI as "begin-end"; both stay null until refreshUI finds the matching
   * activity.
   */
  private String DengjiActTime, QiTianActTime;

  private ActiveDataListAdapter adapter;
  private ActiveFreshManAwardsWidget mLeijiWidget;

  private Map<String, RelativeLayout> mapAction = new HashMap<String, RelativeLayout>();// 动态活动控件，按活动Id保存

  @SuppressLint({ "NewApi" })
  public ActiveDetailContentLayout(Context context, AttributeSet attr)
  {
    super(context, attr);
    mContext = context;
    try
    {
      // With a non-null root, inflate returns that root, so mCurView is this layout itself;
      // initActionDetailView relies on this when it casts the view.
      View view =
          LayoutInflater.from(context).inflate(
              ResGetUtil.getLayout(context, "qmsdk_detail_content_layout"), this);
      mCurView = view;

      mDengJiListView =
          (ListView) ActiveDetailContentLayout.this.findViewById(ResGetUtil.getId(mContext,
              "list_zhanxian"));

      mActTimeTile =
          (TextView) mCurView.findViewById(ResGetUtil.getActiveDetailActTimeTitleId(context));
      mActTitle = (TextView) mCurView.findViewById(ResGetUtil.getActiveDetailActTitleId(context));
      mActSummary =
          (HtmlTextView) mCurView.findViewById(ResGetUtil.getActiveDetailActSummaryId(context));
      mActTime = (TextView) mCurView.findViewById(ResGetUtil.getId(context, "act_time"));

      // Must run after mActSummary is looked up, because each lottery view is placed below
      // mActSummary's id.
      addDynamicActionView();

      mLeijiWidget =
          (ActiveFreshManAwardsWidget) mCurView.findViewById(ResGetUtil.getId(context,
              "leiji_widget"));
      mLeijiWidget.setClickable(true);
      androidVersion = getAndroidSDKVersion();

      // The adapter is built here only if the shared container already exists; otherwise refreshUI
      // creates it later.
      if (null != ActiveDataController.onlineMsgInfoDataContainer)
      {
        if (null == adapter)
        {
          adapter =
              new ActiveDataListAdapter(ActiveDataController.onlineMsgInfoDataContainer
                  .getCertainActivity(ActiveType.DENGJIDACHENG), context);// 细节的活动，只传某个Id对应得一个数据
        }
        adapter.setActNum(ActiveDataController.onlineMsgInfoDataContainer.getActNum());
      }

      mLeijiWidget.setActType(ActiveType.QITIANLEIJIDENGLU);
      if (null != ActiveDataController.onlineMsgInfoDataContainer)
      {
        mLeijiWidget.setData(ActiveDataController.onlineMsgInfoDataContainer
            .getCertainActivity(ActiveType.QITIANLEIJIDENGLU));
      }

      mDengJiListView.setAdapter(adapter);

      // The seven-day widget and the level list both start hidden; setType reveals the one the
      // chosen id needs.
      if (mLeijiWidget.getVisibility() != View.GONE)
      {
        mLeijiWidget.setVisibility(View.GONE);
      }

      // View.setAlpha exists only from API 11, so newer devices hide the list by making it
      // transparent, keeping its layout space. Older ones use GONE instead.
      if (androidVersion > 10)
      {
        mDengJiListView.setAlpha(0);
      }
      else
      {
        if (mDengJiListView.getVisibility() != View.GONE)
        {
          mDengJiListView.setVisibility(View.GONE);
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    catch (OutOfMemoryError m)
    {
      m.printStackTrace();
    }
  }

  // 如果这个控件我没有对应的模版，去实例化一下
  private RelativeLayout initActionDetailView(Context context, View view, String actId, long type)
  {

    // Returns the cached view if there is one, so repeated calls for the same id add no second
    // view. Only iSingleLottery types are built; any other type returns null and is not cached.
    if (mapAction.containsKey(actId))
    {
      return mapAction.get(actId);
    }
    else if (type == ActiveStyle.iSingleLottery)
    {
	  ActiveSingleLottery lotery = new ActiveSingleLottery(mContext);
      // Width scales with screen width; for example, 1280 px gives 1280*1014*300/648960 = 600, and
      // 10 dp in pixels is then subtracted.
      int iLayoutWidth = (int) (ViewUtils.getScreenWidth() * 1014 * 300 / 648960.0F);
      iLayoutWidth = iLayoutWidth - ViewUtils.getPixels(10, context);
      int iLayoutHight = (int) (iLayoutWidth * 472 / 566.0F);

      LayoutParams layoutPara = new LayoutParams(iLayoutWidth, LayoutParams.WRAP_CONTENT);
      layoutPara.addRule(RelativeLayout.BELOW, mActSummary.getId());

      // 设置用户交互模式。如：何时显示滚动条，何时无法滚动等。
      lotery.setOverScrollMode(View.OVER_SCROLL_NEVER);
      lotery.setPadding(0, 3, 0, 3);
      lotery.setHorizontalGravity(RelativeLayout.CENTER_HORIZONTAL);
      lotery.setVerticalGravity(RelativeLayout.CENTER_VERTICAL);
      lotery.setLayoutParams(layoutPara);
      lotery.setVisibility(View.GONE);
      // Walks the inflated hierarchy: this layout's first child must be a RelativeLayout whose
      // second child is a ScrollView wrapping a RelativeLayout. If the layout file changes that
      // structure, these casts fail.
      ScrollView sview =
          (ScrollView) ((RelativeLayout) ((ActiveDetailContentLayout) view).getChildAt(0))
              .getChildAt(1);

      RelativeLayout rLview = (RelativeLayout) sview.getChildAt(0);
      rLview.addView(lotery);

      // Needs the shared container to be non-null; addDynamicActionView checks this before calling
      // here.
      lotery.setData(ActiveDataController.onlineMsgInfoDataContainer.getCertainActivity(actId));
      // Cached so that setType, refreshUI and getDetailWidget can find this view by activity id.
      mapAction.put(actId, lotery);
      return lotery;
    }

    return null;
  }

  private void addDynamicActionView() // 动态的View
  {
    // Runs from the constructor and again on every setOnLineData. Ids that are already cached are
    // skipped inside initActionDetailView, so only new lottery activities get views.
    if (null != ActiveDataController.onlineMsgInfoDataContainer
        && ActiveDataController.onlineMsgInfoDataContainer.getActList().size() > 0)
    {
      List<ResponseActInfoModel> model = ActiveDataController.onlineMsgInfoDataContainer.getActList();

      if (null != model && model.size() > 0)
      {
        for (int i = 0, len = model.size(); i < len; i++)
        {
          Logger.d("refreshUI(),not 4");
          // Null entries and activities of any other style are passed over.
          if (null != model.get(i)
              && model.get(i).getActStyle() == ActiveStyle.iSingleLottery)
          {
            initActionDetailView(mContext, mCurView, model.get(i).getActId(), model.get(i)
                .getActStyle());
          }
        }
      }
    }
  }

  private int getAndroidSDKVersion()
  {
    int version = 0;
    try
    {
      // Build.VERSION.SDK is a string; if it does not parse, version stays 0.
      version = Integer.valueOf(android.os.Build.VERSION.SDK);// 获取sdk版本值.
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    return version;
  }

  public ActiveFreshManAwardsWidget getLeiJi()
  {
    return mLeijiWidget;
  }

  public ActiveDataListAdapter getLevelDachengAdapter()
  {
    return adapter;
  }

  /**
   * Returns the cached lottery view for the id, the seven-day widget for QITIANLEIJIDENGLU, or
   * null for any other id, including DENGJIDACHENG.
   */
  public View getDetailWidget(String actId)
  {
    if (mapAction.containsKey(actId))
    {
      return mapAction.get(actId);
    }
    else if (ActiveType.DENGJIDACHENG.equals(actId))
    {

    }
    else if (ActiveType.QITIANLEIJIDENGLU.equals(actId))
    {
      return mLeijiWidget;
    }

    return null;
  }

  public void setOnLineData(List<ResponseActInfoModel> onlineMsg)
  {

    // Adds views for newly arrived lottery activities first, so refreshUI below can also feed them
    // data.
    addDynamicActionView();
    refreshUI();
    if (null != adapter)
    {
      // Also needs the shared container to be non-null. With two or fewer activities this step
      // ends here, leaving the data refreshUI just set on the adapter.
      if (null == ActiveDataController.onlineMsgInfoDataContainer.getActList()
          || ActiveDataController.onlineMsgInfoDataContainer.getActList().size() <= 2)
      {
        return;
      }
      else
      {
        ResponseActInfoModel itemData =
            ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(ActiveType.DENGJIDACHENG);
        adapter.setData(itemData);
      }
    }
  }

  private void hideAllCustomAction()
  {
    // Hides every cached lottery view, so that setType then shows at most one.
    for (Map.Entry<String, RelativeLayout> entry : mapAction.entrySet())
    {
      entry.getValue().setVisibility(View.GONE);
    }
  }

  /**
   * Strips the curly-quote entities and one leading <p> and trailing </p>; "<p>a
   * &ldquo;b&rdquo;</p>" becomes "a b". Data must not be null.
   */
  private void setActSummary(String data)
  {
    String modifiedData = data.replace("&rdquo;", "").replace("&ldquo;", "");
    if (modifiedData.length() >= 3
        && modifiedData.substring(0, 3).equals("<p>"))
    {
      modifiedData = modifiedData.substring(3);
    }
    if (modifiedData.length() >= 4
        && modifiedData.substring(modifiedData.length() - 4).equals("</p>"))
    {
      modifiedData =
          modifiedData.substring(0, modifiedData.length() - 4);
    }
    if (null != mActSummary)
    {

      // The text is parsed as HTML first; its URL spans are then rebuilt by setTextViewHTML.
      mActSummary.setHtmlFromString(modifiedData, false);
      CharSequence mText = mActSummary.getText();

      setTextViewHTML(mActSummary, mText);
    }
  }

  public void setType(String actId)
  {
    try
    {
      // Every call first resets the time label, summary and time to visible with the default
      // style; the branches below hide or fill them.
      mActTimeTile.setText("活动时间：");
      mActTime.setTextSize(12);
      mActTime.setTextColor(Color.parseColor("#ffec48"));
      mActTimeTile.setVisibility(View.VISIBLE);
      mActSummary.setVisibility(View.VISIBLE);
      mActTime.setVisibility(View.VISIBLE);

      hideAllCustomAction();

      // Lottery branch: show this id's cached view and hide both built-in widgets.
      if (mapAction.containsKey(actId))
      {
        mapAction.get(actId).setVisibility(View.VISIBLE);
        // 每次用到的时候，都应该把等级达成和累计达成设置为GONE
        if (mLeijiWidget.getVisibility() != View.GONE)
        {
          mLeijiWidget.setVisibility(View.GONE);
        }

        if (androidVersion > 10)
        {
          mDengJiListView.setAlpha(0);
        }
        else
        {
          if (mDengJiListView.getVisibility() != View.GONE)
          {
            mDengJiListView.setVisibility(View.GONE);
          }
        }

        // Assumes the container holds an activity for this id; if it does not, the exception is
        // caught at the end and the remaining steps are skipped.
        String actTime =
            ActiveDataController.onlineMsgInfoDataContainer.getCertainActivity(actId).getActTime();
        if (null == actTime)
        {// 如果活动时间为空的就直接隐藏
          mActTimeTile.setVisibility(View.GONE);
          mActTime.setVisibility(View.GONE);
        }

        setActSummary(ActiveDataController.onlineMsgInfoDataContainer.getCertainActivity(actId)
            .getActContent());

        mActTitle.setText(ActiveDataController.onlineMsgInfoDataContainer
            .getCertainActivity(actId).getActTitle());// 将标题内容设置到控件

        ((LotteryBaseAction) mapAction.get(actId)).ShowLotteryImg();
      }
      else
      {
        // Non-lottery ids are matched against the two built-in activity types; any other id
        // changes nothing beyond the reset above.
        if (ActiveType.DENGJIDACHENG.equals(actId))
        {// 如果是等级达成，显示不同的
          setActSummary("活动期间等级达到指定级别即可获得相应奖励");

          if (androidVersion > 10)
          {
            mDengJiListView.setAlpha(100);
          }
          else
          {
            if (mDengJiListView.getVisibility() != View.VISIBLE)
            {
              mDengJiListView.setVisibility(View.VISIBLE);
            }
          }

          if (mLeijiWidget.getVisibility() != View.GONE)
          {
            mLeijiWidget.setVisibility(View.GONE);
          }

          // Shows the range computed by refreshUI; it is null if refreshUI has not yet seen the
          // level activity.
          mActTime.setText(DengjiActTime);

          mActTitle.setText(ActiveDataController.onlineMsgInfoDataContainer
              .getCertainActivity(ActiveType.DENGJIDACHENG).getActTitle());

        }
        else if (ActiveType.QITIANLEIJIDENGLU.equals(actId))
        {

          if (mLeijiWidget.getVisibility() != View.VISIBLE)
          {
            mLeijiWidget.setVisibility(View.VISIBLE);

          }

          setActSummary("活动期间累计登录达到指定天数即可获得相应奖励");
          if (androidVersion > 10)
          {
            mDengJiListView.setAlpha(0);
          }
          else
          {
            if (mDengJiListView.getVisibility() != View.GONE)
            {
              mDengJiListView.setVisibility(View.GONE);
            }
          }

          mActTitle.setText(ActiveDataController.onlineMsgInfoDataContainer
              .getCertainActivity(ActiveType.QITIANLEIJIDENGLU).getActTitle());

          // If refreshUI has not set the seven-day range yet, the previous time text is kept.
          if (null != QiTianActTime)
          {
            mActTime.setText(QiTianActTime);
          }

        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void refreshUI()
  {
    try
    {

      // Also throws if the shared container is null; that exception is caught below and the
      // refresh is skipped.
      if (ActiveDataController.onlineMsgInfoDataContainer.getActList() == null
          || ActiveDataController.onlineMsgInfoDataContainer.getActList().size() == 0)
      {
        return;
      }

      // Every cached view was created as an ActiveSingleLottery, so this cast matches all entries.
      // Each one is given the latest data for its own activity id.
      for (Map.Entry<String, RelativeLayout> entry : mapAction.entrySet())
      {
        ((ActiveSingleLottery) entry.getValue())
            .setData(ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(((ActiveSingleLottery) entry.getValue()).getActId()));
      }

      if (null != mDengJiListView)
      {

        if (ActiveDataController.onlineMsgInfoDataContainer.getActList() != null
            && ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(ActiveType.DENGJIDACHENG) != null)
        {
          if (null != adapter)
          {
            adapter.setData(ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(ActiveType.DENGJIDACHENG));
          }
          else
          {// 容错，还有就是进入的时候刷新
            adapter =
                new ActiveDataListAdapter(ActiveDataController.onlineMsgInfoDataContainer
                    .getCertainActivity(ActiveType.DENGJIDACHENG), mContext);// 细节的活动，只传某个Id对应得一个数据
            adapter.setActNum(ActiveDataController.onlineMsgInfoDataContainer.getActNum());
          }
          // Begin and end times are in seconds and are turned into milliseconds for the formatter;
          // 1000L keeps the multiplication in long.
          long inbegTime =
              ActiveDataController.onlineMsgInfoDataContainer
                  .getCertainActivity(ActiveType.DENGJIDACHENG).getActBegTime()
                  * 1000L;// 对应得开始时间
          long inEndTime =
              ActiveDataController.onlineMsgInfoDataContainer
                  .getCertainActivity(ActiveType.DENGJIDACHENG).getActEndTime() * 1000L;// 对应得结束时间

          String begTime = sdf.format(inbegTime);
          String endTime = sdf.format(inEndTime);


          // The result is two month/day strings joined by "-", formatted in the device's default
          // time zone.
          DengjiActTime = begTime + "-" + endTime;

        }

        // Runs whether or not the level activity was found, as long as an adapter exists.
        if (null != adapter)
          adapter.setActNum(ActiveDataController.onlineMsgInfoDataContainer.getActNum());// 不管如何都应该刷新的
      }

      // Same date-range calculation for the seven-day login activity, stored in QiTianActTime.
      if (null != mLeijiWidget
          && ActiveDataController.onlineMsgInfoDataContainer
              .getCertainActivity(ActiveType.QITIANLEIJIDENGLU) != null)
      {
    	//mLeijiWidget需要重新刷新数据
        mLeijiWidget.setData(ActiveDataController.onlineMsgInfoDataContainer
            .getCertainActivity(ActiveType.QITIANLEIJIDENGLU));// 活动设置

        long inbegTime =
            ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(ActiveType.QITIANLEIJIDENGLU).getActBegTime()
                * 1000L;// 对应得开始时间
        long inEndTime =
            ActiveDataController.onlineMsgInfoDataContainer
                .getCertainActivity(ActiveType.QITIANLEIJIDENGLU).getActEndTime() * 1000L;// 对应得结束时间

        String begTime = sdf.format(inbegTime);
        String endTime = sdf.format(inEndTime);

        QiTianActTime = begTime + "-" + endTime;
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Swaps a URLSpan for a ClickableSpan over the same range with the same flags. The new onClick
   * only reads the URL and returns in both cases, so a tap no longer triggers URLSpan's default
   * link opening.
   */
  protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
  {
    int start = strBuilder.getSpanStart(span);
    int end = strBuilder.getSpanEnd(span);
    int flags = strBuilder.getSpanFlags(span);
    ClickableSpan clickable = new ClickableSpan()
      {
        @Override
        @SuppressLint("DefaultLocale")
        public void onClick(View view)
        {
          String url = span.getURL();
          if (!TextUtils.isEmpty(url))
            return;
        }
      };
    strBuilder.setSpan(clickable, start, end, flags);
    strBuilder.removeSpan(span);
  }

  // 下面的超链接可以点击
  protected void setTextViewHTML(TextView text, CharSequence htmlText)
  {
    // Copies the text into a mutable spannable, gathers every URLSpan across its full length,
    // replaces each one, and sets the result back on the TextView.
    SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlText);
    URLSpan[] urls = strBuilder.getSpans(0, htmlText.length(), URLSpan.class);
    for (URLSpan span : urls)
    {
      makeLinkClickable(strBuilder, span);
    }
    text.setText(strBuilder);
  }

}
