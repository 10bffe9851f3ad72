/*
 * Holds a friend-add request as a protobuf message of six string fields and converts it to and
 * from the protobuf wire format. A message is fixed once it exists, and there are three ways to
 * get one. The Builder can build it. The static parseFrom methods can read it, going through
 * PARSER into the stream-reading constructor. Or it is the shared all-empty DEFAULT_INSTANCE. Each
 * field is stored as an Object that is either a String or a UTF-8 ByteString, and the getters
 * switch to whichever form is asked for and cache it. Writing, sizing, equality and hashing all
 * read fields through those getters, and empty strings count as absent when writing and when
 * merging.
 */
package com.dortanor.im.common.packets;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code FriendReqBody}
 * 请求执行添加好友的消息体
 */
public final class FriendReqBody extends
        GeneratedMessageV3 implements
        FriendReqBodyOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use FriendReqBody.newBuilder() to construct.
    private FriendReqBody(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets every field to the empty string, the proto3 default. DEFAULT_INSTANCE and the parsing
     * constructor both start here, so a field that never appears on the wire still reads as an
     * empty string rather than null.
     */
    private FriendReqBody() {
        fromNick_ = "";
        fromUserID_ = "";
        fromAvatar_ = "";
        msg_ = "";
        toUserID_ = "";
        noticeID_ = "";
    }

    /**
     * Always reports an empty set. The parsing constructor skips unrecognized fields and the
     * Builder ignores unknown-field updates, so no unknown data is reported back.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Reads fields from the stream until an end tag, starting from the all-empty state set by
     * this(). A stream holding none of the six fields therefore yields a message equal in content
     * to the default instance.
     */
    private FriendReqBody(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        try {
            boolean done = false;
            while (!done) {
                // Each tag packs the field number and wire type as (number << 3) | type. Strings
                // use wire type 2, so field 1 arrives as 10, field 2 as 18 and field 6 as (6 << 3)
                // | 2 = 50.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 when the input is exhausted, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are skipped and their data dropped. skipField returns
                        // false on an end-group tag, and that also ends this message.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // readStringRequireUtf8 rejects invalid UTF-8, so one malformed field
                        // fails the whole parse. If the same field number appears twice, the later
                        // value overwrites the earlier one.
                        java.lang.String s = input.readStringRequireUtf8();

                        fromNick_ = s;
                        break;
                    }
                    case 18: {
                        java.lang.String s = input.readStringRequireUtf8();

                        fromUserID_ = s;
                        break;
                    }
                    case 26: {
                        java.lang.String s = input.readStringRequireUtf8();

                        fromAvatar_ = s;
                        break;
                    }
                    case 34: {
                        java.lang.String s = input.readStringRequireUtf8();

                        msg_ = s;
                        break;
                    }
                    case 42: {
                        java.lang.String s = input.readStringRequireUtf8();

                        toUserID_ = s;
                        break;
                    }
                    case 50: {
                        java.lang.String s = input.readStringRequireUtf8();

                        noticeID_ = s;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the fields read so far to the exception, so Builder.mergeFrom can still
            // merge the partial message before the error propagates.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped into the protobuf exception type, again carrying the
            // partial message, so callers handle a single exception type.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs in the finally block, so it happens whether parsing succeeded or failed.
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // Returns the schema descriptor held in Zdkjim. The Builder's getDescriptor and
        // getDescriptorForType return the same object.
        return Zdkjim.internal_static_FriendReqBody_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use, so
        // reflective field access maps onto the six fields below.
        return Zdkjim.internal_static_FriendReqBody_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FriendReqBody.class, FriendReqBody.Builder.class);
    }

    /**
     * Wire number of fromNick. hashCode mixes each field number in before its value, so the same
     * text in two different fields contributes differently to the hash.
     */
    public static final int FROMNICK_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. It is volatile so that a form cached by one
     * getter is visible to other threads reading the same message.
     */
    private volatile Object fromNick_;

    /**
     * <code>string fromNick = 1;</code>
     * 发送者的昵称
     *
     * @return The fromNick.
     */
    public String getFromNick() {
        // If the field still holds bytes from parsing, decodes them once and stores the String
        // back, so later calls return it without decoding again.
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
     * <code>string fromNick = 1;</code>
     * 发送者的昵称
     *
     * @return The bytes for fromNick.
     */
    public ByteString
    getFromNickBytes() {
        // Does the reverse of getFromNick: encodes a String to UTF-8 once and caches the
        // ByteString. writeTo and getSerializedSize then reuse that cached ByteString.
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
     * Wire number of fromUserID, used the same way as FROMNICK_FIELD_NUMBER in hashCode.
     */
    public static final int FROMUSERID_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString storage and caching as fromNick_.
     */
    private volatile Object fromUserID_;

    /**
     * <code>string fromUserID = 2;</code>
     * 发送者用户id
     *
     * @return The fromUserID.
     */
    public String getFromUserID() {
        // Decodes cached bytes to a String on first call and stores the String back in the field.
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
     * <code>string fromUserID = 2;</code>
     * 发送者用户id
     *
     * @return The bytes for fromUserID.
     */
    public ByteString
    getFromUserIDBytes() {
        // Encodes and caches UTF-8 bytes on first call. The serialization methods depend on this
        // when they test for emptiness.
        Object ref = fromUserID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            fromUserID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FROMAVATAR_FIELD_NUMBER = 3;
    /**
     * Sender avatar, stored and cached like fromNick_.
     */
    private volatile Object fromAvatar_;

    /**
     * <code>string fromAvatar = 3;</code>
     * 发送者头像
     *
     * @return The fromAvatar.
     */
    public String getFromAvatar() {
        // Returns the String form, decoding and caching it if parsing left bytes in the field.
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
     * <code>string fromAvatar = 3;</code>
     * 发送者头像
     *
     * @return The bytes for fromAvatar.
     */
    public ByteString
    getFromAvatarBytes() {
        // Returns the ByteString form, encoding and caching it if the field holds a String.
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

    public static final int MSG_FIELD_NUMBER = 4;
    /**
     * Message text, stored and cached like fromNick_.
     */
    private volatile Object msg_;

    /**
     * <code>string msg = 4;</code>
     * 发送者发送消息
     *
     * @return The msg.
     */
    public String getMsg() {
        // Returns the String form, decoding and caching it if parsing left bytes in the field.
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
     * <code>string msg = 4;</code>
     * 发送者发送消息
     *
     * @return The bytes for msg.
     */
    public ByteString
    getMsgBytes() {
        // Returns the ByteString form, encoding and caching it if the field holds a String.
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

    public static final int TOUSERID_FIELD_NUMBER = 5;
    /**
     * Receiver user ID, stored and cached like fromNick_.
     */
    private volatile Object toUserID_;

    /**
     * <code>string toUserID = 5;</code>
     * 接收者用户id
     *
     * @return The toUserID.
     */
    public String getToUserID() {
        // Returns the String form, decoding and caching it if parsing left bytes in the field.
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
     * <code>string toUserID = 5;</code>
     * 接收者用户id
     *
     * @return The bytes for toUserID.
     */
    public ByteString
    getToUserIDBytes() {
        // Returns the ByteString form, encoding and caching it if the field holds a String.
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

    public static final int NOTICEID_FIELD_NUMBER = 6;
    /**
     * Notice ID, stored and cached like fromNick_. It is the last field, number 6, so it is
     * written last.
     */
    private volatile Object noticeID_;

    /**
     * <code>string noticeID = 6;</code>
     * 通知ID
     *
     * @return The noticeID.
     */
    public String getNoticeID() {
        // Returns the String form, decoding and caching it if parsing left bytes in the field.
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
     * <code>string noticeID = 6;</code>
     * 通知ID
     *
     * @return The bytes for noticeID.
     */
    public ByteString
    getNoticeIDBytes() {
        // Returns the ByteString form, encoding and caching it if the field holds a String.
        Object ref = noticeID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            noticeID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field here is required, so the first call always records 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in field-number order and skips empty strings, so a message with all six
        // fields empty writes zero bytes. Each getXBytes call runs first, so the field already
        // holds the cached ByteString when writeString reads it.
        if (!getFromNickBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, fromNick_);
        }
        if (!getFromUserIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, fromUserID_);
        }
        if (!getFromAvatarBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, fromAvatar_);
        }
        if (!getMsgBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, msg_);
        }
        if (!getToUserIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, toUserID_);
        }
        if (!getNoticeIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, noticeID_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until the first call. The cached total stays valid because field
        // values never change after construction; only their String or ByteString form changes.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getFromNickBytes().isEmpty()) {
            // For fromNick "ab" this adds 4 bytes: one tag byte (10), one length byte (2) and two
            // UTF-8 bytes.
            size += GeneratedMessageV3.computeStringSize(1, fromNick_);
        }
        if (!getFromUserIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, fromUserID_);
        }
        if (!getFromAvatarBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, fromAvatar_);
        }
        if (!getMsgBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, msg_);
        }
        if (!getToUserIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, toUserID_);
        }
        if (!getNoticeIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, noticeID_);
        }
        // An all-empty message caches 0 here, matching the zero bytes that writeTo emits for it.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field through the String getters, so a message still holding bytes
        // equals one holding the same text as a String.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FriendReqBody)) {
            // Any object that is not a FriendReqBody is handed to the superclass equals.
            return super.equals(obj);
        }
        FriendReqBody other = (FriendReqBody) obj;

        if (!getFromNick()
                .equals(other.getFromNick())) {
            return false;
        }
        if (!getFromUserID()
                .equals(other.getFromUserID())) {
            return false;
        }
        if (!getFromAvatar()
                .equals(other.getFromAvatar())) {
            return false;
        }
        if (!getMsg()
                .equals(other.getMsg())) {
            return false;
        }
        if (!getToUserID()
                .equals(other.getToUserID())) {
            return false;
        }
        if (!getNoticeID()
                .equals(other.getNoticeID())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is 0 until computed. A hash that happens to equal 0 is therefore
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41 and mixes in the descriptor. For each field it then multiplies by 37 and
        // adds the field number, and multiplies by 53 and adds the value's hash; int overflow
        // simply wraps. In an all-empty message every value hash is 0, so only the descriptor and
        // the field numbers shape the result.
        int hash = 41;
        hash = (19 * hash) + getDescriptorForType().hashCode();
        hash = (37 * hash) + FROMNICK_FIELD_NUMBER;
        hash = (53 * hash) + getFromNick().hashCode();
        hash = (37 * hash) + FROMUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getFromUserID().hashCode();
        hash = (37 * hash) + FROMAVATAR_FIELD_NUMBER;
        hash = (53 * hash) + getFromAvatar().hashCode();
        hash = (37 * hash) + MSG_FIELD_NUMBER;
        hash = (53 * hash) + getMsg().hashCode();
        hash = (37 * hash) + TOUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getToUserID().hashCode();
        hash = (37 * hash) + NOTICEID_FIELD_NUMBER;
        hash = (53 * hash) + getNoticeID().hashCode();
        // Mixes in the superclass unknownFields value last, then stores the result for later
        // calls.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static FriendReqBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Delegates to PARSER. Malformed input, or a string field that is not valid UTF-8, throws
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static FriendReqBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed through, but parsing here reads no extensions.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendReqBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Same parse as the ByteString overload, reading from a byte array.
        return PARSER.parseFrom(data);
    }

    public static FriendReqBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendReqBody parseFrom(java.io.InputStream input)
            throws IOException {
        // parseWithIOException unwraps a wrapped I/O failure, so stream callers receive the
        // underlying IOException rather than the protobuf wrapper.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FriendReqBody parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FriendReqBody parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes. This lets several
        // messages follow one another in a single stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static FriendReqBody parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FriendReqBody parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from an already open CodedInputStream, with the same IOException unwrapping as the
        // InputStream overloads.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FriendReqBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a fresh empty Builder, so this always starts
        // with all six fields empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FriendReqBody prototype) {
        // Starts from an empty builder and copies every non-empty field of prototype into it
        // through mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has only empty fields, so merging it would copy nothing; a fresh
        // Builder is returned without the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Attaches the builder to a parent builder, so the onChanged calls made here can reach
        // that parent.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code FriendReqBody}
     * 请求执行添加好友的消息体
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            FriendReqBodyOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return Zdkjim.internal_static_FriendReqBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Zdkjim.internal_static_FriendReqBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendReqBody.class, FriendReqBody.Builder.class);
        }

        // Construct using FriendReqBody.newBuilder()
        private Builder() {
            // Reached through newBuilder or toBuilder.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * Every field is a plain string, so there are no nested field builders to create and the
         * branch has no body.
         */
        private void maybeForceBuilderInitialization() {
            if (FriendReqBody.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // Resets the superclass state first, then sets each field to the empty string, the
            // same state as a fresh Builder.
            super.clear();
            fromNick_ = "";

            fromUserID_ = "";

            fromAvatar_ = "";

            msg_ = "";

            toUserID_ = "";

            noticeID_ = "";

            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return Zdkjim.internal_static_FriendReqBody_descriptor;
        }

        @Override
        public FriendReqBody getDefaultInstanceForType() {
            return FriendReqBody.getDefaultInstance();
        }

        @Override
        public FriendReqBody build() {
            // isInitialized always returns true for this type, so the check never throws and build
            // returns the same result as buildPartial.
            FriendReqBody result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FriendReqBody buildPartial() {
            // Copies each field reference as it stands, String or ByteString, without converting
            // it. Setters called later replace the builder's own references and do not change this
            // message.
            FriendReqBody result = new FriendReqBody(this);
            result.fromNick_ = fromNick_;
            result.fromUserID_ = fromUserID_;
            result.fromAvatar_ = fromAvatar_;
            result.msg_ = msg_;
            result.toUserID_ = toUserID_;
            result.noticeID_ = noticeID_;
            // Lets the builder base class know a message has been produced from this builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // These overrides only narrow the return type to Builder and pass the call unchanged
            // to the superclass.
            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective updates go through the accessor table that internalGetFieldAccessorTable
            // binds.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A FriendReqBody takes the field-by-field path below; any other message goes to the
            // superclass's descriptor-based merge.
            if (other instanceof FriendReqBody) {
                return mergeFrom((FriendReqBody) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Copies each non-empty field of other over this builder's value and leaves the others
         * alone. For example, if the builder has fromNick "a" and other has fromNick "", fromNick
         * stays "a", while an other msg of "hi" replaces any msg. An empty field can't clear a
         * value this way; the clear methods do that.
         */
        public Builder mergeFrom(FriendReqBody other) {
            // Identity check: the default instance has all fields empty, so there is nothing to
            // copy.
            if (other == FriendReqBody.getDefaultInstance()) {
                return this;
            }
            if (!other.getFromNick().isEmpty()) {
                // Takes the stored reference directly, so a field still in ByteString form is
                // copied without decoding it.
                fromNick_ = other.fromNick_;
                onChanged();
            }
            if (!other.getFromUserID().isEmpty()) {
                fromUserID_ = other.fromUserID_;
                onChanged();
            }
            if (!other.getFromAvatar().isEmpty()) {
                fromAvatar_ = other.fromAvatar_;
                onChanged();
            }
            if (!other.getMsg().isEmpty()) {
                msg_ = other.msg_;
                onChanged();
            }
            if (!other.getToUserID().isEmpty()) {
                toUserID_ = other.toUserID_;
                onChanged();
            }
            if (!other.getNoticeID().isEmpty()) {
                noticeID_ = other.noticeID_;
                onChanged();
            }
            // Signals a change even when no field was copied.
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses a whole message from the stream and merges its non-empty fields into this
            // builder.
            FriendReqBody parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the fields read before the failure are still merged by the
                // finally block. The error is then rethrown as its underlying IOException when it
                // wraps one.
                parsedMessage = (FriendReqBody) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // parsedMessage stays null only when the exception carried no partial message, and
                // then there is nothing to merge.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Same String-or-ByteString storage as the message field, starting as the empty string.
         * Unlike the message field, it is not volatile.
         */
        private Object fromNick_ = "";

        /**
         * <code>string fromNick = 1;</code>
         * 发送者的昵称
         *
         * @return The fromNick.
         */
        public String getFromNick() {
            // Decodes a ByteString left by setFromNickBytes or by mergeFrom, then caches the
            // String form.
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
         * <code>string fromNick = 1;</code>
         * 发送者的昵称
         *
         * @return The bytes for fromNick.
         */
        public ByteString
        getFromNickBytes() {
            // Encodes a String once and caches the bytes, the reverse of getFromNick.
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
         * <code>string fromNick = 1;</code>
         * 发送者的昵称
         *
         * @param value The fromNick to set.
         * @return This builder for chaining.
         */
        public Builder setFromNick(
                String value) {
            // null is rejected. To reset the field to empty, use clearFromNick.
            if (value == null) {
                throw new NullPointerException();
            }

            fromNick_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string fromNick = 1;</code>
         * 发送者的昵称
         *
         * @return This builder for chaining.
         */
        public Builder clearFromNick() {

            // Resets to the default instance's value, the empty string, and then signals the
            // change.
            fromNick_ = getDefaultInstance().getFromNick();
            onChanged();
            return this;
        }

        /**
         * <code>string fromNick = 1;</code>
         * 发送者的昵称
         *
         * @param value The bytes for fromNick to set.
         * @return This builder for chaining.
         */
        public Builder setFromNickBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, so the String getter
            // later decodes only checked bytes.
            checkByteStringIsUtf8(value);

            fromNick_ = value;
            onChanged();
            return this;
        }

        /**
         * Sender user ID in the builder, stored like fromNick_.
         */
        private Object fromUserID_ = "";

        /**
         * <code>string fromUserID = 2;</code>
         * 发送者用户id
         *
         * @return The fromUserID.
         */
        public String getFromUserID() {
            // Decodes and caches bytes as the String form on first call.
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
         * <code>string fromUserID = 2;</code>
         * 发送者用户id
         *
         * @return The bytes for fromUserID.
         */
        public ByteString
        getFromUserIDBytes() {
            // Encodes and caches the String as UTF-8 bytes on first call.
            Object ref = fromUserID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fromUserID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string fromUserID = 2;</code>
         * 发送者用户id
         *
         * @param value The fromUserID to set.
         * @return This builder for chaining.
         */
        public Builder setFromUserID(
                String value) {
            // null is rejected. To reset the field to empty, use clearFromUserID.
            if (value == null) {
                throw new NullPointerException();
            }

            fromUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string fromUserID = 2;</code>
         * 发送者用户id
         *
         * @return This builder for chaining.
         */
        public Builder clearFromUserID() {

            // Resets to the empty string taken from the default instance.
            fromUserID_ = getDefaultInstance().getFromUserID();
            onChanged();
            return this;
        }

        /**
         * <code>string fromUserID = 2;</code>
         * 发送者用户id
         *
         * @param value The bytes for fromUserID to set.
         * @return This builder for chaining.
         */
        public Builder setFromUserIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the bytes only after they pass the UTF-8 check.
            checkByteStringIsUtf8(value);

            fromUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * Sender avatar in the builder, stored like fromNick_.
         */
        private Object fromAvatar_ = "";

        /**
         * <code>string fromAvatar = 3;</code>
         * 发送者头像
         *
         * @return The fromAvatar.
         */
        public String getFromAvatar() {
            // Decodes and caches bytes as the String form on first call.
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
         * <code>string fromAvatar = 3;</code>
         * 发送者头像
         *
         * @return The bytes for fromAvatar.
         */
        public ByteString
        getFromAvatarBytes() {
            // Encodes and caches the String as UTF-8 bytes on first call.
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
         * <code>string fromAvatar = 3;</code>
         * 发送者头像
         *
         * @param value The fromAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setFromAvatar(
                String value) {
            // null is rejected. To reset the field to empty, use clearFromAvatar.
            if (value == null) {
                throw new NullPointerException();
            }

            fromAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string fromAvatar = 3;</code>
         * 发送者头像
         *
         * @return This builder for chaining.
         */
        public Builder clearFromAvatar() {

            // Resets to the empty string taken from the default instance.
            fromAvatar_ = getDefaultInstance().getFromAvatar();
            onChanged();
            return this;
        }

        /**
         * <code>string fromAvatar = 3;</code>
         * 发送者头像
         *
         * @param value The bytes for fromAvatar to set.
         * @return This builder for chaining.
         */
        public Builder setFromAvatarBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the bytes only after they pass the UTF-8 check.
            checkByteStringIsUtf8(value);

            fromAvatar_ = value;
            onChanged();
            return this;
        }

        /**
         * Message text in the builder, stored like fromNick_.
         */
        private Object msg_ = "";

        /**
         * <code>string msg = 4;</code>
         * 发送者发送消息
         *
         * @return The msg.
         */
        public String getMsg() {
            // Decodes and caches bytes as the String form on first call.
            Object ref = msg_;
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
         * <code>string msg = 4;</code>
         * 发送者发送消息
         *
         * @return The bytes for msg.
         */
        public ByteString
        getMsgBytes() {
            // Encodes and caches the String as UTF-8 bytes on first call.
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

        /**
         * <code>string msg = 4;</code>
         * 发送者发送消息
         *
         * @param value The msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsg(
                String value) {
            // null is rejected. To reset the field to empty, use clearMsg.
            if (value == null) {
                throw new NullPointerException();
            }

            msg_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string msg = 4;</code>
         * 发送者发送消息
         *
         * @return This builder for chaining.
         */
        public Builder clearMsg() {

            // Resets to the empty string taken from the default instance.
            msg_ = getDefaultInstance().getMsg();
            onChanged();
            return this;
        }

        /**
         * <code>string msg = 4;</code>
         * 发送者发送消息
         *
         * @param value The bytes for msg to set.
         * @return This builder for chaining.
         */
        public Builder setMsgBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the bytes only after they pass the UTF-8 check.
            checkByteStringIsUtf8(value);

            msg_ = value;
            onChanged();
            return this;
        }

        /**
         * Receiver user ID in the builder, stored like fromNick_.
         */
        private Object toUserID_ = "";

        /**
         * <code>string toUserID = 5;</code>
         * 接收者用户id
         *
         * @return The toUserID.
         */
        public String getToUserID() {
            // Decodes and caches bytes as the String form on first call.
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
         * <code>string toUserID = 5;</code>
         * 接收者用户id
         *
         * @return The bytes for toUserID.
         */
        public ByteString
        getToUserIDBytes() {
            // Encodes and caches the String as UTF-8 bytes on first call.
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
         * <code>string toUserID = 5;</code>
         * 接收者用户id
         *
         * @param value The toUserID to set.
         * @return This builder for chaining.
         */
        public Builder setToUserID(
                String value) {
            // null is rejected. To reset the field to empty, use clearToUserID.
            if (value == null) {
                throw new NullPointerException();
            }

            toUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string toUserID = 5;</code>
         * 接收者用户id
         *
         * @return This builder for chaining.
         */
        public Builder clearToUserID() {

            // Resets to the empty string taken from the default instance.
            toUserID_ = getDefaultInstance().getToUserID();
            onChanged();
            return this;
        }

        /**
         * <code>string toUserID = 5;</code>
         * 接收者用户id
         *
         * @param value The bytes for toUserID to set.
         * @return This builder for chaining.
         */
        public Builder setToUserIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the bytes only after they pass the UTF-8 check.
            checkByteStringIsUtf8(value);

            toUserID_ = value;
            onChanged();
            return this;
        }

        /**
         * Notice ID in the builder, stored like fromNick_.
         */
        private Object noticeID_ = "";

        /**
         * <code>string noticeID = 6;</code>
         * 通知ID
         *
         * @return The noticeID.
         */
        public String getNoticeID() {
            // Decodes and caches bytes as the String form on first call.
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
         * <code>string noticeID = 6;</code>
         * 通知ID
         *
         * @return The bytes for noticeID.
         */
        public ByteString
        getNoticeIDBytes() {
            // Encodes and caches the String as UTF-8 bytes on first call.
            Object ref = noticeID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                noticeID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string noticeID = 6;</code>
         * 通知ID
         *
         * @param value The noticeID to set.
         * @return This builder for chaining.
         */
        public Builder setNoticeID(
                String value) {
            // null is rejected. To reset the field to empty, use clearNoticeID.
            if (value == null) {
                throw new NullPointerException();
            }

            noticeID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string noticeID = 6;</code>
         * 通知ID
         *
         * @return This builder for chaining.
         */
        public Builder clearNoticeID() {

            // Resets to the empty string taken from the default instance.
            noticeID_ = getDefaultInstance().getNoticeID();
            onChanged();
            return this;
        }

        /**
         * <code>string noticeID = 6;</code>
         * 通知ID
         *
         * @param value The bytes for noticeID to set.
         * @return This builder for chaining.
         */
        public Builder setNoticeIDBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the bytes only after they pass the UTF-8 check.
            checkByteStringIsUtf8(value);

            noticeID_ = value;
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always complete and build never fails on this
            // check.
            return true;
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Ignores the given set and returns this builder, so unknown fields never build up
            // here.
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Also ignores its argument, which matches the message always reporting an empty
            // unknown-field set.
            return this;
        }
    }

    /**
     * Shared all-empty message. getDefaultInstance returns it, the clear methods read their empty
     * values from it, and toBuilder and mergeFrom test against it.
     */
    private static final FriendReqBody DEFAULT_INSTANCE;

    static {
        // Created with the no-arg constructor, so each of its fields is the empty string.
        DEFAULT_INSTANCE = new FriendReqBody();
    }

    public static FriendReqBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom builds a message straight from the stream. The parseFrom wrappers in
     * AbstractParser call it and then check isInitialized, which always passes for this type.
     */
    private static final Parser<FriendReqBody>
            PARSER = new AbstractParser<FriendReqBody>() {
        @Override
        public FriendReqBody parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new FriendReqBody(input, extensionRegistry);
        }
    };

    public static Parser<FriendReqBody> parser() {
        // The same single PARSER instance is shared by every caller.
        return PARSER;
    }

    @Override
    public Parser<FriendReqBody> getParserForType() {
        // Returns the same PARSER used by the static parseFrom methods.
        return PARSER;
    }

    @Override
    public FriendReqBody getDefaultInstanceForType() {
        // Returns the shared all-empty instance, the same one getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
