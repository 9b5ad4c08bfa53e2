package com.tencent.tplay.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.bitmap.GameCacheManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The models' rules and the bitmap cache, outside the dialogs and the connection. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** A flow without conditions counts as not reached, as the flow model itself has it. */
    @Test
    public void flowWithoutConditionsIsNotReached() {
        ResponseActFlowInfoModel flow = new ResponseActFlowInfoModel();
        flow.setCanGet(1);
        flow.setActCondInfoList(new ArrayList<ResponseActCondInfoModel>());
        ResponseActInfoModel act = new ResponseActInfoModel();
        act.setFlowList(new ArrayList<ResponseActFlowInfoModel>(Collections.singletonList(flow)));
        assertEquals(3, act.getActState());
    }

    /** While the game runs the command holds its activity, which is not written with it. */
    @Test
    public void commandIsSerializedWhileTheGameRuns() throws Exception {
        ActiveManager.init(Robolectric.buildActivity(Activity.class).setup().get(), "GameObject", "OnAmsMessage");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new CmdBaseMode(1, 7, 2004, new byte[0], 1, 6, (ClientGetActListReqModel) null));
        CmdBaseMode back = (CmdBaseMode) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(7, back.getSeq_id());
    }

    @Test
    public void cacheIsClearedTwice() {
        GameCacheManage.getInstance().clearCache();
        GameCacheManage.getInstance().clearCache();
    }
}
