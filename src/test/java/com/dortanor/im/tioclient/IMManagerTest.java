/*
 * Checks the IM client's connection and its frame codec. The first test signs a user in, waits
 * until the stub server counts one connection for that user, drops it from the server side and
 * waits for the client to reconnect. The second round-trips a small chat body, 2000 zero bytes and
 * 40000 seeded random bytes through encode and decode. It also checks that the zero bytes shrink,
 * that a frame cut short decodes to null and the exact bytes of a heartbeat.
 */
package com.dortanor.im.tioclient;

import com.dortanor.im.ImTests;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    @Test
    public void signedInClientAuthenticatesAndReconnectsWhenDropped() throws Exception {
        StubServer server = TestServers.server();
        JSONObject user = ImTests.newUser();
        ImTests.signIn(user);
        String userId = user.getString("userId");
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");

        ImTests.startIm();
        // Both must hold: the server sees one live connection and the app has stored the user's IM
        // id.
        TestServers.await(() -> server.im().online(userId) == 1 && userId.equals(prefs.getString("imId")));

        server.im().disconnect(userId);
        // The server's count drops to 0 at once, so the wait after it only passes on a fresh
        // connection made by the client.
        assertEquals(0, server.im().online(userId));
        TestServers.await(() -> server.im().online(userId) == 1);
    }

    @Test
    public void framesDecodeAsEncodedCompressedAndWide() throws Exception {
        ImTests.startIm();
        IMManager im = IMManager.getIns();
        byte[] chat = ChatReqBody.newBuilder().setText("你好").setToId("10002").build().toByteArray();
        byte[] repetitive = new byte[2000];
        byte[] random = new byte[40000];
        // The seed 7 makes the random body the same on every run. Random bytes barely compress, so
        // this body stays large on the wire.
        new Random(7).nextBytes(random);
        for (byte[] body : Arrays.asList(chat, repetitive, random)) {
            byte[] frame = im.encode(new ImPacketPhone(Command.COMMAND_CHAT_REQ, body));
            ImPacketPhone decoded = im.decode(ByteBuffer.wrap(frame));
            assertEquals(Command.COMMAND_CHAT_REQ, decoded.getCommand());
            assertArrayEquals(body, decoded.getBody());
        }
        // 2000 zero bytes must encode to fewer than 300, which only happens if the body is
        // compressed.
        assertTrue(im.encode(new ImPacketPhone(Command.COMMAND_CHAT_REQ, repetitive)).length < 300);

        byte[] frame = im.encode(new ImPacketPhone(Command.COMMAND_CHAT_REQ, random));
        // Dropping the last byte leaves an incomplete frame, and decode returns null for it.
        assertNull(im.decode(ByteBuffer.wrap(Arrays.copyOf(frame, frame.length - 1))));
        // A heartbeat has no body, so its whole frame is these 6 fixed bytes.
        assertArrayEquals(new byte[]{1, 15, 0, 0, 0, 0}, im.encode(new ImPacketPhone(Command.COMMAND_HEARTBEAT_REQ)));
    }
}
