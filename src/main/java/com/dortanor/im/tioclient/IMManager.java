/*
 * Keeps one process-wide IM connection over a non-blocking socket. The singleton constructor
 * submits a connect task to a five-thread pool, which opens the socket, registers a listener and
 * then loops on blocking selects. When the socket opens, the listener reads the stored user, sends
 * an auth request and starts the heartbeat chain. Each received frame is decoded and posted as a
 * sticky event, and auth and chat responses are also saved locally. Outgoing packets go through
 * send, which encodes and writes them on the pool. The constructor reads the static Context, so
 * init must set it before anything else calls getIns and creates the instance.
 */
package com.dortanor.im.tioclient;

import android.content.Context;
import android.text.TextUtils;

import cn.hutool.core.util.ZipUtil;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.AuthReqBody;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.DeviceType;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.event.ImChangeEvent;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.naga.NIOService;
import com.dortanor.im.naga.NIOSocket;
import com.dortanor.im.naga.SocketObserver;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Im聊天管理类
 */

public class IMManager {

    /**
     * Selector created fresh on each connect attempt; the connect task then blocks on it in an
     * endless loop.
     */
    private NIOService service;

    /**
     * Replaced on each connect attempt; send and heart check it for null and isOpen before use.
     */
    private NIOSocket socket;

    /**
     * Set by init and read by the constructor, by the auth request and by the chat DAO.
     */
    private static Context mContext;

    private SharedPreferencesUtil mSpu;

    /**
     * Reconnect backoff counter: each attempt waits sleep_time times 10 seconds and then
     * increments it, and a successful open resets it to 0.
     */
    private volatile long sleep_time=0;

    /**
     * Volatile so the double-checked locking in getIns never hands out a partly built instance.
     */
    private static volatile IMManager imManager;

    /**
     * 连接状态,
     */
    private volatile int current_status = -1;
    /**
     * connection() refuses to start while the status is CONNECTIONING or CONNECTION_SUCCESS, so
     * only CONNECTION_NONE or CONNECTION_FAILD let a new attempt through.
     */
    private static final int CONNECTION_NONE = -1;
    private static final int CONNECTIONING = 0;
    private static final int CONNECTION_SUCCESS = 1;
    private static final int CONNECTION_FAILD = 2;

    /**
     * One pool thread stays occupied by the select loop, and another by a sleeping heartbeat while
     * connected.
     */
    private ExecutorService executorService;

    /**
     * The pool and mSpu are created before connection(), since connection submits to the pool and
     * connectionOpened reads USER_INFO from mSpu.
     */
    private IMManager() {
        executorService = Executors.newFixedThreadPool(5);
        mSpu = SharedPreferencesUtil.getInstance(mContext, "YQTX");
        connection();
    }

    /**
     * Any exception while building the singleton is printed and swallowed, so callers of init get
     * no failure signal.
     */
    public static void init(Context context) {
        try {
            mContext = context;
            getIns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static IMManager getIns() {
        if (imManager == null) {
            synchronized (IMManager.class) {
                if (imManager == null) {
                    imManager = new IMManager();
                }
            }
        }
        return imManager;
    }

    /**
     * Each run either triggers a reconnect and ends the chain when the socket is missing or
     * closed, or sleeps 10 seconds, sends a heartbeat and resubmits itself, giving about one
     * heartbeat every 10 seconds while open.
     */
    private void heart() {
        executorService.execute(() -> {
            if (socket == null||!socket.isOpen()){
                connection();
                return;
            }
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            send(new ImPacketPhone(Command.COMMAND_HEARTBEAT_REQ));
            heart();
        });
    }

    private void connection() {
        // Checking and setting the status under one lock keeps two concurrent callers from both
        // starting an attempt.
        synchronized (this) {
            if (current_status==CONNECTIONING||current_status==CONNECTION_SUCCESS){
                return;
            }
            current_status = CONNECTIONING;
        }
        LogUtil.e("断线重连……");
        executorService.execute(() -> {
            try {
                // With sleep_time at 0 the first attempt starts at once; after one attempt has
                // run, the next waits 10 seconds, then 20, and so on.
                Thread.sleep(sleep_time*10 * 1000);
                sleep_time++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                current_status = CONNECTIONING;
                service = new NIOService();
                socket = service.openSocket(Constants.IM_HOST, Constants.IM_PORT);
                // The socket's callbacks below run on this pool thread, driven by selectBlocking.
                socket.listen(new SocketObserver() {
                    public void connectionOpened(NIOSocket nioSocket) {
                        current_status = CONNECTION_SUCCESS;
                        sleep_time = 0;
                        LogUtil.d("Sending login...");
                        // The access token comes from the user JSON stored under USER_INFO; the
                        // device ID and device info come from Yqtx.
                        User user = GsonUtil.fromJSON(mSpu.getString("USER_INFO"), User.class);
                        AuthReqBody.Builder builder = AuthReqBody.newBuilder()
                                .setToken(user.getOauth2AccessToken().getAccess_token())
                                .setDeviceId(Yqtx.getIMEI(mContext))
                                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
                                .setDeviceInfo(Yqtx.getPhoneOrigin());
                        // Auth is queued before the heartbeat chain starts, and both go out
                        // through send on the pool.
                        auth(builder);
                        heart();
                    }

                    public void packetSent(NIOSocket nioSocket, Object o) {
                        LogUtil.d("Packet sent");
                    }

                    // If decode returns null for a short or inconsistent frame, the call on it
                    // throws, the outer catch prints the error, and nothing is posted.
                    public void packetReceived(NIOSocket nioSocket, byte[] bytes) {
                        try {
                            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
                            ImPacketPhone imPacketPhone = decode(byteBuffer);
                            LogUtil.d("ImPacketPhone:" + GsonUtil.toJson(imPacketPhone));
                            Command command = imPacketPhone.getCommand();
                            // Every decoded packet is posted sticky before the command-specific
                            // handling below, so late subscribers still receive the latest one.
                            EventBus.getDefault().postSticky(new ImEvent(command, imPacketPhone));
                            if (command == Command.COMMAND_AUTH_RESP) {//登录
                                try {
                                    AuthRespBody authRespBody = AuthRespBody.parseFrom(imPacketPhone.getBody());
                                    // A success value of 0 means success; the returned imId is
                                    // then saved to preferences.
                                    if (authRespBody.getSuccess() == 0) {//成功
                                        mSpu.saveString("imId", authRespBody.getImid());
                                        LogUtil.d("鉴权成功 ："+authRespBody.getImid());
                                    }else {//失败
                                        LogUtil.d("鉴权失败");
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    e.printStackTrace();
                                }
                            }else if (command==Command.COMMAND_CHAT_RESP){
                                try {
                                    ChatRespBody chatRespBody = ChatRespBody.parseFrom(imPacketPhone.getBody());
                                    ChatBeanDB db = new ChatBeanDB();
                                    // A group message is keyed by its group, and any other message
                                    // by its sender, so a one-to-one conversation shares one
                                    // chat_id per peer.
                                    if (!TextUtils.isEmpty(chatRespBody.getGroup())){
                                        db.setChat_id(chatRespBody.getGroup());
                                    }else{
                                        db.setChat_id(chatRespBody.getFromUserId());
                                    }
                                    db.setGroup(chatRespBody.getGroup());
                                    db.setFromUserId(chatRespBody.getFromUserId());
                                    db.setToUserId(chatRespBody.getToUserId());
                                    db.setText(chatRespBody.getText());
                                    db.setType(chatRespBody.getTypeValue());
                                    db.setText_type(chatRespBody.getContentTypeValue());
                                    db.setTime(chatRespBody.getTime());
                                    db.setCreate_time(System.currentTimeMillis());
                                    // The whole response is also kept as JSON next to the
                                    // extracted fields.
                                    db.setData(GsonUtil.toJson(chatRespBody));
                                    ChatDaoImpl.getInstance(mContext).insert(db);
                                    // The change event is posted only after the insert succeeds;
                                    // any failure here is printed and skips it.
                                    EventBus.getDefault().post(new ImChangeEvent(2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the status is updated here; the reconnect happens on the next send or
                    // heartbeat run that finds the socket closed.
                    public void connectionBroken(NIOSocket nioSocket, Exception e) {
                        current_status = CONNECTION_FAILD;
                        LogUtil.d("Connection failed." + e.getMessage());
                    }

                });

                // This loop never exits normally; only an IOException leaves it, through the catch
                // below.
                while (true) {
                    service.selectBlocking();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // The status has to drop to CONNECTION_NONE first, or the guard in connection()
                // would reject this retry.
                current_status = CONNECTION_NONE;
                connection();
            }
        });
    }

    /**
     * Builds one frame: flag byte, command byte, body and status-info lengths, an optional
     * sequence int, the body, then the status-info bytes.
     */
    public byte[] encode(ImPacketPhone packet) {
        LogUtil.d("client handler encode ========================");
        byte[] body = packet.getBody();
        int bodyLen = 0;
        byte[] realBody = body;
        boolean isNeedCompress = false;
        if (body != null) {
            bodyLen = body.length;
            //超过300个字节，就要压缩了
            if (bodyLen > 300) {
                try {
                    realBody = ZipUtil.gzip(body);
                    if (realBody.length < body.length) {
                        isNeedCompress = true;
                        bodyLen = realBody.length;
                        LogUtil.d("压缩前:" + body.length + ", 压缩后:" + realBody.length);
                    } else {
                        realBody = body;
                    }

                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }

            }
        }
        boolean is4ByteLength = false;
        // Both length fields switch to ints only when the body length exceeds 32767; the
        // status-info length does not affect this choice.
        if (bodyLen > Short.MAX_VALUE) {
            is4ByteLength = true;
        }
        byte[] statusInfo = packet.getStatusInfo();
        int statusInfoLen = statusInfo != null ? statusInfo.length : 0;
        // Capacity is the header length given by the packet, plus the final body length and the
        // status-info length.
        ByteBuffer buffer = ByteBuffer.allocate(packet.calcHeaderLength(is4ByteLength) + bodyLen + statusInfoLen);
        buffer.order(ByteOrder.BIG_ENDIAN);
        byte firstByte = (byte) 1;
        firstByte = ImPacketPhone.encodeCompress(firstByte, isNeedCompress);
        // The sequence flag and the sequence int are present only for a sequence above 0.
        firstByte = ImPacketPhone.encodeHasSynSeq(firstByte, packet.getSynSeq() > 0 ? true : false);
        firstByte = ImPacketPhone.encode4ByteLength(firstByte, is4ByteLength);
        buffer.put(firstByte);
        buffer.put((byte) packet.getCommand().getNumber());

        // The two length fields share one width, matching what decode expects from the flag.
        if (is4ByteLength) {
            buffer.putInt(bodyLen);
            buffer.putInt(statusInfoLen);
        } else {
            buffer.putShort((short) bodyLen);
            buffer.putShort((short) statusInfoLen);
        }

        if (packet.getSynSeq() != null && packet.getSynSeq() > 0) {
            buffer.putInt(packet.getSynSeq());
        }
        if (realBody != null) {
            buffer.put(realBody);
        }
        if (statusInfo != null) {
            buffer.put(statusInfo);
        }
        return buffer.array();
    }

    /**
     * Reads one frame from the buffer's current position and returns null when the bytes cannot
     * hold the header or the whole frame, or when a length is negative.
     */
    public ImPacketPhone decode(ByteBuffer buffer) {
        LogUtil.d("client handler decode========================");
        LogUtil.d("client HelloClientAioHandler decode========================");
        int initPosition = buffer.position();
        LogUtil.d("HelloClientAioHandler decode ======================== initPosition:  {}" + initPosition);
        buffer.get(initPosition);
        int readableLength = buffer.limit() - initPosition;
        byte firstByte = buffer.get();
        ImPacketPhone.decodeVersion(firstByte);
        int headerLength;
        boolean hasSynSeq = ImPacketPhone.decodeHasSynSeq(firstByte);
        boolean is4ByteLen = ImPacketPhone.decode4ByteLength(firstByte);

        int bodyLength;
        int statusInfoLen;
        boolean isNeedZip = ImPacketPhone.decodeCompress(firstByte);
        // The header is flag, command and two shorts, which is 6 bytes; a sequence adds 4, and int
        // lengths add 4 more, so a frame with both has a 14-byte header.
        if (hasSynSeq) {
            headerLength = 10;
        } else {
            headerLength = 6;
        }

        if (is4ByteLen) {
            headerLength = headerLength + 4;
        }
        if (readableLength < headerLength) {
            return null;

        }
        byte cmdByte = buffer.get();
        Command command = Command.forNumber(cmdByte);

        if (is4ByteLen) {
            bodyLength = buffer.getInt();
            statusInfoLen = buffer.getInt();
        } else {
            // Short lengths are signed, so a value above 32767 reads as negative and is rejected
            // below.
            bodyLength = (int) buffer.getShort();
            statusInfoLen = (int) buffer.getShort();
        }

        int syn = 0;
        if (hasSynSeq) {
            syn = buffer.getInt();
        }
        if (bodyLength < 0 || statusInfoLen < 0) {
            return null;
        }
        // Summing in long keeps large int lengths from overflowing the comparison.
        long packetNeededLength = (long) headerLength + bodyLength + statusInfoLen;
        long left = readableLength - packetNeededLength;
        if (left < 0) {
            return null;
        }
        //读取消息体
        ImPacketPhone packetPhone = new ImPacketPhone();
        packetPhone.setCommand(command);
        // A sequence of 0 is treated as absent, the same convention encode uses.
        if (syn != 0) {
            packetPhone.setSynSeq(syn);
        }
        if (bodyLength > 0) {
            byte[] body = new byte[bodyLength];
            buffer.get(body);
            //如果消息体经过了压缩，需要解压
            if (isNeedZip) {
                // If decompression fails, the body is left unset and the packet is still returned.
                try {
                    byte[] nowbody = ZipUtil.unGzip(body);
                    packetPhone.setBody(nowbody);
                } catch (Exception e) {
                }
            } else {
                packetPhone.setBody(body);
            }

        }
        if (statusInfoLen > 0) {
            byte[] field = new byte[statusInfoLen];
            buffer.get(field);
            packetPhone.setStatusInfo(field);
        }
        return packetPhone;
    }

    /**
     * Decodes the variant frame carrying only a body length, with no status-info length or bytes,
     * and returns null under the same kinds of checks as decode.
     */
    public static ImPacketPhone decode_1(ByteBuffer buffer) {
        int initPosition = buffer.position();
        buffer.get(initPosition);
        int readableLength = buffer.limit() - initPosition;
        byte firstByte = buffer.get();
        ImPacketPhone.decodeVersion(firstByte);
        int headerLength;
        boolean hasSynSeq = ImPacketPhone.decodeHasSynSeq(firstByte);
        boolean is4ByteLen = ImPacketPhone.decode4ByteLength(firstByte);

        int bodyLength;
        boolean isNeedZip = ImPacketPhone.decodeCompress(firstByte);
        if (hasSynSeq) {
            headerLength = 10;
        } else {
            headerLength = 6;
        }

        if (is4ByteLen) {
            headerLength = headerLength + 2;
        }
        if (readableLength < headerLength) {
            return null;
        }
        byte cmdByte = buffer.get();
        Command command = Command.forNumber(cmdByte);
        if (is4ByteLen) {
            bodyLength = buffer.getInt();
        } else {
            bodyLength = (int) buffer.getShort();
        }
        int syn = 0;
        if (hasSynSeq) {
            syn = buffer.getInt();
        }
        if (bodyLength < 0) {
            return null;
        }
        long packetNeededLength = (long) headerLength + bodyLength;
        long left = readableLength - packetNeededLength;
        if (left < 0) {
            return null;
        }
        ImPacketPhone packetPhone = new ImPacketPhone();
        packetPhone.setCommand(command);
        if (syn != 0) {
            packetPhone.setSynSeq(syn);
        }
        if (bodyLength > 0) {
            byte[] body = new byte[bodyLength];
            buffer.get(body);
            if (isNeedZip) {
                try {
                    byte[] nowbody = ZipUtil.unGzip(body);
                    packetPhone.setBody(nowbody);
                } catch (Exception e) {
                }
            } else {
                packetPhone.setBody(body);
            }

        }

        return packetPhone;
    }

    /**
     * Builds the variant frame read by decode_1: one length field after the command byte, then the
     * optional sequence and the body, using the same 300-byte compression rule as encode.
     */
    private byte[] encode_1(ImPacketPhone packet) {
        LogUtil.d("client handler encode ========================");
        byte[] body = packet.getBody();
        int bodyLen = 0;
        byte[] realBody = body;
        boolean isNeedCompress = false;
        if (body != null) {
            bodyLen = body.length;
            //超过300个字节，就要压缩了
            if (bodyLen > 300) {
                try {
                    realBody = ZipUtil.gzip(body);
                    if (realBody.length < body.length) {
                        isNeedCompress = true;
                        bodyLen = realBody.length;
                        LogUtil.d("压缩前:" + body.length + ", 压缩后:" + realBody.length);
                    }else{
                        realBody = body;
                    }

                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }

            }
        }
        boolean is4ByteLength = false;
        if (bodyLen > Short.MAX_VALUE) {
            is4ByteLength = true;
        }

        ByteBuffer buffer = ByteBuffer.allocate(packet.calcHeaderLength(is4ByteLength) + bodyLen  );
        buffer.order(ByteOrder.BIG_ENDIAN);
        byte firstByte = (byte) 1;
        firstByte = ImPacketPhone.encodeCompress(firstByte, isNeedCompress);
        firstByte = ImPacketPhone.encodeHasSynSeq(firstByte, packet.getSynSeq() > 0 ? true : false);
        firstByte = ImPacketPhone.encode4ByteLength(firstByte, is4ByteLength);
        buffer.put(firstByte);
        buffer.put((byte) packet.getCommand().getNumber());

        if (is4ByteLength) {
            buffer.putInt(bodyLen);
        } else {
            buffer.putShort((short) bodyLen);
        }


        if (packet.getSynSeq() != null && packet.getSynSeq() > 0) {
            buffer.putInt(packet.getSynSeq());
        }
        if (realBody != null) {
            buffer.put(realBody);
        }

        return buffer.array();
    }

    /**
     * Encoding and writing run on the pool; with no socket the packet is dropped, and with a
     * closed socket a reconnect starts without resending this packet.
     */
    public void send(ImPacketPhone cuipPacket) {
        executorService.execute(() -> {
            if (socket != null) {
                if (socket.isOpen()) {
                    socket.write(encode(cuipPacket));
                }else{
                    connection();
                }
            }
        });
    }

    /**
     * The built auth body is serialized as the payload of an auth request and queued like any
     * other packet.
     */
    public void auth(AuthReqBody.Builder builder) {
        ImPacketPhone imPacketPhone = new ImPacketPhone(Command.COMMAND_AUTH_REQ, builder.build().toByteArray());
        send(imPacketPhone);
    }
}
