/*
 * Robolectric tests that open the plug-in's activity and notice dialogs through AmsAgent, and
 * build their views directly. They check that each named resource view exists with the expected
 * class, visibility and click wiring. setUp redirects stderr before the activity and
 * ActiveManager.init run, so a trace from setup or from the test body fails the test in the @After
 * step.
 */
package com.tencent.tplay.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.ActivieManagerInner;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.model.NoticeModel;
import com.tencent.tplay.model.ResponseOnlineMsgInfoModel;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.view.htmltextview.HtmlTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

// The views' constructors print and swallow exceptions: a stack trace on stderr fails a test.
@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
  /**
   * The real stderr is kept so it can be put back after each test; otherwise later output would
   * keep going into one test's buffer.
   */
  private final PrintStream stderr = System.err;
  private final ByteArrayOutputStream traces = new ByteArrayOutputStream();
  private Activity activity;

  @Before
  public void setUp()
  {
    // Autoflush is on, so a printed stack trace is already in the buffer when @After reads it.
    System.setErr(new PrintStream(traces, true));
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Each test gets a fresh activity and runs this init with it before any test calls
    // ActivieManagerInner.getAgent().
    ActiveManager.init(activity, "GameObject", "OnAmsMessage");
  }

  @After
  public void noSwallowedException()
  {
    System.setErr(stderr);
    // Every frame line of a printed stack trace starts with a tab and "at ", so any trace fails
    // the test even after its own assertions passed. The captured text is the failure message.
    assertFalse(traces.toString(), traces.toString().contains("\tat "));
  }

  // Checks the class of each named view under root; returns the last.
  private static View find(View root, Class<?> type, String... names)
  {
    // With several names, every one is checked. A name with no view gives null, which isInstance
    // rejects, so the failure message names the missing view. Only the last match is returned:
    // find(row, TextView.class, "text_content", "awards_desc", "btn_lingqu") gives btn_lingqu.
    View v = null;
    for (String name : names)
    {
      v = root.findViewById(ResGetUtil.getId(root.getContext(), name));
      assertTrue(name, type.isInstance(v));
    }
    return v;
  }

  private static View shownDialog(Class<?> type, Class<?> listType)
  {
    // The latest dialog Robolectric recorded must be both of the expected class and still showing.
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(type.isInstance(d) && d.isShowing());
    View root = d.getWindow().getDecorView();
    // The constructor sets the close button's listener last.
    assertTrue(find(root, ImageView.class, "dialog_close_btn").hasOnClickListeners());
    find(root, RelativeLayout.class, "active_dialog_bg");
    // Only the presence of a Shader on the title's paint is checked, not what kind it is.
    assertNotNull(((TextView) find(root, TextView.class, "dialog_title")).getPaint().getShader());
    return find(root, listType, "active_layout");
  }

  @Test
  public void activityDialog()
  {
    ((AmsAgent) ActivieManagerInner.getAgent()).showActiveListDialog();
    View list = shownDialog(ActiveDialog.class, ActiveListDetailView.class);
    find(list, LinearLayout.class, "data_list");
    ViewGroup detail = (ViewGroup) find(list, ActiveDetailContentLayout.class, "detail_content");
    View scroll = find(list, ScrollView.class, "data_list_scroll");
    // getRule returns the anchor view's id, so the scroll list must be laid out to the left of
    // detail_content.
    assertEquals(detail.getId(), ((RelativeLayout.LayoutParams) scroll.getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
    // Lottery widgets are added to this RelativeLayout, below act_tips.
    View inner = ((ScrollView) ((RelativeLayout) detail.getChildAt(0)).getChildAt(1)).getChildAt(0);
    // The index path is detail, then its child 0 (RelativeLayout), then its child 1 (ScrollView),
    // then that ScrollView's child. A change in the children's order breaks the casts here before
    // the assertion runs.
    assertSame(inner, find(detail, HtmlTextView.class, "act_tips").getParent());
    find(detail, TextView.class, "act_title", "act_time_title", "act_time");

    View leiji = find(detail, ActiveFreshManAwardsWidget.class, "leiji_widget");
    // The returned view is lingqu_btn, so the claim button's listener is what gets checked;
    // progress_text is checked only for its class.
    assertTrue(find(leiji, TextView.class, "progress_text", "lingqu_btn").hasOnClickListeners());
    find(leiji, ImageView.class, "wuping");
    find(leiji, ProgressBar.class, "progressBar_weiling");

    ListView levels = (ListView) find(detail, ListView.class, "list_zhanxian");
    // A null convertView makes the adapter build row 0 fresh.
    View row = levels.getAdapter().getView(0, null, levels);
    assertTrue(find(row, TextView.class, "text_content", "awards_desc", "btn_lingqu").hasOnClickListeners());
    find(row, ImageView.class, "act_awards_icon", "item_bg");

    // Built on its own, not taken from the dialog; the item layout itself must carry a click
    // listener.
    View item = new ActiveTypeItemLayout(activity);
    assertTrue(item.hasOnClickListeners());
    find(item, ImageView.class, "item_bg");
    find(item, TextView.class, "act_title", "image_type");
  }

  // Built before any list, as after an offline start without a cache file: both claim views stay hidden.
  @Test
  public void detailWithoutAList()
  {
    ResponseOnlineMsgInfoModel list = ActiveDataController.onlineMsgInfoDataContainer;
    // The shared static container is cleared to imitate a start with no list, and the finally
    // block restores it so the other tests keep their data.
    ActiveDataController.onlineMsgInfoDataContainer = null;
    try
    {
      View detail = new ActiveDetailContentLayout(activity, null);
      assertEquals(View.GONE, find(detail, ActiveFreshManAwardsWidget.class, "leiji_widget").getVisibility());
      // The level list is hidden by alpha 0, not by visibility. A delta of 0 demands exactly 0.
      assertEquals(0f, find(detail, ListView.class, "list_zhanxian").getAlpha(), 0f);
    }
    finally
    {
      ActiveDataController.onlineMsgInfoDataContainer = list;
    }
  }

  // A claim with no activity data ends with a toast and no loading dialog left open.
  @Test
  public void claimWithoutData()
  {
    // Both claim widgets are built with no activity data behind them.
    for (View widget : new View[] { new ActiveFreshManAwardsWidget(activity), new ActiveSingleLottery(activity) })
    {
      find(widget, TextView.class, "lingqu_btn").performClick();
      // The click creates a LoadingDialog, so it is the latest dialog. It must be closed again,
      // not left showing.
      assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
  }

  @Test
  public void noticeDialog()
  {
    ((AmsAgent) ActivieManagerInner.getAgent()).showGonggaoListDialog();
    // The cast is needed because setData is called on the list view below.
    NoticeListDetailView list = (NoticeListDetailView) shownDialog(NoticeDialog.class, NoticeListDetailView.class);
    View detail = find(list, NoticeDetailContentLayout.class, "detail_content");
    // init ends in picture mode.
    assertEquals(View.GONE, find(detail, RelativeLayout.class, "active_title_layout").getVisibility());

    NoticeModel notice = new NoticeModel();
    notice.sName = "n1";
    notice.sDesc = "d";
    list.setData(Collections.singletonList(notice));
    find(detail, LinearLayout.class, "huodong_time_layout", "huodong_content_layout");
    find(detail, TextView.class, "active_title", "active_time_content");
    find(detail, ScrollView.class, "scroll_layout");
    // isShown is true only if this view and each ancestor up to the window are visible, so the
    // whole path to the content text is checked.
    assertTrue(find(detail, HtmlTextView.class, "active_content").isShown());

    ListView rows = (ListView) find(list, ListView.class, "data_list");
    View row = rows.getAdapter().getView(0, null, rows);
    find(row, TextView.class, "active_title");
    // icon_arrow is the view returned, so its background is the one that must be set; item_bg is
    // checked only for its class.
    assertNotNull(find(row, ImageView.class, "item_bg", "icon_arrow").getBackground());

    // The second of two notices selected, then a shorter list: the first is shown.
    NoticeModel second = new NoticeModel();
    second.sName = "n2";
    second.sDesc = "d";
    list.setData(Arrays.asList(notice, second));
    // Selects position 1 (the second notice) with id 1; no row view is passed.
    rows.performItemClick(null, 1, 1);
    NoticeModel only = new NoticeModel();
    only.sName = "n3";
    only.sDesc = "d";
    list.setData(Collections.singletonList(only));
    assertEquals(1, rows.getAdapter().getCount());
    // Position 1 no longer exists in the one-item list. The detail shows index 0, "n3", instead of
    // keeping or failing on the old selection.
    assertEquals("n3", ((TextView) find(detail, TextView.class, "active_title")).getText().toString());
  }

  @Test
  public void loadingDialogAndToast()
  {
    LoadingDialog loading = new LoadingDialog(activity);
    loading.show();
    // show() runs first so the dialog's window has its content. The loading image must have an
    // Animation set on it.
    assertNotNull(find(loading.getWindow().getDecorView(), ImageView.class, "loadingImageView").getAnimation());

    ActiveJoinGameTipsWidget tips = new ActiveJoinGameTipsWidget(activity);
    tips.setText("ok");
    // setText writes into tips_content, not into the widget's own text.
    assertEquals("ok", ((TextView) find(tips, TextView.class, "tips_content")).getText().toString());
    assertTrue(find(tips, TextView.class, "ok_btn").hasOnClickListeners());
  }
}
