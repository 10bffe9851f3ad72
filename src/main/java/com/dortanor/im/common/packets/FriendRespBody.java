/*
 * Holds one immutable protobuf message of ten fields (an int32, eight UTF-8 strings and an int64),
 * along with its mutable Builder, its wire parser and one shared default instance. Data comes in
 * two ways: through Builder setters followed by build(), or through PARSER, which runs the private
 * stream constructor tag by tag. It goes out through writeTo, whose byte count getSerializedSize
 * predicts and caches. The eight string fields are stored as Object and switch lazily between
 * String and ByteString, keeping whichever form was last requested. A field still at its default
 * (0, 0L or empty) is never written, and merging never copies it over.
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

import java.io.IOException;

/**
 * A built message keeps its field contents fixed, because fields are assigned only by the two
 * constructors and by Builder.buildPartial. That is why getSerializedSize and hashCode can cache
 * their results in the inherited memoizedSize and memoizedHashCode. Later, only the representation
 * of a string field changes (String to ByteString or back), never its text.
 */
public final class FriendRespBody extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:FriendRespBody)
        FriendRespBodyOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use FriendRespBody.newBuilder() to construct.
    private FriendRespBody(GeneratedMessageV3.Builder<?> builder) {
        // Called only from Builder.buildPartial. It leaves every field at its Java default, so the
        // string fields are null here until buildPartial assigns each of them right after this
        // call.
        super(builder);
    }

    /**
     * Sets each field to its protobuf default: 0, 0L or the empty string. Both DEFAULT_INSTANCE
     * and the stream constructor start from here, so a field missing from the input reads as empty
     * rather than null.
     */
    private FriendRespBody() {
        success_ = 0;
        msg_ = "";
        fromNick_ = "";
        fromUserID_ = "";
        fromAvatar_ = "";
        toUserID_ = "";
        toUserNick_ = "";
        toUserAvatar_ = "";
        noticeID_ = "";
        lastTime_ = 0L;
    }

    @SuppressWarnings({"unused"})
    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Returns the shared empty set whatever the input held. Fields skipped by the stream
        // constructor's default branch are therefore lost and are not written again by writeTo.
        return UnknownFieldSet.getDefaultInstance();
    }

    private FriendRespBody(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Applies the defaults first; the loop below only overwrites fields whose tags actually
        // appear in the input.
        this();
        boolean done = false;
        try {
            while (!done) {
                // Each tag packs the field number and wire type as (number << 3) | type. readTag
                // returns 0 at the end of the input or of the current length limit, and case 0
                // turns that into loop exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // For an unrecognised tag, the data is skipped and dropped. skipField
                        // returns false on an end-group tag, which also ends the loop.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0, a varint. If a field appears more than
                    // once, each case simply overwrites the previous value, so the last occurrence
                    // wins.
                    case 8: {

                        success_ = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2, length-delimited. readStringRequireUtf8
                    // throws InvalidProtocolBufferException on malformed UTF-8, and the catch
                    // below passes that on together with the partly filled message.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        msg_ = s;
                        break;
                    }
                    // Tags 26 to 74 follow the same rule, 8 × n + 2 for string field n: 26 is
                    // field 3, 34 is field 4, and so on up to 74 for field 9.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        fromNick_ = s;
                        break;
                    }
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        fromUserID_ = s;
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
                    case 74: {
                        String s = input.readStringRequireUtf8();

                        noticeID_ = s;
                        break;
                    }
                    // Tag 80 is (10 << 3) | 0, field 10 as a varint, read into the 64-bit
                    // lastTime_.
                    case 80: {

                        lastTime_ = input.readInt64();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this half-filled instance to the exception. Builder.mergeFrom reads it back
            // with getUnfinishedMessage so it can keep the fields parsed before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other read error is wrapped, so the constructor throws a single checked type
            // that still carries the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Descriptor held in Zdkjim. getDescriptorForType returns it for reflective access, and
        // hashCode mixes its hash in first.
        return Zdkjim.internal_static_FriendRespBody_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized links the reflective accessors to the typed getters and
        // setters of this class and of Builder on first use. The reflective setField and
        // clearField paths of Builder depend on that table.
        return Zdkjim.internal_static_FriendRespBody_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FriendRespBody.class, FriendRespBody.Builder.class);
    }

    /**
     * The same numbers appear as literals in writeTo, in getSerializedSize and inside the tags of
     * the stream constructor, so all of these must agree. The constants themselves feed only into
     * hashCode.
     */
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * Kept as a plain int. 0 is the default and is left off the wire.
     */
    private int success_;

    /**
     * <code>int32 success = 1;</code>
     *
     * @return The success.
     */
    @Override
    public int getSuccess() {
        return success_;
    }

    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString with the same text, and the two getters below swap in
     * whichever form was last requested. Because the field is volatile, an object swapped in by
     * one thread is seen whole by other threads reading this message.
     */
    private volatile Object msg_;

    /**
     * <code>string msg = 2;</code>
     *
     * @return The msg.
     */
    @Override
    public String getMsg() {
        // Reads the field once into a local, so the instanceof test and the cast act on the same
        // object even if another thread swaps the field in between.
        Object ref = msg_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes once and stores the String, so later calls return that object without
            // decoding again.
            String s = bs.toStringUtf8();
            msg_ = s;
            return s;
        }
    }

    /**
     * <code>string msg = 2;</code>
     *
     * @return The bytes for msg.
     */
    @Override
    public ByteString
    getMsgBytes() {
        Object ref = msg_;
        if (ref instanceof String) {
            // Encodes once and stores the ByteString. writeTo and getSerializedSize call this
            // getter, so after serialising, the field holds bytes and the next getMsg decodes once
            // more.
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            msg_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FROMNICK_FIELD_NUMBER = 3;
    /**
     * Field 3, with the same String-or-ByteString storage and caching as msg_.
     */
    private volatile Object fromNick_;

    /**
     * <pre>
     *申请人
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     *
     * @return The fromNick.
     */
    @Override
    public String getFromNick() {
        // The local copy plays the same part as in getMsg; the decoded result is cached in
        // fromNick_.
        Object ref = fromNick_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fromNick_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *申请人
     * </pre>
     *
     * <code>string fromNick = 3;</code>
     *
     * @return The bytes for fromNick.
     */
    @Override
    public ByteString
    getFromNickBytes() {
        Object ref = fromNick_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            fromNick_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FROMUSERID_FIELD_NUMBER = 4;
    /**
     * Field 4, stored and cached like msg_.
     */
    private volatile Object fromUserID_;

    /**
     * <code>string fromUserID = 4;</code>
     *
     * @return The fromUserID.
     */
    @Override
    public String getFromUserID() {
        Object ref = fromUserID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            fromUserID_ = s;
            return s;
        }
    }

    /**
     * <code>string fromUserID = 4;</code>
     *
     * @return The bytes for fromUserID.
     */
    @Override
    public ByteString
    getFromUserIDBytes() {
        Object ref = fromUserID_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            fromUserID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FROMAVATAR_FIELD_NUMBER = 5;
    /**
     * Field 5, stored and cached like msg_.
     */
    private volatile Object fromAvatar_;

    /**
     * <code>string fromAvatar = 5;</code>
     *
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
     * <code>string fromAvatar = 5;</code>
     *
     * @return The bytes for fromAvatar.
     */
    @Override
    public ByteString
    getFromAvatarBytes() {
        Object ref = fromAvatar_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            fromAvatar_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TOUSERID_FIELD_NUMBER = 6;
    /**
     * Field 6, stored and cached like msg_.
     */
    private volatile Object toUserID_;

    /**
     * <code>string toUserID = 6;</code>
     *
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
     * <code>string toUserID = 6;</code>
     *
     * @return The bytes for toUserID.
     */
    @Override
    public ByteString
    getToUserIDBytes() {
        Object ref = toUserID_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            toUserID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TOUSERNICK_FIELD_NUMBER = 7;
    /**
     * Field 7, stored and cached like msg_.
     */
    private volatile Object toUserNick_;

    /**
     * <pre>
     *接收人
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     *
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
     *接收人
     * </pre>
     *
     * <code>string toUserNick = 7;</code>
     *
     * @return The bytes for toUserNick.
     */
    @Override
    public ByteString
    getToUserNickBytes() {
        Object ref = toUserNick_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            toUserNick_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TOUSERAVATAR_FIELD_NUMBER = 8;
    /**
     * Field 8, stored and cached like msg_.
     */
    private volatile Object toUserAvatar_;

    /**
     * <code>string toUserAvatar = 8;</code>
     *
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
     * <code>string toUserAvatar = 8;</code>
     *
     * @return The bytes for toUserAvatar.
     */
    @Override
    public ByteString
    getToUserAvatarBytes() {
        Object ref = toUserAvatar_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            toUserAvatar_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int NOTICEID_FIELD_NUMBER = 9;
    /**
     * Field 9, the last string field, stored and cached like msg_.
     */
    private volatile Object noticeID_;

    /**
     * <code>string noticeID = 9;</code>
     *
     * @return The noticeID.
     */
    @Override
    public String getNoticeID() {
        Object ref = noticeID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            noticeID_ = s;
            return s;
        }
    }

    /**
     * <code>string noticeID = 9;</code>
     *
     * @return The bytes for noticeID.
     */
    @Override
    public ByteString
    getNoticeIDBytes() {
        Object ref = noticeID_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            noticeID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int LASTTIME_FIELD_NUMBER = 10;
    /**
     * Kept as a long. 0L is the default and is not written, and negative values take the full
     * 10-byte varint on the wire.
     */
    private long lastTime_;

    /**
     * <code>int64 lastTime = 10;</code>
     *
     * @return The lastTime.
     */
    @Override
    public long getLastTime() {
        return lastTime_;
    }

    /**
     * Cache for isInitialized: −1 means not yet checked, 1 passed, 0 failed.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so the check passes at once and caches 1. Since 0 is never stored
        // here, the method returns true on every call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending number order and skips each one still at its default. For
        // example, success = 5 writes the tag byte 8 and then the varint 5, two bytes in total;
        // success = 0 writes nothing.
        if (success_ != 0) {
            output.writeInt32(1, success_);
        }
        // getMsgBytes both tests for emptiness and leaves msg_ holding the encoded ByteString, so
        // writeString below writes those bytes without encoding again.
        if (!getMsgBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, msg_);
        }
        if (!getFromNickBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, fromNick_);
        }
        if (!getFromUserIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, fromUserID_);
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
        if (!getNoticeIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, noticeID_);
        }
        // 0L is omitted, so a reader cannot tell a lastTime of 0L from one that was never set.
        if (lastTime_ != 0L) {
            output.writeInt64(10, lastTime_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays −1 until first computed. Field contents do not change after build, so
        // the cached value remains correct for later calls.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each term must follow exactly the same skip rules as writeTo, or the predicted size will
        // disagree with the bytes written. For success = 5, computeInt32Size(1, 5) is 2. For
        // success = −1 it is 11, since a negative int32 is sign-extended to a 10-byte varint.
        if (success_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, success_);
        }
        if (!getMsgBytes().isEmpty()) {
            // A string field costs a tag byte, plus a length varint, plus its UTF-8 bytes. For
            // example, msg = "ok" adds 1 + 1 + 2 = 4.
            size += GeneratedMessageV3.computeStringSize(2, msg_);
        }
        if (!getFromNickBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, fromNick_);
        }
        if (!getFromUserIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, fromUserID_);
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
        if (!getNoticeIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, noticeID_);
        }
        if (lastTime_ != 0L) {
            // lastTime = 1000 needs 10 bits, so it takes 2 varint bytes; with the tag byte that
            // makes 3.
            size += CodedOutputStream
                    .computeInt64Size(10, lastTime_);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Comparing the object with itself returns at once, without checking fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FriendRespBody)) {
            // Any object of another type is handed to the inherited comparison.
            return super.equals(obj);
        }
        FriendRespBody other = (FriendRespBody) obj;

        if (getSuccess()
                != other.getSuccess()) return false;
        // Strings are compared as decoded text. So one side holding a String and the other a
        // ByteString with the same UTF-8 bytes still counts as equal, and each getter call may
        // also cache the decoded form on both messages.
        if (!getMsg()
                .equals(other.getMsg())) return false;
        if (!getFromNick()
                .equals(other.getFromNick())) return false;
        if (!getFromUserID()
                .equals(other.getFromUserID())) return false;
        if (!getFromAvatar()
                .equals(other.getFromAvatar())) return false;
        if (!getToUserID()
                .equals(other.getToUserID())) return false;
        if (!getToUserNick()
                .equals(other.getToUserNick())) return false;
        if (!getToUserAvatar()
                .equals(other.getToUserAvatar())) return false;
        if (!getNoticeID()
                .equals(other.getNoticeID())) return false;
        if (getLastTime()
                != other.getLastTime()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode of 0 means not yet computed. A message whose hash really is 0 just
        // recomputes the same value on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and mixes in the descriptor hash. Then, for each field, it adds the field
        // number (times 37) and the value (times 53). These are the same fields equals compares,
        // through the same getters, so equal messages hash alike.
        int hash = 41;
        hash = (19 * hash) + getDescriptorForType().hashCode();
        hash = (37 * hash) + SUCCESS_FIELD_NUMBER;
        hash = (53 * hash) + getSuccess();
        hash = (37 * hash) + MSG_FIELD_NUMBER;
        hash = (53 * hash) + getMsg().hashCode();
        hash = (37 * hash) + FROMNICK_FIELD_NUMBER;
        hash = (53 * hash) + getFromNick().hashCode();
        hash = (37 * hash) + FROMUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getFromUserID().hashCode();
        hash = (37 * hash) + FROMAVATAR_FIELD_NUMBER;
        hash = (53 * hash) + getFromAvatar().hashCode();
        hash = (37 * hash) + TOUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getToUserID().hashCode();
        hash = (37 * hash) + TOUSERNICK_FIELD_NUMBER;
        hash = (53 * hash) + getToUserNick().hashCode();
        hash = (37 * hash) + TOUSERAVATAR_FIELD_NUMBER;
        hash = (53 * hash) + getToUserAvatar().hashCode();
        hash = (37 * hash) + NOTICEID_FIELD_NUMBER;
        hash = (53 * hash) + getNoticeID().hashCode();
        hash = (37 * hash) + LASTTIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XOR-ing its high and low halves.
        hash = (53 * hash) + Internal.hashLong(
                getLastTime());
        // Reads the inherited unknownFields field directly, not the getUnknownFields override
        // above.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static FriendRespBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // PARSER.parseFrom parses the whole input and then checks isInitialized. That check always
        // passes for this type, so only malformed or truncated bytes make it throw.
        return PARSER.parseFrom(data);
    }

    public static FriendRespBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendRespBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // The byte-array path works the same way; a field cut short at the end of the array raises
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static FriendRespBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendRespBody parseFrom(java.io.InputStream input)
            throws IOException {
        // Stream variants go through parseWithIOException, which lets a plain I/O failure surface
        // as IOException instead of the wrapper the stream constructor throws.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FriendRespBody parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FriendRespBody parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses only that many bytes. This lets several
        // length-prefixed messages written back to back be read one at a time from a single
        // stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static FriendRespBody parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FriendRespBody parseFrom(
            CodedInputStream input)
            throws IOException {
        // Parses until tag 0, meaning the end of the stream or its current limit. A caller that
        // shares the stream with other data must therefore bound it first.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FriendRespBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Instance-side factory for the reflective API, giving the same result as newBuilder().
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty Builder without any merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FriendRespBody prototype) {
        // Merging the prototype copies only its non-default fields onto an empty builder. This
        // still reproduces it exactly, because the skipped fields are at their defaults on both
        // sides.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance needs no merge, since every one of its fields would be skipped
        // anyway.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code FriendRespBody}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:FriendRespBody)
            FriendRespBodyOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the same descriptor object as the message class.
            return Zdkjim.internal_static_FriendRespBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Zdkjim.internal_static_FriendRespBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendRespBody.class, Builder.class);
        }

        // Construct using com.dortanor.im.common.packets.FriendRespBody.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // Resets inherited state, then every field to the same defaults the message's no-arg
            // constructor uses. So build() after clear() yields a message equal to the default
            // instance.
            super.clear();
            success_ = 0;

            msg_ = "";

            fromNick_ = "";

            fromUserID_ = "";

            fromAvatar_ = "";

            toUserID_ = "";

            toUserNick_ = "";

            toUserAvatar_ = "";

            noticeID_ = "";

            lastTime_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Zdkjim.internal_static_FriendRespBody_descriptor;
        }

        @Override
        public FriendRespBody getDefaultInstanceForType() {
            return FriendRespBody.getDefaultInstance();
        }

        @Override
        public FriendRespBody build() {
            // build only adds the isInitialized check to buildPartial. The message's check always
            // passes, so this does not throw for this type.
            FriendRespBody result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FriendRespBody buildPartial() {
            // The builder constructor leaves every field null, so each must be copied below. A
            // string field left out would make its getter fail with a NullPointerException on the
            // built message.
            FriendRespBody result = new FriendRespBody(this);
            result.success_ = success_;
            // References are shared, not copied. String and ByteString are immutable, and the
            // builder's setters replace their own field rather than change the object, so later
            // builder edits do not reach this message.
            result.msg_ = msg_;
            result.fromNick_ = fromNick_;
            result.fromUserID_ = fromUserID_;
            result.fromAvatar_ = fromAvatar_;
            result.toUserID_ = toUserID_;
            result.toUserNick_ = toUserNick_;
            result.toUserAvatar_ = toUserAvatar_;
            result.noticeID_ = noticeID_;
            result.lastTime_ = lastTime_;
            // onBuilt notifies the inherited builder machinery that a message was produced. The
            // builder stays usable for further edits and builds.
            onBuilt();
            return result;
        }

        // @@protoc_insertion_point(builder_scope:FriendRespBody)
        @Override
        public Builder clone() {
            // Inherited clone, narrowed to return Builder; the copy has its own field slots.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective set by descriptor, routed through the accessor table above to the typed
            // setters.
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
            // Messages of this exact type take the typed merge below; any other Message is merged
            // by the inherited reflective code.
            if (other instanceof FriendRespBody) {
                return mergeFrom((FriendRespBody) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(FriendRespBody other) {
            // The identity check on the shared default instance skips the field tests, all of
            // which would be skipped anyway.
            if (other == FriendRespBody.getDefaultInstance()) return this;
            // Only non-default values are copied, so merging cannot reset a field to 0 or empty.
            // For example, with builder success = 3, merging success = 0 keeps 3, while merging
            // success = 7 gives 7.
            if (other.getSuccess() != 0) {
                setSuccess(other.getSuccess());
            }
            if (!other.getMsg().isEmpty()) {
                // other.getMsg() above has just cached the decoded String in other.msg_, so that
                // String is the reference copied here.
                msg_ = other.msg_;
                onChanged();
            }
            if (!other.getFromNick().isEmpty()) {
                fromNick_ = other.fromNick_;
                onChanged();
            }
            if (!other.getFromUserID().isEmpty()) {
                // Same pattern as msg: the getter call in the test leaves a String in
                // other.fromUserID_ before it is copied.
                fromUserID_ = other.fromUserID_;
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
            if (!other.getNoticeID().isEmpty()) {
                noticeID_ = other.noticeID_;
                onChanged();
            }
            if (other.getLastTime() != 0L) {
                setLastTime(other.getLastTime());
            }
            // Called once more after the field copies, even when no field changed.
            onChanged();
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Unknown fields passed in are dropped. The builder keeps none, which matches the
            // message's empty getUnknownFields.
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Also ignores its argument and returns this unchanged.
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Returns true without checking anything, as no field is required.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            FriendRespBody parsedMessage = null;
            try {
                // parsePartialFrom runs the private stream constructor through PARSER and skips
                // the initialization check.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the half-filled message is taken from the exception so the
                // finally block can still merge it. unwrapIOException then rethrows the original
                // IOException if one was wrapped.
                parsedMessage = (FriendRespBody) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    // Runs on success and on failure alike. The builder therefore keeps every
                    // field read before any error, under the same non-default rule as mergeFrom.
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Starts at 0; clear and clearSuccess set it back to 0.
         */
        private int success_;

        /**
         * <code>int32 success = 1;</code>
         *
         * @return The success.
         */
        @Override
        public int getSuccess() {
            return success_;
        }

        /**
         * <code>int32 success = 1;</code>
         *
         * @param value The success to set.
         * @return This builder for chaining.
         */
        public Builder setSuccess(int value) {

            // Any int is accepted, 0 included; a 0 is later left off the wire.
            success_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 success = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSuccess() {

            success_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts as the empty String. Like the message field it holds either a String or a
         * ByteString, but it is not volatile, so the swaps carry no cross-thread visibility
         * guarantee.
         */
        private Object msg_ = "";

        /**
         * <code>string msg = 2;</code>
         *
         * @return The msg.
         */
        @Override
        public String getMsg() {
            Object ref = msg_;
            // Same lazy decode as the message getter with the branches swapped; the decoded String
            // replaces the stored bytes.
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
         * <code>string msg = 2;</code>
         *
         * @return The bytes for msg.
         */
        @Override
        public ByteString
        getMsgBytes() {
            // Encodes and caches the bytes; setMsgBytes can also store a ByteString here directly.
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string msg = 2;</code>
         *
         * @param value The msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsg(
                String value) {
            // A null value is rejected with NullPointerException before the assignment, so the
            // field keeps its previous value.
            if (value == null) {
                throw new NullPointerException();
            }

            msg_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string msg = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsg() {

            // Takes the default instance's value, which is the empty string set by its no-arg
            // constructor.
            msg_ = getDefaultInstance().getMsg();
            onChanged();
            return this;
        }

        /**
         * <code>string msg = 2;</code>
         *
         * @param value The bytes for msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsgBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException on malformed UTF-8 before the
            // assignment, so the bytes stored here are always valid UTF-8 when getMsg decodes
            // them.
            checkByteStringIsUtf8(value);

            msg_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 3. Its setters below apply the same null and UTF-8 checks as those
         * for msg.
         */
        private Object fromNick_ = "";

        /**
         * <pre>
         *申请人
         * </pre>
         *
         * <code>string fromNick = 3;</code>
         *
         * @return The fromNick.
         */
        @Override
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
         *申请人
         * </pre>
         *
         * <code>string fromNick = 3;</code>
         *
         * @return The bytes for fromNick.
         */
        @Override
        public ByteString
        getFromNickBytes() {
            Object ref = fromNick_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                fromNick_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *申请人
         * </pre>
         *
         * <code>string fromNick = 3;</code>
         *
         * @param value The fromNick to set.
         * @return This builder for chaining.
         */
        public Builder setFromNick(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromNick_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *申请人
         * </pre>
         *
         * <code>string fromNick = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFromNick() {

            // Resets to the default instance's empty string.
            fromNick_ = getDefaultInstance().getFromNick();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *申请人
         * </pre>
         *
         * <code>string fromNick = 3;</code>
         *
         * @param value The bytes for fromNick to set.
         * @return This builder for chaining.
         */
        public Builder setFromNickBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects malformed UTF-8 before storing, as setMsgBytes does.
            checkByteStringIsUtf8(value);

            fromNick_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 4, starting empty.
         */
        private Object fromUserID_ = "";

        /**
         * <code>string fromUserID = 4;</code>
         *
         * @return The fromUserID.
         */
        @Override
        public String getFromUserID() {
            Object ref = fromUserID_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                fromUserID_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string fromUserID = 4;</code>
         *
         * @return The bytes for fromUserID.
         */
        @Override
        public ByteString
        getFromUserIDBytes() {
            Object ref = fromUserID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                fromUserID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string fromUserID = 4;</code>
         *
         * @param value The fromUserID to set.
         * @return This builder for chaining.
         */
        public Builder setFromUserID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // A non-null String is stored as given; no UTF-8 check is needed for a Java String.
            fromUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string fromUserID = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFromUserID() {

            fromUserID_ = getDefaultInstance().getFromUserID();
            onChanged();
            return this;
        }

        /**
         * <code>string fromUserID = 4;</code>
         *
         * @param value The bytes for fromUserID to set.
         * @return This builder for chaining.
         */
        public Builder setFromUserIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            fromUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 5, starting empty.
         */
        private Object fromAvatar_ = "";

        /**
         * <code>string fromAvatar = 5;</code>
         *
         * @return The fromAvatar.
         */
        @Override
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
         * <code>string fromAvatar = 5;</code>
         *
         * @return The bytes for fromAvatar.
         */
        @Override
        public ByteString
        getFromAvatarBytes() {
            Object ref = fromAvatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                fromAvatar_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string fromAvatar = 5;</code>
         *
         * @param value The fromAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setFromAvatar(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string fromAvatar = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFromAvatar() {

            fromAvatar_ = getDefaultInstance().getFromAvatar();
            onChanged();
            return this;
        }

        /**
         * <code>string fromAvatar = 5;</code>
         *
         * @param value The bytes for fromAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setFromAvatarBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            fromAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 6, starting empty.
         */
        private Object toUserID_ = "";

        /**
         * <code>string toUserID = 6;</code>
         *
         * @return The toUserID.
         */
        @Override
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
         * <code>string toUserID = 6;</code>
         *
         * @return The bytes for toUserID.
         */
        @Override
        public ByteString
        getToUserIDBytes() {
            Object ref = toUserID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                toUserID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string toUserID = 6;</code>
         *
         * @param value The toUserID to set.
         * @return This builder for chaining.
         */
        public Builder setToUserID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string toUserID = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearToUserID() {

            // Resets to the default instance's empty string, so the field is omitted again on the
            // wire.
            toUserID_ = getDefaultInstance().getToUserID();
            onChanged();
            return this;
        }

        /**
         * <code>string toUserID = 6;</code>
         *
         * @param value The bytes for toUserID to set.
         * @return This builder for chaining.
         */
        public Builder setToUserIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            toUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 7, starting empty.
         */
        private Object toUserNick_ = "";

        /**
         * <pre>
         *接收人
         * </pre>
         *
         * <code>string toUserNick = 7;</code>
         *
         * @return The toUserNick.
         */
        @Override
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
         *接收人
         * </pre>
         *
         * <code>string toUserNick = 7;</code>
         *
         * @return The bytes for toUserNick.
         */
        @Override
        public ByteString
        getToUserNickBytes() {
            Object ref = toUserNick_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                toUserNick_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *接收人
         * </pre>
         *
         * <code>string toUserNick = 7;</code>
         *
         * @param value The toUserNick to set.
         * @return This builder for chaining.
         */
        public Builder setToUserNick(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toUserNick_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *接收人
         * </pre>
         *
         * <code>string toUserNick = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearToUserNick() {

            toUserNick_ = getDefaultInstance().getToUserNick();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *接收人
         * </pre>
         *
         * <code>string toUserNick = 7;</code>
         *
         * @param value The bytes for toUserNick to set.
         * @return This builder for chaining.
         */
        public Builder setToUserNickBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            toUserNick_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 8, starting empty.
         */
        private Object toUserAvatar_ = "";

        /**
         * <code>string toUserAvatar = 8;</code>
         *
         * @return The toUserAvatar.
         */
        @Override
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
         * <code>string toUserAvatar = 8;</code>
         *
         * @return The bytes for toUserAvatar.
         */
        @Override
        public ByteString
        getToUserAvatarBytes() {
            Object ref = toUserAvatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                toUserAvatar_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string toUserAvatar = 8;</code>
         *
         * @param value The toUserAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setToUserAvatar(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toUserAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string toUserAvatar = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearToUserAvatar() {

            toUserAvatar_ = getDefaultInstance().getToUserAvatar();
            onChanged();
            return this;
        }

        /**
         * <code>string toUserAvatar = 8;</code>
         *
         * @param value The bytes for toUserAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setToUserAvatarBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            toUserAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 9, starting empty.
         */
        private Object noticeID_ = "";

        /**
         * <code>string noticeID = 9;</code>
         *
         * @return The noticeID.
         */
        @Override
        public String getNoticeID() {
            Object ref = noticeID_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                noticeID_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string noticeID = 9;</code>
         *
         * @return The bytes for noticeID.
         */
        @Override
        public ByteString
        getNoticeIDBytes() {
            Object ref = noticeID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                noticeID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string noticeID = 9;</code>
         *
         * @param value The noticeID to set.
         * @return This builder for chaining.
         */
        public Builder setNoticeID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            noticeID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string noticeID = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNoticeID() {

            noticeID_ = getDefaultInstance().getNoticeID();
            onChanged();
            return this;
        }

        /**
         * <code>string noticeID = 9;</code>
         *
         * @param value The bytes for noticeID to set.
         * @return This builder for chaining.
         */
        public Builder setNoticeIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            noticeID_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts at 0L; merging copies it over only when it is non-zero.
         */
        private long lastTime_;

        /**
         * <code>int64 lastTime = 10;</code>
         *
         * @return The lastTime.
         */
        @Override
        public long getLastTime() {
            return lastTime_;
        }

        /**
         * <code>int64 lastTime = 10;</code>
         *
         * @param value The lastTime to set.
         * @return This builder for chaining.
         */
        public Builder setLastTime(long value) {

            // Any long is accepted; a 0L is later omitted on the wire.
            lastTime_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 lastTime = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLastTime() {

            // Back to 0L, the value the default instance holds.
            lastTime_ = 0L;
            onChanged();
            return this;
        }
    }

    // @@protoc_insertion_point(class_scope:FriendRespBody)
    private static final FriendRespBody DEFAULT_INSTANCE;

    static {
        // Built once when the class loads, from the no-arg constructor. getDefaultInstance,
        // newBuilder and the merge shortcuts all rely on this one shared object.
        DEFAULT_INSTANCE = new FriendRespBody();
    }

    public static FriendRespBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FriendRespBody>
            PARSER = new AbstractParser<FriendRespBody>() {
        @Override
        public FriendRespBody parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every parseFrom and parseDelimitedFrom above, and Builder.mergeFrom, end here in the
            // private stream constructor.
            return new FriendRespBody(input, extensionRegistry);
        }
    };

    public static Parser<FriendRespBody> parser() {
        // Static access to the shared parser; it is the same object getParserForType returns.
        return PARSER;
    }

    @Override
    public Parser<FriendRespBody> getParserForType() {
        return PARSER;
    }

    @Override
    public FriendRespBody getDefaultInstanceForType() {
        // Same shared instance as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
