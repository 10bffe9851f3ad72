package com.dortanor.im;

import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.AuthReqBody;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendReqBody;
import com.dortanor.im.common.packets.FriendRespBody;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.db.dao.FriendDaoImpl;
import com.dortanor.im.db.dao.GroupDaoImpl;
import com.dortanor.im.db.helper.DatabaseHelper;
import com.dortanor.im.db.helper.GroupDatabaseHelper;
import com.dortanor.im.naga.NIOSocket;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.dortanor.tuliao.TestServers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Helpers of the IM tests: fresh users, the app's IM client started for the running test, and a
 * second IM client over a plain socket that plays the other user.
 */
public final class ImTests {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ImTests() {
    }

    /** Registers a new user and logs it in on the server: {userId, nickName, linkPhone, token}. */
    public static JSONObject newUser() throws Exception {
        String phone = "137" + String.format("%08d", PHONES.incrementAndGet());
        String code = post("notify/sendSmsCode", new JSONObject().put("smsCustphone", phone)).getString("data");
        post("uaa/register/" + code, new JSONObject().put("linkPhone", phone).put("password", "im1234"));
        JSONObject user = post("uaa/login", new JSONObject().put("username", phone).put("password", "im1234")).getJSONObject("data");
        return user.put("token", user.getJSONObject("oauth2AccessToken").getString("access_token"));
    }

    /** Signs the user in within the app, as the login screen does. */
    public static void signIn(JSONObject user) throws Exception {
        TestServers.signIn(user.getString("linkPhone"), "im1234");
    }

    /** A POST with a JSON body to the local server; the reply's envelope. */
    public static JSONObject post(String path, JSONObject body) throws IOException, org.json.JSONException {
        Request request = new Request.Builder().url(TestServers.server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Makes the two users friends: the first asks, the second accepts, over the IM socket. */
    public static void befriend(JSONObject a, JSONObject b) throws Exception {
        try (Peer asker = new Peer(a); Peer accepter = new Peer(b)) {
            asker.send(Command.COMMAND_FRIEND_REQ, FriendReqBody.newBuilder().setToUserID(accepter.imId).setMsg("hi").build().toByteArray());
            FriendReqBody request = FriendReqBody.parseFrom(accepter.read(Command.COMMAND_FRIEND_REQ));
            accepter.send(Command.COMMAND_FRIEND_RESP, FriendRespBody.newBuilder().setSuccess(0).setNoticeID(request.getNoticeID()).build().toByteArray());
            assertEquals(0, FriendRespBody.parseFrom(asker.read(Command.COMMAND_FRIEND_RESP)).getSuccess());
        }
    }

    /** Signs the user in within the app and waits until the app's IM client is authenticated. */
    public static String connect(JSONObject user) throws Exception {
        signIn(user);
        startIm();
        String imId = user.getString("userId");
        TestServers.await(() -> TestServers.server().im().online(imId) == 1);
        return imId;
    }

    /** TestServers.await for a condition that may throw, such as a request to the server. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws InterruptedException {
        TestServers.await(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Lays the list out and gives the row's view with the id (the row itself for 0). */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** Starts the app's IM client afresh for this test's application. */
    public static void startIm() throws Exception {
        stopIm();
        IMManager.init(RuntimeEnvironment.getApplication());
    }

    /** Ends the IM client and local stores that an earlier test's application started. */
    public static void stopIm() throws Exception {
        TestServers.server();
        IMManager old = (IMManager) field(IMManager.class, "imManager").get(null);
        if (old != null) {
            ExecutorService threads = (ExecutorService) field(IMManager.class, "executorService").get(old);
            threads.shutdownNow();
            // A reconnect under way opens a new socket: each is closed until the client's threads end.
            long end = System.currentTimeMillis() + 10_000;
            do {
                NIOSocket socket = (NIOSocket) field(IMManager.class, "socket").get(old);
                if (socket != null) {
                    socket.close();
                }
            } while (!threads.awaitTermination(100, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end);
            assertTrue("the IM client is still running", threads.isTerminated());
            field(IMManager.class, "imManager").set(null, null);
        }
        for (Class<?> type : new Class<?>[]{ChatDaoImpl.class, FriendDaoImpl.class, GroupDaoImpl.class,
                DatabaseHelper.class, GroupDatabaseHelper.class}) {
            field(type, "instance").set(null, null);
        }
        // A fresh bus: no sticky event, and no screen of an earlier test subscribed.
        field(EventBus.class, "defaultInstance").set(null, null);
        Constants.friends.clear();
        Constants.groups.clear();
    }

    /** The other user's IM client: a plain socket speaking the app's frames, authenticated on open. */
    public static final class Peer implements Closeable {
        public final String imId;
        private final Socket socket;
        private final DataInputStream in;

        public Peer(JSONObject user) throws Exception {
            socket = new Socket("127.0.0.1", TestServers.server().port() + 1);
            socket.setSoTimeout(10_000);
            in = new DataInputStream(socket.getInputStream());
            send(Command.COMMAND_AUTH_REQ, AuthReqBody.newBuilder().setToken(user.getString("token")).build().toByteArray());
            imId = AuthRespBody.parseFrom(read(Command.COMMAND_AUTH_RESP)).getImid();
        }

        /** Writes one frame, encoded as the app encodes it. */
        public void send(Command command, byte[] body) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(frame(new ImPacketPhone(command, body)));
            out.flush();
        }

        /** The body of the next frame with the command; frames of other commands are skipped. */
        public byte[] read(Command command) throws IOException {
            while (true) {
                int flag = in.readUnsignedByte();
                Command got = Command.forNumber(in.readByte());
                boolean wide = (flag & 0x10) != 0;
                byte[] body = new byte[wide ? in.readInt() : in.readShort()];
                int status = wide ? in.readInt() : in.readShort();
                in.readFully(body);
                in.skipBytes(status);
                if (got == command) {
                    return body;
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** One frame as IMManager.encode writes it: flag, command, body and status lengths, body. */
    public static byte[] frame(ImPacketPhone packet) {
        byte[] body = packet.getBody();
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(6 + body.length);
        buffer.put((byte) 1).put((byte) packet.getCommand().getNumber()).putShort((short) body.length).putShort((short) 0).put(body);
        return buffer.array();
    }
}
