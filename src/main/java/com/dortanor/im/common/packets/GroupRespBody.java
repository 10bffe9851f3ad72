/*
 * Holds one response message with an int32 code, seven UTF-8 string fields and an int64 time, and
 * converts it to and from the protobuf wire format. Parsing goes through PARSER into the private
 * stream constructor. Building goes through Builder, whose buildPartial copies its slots into a
 * new instance. Each string slot holds either a String or a ByteString and is replaced in place by
 * whichever form a getter last produced, so each conversion is cached. Serialization writes only
 * fields that differ from 0, 0L or the empty string, and the size and hash are memoized once
 * computed.
 */
package com.dortanor.im.common.packets;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Protobuf type {@code GroupRespBody}
 */
public final class GroupRespBody extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GroupRespBody)
        GroupRespBodyOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GroupRespBody.newBuilder() to construct.
    private GroupRespBody(GeneratedMessageV3.Builder<?> builder) {
        // This constructor leaves every field at its Java default; buildPartial assigns all nine
        // fields right after calling it.
        super(builder);
    }

    /**
     * Sets the proto3 defaults: 0, the empty string and 0L. DEFAULT_INSTANCE is built with this
     * constructor, and the stream constructor starts from it through this(), so any field absent
     * from the input keeps these values.
     */
    private GroupRespBody() {
        success_ = 0;
        msg_ = "";
        fromNick_ = "";
        fromGroupID_ = "";
        fromAvatar_ = "";
        toUserID_ = "";
        toUserNick_ = "";
        toUserAvatar_ = "";
        lastTime_ = 0L;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Returns the shared empty set. The stream constructor discards unrecognised tags instead
        // of keeping them, so this message has no unknown fields to report.
        return UnknownFieldSet.getDefaultInstance();
    }

    private GroupRespBody(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starting from the no-arg constructor makes every field that never appears on the wire
        // read as its default rather than null.
        this();
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left by three, ORed with the wire type. For
                // example, 8 = (1<<3)|0 is field 1 as a varint, 18 = (2<<3)|2 is field 2 as
                // length-delimited bytes, and 72 = (9<<3)|0 is field 9 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input or at the current length limit, which ends
                    // the message.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other field number or wire type is read past and dropped. skipField
                        // returns false on an end-group tag, which also ends this message.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {

                        // If a field number repeats in the input, each later value overwrites the
                        // earlier one, so the last occurrence wins.
                        success_ = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Input that is not valid UTF-8 throws InvalidProtocolBufferException
                        // here, so a parsed string slot never holds malformed text.
                        String s = input.readStringRequireUtf8();

                        msg_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        fromNick_ = s;
                        break;
                    }
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        fromGroupID_ = s;
                        break;
                    }
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        fromAvatar_ = s;
                        break;
                    }
                    case 50: {
                        String s = input.readStringRequireUtf8();

                        toUserID_ = s;
                        break;
                    }
                    case 58: {
                        String s = input.readStringRequireUtf8();

                        toUserNick_ = s;
                        break;
                    }
                    case 66: {
                        String s = input.readStringRequireUtf8();

                        toUserAvatar_ = s;
                        break;
                    }
                    case 72: {

                        // Read as a plain varint, so a negative lastTime arrives as a ten-byte
                        // value and is restored exactly.
                        lastTime_ = input.readInt64();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom recover the fields that
            // were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O errors are wrapped so that this constructor, and so PARSER, only throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing ends normally or by an exception.
            makeExtensionsImmutable();
        }
    }

public static final Descriptors.Descriptor
getDescriptor() {
        // The message and its Builder both take the same descriptor from Zdkjim, and
        // reflection-based access resolves field names and numbers through it.
        return Zdkjim.internal_static_GroupRespBody_descriptor;
        }

@Override
protected FieldAccessorTable
internalGetFieldAccessorTable() {
        // Binds the reflective accessors of the shared table to this class and Builder on first
        // use; later calls return the already-initialised table.
        return Zdkjim.internal_static_GroupRespBody_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
        GroupRespBody.class, Builder.class);
        }

/**
 * The field-number constants must match the tag cases in the stream constructor and the numbers
 * passed in writeTo, or encoding and decoding would disagree.
 */
public static final int SUCCESS_FIELD_NUMBER = 1;
private int success_;

/**
 * <pre>
 * 服务请求后的响应码
 * </pre>
 *
 * <code>int32 success = 1;</code>
 * @return The success.
 */
@Override
public int getSuccess() {
        return success_;
        }

public static final int MSG_FIELD_NUMBER = 2;
/**
 * Holds either a String or a ByteString. Being volatile, a reference swapped in by one thread's
 * getter is seen whole by another. Two racing getters just repeat the same conversion and store
 * equal values.
 */
private volatile Object msg_;

/**
 * <pre>
 * 相关的信息描述
 * </pre>
 *
 * <code>string msg = 2;</code>
 * @return The msg.
 */
@Override
public String getMsg() {
        // Decodes the bytes once and stores the String back, so later calls return it without
        // decoding.
        Object ref = msg_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        msg_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 相关的信息描述
 * </pre>
 *
 * <code>string msg = 2;</code>
 * @return The bytes for msg.
 */
@Override
public ByteString
getMsgBytes() {
        // The reverse conversion. writeTo, getSerializedSize and the empty checks all call this,
        // so after serialization the slot holds the encoded bytes.
        Object ref = msg_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        msg_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int FROMNICK_FIELD_NUMBER = 3;
/**
 * Same two-form String-or-ByteString slot as msg_, for field 3.
 */
private volatile Object fromNick_;

/**
 * <pre>
 * 发送者昵称
 * </pre>
 *
 * <code>string fromNick = 3;</code>
 * @return The fromNick.
 */
@Override
public String getFromNick() {
        Object ref = fromNick_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        // Stores the decoded String so the next getFromNick skips toStringUtf8.
        fromNick_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 发送者昵称
 * </pre>
 *
 * <code>string fromNick = 3;</code>
 * @return The bytes for fromNick.
 */
@Override
public ByteString
getFromNickBytes() {
        Object ref = fromNick_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        fromNick_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int FROMGROUPID_FIELD_NUMBER = 4;
/**
 * Same two-form slot, for field 4.
 */
private volatile Object fromGroupID_;

/**
 * <pre>
 * 群组id
 * </pre>
 *
 * <code>string fromGroupID = 4;</code>
 * @return The fromGroupID.
 */
@Override
public String getFromGroupID() {
        Object ref = fromGroupID_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        fromGroupID_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 群组id
 * </pre>
 *
 * <code>string fromGroupID = 4;</code>
 * @return The bytes for fromGroupID.
 */
@Override
public ByteString
getFromGroupIDBytes() {
        Object ref = fromGroupID_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        fromGroupID_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int FROMAVATAR_FIELD_NUMBER = 5;
/**
 * Same two-form slot, for field 5.
 */
private volatile Object fromAvatar_;

/**
 * <pre>
 * 发送者头像
 * </pre>
 *
 * <code>string fromAvatar = 5;</code>
 * @return The fromAvatar.
 */
@Override
public String getFromAvatar() {
        Object ref = fromAvatar_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        fromAvatar_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 发送者头像
 * </pre>
 *
 * <code>string fromAvatar = 5;</code>
 * @return The bytes for fromAvatar.
 */
@Override
public ByteString
getFromAvatarBytes() {
        Object ref = fromAvatar_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        fromAvatar_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int TOUSERID_FIELD_NUMBER = 6;
/**
 * Same two-form slot, for field 6.
 */
private volatile Object toUserID_;

/**
 * <pre>
 * 接收者userId
 * </pre>
 *
 * <code>string toUserID = 6;</code>
 * @return The toUserID.
 */
@Override
public String getToUserID() {
        Object ref = toUserID_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        toUserID_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 接收者userId
 * </pre>
 *
 * <code>string toUserID = 6;</code>
 * @return The bytes for toUserID.
 */
@Override
public ByteString
getToUserIDBytes() {
        Object ref = toUserID_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        toUserID_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int TOUSERNICK_FIELD_NUMBER = 7;
/**
 * Same two-form slot, for field 7.
 */
private volatile Object toUserNick_;

/**
 * <pre>
 * 接收者昵称
 * </pre>
 *
 * <code>string toUserNick = 7;</code>
 * @return The toUserNick.
 */
@Override
public String getToUserNick() {
        Object ref = toUserNick_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        toUserNick_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 接收者昵称
 * </pre>
 *
 * <code>string toUserNick = 7;</code>
 * @return The bytes for toUserNick.
 */
@Override
public ByteString
getToUserNickBytes() {
        Object ref = toUserNick_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        toUserNick_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int TOUSERAVATAR_FIELD_NUMBER = 8;
/**
 * Same two-form slot, for field 8.
 */
private volatile Object toUserAvatar_;

/**
 * <pre>
 * 接收者头像
 * </pre>
 *
 * <code>string toUserAvatar = 8;</code>
 * @return The toUserAvatar.
 */
@Override
public String getToUserAvatar() {
        Object ref = toUserAvatar_;
        if (ref instanceof String) {
        return (String) ref;
        } else {
        ByteString bs =
        (ByteString) ref;
        String s = bs.toStringUtf8();
        toUserAvatar_ = s;
        return s;
        }
        }

/**
 * <pre>
 * 接收者头像
 * </pre>
 *
 * <code>string toUserAvatar = 8;</code>
 * @return The bytes for toUserAvatar.
 */
@Override
public ByteString
getToUserAvatarBytes() {
        Object ref = toUserAvatar_;
        if (ref instanceof String) {
        ByteString b =
        ByteString.copyFromUtf8(
        (String) ref);
        toUserAvatar_ = b;
        return b;
        } else {
        return (ByteString) ref;
        }
        }

public static final int LASTTIME_FIELD_NUMBER = 9;
/**
 * Zero means the field was absent or set to zero; proto3 cannot tell these apart.
 */
private long lastTime_;

/**
 * <pre>
 * 更新时间
 * </pre>
 *
 * <code>int64 lastTime = 9;</code>
 * @return The lastTime.
 */
@Override
public long getLastTime() {
        return lastTime_;
        }

    /**
     * Cache with three states: -1 for not yet checked, 0 for false and 1 for true. Nothing here
     * ever stores 0, so isInitialized returns true in every case.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no required fields to check, so the first call records success directly.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fields equal to their defaults are not written at all, so a message whose fields are all
        // defaults serialises to zero bytes.
        if (success_ != 0) {
            output.writeInt32(1, success_);
        }
        // The empty check leaves msg_ holding its encoded ByteString, so writeString writes those
        // bytes without encoding the text a second time.
        if (!getMsgBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, msg_);
        }
        if (!getFromNickBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, fromNick_);
        }
        if (!getFromGroupIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, fromGroupID_);
        }
        if (!getFromAvatarBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, fromAvatar_);
        }
        if (!getToUserIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, toUserID_);
        }
        if (!getToUserNickBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, toUserNick_);
        }
        if (!getToUserAvatarBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, toUserAvatar_);
        }
        if (lastTime_ != 0L) {
            output.writeInt64(9, lastTime_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays -1 until the first call. The message cannot change after
        // construction, so the stored size stays correct.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // The field-skipping conditions mirror writeTo one for one; if they diverged, the reported
        // size would not match the bytes written.
        if (success_ != 0) {
            // Worked example: success_ = 200 costs one tag byte plus a two-byte varint, because
            // 200 is above 127, giving 3 bytes. Adding msg "ok" costs a tag byte, a length byte
            // and 2 bytes, giving 7 in all.
            size += CodedOutputStream
                    .computeInt32Size(1, success_);
        }
        if (!getMsgBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, msg_);
        }
        if (!getFromNickBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, fromNick_);
        }
        if (!getFromGroupIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, fromGroupID_);
        }
        if (!getFromAvatarBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, fromAvatar_);
        }
        if (!getToUserIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, toUserID_);
        }
        if (!getToUserNickBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(7, toUserNick_);
        }
        if (!getToUserAvatarBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, toUserAvatar_);
        }
        if (lastTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(9, lastTime_);
        }
        // Cached after the first full computation; later calls return at the -1 check above.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GroupRespBody)) {
            // Objects of other classes are handed to the superclass comparison instead of
            // returning false directly.
            return super.equals(obj);
        }
        GroupRespBody other = (GroupRespBody) obj;

        // Strings are compared as decoded text, so two messages are equal even when one holds a
        // field as a String and the other as a ByteString.
        return getSuccess()
                == other.getSuccess()
                && getMsg()
                .equals(other.getMsg())
                && getFromNick()
                .equals(other.getFromNick())
                && getFromGroupID()
                .equals(other.getFromGroupID())
                && getFromAvatar()
                .equals(other.getFromAvatar())
                && getToUserID()
                .equals(other.getToUserID())
                && getToUserNick()
                .equals(other.getToUserNick())
                && getToUserAvatar()
                .equals(other.getToUserAvatar())
                && (getLastTime()
                == other.getLastTime());
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not computed", so a message whose hash really comes out as 0 recomputes
        // it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps messages of different types with equal field values
        // apart.
        hash = (19 * hash) + getDescriptorForType().hashCode();
        // Each field number is mixed in before its value, so equal values in different fields
        // still change the hash differently.
        hash = (37 * hash) + SUCCESS_FIELD_NUMBER;
        hash = (53 * hash) + getSuccess();
        hash = (37 * hash) + MSG_FIELD_NUMBER;
        hash = (53 * hash) + getMsg().hashCode();
        hash = (37 * hash) + FROMNICK_FIELD_NUMBER;
        hash = (53 * hash) + getFromNick().hashCode();
        hash = (37 * hash) + FROMGROUPID_FIELD_NUMBER;
        hash = (53 * hash) + getFromGroupID().hashCode();
        hash = (37 * hash) + FROMAVATAR_FIELD_NUMBER;
        hash = (53 * hash) + getFromAvatar().hashCode();
        hash = (37 * hash) + TOUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getToUserID().hashCode();
        hash = (37 * hash) + TOUSERNICK_FIELD_NUMBER;
        hash = (53 * hash) + getToUserNick().hashCode();
        hash = (37 * hash) + TOUSERAVATAR_FIELD_NUMBER;
        hash = (53 * hash) + getToUserAvatar().hashCode();
        hash = (37 * hash) + LASTTIME_FIELD_NUMBER;
        // hashLong folds the high and low 32 bits of the long into one int, so both halves of
        // lastTime affect the hash.
        hash = (53 * hash) + Internal.hashLong(
        getLastTime());
        // unknownFields is inherited state. getUnknownFields returns a separate empty set, not
        // this field.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
        }

public static GroupRespBody parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        // Every parseFrom overload ends in PARSER, which runs the stream constructor. The
        // initialisation check that follows always passes for this message.
        return PARSER.parseFrom(data);
        }

public static GroupRespBody parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
        }

public static GroupRespBody parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
        }

public static GroupRespBody parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
        }

public static GroupRespBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        // This helper rethrows the stream's own IOException instead of wrapping it in a protobuf
        // exception.
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
        }

public static GroupRespBody parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
        }

public static GroupRespBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // sit back to back in one stream. Returns null if the stream ends before a prefix.
        return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
        }

public static GroupRespBody parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

public static GroupRespBody parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
        // Reads until the coded stream reports end of input or its current limit.
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
        }

public static GroupRespBody parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
        }

@Override
public Builder newBuilderForType() { return newBuilder(); }
public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the branch that returns a fresh Builder, skipping a
        // merge of defaults.
        return DEFAULT_INSTANCE.toBuilder();
        }

public static Builder newBuilder(GroupRespBody prototype) {
        // Only the prototype's non-default fields reach the builder, through mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

@Override
public Builder toBuilder() {
        // Merging the default instance would copy nothing, so that case just returns an empty
        // builder.
        return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
        }

@Override
protected Builder newBuilderForType(
        BuilderParent parent) {
        // A builder made with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
        }

/**
 * Protobuf type {@code GroupRespBody}
 */
public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:GroupRespBody)
        GroupRespBodyOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        // Same Zdkjim descriptor as the message's static getDescriptor.
        return Zdkjim.internal_static_GroupRespBody_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return Zdkjim.internal_static_GroupRespBody_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                GroupRespBody.class, Builder.class);
    }

    // Construct using GroupRespBody.newBuilder()
    private Builder() {
        // The builder's string slots start as "" from their field initialisers, and the numeric
        // slots start at zero.
        maybeForceBuilderInitialization();
    }

    private Builder(
            BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // The message has no nested message fields, so there is no field builder to create and the
        // branch is empty.
        if (GroupRespBody.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public Builder clear() {
        // The superclass reset runs first; then every slot is set back to the same defaults the
        // no-arg message constructor uses.
        super.clear();
        success_ = 0;

        msg_ = "";

        fromNick_ = "";

        fromGroupID_ = "";

        fromAvatar_ = "";

        toUserID_ = "";

        toUserNick_ = "";

        toUserAvatar_ = "";

        lastTime_ = 0L;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return Zdkjim.internal_static_GroupRespBody_descriptor;
    }

    @Override
    public GroupRespBody getDefaultInstanceForType() {
        return GroupRespBody.getDefaultInstance();
    }

    @Override
    public GroupRespBody build() {
        // Because isInitialized is always true for this message, build never throws and behaves
        // like buildPartial.
        GroupRespBody result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public GroupRespBody buildPartial() {
        // Copies references, not contents. Strings and ByteStrings are immutable, and later setter
        // calls replace the builder's slots without touching the built message, so the builder can
        // keep being used after this.
        GroupRespBody result = new GroupRespBody(this);
        result.success_ = success_;
        result.msg_ = msg_;
        result.fromNick_ = fromNick_;
        result.fromGroupID_ = fromGroupID_;
        result.fromAvatar_ = fromAvatar_;
        result.toUserID_ = toUserID_;
        result.toUserNick_ = toUserNick_;
        result.toUserAvatar_ = toUserAvatar_;
        result.lastTime_ = lastTime_;
        // Records that a message has been built from the current state.
        onBuilt();
        return result;
    }

    @Override
    public Builder clone() {
        return super.clone();
    }

    @Override
    public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public Builder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(Message other) {
        // Messages of this exact class take the typed field-by-field merge; any other message goes
        // through the superclass's descriptor-based merge.
        if (other instanceof GroupRespBody) {
            return mergeFrom((GroupRespBody) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public Builder mergeFrom(GroupRespBody other) {
        // Identity check only; an equal but distinct all-default message still runs through the
        // checks below.
        if (other == GroupRespBody.getDefaultInstance()) return this;
        // Only non-default values in other overwrite this builder, so a 0 or empty field in other
        // can never clear a value already set here.
        if (other.getSuccess() != 0) {
            setSuccess(other.getSuccess());
        }
        if (!other.getMsg().isEmpty()) {
            // The isEmpty test has just decoded other's slot, so the reference copied here is a
            // String.
            msg_ = other.msg_;

            onChanged();
        }
        if (!other.getFromNick().isEmpty()) {
            fromNick_ = other.fromNick_;

            onChanged();
        }
        if (!other.getFromGroupID().isEmpty()) {
            fromGroupID_ = other.fromGroupID_;

            onChanged();
        }
        if (!other.getFromAvatar().isEmpty()) {
            fromAvatar_ = other.fromAvatar_;

            onChanged();
        }
        if (!other.getToUserID().isEmpty()) {
            toUserID_ = other.toUserID_;

            onChanged();
        }
        if (!other.getToUserNick().isEmpty()) {
            toUserNick_ = other.toUserNick_;

            onChanged();
        }
        if (!other.getToUserAvatar().isEmpty()) {
            toUserAvatar_ = other.toUserAvatar_;

            onChanged();
        }
        if (other.getLastTime() != 0L) {
            setLastTime(other.getLastTime());
        }
        // Runs even when no field was copied, so a parent builder is notified on every merge.
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // Parses into a separate message and merges it, so field values arriving on the wire
        // override this builder with the usual non-default rules.
        GroupRespBody parsedMessage = null;
        try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (GroupRespBody) e.getUnfinishedMessage();
            // If the failure came from a wrapped IOException, the original one is rethrown.
            throw e.unwrapIOException();
        } finally {
            // The finally block merges the partially parsed fields even while the exception
            // propagates, so the builder keeps what was read.
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }

    private int success_;

    /**
     * <pre>
     * 服务请求后的响应码
     * </pre>
     *
     * <code>int32 success = 1;</code>
     * @return The success.
     */
    @Override
    public int getSuccess() {
        return success_;
    }

    /**
     * <pre>
     * 服务请求后的响应码
     * </pre>
     *
     * <code>int32 success = 1;</code>
     * @param value The success to set.
     * @return This builder for chaining.
     */
    public Builder setSuccess(int value) {

        // No range check: any int is accepted, and a negative code is written as a ten-byte
        // varint.
        success_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 服务请求后的响应码
     * </pre>
     *
     * <code>int32 success = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSuccess() {

        success_ = 0;
        onChanged();
        return this;
    }

    /**
     * Same String-or-ByteString slot as in the message, starting as the empty string.
     */
    private Object msg_ = "";

    /**
     * <pre>
     * 相关的信息描述
     * </pre>
     *
     * <code>string msg = 2;</code>
     * @return The msg.
     */
    public String getMsg() {
        Object ref = msg_;
        // The test is inverted compared with the message's getter, but the result is the same:
        // decode once, then cache the String.
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            msg_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 相关的信息描述
     * </pre>
     *
     * <code>string msg = 2;</code>
     * @return The bytes for msg.
     */
    public ByteString
    getMsgBytes() {
        Object ref = msg_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // After this the slot holds bytes, and buildPartial passes that ByteString on to the
            // built message.
            msg_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 相关的信息描述
     * </pre>
     *
     * <code>string msg = 2;</code>
     * @param value The msg to set.
     * @return This builder for chaining.
     */
    public Builder setMsg(
            String value) {
        // Null is rejected; clearMsg is the way to reset the field to its default.
        if (value == null) {
            throw new NullPointerException();
        }

        msg_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 相关的信息描述
     * </pre>
     *
     * <code>string msg = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsg() {

        // Takes the default instance's value, which is the empty string.
        msg_ = getDefaultInstance().getMsg();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 相关的信息描述
     * </pre>
     *
     * <code>string msg = 2;</code>
     * @param value The bytes for msg to set.
     * @return This builder for chaining.
     */
    public Builder setMsgBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are refused here, so the slot can only ever hold bytes
        // that decode cleanly.
        checkByteStringIsUtf8(value);

        // Kept as bytes; the first getMsg call decodes them and stores the String.
        msg_ = value;
        onChanged();
        return this;
    }

    private Object fromNick_ = "";

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     * @return The fromNick.
     */
    public String getFromNick() {
        Object ref = fromNick_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fromNick_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     * @return The bytes for fromNick.
     */
    public ByteString
    getFromNickBytes() {
        Object ref = fromNick_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            fromNick_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     * @param value The fromNick to set.
     * @return This builder for chaining.
     */
    public Builder setFromNick(
            String value) {
        // Same null rule as setMsg; an empty string is accepted and simply is not written on
        // serialisation.
        if (value == null) {
            throw new NullPointerException();
        }

        fromNick_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearFromNick() {

        fromNick_ = getDefaultInstance().getFromNick();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     * @param value The bytes for fromNick to set.
     * @return This builder for chaining.
     */
    public Builder setFromNickBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The same UTF-8 check keeps fromNick decodable by the stream constructor's
        // readStringRequireUtf8.
        checkByteStringIsUtf8(value);

        fromNick_ = value;
        onChanged();
        return this;
    }

    private Object fromGroupID_ = "";

    /**
     * <pre>
     * 群组id
     * </pre>
     *
     * <code>string fromGroupID = 4;</code>
     * @return The fromGroupID.
     */
    public String getFromGroupID() {
        Object ref = fromGroupID_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fromGroupID_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 群组id
     * </pre>
     *
     * <code>string fromGroupID = 4;</code>
     * @return The bytes for fromGroupID.
     */
    public ByteString
    getFromGroupIDBytes() {
        Object ref = fromGroupID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            fromGroupID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 群组id
     * </pre>
     *
     * <code>string fromGroupID = 4;</code>
     * @param value The fromGroupID to set.
     * @return This builder for chaining.
     */
    public Builder setFromGroupID(
            String value) {
        // Null is refused; an empty string is allowed and is not serialised.
        if (value == null) {
            throw new NullPointerException();
        }

        fromGroupID_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 群组id
     * </pre>
     *
     * <code>string fromGroupID = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearFromGroupID() {

        fromGroupID_ = getDefaultInstance().getFromGroupID();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 群组id
     * </pre>
     *
     * <code>string fromGroupID = 4;</code>
     * @param value The bytes for fromGroupID to set.
     * @return This builder for chaining.
     */
    public Builder setFromGroupIDBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is refused before it is stored.
        checkByteStringIsUtf8(value);

        fromGroupID_ = value;
        onChanged();
        return this;
    }

    private Object fromAvatar_ = "";

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string fromAvatar = 5;</code>
     * @return The fromAvatar.
     */
    public String getFromAvatar() {
        Object ref = fromAvatar_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fromAvatar_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string fromAvatar = 5;</code>
     * @return The bytes for fromAvatar.
     */
    public ByteString
    getFromAvatarBytes() {
        Object ref = fromAvatar_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            fromAvatar_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string fromAvatar = 5;</code>
     * @param value The fromAvatar to set.
     * @return This builder for chaining.
     */
    public Builder setFromAvatar(
            String value) {
        // Null is refused.
        if (value == null) {
            throw new NullPointerException();
        }

        fromAvatar_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string fromAvatar = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearFromAvatar() {

        fromAvatar_ = getDefaultInstance().getFromAvatar();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string fromAvatar = 5;</code>
     * @param value The bytes for fromAvatar to set.
     * @return This builder for chaining.
     */
    public Builder setFromAvatarBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The UTF-8 check runs before the bytes are stored.
        checkByteStringIsUtf8(value);

        fromAvatar_ = value;
        onChanged();
        return this;
    }

    private Object toUserID_ = "";

    /**
     * <pre>
     * 接收者userId
     * </pre>
     *
     * <code>string toUserID = 6;</code>
     * @return The toUserID.
     */
    public String getToUserID() {
        Object ref = toUserID_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            toUserID_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 接收者userId
     * </pre>
     *
     * <code>string toUserID = 6;</code>
     * @return The bytes for toUserID.
     */
    public ByteString
    getToUserIDBytes() {
        Object ref = toUserID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            toUserID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 接收者userId
     * </pre>
     *
     * <code>string toUserID = 6;</code>
     * @param value The toUserID to set.
     * @return This builder for chaining.
     */
    public Builder setToUserID(
            String value) {
        // Null is refused.
        if (value == null) {
            throw new NullPointerException();
        }

        toUserID_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者userId
     * </pre>
     *
     * <code>string toUserID = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearToUserID() {

        toUserID_ = getDefaultInstance().getToUserID();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者userId
     * </pre>
     *
     * <code>string toUserID = 6;</code>
     * @param value The bytes for toUserID to set.
     * @return This builder for chaining.
     */
    public Builder setToUserIDBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Refuses bytes that are not valid UTF-8.
        checkByteStringIsUtf8(value);

        toUserID_ = value;
        onChanged();
        return this;
    }

    private Object toUserNick_ = "";

    /**
     * <pre>
     * 接收者昵称
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     * @return The toUserNick.
     */
    public String getToUserNick() {
        Object ref = toUserNick_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            toUserNick_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 接收者昵称
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     * @return The bytes for toUserNick.
     */
    public ByteString
    getToUserNickBytes() {
        Object ref = toUserNick_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            toUserNick_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 接收者昵称
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     * @param value The toUserNick to set.
     * @return This builder for chaining.
     */
    public Builder setToUserNick(
            String value) {
        // Null is refused.
        if (value == null) {
            throw new NullPointerException();
        }

        toUserNick_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者昵称
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearToUserNick() {

        toUserNick_ = getDefaultInstance().getToUserNick();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者昵称
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     * @param value The bytes for toUserNick to set.
     * @return This builder for chaining.
     */
    public Builder setToUserNickBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Refuses bytes that are not valid UTF-8.
        checkByteStringIsUtf8(value);

        toUserNick_ = value;
        onChanged();
        return this;
    }

    private Object toUserAvatar_ = "";

    /**
     * <pre>
     * 接收者头像
     * </pre>
     *
     * <code>string toUserAvatar = 8;</code>
     * @return The toUserAvatar.
     */
    public String getToUserAvatar() {
        Object ref = toUserAvatar_;
        if (!(ref instanceof String)) {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            toUserAvatar_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * <pre>
     * 接收者头像
     * </pre>
     *
     * <code>string toUserAvatar = 8;</code>
     * @return The bytes for toUserAvatar.
     */
    public ByteString
    getToUserAvatarBytes() {
        Object ref = toUserAvatar_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            toUserAvatar_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     * 接收者头像
     * </pre>
     *
     * <code>string toUserAvatar = 8;</code>
     * @param value The toUserAvatar to set.
     * @return This builder for chaining.
     */
    public Builder setToUserAvatar(
            String value) {
        // Null is refused.
        if (value == null) {
            throw new NullPointerException();
        }

        toUserAvatar_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者头像
     * </pre>
     *
     * <code>string toUserAvatar = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearToUserAvatar() {

        toUserAvatar_ = getDefaultInstance().getToUserAvatar();
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 接收者头像
     * </pre>
     *
     * <code>string toUserAvatar = 8;</code>
     * @param value The bytes for toUserAvatar to set.
     * @return This builder for chaining.
     */
    public Builder setToUserAvatarBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Refuses bytes that are not valid UTF-8.
        checkByteStringIsUtf8(value);

        toUserAvatar_ = value;
        onChanged();
        return this;
    }

    private long lastTime_;

    /**
     * <pre>
     * 更新时间
     * </pre>
     *
     * <code>int64 lastTime = 9;</code>
     * @return The lastTime.
     */
    @Override
    public long getLastTime() {
        return lastTime_;
    }

    /**
     * <pre>
     * 更新时间
     * </pre>
     *
     * <code>int64 lastTime = 9;</code>
     * @param value The lastTime to set.
     * @return This builder for chaining.
     */
    public Builder setLastTime(long value) {

        // Any long is accepted. A value of 0 is indistinguishable from unset and is left out by
        // writeTo.
        lastTime_ = value;
        onChanged();
        return this;
    }

    /**
     * <pre>
     * 更新时间
     * </pre>
     *
     * <code>int64 lastTime = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastTime() {

        // Resets to 0L, which writeTo and getSerializedSize treat as absent.
        lastTime_ = 0L;
        onChanged();
        return this;
    }

    @Override
    public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        // The given set is not stored; the builder returns itself unchanged, so unknown fields
        // never reach a built message.
        return this;
    }

    @Override
    public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        // Also returns itself without storing anything, matching setUnknownFields.
        return this;
    }

    // @@protoc_insertion_point(builder_scope:GroupRespBody)
    }

    // @@protoc_insertion_point(class_scope:GroupRespBody)
    private static final GroupRespBody DEFAULT_INSTANCE;
    static {
        // The single shared all-default message. newBuilder, the builder's clear methods and
        // getDefaultInstanceForType all rely on it.
        DEFAULT_INSTANCE = new GroupRespBody();
    }

    public static GroupRespBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<GroupRespBody>
            PARSER = new AbstractParser<GroupRespBody>() {
                @Override
                public GroupRespBody parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // Each parse builds a new message through the stream constructor.
                    // parsePartialFrom does not check initialisation itself; the public parse
                    // methods do that afterwards.
                    return new GroupRespBody(input, extensionRegistry);
                }
            };

    public static Parser<GroupRespBody> parser() {
        // The same PARSER instance serves parser, getParserForType and every static parseFrom
        // overload.
        return PARSER;
    }

    @Override
    public Parser<GroupRespBody> getParserForType() {
        return PARSER;
    }

    @Override
    public GroupRespBody getDefaultInstanceForType() {
        // The same shared default instance that getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
