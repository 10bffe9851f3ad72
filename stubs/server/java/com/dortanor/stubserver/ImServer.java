/*
 * Part of the stand-in for the app's backend (see StubServer): the IM server, a TCP server that
 * speaks the app's frames (IMManager.encode/decode: flag byte, command byte, body and status
 * lengths, optional sequence, body, status) with the app's protobuf bodies. It authenticates a
 * connection by the user's access token, routes chats to a friend or to a group's members with a
 * send status for the sender, and passes friend requests and answers on. The app reads one frame
 * per read, so each connection writes one frame at a time with a short pause between frames.
 */
package com.dortanor.stubserver;

import com.dortanor.im.common.packets.AuthReqBody;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.ChatType;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendReqBody;
import com.dortanor.im.common.packets.FriendRespBody;
import com.dortanor.im.common.packets.SearchFriendReqBody;
import com.dortanor.im.common.packets.SendStatus;
import com.dortanor.im.common.packets.SendStatusRespBody;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class ImServer {

    /** Pause after each frame written, so that the app's reads do not join two frames. */
    private static final long FRAME_GAP_MS = 30;

    /** One frame: its command and its (unzipped) protobuf body. */
    static final class Frame {
        final Command command;
        final byte[] body;

        Frame(Command command, byte[] body) {
            this.command = command;
            this.body = body;
        }
    }

    private final StubServer server;
    private final Store store;
    private final ImData data;
    private final Set<Connection> connections = new CopyOnWriteArraySet<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;

    ImServer(StubServer server, ImData data) {
        this.server = server;
        this.store = server.store();
        this.data = data;
    }

    ImData data() {
        return data;
    }

    void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        threads.execute(this::acceptLoop);
    }

    void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Connection connection : connections) {
            connection.close();
        }
        threads.shutdownNow();
    }

    /** How many connections are signed in as the IM id. */
    public int online(String imId) {
        int n = 0;
        for (Connection connection : connections) {
            n += imId.equals(connection.imId) ? 1 : 0;
        }
        return n;
    }

    /** Drops every connection of the IM id, as a network failure would. */
    public void disconnect(String imId) {
        for (Connection connection : connections) {
            if (imId.equals(connection.imId)) {
                connection.close();
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Connection connection = new Connection(serverSocket.accept());
                connections.add(connection);
                threads.execute(connection::readLoop);
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads one frame; null at the end of the stream. */
    static Frame readFrame(DataInputStream in) throws IOException {
        int flag = in.read();
        if (flag < 0) {
            return null;
        }
        Command command = Command.forNumber(in.readByte());
        boolean fourByteLengths = (flag & 0x10) != 0;
        int bodyLength = fourByteLengths ? in.readInt() : in.readShort();
        int statusLength = fourByteLengths ? in.readInt() : in.readShort();
        if ((flag & 0x20) != 0) {
            in.readInt();
        }
        if (bodyLength < 0 || statusLength < 0) {
            throw new IOException("bad frame lengths");
        }
        byte[] body = new byte[bodyLength];
        in.readFully(body);
        in.skipBytes(statusLength);
        if ((flag & 0x40) != 0) {
            body = gunzip(body);
        }
        return new Frame(command, body);
    }

    static byte[] encode(Command command, byte[] body) {
        boolean fourByteLengths = body.length > Short.MAX_VALUE;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(fourByteLengths ? 0x11 : 0x01);
            out.writeByte(command.getNumber());
            if (fourByteLengths) {
                out.writeInt(body.length);
                out.writeInt(0);
            } else {
                out.writeShort(body.length);
                out.writeShort(0);
            }
            out.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Sends the frame to every connection signed in as the IM id. */
    private void sendTo(String imId, Command command, byte[] body) {
        for (Connection connection : connections) {
            if (imId.equals(connection.imId)) {
                connection.send(command, body);
            }
        }
    }

    private final class Connection {
        private final Socket socket;
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        private volatile String imId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                for (Frame frame; (frame = readFrame(in)) != null; ) {
                    handle(frame);
                }
            } catch (IOException e) {
                // the connection ends
            } finally {
                close();
            }
        }

        void send(Command command, byte[] body) {
            byte[] frame = encode(command, body);
            writer.execute(() -> {
                try {
                    socket.getOutputStream().write(frame);
                    socket.getOutputStream().flush();
                    Thread.sleep(FRAME_GAP_MS);
                } catch (IOException | InterruptedException e) {
                    close();
                }
            });
        }

        void close() {
            connections.remove(this);
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }

        private void handle(Frame frame) throws InvalidProtocolBufferException {
            if (frame.command == null) {
                return;
            }
            switch (frame.command) {
                case COMMAND_AUTH_REQ:
                    Store.User user = store.userOfAccessToken(AuthReqBody.parseFrom(frame.body).getToken());
                    imId = user == null ? null : user.userId;
                    send(Command.COMMAND_AUTH_RESP, AuthRespBody.newBuilder()
                            .setSuccess(user == null ? 1 : 0).setImid(user == null ? "" : user.userId).build().toByteArray());
                    break;
                case COMMAND_CHAT_REQ:
                    chat(ChatReqBody.parseFrom(frame.body));
                    break;
                case COMMAND_FRIEND_REQ:
                    FriendReqBody request = FriendReqBody.parseFrom(frame.body);
                    requestFriend(request.getToUserID(), request.getMsg());
                    break;
                case COMMAND_SEARCH_FRIEND_REQ:
                    requestFriend(SearchFriendReqBody.parseFrom(frame.body).getSsoid(), "请求添加您为好友");
                    break;
                case COMMAND_FRIEND_RESP:
                    answerFriend(FriendRespBody.parseFrom(frame.body));
                    break;
                default:
                    // heartbeats and commands this server does not serve need no answer
                    break;
            }
        }

        private void chat(ChatReqBody chat) {
            boolean toGroup = !chat.getGroup().isEmpty();
            ImData.Group group = data.group(chat.getGroup());
            boolean allowed = imId != null && (toGroup
                    ? group != null && group.members.contains(imId)
                    : data.areFriends(imId, chat.getToId()));
            SendStatusRespBody.Builder status = SendStatusRespBody.newBuilder()
                    .setChatId(chat.getChatId()).setToUserId(chat.getToId()).setGroupId(chat.getGroup())
                    .setSendStatus(allowed ? SendStatus.SEND_SUCCESS : SendStatus.SEND_FAIL);
            if (allowed) {
                ImData.Message message = data.addMessage(imId, chat.getToId(), chat.getGroup(), chat.getChatId(),
                        chat.getText(), chat.getContentTypeValue(), chat.getTime());
                byte[] body = ChatRespBody.newBuilder().setTime(message.sendTime)
                        .setType(toGroup ? ChatType.CHAT_TYPE_PUBLIC : ChatType.CHAT_TYPE_PRIVATE)
                        .setText(message.content).setFromUserId(imId).setToUserId(chat.getToId())
                        .setGroup(chat.getGroup()).setId(message.id).setContentType(chat.getContentType())
                        .setCheckLimit(chat.getCheckLimit()).setKeepLimit(chat.getKeepLimit())
                        .setChatId(chat.getChatId()).build().toByteArray();
                List<String> receivers = toGroup ? data.members(group) : java.util.Collections.singletonList(chat.getToId());
                for (String receiver : receivers) {
                    if (!receiver.equals(imId)) {
                        sendTo(receiver, Command.COMMAND_CHAT_RESP, body);
                    }
                }
            }
            send(Command.COMMAND_SEND_STATUS_RESP, status.build().toByteArray());
        }

        /** Keeps a notice for the receiver and passes the request on; the sender hears of a failure. */
        private void requestFriend(String to, String msg) {
            Store.User from = imId == null ? null : store.userById(imId);
            if (from == null || store.userById(to) == null || to.equals(imId)) {
                send(Command.COMMAND_FRIEND_RESP, FriendRespBody.newBuilder().setSuccess(1)
                        .setMsg(from == null ? "未登录" : "用户不存在").setToUserID(to).build().toByteArray());
                return;
            }
            ImData.Notice notice = data.addNotice(imId, from.nickName, server.absolute(from.photo), to, msg);
            sendTo(to, Command.COMMAND_FRIEND_REQ, FriendReqBody.newBuilder().setFromNick(notice.fromNick)
                    .setFromUserID(notice.fromUserID).setFromAvatar(notice.fromAvatar).setMsg(notice.msg)
                    .setToUserID(to).setNoticeID(notice.noticeID).build().toByteArray());
        }

        /** The receiver's answer to a notice: success 0 makes the two friends; the requester hears of it. */
        private void answerFriend(FriendRespBody answer) {
            ImData.Notice notice = imId == null ? null : data.takeNotice(answer.getNoticeID(), imId);
            if (notice == null) {
                return;
            }
            if (answer.getSuccess() == 0) {
                data.befriend(notice.fromUserID, imId);
            }
            Store.User me = store.userById(imId);
            sendTo(notice.fromUserID, Command.COMMAND_FRIEND_RESP, FriendRespBody.newBuilder()
                    .setSuccess(answer.getSuccess()).setMsg(answer.getMsg()).setFromUserID(notice.fromUserID)
                    .setToUserID(imId).setToUserNick(me.nickName).setToUserAvatar(server.absolute(me.photo))
                    .setNoticeID(notice.noticeID).setLastTime(System.currentTimeMillis()).build().toByteArray());
        }
    }
}
