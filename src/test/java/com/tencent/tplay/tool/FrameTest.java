/*
 * Checks the push framing from both ends. A heartbeat request built by ClientHeartbeatReqParser is
 * read back with NumberUtil.recvMsg and parsed as a PushInterface.CmdBase whose header and
 * ClientHeartbeatReq body carry the values given. The 4-byte length prefix is written and read
 * big-endian.
 */
package com.tencent.tplay.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ams_push.PushInterface;

import com.tencent.tplay.model.ClientHeartbeatReqParser;
import com.tencent.tplay.model.RequestClientHeartbeatReqModel;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class FrameTest {

    @Test
    public void builtRequestReadsBackWithItsHeaderAndBody() throws Exception {
        // The parser's arguments become the header fields asserted below: seq 7, fromIp "ip",
        // processId 3, modId 4. cmdId 1002 and type 1 are not passed in, so they come from the
        // parser itself.
        byte[] frame = new ClientHeartbeatReqParser(7L, "ip".getBytes("UTF-8"), 3L, 4L)
                .builder(new RequestClientHeartbeatReqModel("open", "dev", 102L, "app"));
        // Two frames back to back: each read takes exactly one, then the stream is empty.
        ByteArrayInputStream in = new ByteArrayInputStream(NumberUtil.byteMerger(frame, frame));

        for (int i = 0; i < 2; i++) {
            PushInterface.CmdBase cmd = PushInterface.CmdBase.parseFrom(NumberUtil.recvMsg(in));
            assertEquals(7L, cmd.seqId);
            assertEquals(1002, cmd.cmdId);
            assertEquals(1, cmd.type);
            assertArrayEquals("ip".getBytes("UTF-8"), cmd.fromIp);
            assertEquals(3L, cmd.processId);
            assertEquals(4L, cmd.modId);
            PushInterface.ClientHeartbeatReq req = PushInterface.ClientHeartbeatReq.parseFrom(cmd.body);
            assertEquals("open", new String(req.openId, "UTF-8"));
            assertEquals(102L, req.gid);
            assertEquals("app", new String(req.appId, "UTF-8"));
        }
        // With both frames consumed, recvMsg gives null on the exhausted stream instead of
        // throwing.
        assertNull(NumberUtil.recvMsg(in));
    }

    @Test
    public void lengthPrefixIsBigEndian() {
        // 0x01020304 splits into 1, 2, 3, 4 with the most significant byte first; byte4ToInt reads
        // the same four bytes back from offset 0.
        byte[] b = NumberUtil.intToByte4(0x01020304);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, b);
        assertEquals(0x01020304, NumberUtil.byte4ToInt(b, 0));
    }
}
