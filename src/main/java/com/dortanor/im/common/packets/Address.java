/*
 * Address is an immutable protobuf message holding nine string fields, numbered 1 to 9, with a
 * nested mutable Builder that produces it. Bytes enter through PARSER, which runs the private
 * stream constructor to read tags and fill the fields. Values set on a Builder, directly or
 * through mergeFrom, are copied into a fresh Address by buildPartial. writeTo and
 * getSerializedSize emit only the fields that are not empty. Each field slot holds either a String
 * or a UTF-8 ByteString and is converted lazily, with the result cached, by the getter pairs. The
 * descriptor and accessor table come from Zdkjim, and DEFAULT_INSTANCE, whose fields are all
 * empty, seeds new builders and supplies the cleared values.
 */
package com.dortanor.im.common.packets;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code Address}
 */
public final class Address extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:Address)
        AddressOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Address.newBuilder() to construct.
    private Address(GeneratedMessageV3.Builder<?> builder) {
        // Only hands the builder to the superclass; the nine field values are not taken here but
        // are assigned right after construction by Builder.buildPartial.
        super(builder);
    }

    /**
     * Every field starts as the empty string, the proto3 default, so DEFAULT_INSTANCE is all-empty
     * and any field missing from parsed input stays empty rather than null.
     */
    private Address() {
        formattedaddress_ = "";
        adcode_ = "";
        province_ = "";
        city_ = "";
        citycode_ = "";
        district_ = "";
        township_ = "";
        street_ = "";
        streetnumber_ = "";
    }

    /**
     * Returns the shared empty set on every call; the parsing constructor skips unrecognised tags
     * without recording them, so nothing outside fields 1 to 9 is carried by an Address.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    private Address(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first so that every field absent from the stream already
        // holds "" before any tag is read.
        this();
        boolean done = false;
        try {
            while (!done) {
                // readTag yields 0 once the input is exhausted, which the case 0 branch turns into
                // the end of the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Java matches a switch by value, so this default sitting above the numbered
                    // cases still only catches unlisted tags; skipField discards such a field and
                    // returns false for an end-group tag, which also ends parsing.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // A tag packs field number and wire type as number * 8 + type, so 10 = 1 * 8 +
                    // 2, field 1 as length-delimited; field 1 sent with another wire type, e.g.
                    // tag 8, lands in default and is skipped.
                    case 10: {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, so one bad string aborts the whole parse.
                        String s = input.readStringRequireUtf8();

                        // A field number repeated in the input simply overwrites the earlier
                        // value, so the last occurrence wins.
                        formattedaddress_ = s;
                        break;
                    }
                    // 18 = 2 * 8 + 2: field 2, length-delimited.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        adcode_ = s;
                        break;
                    }
                    // 26 = 3 * 8 + 2: field 3.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        province_ = s;
                        break;
                    }
                    // 34 = 4 * 8 + 2: field 4.
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        city_ = s;
                        break;
                    }
                    // 42 = 5 * 8 + 2: field 5.
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        citycode_ = s;
                        break;
                    }
                    // 50 = 6 * 8 + 2: field 6.
                    case 50: {
                        String s = input.readStringRequireUtf8();

                        district_ = s;
                        break;
                    }
                    // 58 = 7 * 8 + 2: field 7.
                    case 58: {
                        String s = input.readStringRequireUtf8();

                        township_ = s;
                        break;
                    }
                    // 66 = 8 * 8 + 2: field 8.
                    case 66: {
                        String s = input.readStringRequireUtf8();

                        street_ = s;
                        break;
                    }
                    // 74 = 9 * 8 + 2: field 9, the highest tag this loop recognises.
                    case 74: {
                        String s = input.readStringRequireUtf8();

                        streetnumber_ = s;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so
            // Builder.mergeFrom(CodedInputStream, ...) can still merge the fields read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so the constructor only throws
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Sits in finally so it runs on the success path and on both failure paths before the
            // object leaves the constructor.
            makeExtensionsImmutable();
        }
    }


    /**
     * Static access to the message descriptor held by Zdkjim; reflection-based operations and the
     * accessor table below are keyed to it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return Zdkjim.internal_static_Address_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is bound to the Address and Builder classes lazily, on first use,
        // which is why every call goes through ensureFieldAccessorsInitialized.
        return Zdkjim.internal_static_Address_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Address.class, Builder.class);
    }

    /**
     * Field numbers must agree with the tag cases in the parsing constructor (tag = number * 8 +
     * 2) and are also mixed into hashCode.
     */
    public static final int FORMATTEDADDRESS_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; volatile so a form cached by one getter on one thread
     * is seen whole by others.
     */
    private volatile Object formattedaddress_;

    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string formattedaddress = 1;</code>
     * @return The formattedaddress.
     */
    @Override
    public String getFormattedaddress() {
        // If the slot already holds a String it is returned as is; otherwise the ByteString, left
        // there by getFormattedaddressBytes or copied from a builder's setFormattedaddressBytes,
        // is decoded once and the String replaces it so later calls skip decoding.
        Object ref = formattedaddress_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            formattedaddress_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string formattedaddress = 1;</code>
     * @return The bytes for formattedaddress.
     */
    @Override
    public ByteString
        getFormattedaddressBytes() {
        Object ref = formattedaddress_;
        if (ref instanceof String) {
            // Encodes the String to UTF-8 once and stores the ByteString in its place; writeTo and
            // getSerializedSize call this, so after serialising the slot holds bytes until the
            // String getter runs again.
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            formattedaddress_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 2 * 8 + 2 = 18, matching the parse case.
     */
    public static final int ADCODE_FIELD_NUMBER = 2;
    /**
     * Same dual String/ByteString slot as formattedaddress_, switched by getAdcode and
     * getAdcodeBytes.
     */
    private volatile Object adcode_;

    /**
     * <pre>
     *行政区代码
     * </pre>
     *
     * <code>string adcode = 2;</code>
     * @return The adcode.
     */
    @Override
    public String getAdcode() {
        // Decodes and caches only when the slot holds bytes; a message built from a builder that
        // used setAdcodeBytes starts on this branch.
        Object ref = adcode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            adcode_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *行政区代码
     * </pre>
     *
     * <code>string adcode = 2;</code>
     * @return The bytes for adcode.
     */
    @Override
    public ByteString
        getAdcodeBytes() {
        // The encoded bytes replace the String, so the first serialisation pays for encoding and
        // later ones reuse it.
        Object ref = adcode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            adcode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 26.
     */
    public static final int PROVINCE_FIELD_NUMBER = 3;
    /**
     * Starts as "" from the no-arg constructor and keeps that value when the input has no tag 26.
     */
    private volatile Object province_;

    /**
     * <pre>
     *坐标点所在省名称
     * </pre>
     *
     * <code>string province = 3;</code>
     * @return The province.
     */
    @Override
    public String getProvince() {
        // Returns the cached String when present, else decodes the bytes and caches the result for
        // later calls.
        Object ref = province_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            province_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *坐标点所在省名称
     * </pre>
     *
     * <code>string province = 3;</code>
     * @return The bytes for province.
     */
    @Override
    public ByteString
        getProvinceBytes() {
        // Converting here and keeping the bytes lets writeTo pass the same ByteString straight to
        // writeString.
        Object ref = province_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            province_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 34.
     */
    public static final int CITY_FIELD_NUMBER = 4;
    /**
     * Holds the value from tag 34, in whichever form the last getter left it.
     */
    private volatile Object city_;

    /**
     * <pre>
     *坐标点所在城市名称,此处可为直辖市
     * </pre>
     *
     * <code>string city = 4;</code>
     * @return The city.
     */
    @Override
    public String getCity() {
        // Both representations decode to the same text, so equals and hashCode, which call this
        // getter, see no difference between them.
        Object ref = city_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            city_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *坐标点所在城市名称,此处可为直辖市
     * </pre>
     *
     * <code>string city = 4;</code>
     * @return The bytes for city.
     */
    @Override
    public ByteString
        getCityBytes() {
        // UTF-8 encoding of the cached String; an empty String gives an empty ByteString, which
        // writeTo treats as absent.
        Object ref = city_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            city_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 42.
     */
    public static final int CITYCODE_FIELD_NUMBER = 5;
    /**
     * Filled from tag 42 by the parser or copied from Builder.citycode_ by buildPartial.
     */
    private volatile Object citycode_;

    /**
     * <code>string citycode = 5;</code>
     * @return The citycode.
     */
    @Override
    public String getCitycode() {
        // String view of citycode; decoding happens at most once until getCitycodeBytes swaps the
        // slot back to bytes.
        Object ref = citycode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            citycode_ = s;
            return s;
        }
    }
    /**
     * <code>string citycode = 5;</code>
     * @return The bytes for citycode.
     */
    @Override
    public ByteString
        getCitycodeBytes() {
        // Bytes view of citycode, cached in the slot after the first conversion.
        Object ref = citycode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            citycode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 50.
     */
    public static final int DISTRICT_FIELD_NUMBER = 6;
    /**
     * Same lazily converted slot, filled from tag 50.
     */
    private volatile Object district_;

    /**
     * <pre>
     *坐标点所在区
     * </pre>
     *
     * <code>string district = 6;</code>
     * @return The district.
     */
    @Override
    public String getDistrict() {
        // Reads the slot once into ref so the instanceof test and the cast see the same object
        // even if another thread swaps the form meanwhile.
        Object ref = district_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            district_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *坐标点所在区
     * </pre>
     *
     * <code>string district = 6;</code>
     * @return The bytes for district.
     */
    @Override
    public ByteString
        getDistrictBytes() {
        // Like the other bytes getters, overwrites the slot with the encoded form as a cache.
        Object ref = district_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            district_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 58.
     */
    public static final int TOWNSHIP_FIELD_NUMBER = 7;
    /**
     * Filled from tag 58; empty when the input omits it.
     */
    private volatile Object township_;

    /**
     * <pre>
     *所在乡镇,分为乡镇级地址与普通地址两种情况
     * </pre>
     *
     * <code>string township = 7;</code>
     * @return The township.
     */
    @Override
    public String getTownship() {
        // Decodes on demand and caches; a String slot is returned without work.
        Object ref = township_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            township_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *所在乡镇,分为乡镇级地址与普通地址两种情况
     * </pre>
     *
     * <code>string township = 7;</code>
     * @return The bytes for township.
     */
    @Override
    public ByteString
        getTownshipBytes() {
        // Encodes on demand and caches; a ByteString slot is returned without work.
        Object ref = township_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            township_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 66.
     */
    public static final int STREET_FIELD_NUMBER = 8;
    /**
     * Filled from tag 66.
     */
    private volatile Object street_;

    /**
     * <pre>
     *所在道路(信息可不准确)
     * </pre>
     *
     * <code>string street = 8;</code>
     * @return The street.
     */
    @Override
    public String getStreet() {
        // String form of the street value, computed lazily from bytes when needed.
        Object ref = street_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            street_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *所在道路(信息可不准确)
     * </pre>
     *
     * <code>string street = 8;</code>
     * @return The bytes for street.
     */
    @Override
    public ByteString
        getStreetBytes() {
        // Bytes form of the street value, computed lazily from the String when needed.
        Object ref = street_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            street_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag for this field is 74, the last field this message knows.
     */
    public static final int STREETNUMBER_FIELD_NUMBER = 9;
    /**
     * Filled from tag 74.
     */
    private volatile Object streetnumber_;

    /**
     * <pre>
     *道路编号
     * </pre>
     *
     * <code>string streetnumber = 9;</code>
     * @return The streetnumber.
     */
    @Override
    public String getStreetnumber() {
        // Decodes and caches, as for the other eight fields.
        Object ref = streetnumber_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            streetnumber_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *道路编号
     * </pre>
     *
     * <code>string streetnumber = 9;</code>
     * @return The bytes for streetnumber.
     */
    @Override
    public ByteString
        getStreetnumberBytes() {
        // Encodes and caches; this is the last emptiness check writeTo and getSerializedSize make.
        Object ref = streetnumber_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            streetnumber_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Memo for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call records 1 and this and every later call returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in ascending number order, and an empty string is skipped entirely, as
        // proto3 leaves defaults off the wire; the bytes getter both tests emptiness and caches
        // the encoded form so writeString can reuse it.
        if (!getFormattedaddressBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, formattedaddress_);
        }
        if (!getAdcodeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, adcode_);
        }
        if (!getProvinceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, province_);
        }
        if (!getCityBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, city_);
        }
        if (!getCitycodeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, citycode_);
        }
        if (!getDistrictBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, district_);
        }
        if (!getTownshipBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, township_);
        }
        if (!getStreetBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, street_);
        }
        if (!getStreetnumberBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, streetnumber_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is memoised in the inherited memoizedSize, with -1 meaning not yet computed;
        // because the message is immutable the cached value stays correct.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each present string costs tag bytes plus a length varint plus its UTF-8 bytes; e.g.
        // formattedaddress "abc" alone gives 1 + 1 + 3 = 5, the same 5 bytes writeTo emits.
        if (!getFormattedaddressBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, formattedaddress_);
        }
        if (!getAdcodeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, adcode_);
        }
        if (!getProvinceBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, province_);
        }
        if (!getCityBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, city_);
        }
        if (!getCitycodeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, citycode_);
        }
        if (!getDistrictBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, district_);
        }
        if (!getTownshipBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(7, township_);
        }
        if (!getStreetBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, street_);
        }
        if (!getStreetnumberBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, streetnumber_);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut; then any object that is not an Address is handed to the superclass
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Address)) {
            return super.equals(obj);
        }
        Address other = (Address) obj;

        // Compares decoded Strings field by field, so two messages are equal even if one slot
        // holds a String and the other a ByteString of the same text; the first differing field
        // returns false.
        if (!getFormattedaddress()
                .equals(other.getFormattedaddress())) {
            return false;
        }
        if (!getAdcode()
                .equals(other.getAdcode())) {
            return false;
        }
        if (!getProvince()
                .equals(other.getProvince())) {
            return false;
        }
        if (!getCity()
                .equals(other.getCity())) {
            return false;
        }
        if (!getCitycode()
                .equals(other.getCitycode())) {
            return false;
        }
        if (!getDistrict()
                .equals(other.getDistrict())) {
            return false;
        }
        if (!getTownship()
                .equals(other.getTownship())) {
            return false;
        }
        if (!getStreet()
                .equals(other.getStreet())) {
            return false;
        }
        if (!getStreetnumber()
                .equals(other.getStreetnumber())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited memoizedHashCode, where 0 means not yet computed; a
        // hash that really comes out as 0 is simply recomputed on each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41, mixes in the descriptor, then for each field its number times 37 and its
        // String hash times 53, so moving a value to another field changes the hash; it uses the
        // same String views as equals, keeping the two consistent.
        int hash = 41;
        hash = (19 * hash) + getDescriptorForType().hashCode();
        hash = (37 * hash) + FORMATTEDADDRESS_FIELD_NUMBER;
        hash = (53 * hash) + getFormattedaddress().hashCode();
        hash = (37 * hash) + ADCODE_FIELD_NUMBER;
        hash = (53 * hash) + getAdcode().hashCode();
        hash = (37 * hash) + PROVINCE_FIELD_NUMBER;
        hash = (53 * hash) + getProvince().hashCode();
        hash = (37 * hash) + CITY_FIELD_NUMBER;
        hash = (53 * hash) + getCity().hashCode();
        hash = (37 * hash) + CITYCODE_FIELD_NUMBER;
        hash = (53 * hash) + getCitycode().hashCode();
        hash = (37 * hash) + DISTRICT_FIELD_NUMBER;
        hash = (53 * hash) + getDistrict().hashCode();
        hash = (37 * hash) + TOWNSHIP_FIELD_NUMBER;
        hash = (53 * hash) + getTownship().hashCode();
        hash = (37 * hash) + STREET_FIELD_NUMBER;
        hash = (53 * hash) + getStreet().hashCode();
        hash = (37 * hash) + STREETNUMBER_FIELD_NUMBER;
        hash = (53 * hash) + getStreetnumber().hashCode();
        // Folds in the inherited unknownFields hash last, multiplied by 29.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Address parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom variant delegates to PARSER, which builds the message with the stream
        // constructor; the ByteString and byte[] forms report bad input as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static Address parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed through to the stream constructor, which does not use it because
        // Address declares no extensions.
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Address parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Whole-array form of the same parse.
        return PARSER.parseFrom(data);
    }
    public static Address parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Address parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException unwraps the parser's exception so a real I/O failure on the stream
        // reaches the caller as its original IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Address parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Stream parse with a registry; the stream is read to its end as one message.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Address parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form first reads a varint length and then parses exactly that many bytes,
        // so several messages can be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static Address parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Delimited read with a registry, otherwise the same as above.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Address parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from an already opened CodedInputStream until tag 0 ends the message.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Address parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Same, passing the registry through.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Gives a fresh, empty builder, the same as newBuilder().
        return newBuilder();
    }
    public static Builder newBuilder() {
        // Because DEFAULT_INSTANCE.toBuilder() takes the this == DEFAULT_INSTANCE branch, this
        // yields a new Builder without any merge work.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Address prototype) {
        // Starts empty and merges the prototype, so only the prototype's non-empty fields end up
        // set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom; any other instance is
        // copied field by field into a new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent is used when this message is edited inside an enclosing
        // builder, so changes can be reported upward through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code Address}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:Address)
            AddressOrBuilder {
        /**
         * Builder keeps its own mutable copy of the nine String/ByteString slots; its static
         * descriptor is the same one Address.getDescriptor returns.
         */
        public static final Descriptors.Descriptor
                getDescriptor() {
            return Zdkjim.internal_static_Address_descriptor;
        }

        @Override
        protected FieldAccessorTable
                internalGetFieldAccessorTable() {
            // Same accessor table as the message, bound to both classes on first use.
            return Zdkjim.internal_static_Address_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Address.class, Builder.class);
        }

        // Construct using Address.newBuilder()
        private Builder() {
            // Constructor used by newBuilder and toBuilder; the hook it calls has an empty body.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // Records the parent so later changes can notify it.
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // The if has an empty body, so this call changes nothing whatever
            // alwaysUseFieldBuilders holds.
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // Resets inherited builder state first, then puts each of the nine slots back to "",
            // matching DEFAULT_INSTANCE.
            super.clear();
            formattedaddress_ = "";

            adcode_ = "";

            province_ = "";

            city_ = "";

            citycode_ = "";

            district_ = "";

            township_ = "";

            street_ = "";

            streetnumber_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
                getDescriptorForType() {
            // Builder and message report the same descriptor, so reflective calls on either refer
            // to the same fields.
            return Zdkjim.internal_static_Address_descriptor;
        }

        @Override
        public Address getDefaultInstanceForType() {
            // The all-empty shared instance, also used by the clear methods as the source of
            // default values.
            return Address.getDefaultInstance();
        }

        @Override
        public Address build() {
            // buildPartial does the copying; the check that follows passes for every Address
            // because the message has no required fields.
            Address result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Address buildPartial() {
            // Constructs through the builder constructor and then copies the nine slot references;
            // Strings and ByteStrings are immutable, so later setter calls on this builder replace
            // its own references and leave the built message unchanged.
            Address result = new Address(this);
            result.formattedaddress_ = formattedaddress_;
            result.adcode_ = adcode_;
            result.province_ = province_;
            result.city_ = city_;
            result.citycode_ = citycode_;
            result.district_ = district_;
            result.township_ = township_;
            result.street_ = street_;
            result.streetnumber_ = streetnumber_;
            // Called after all fields are copied and before the result is returned.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // clone and the reflective setters and clearers below only narrow the return type to
            // Builder and otherwise leave the work to the superclass.
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective set by field descriptor, handled entirely by the superclass.
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            // Reflective clear by field descriptor.
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            // Address declares no oneof; the call is passed to the superclass unchanged.
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            // Address has no repeated fields; passed to the superclass.
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Likewise passed to the superclass.
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // An Address takes the typed merge below; any other Message type falls back to the
            // superclass's descriptor-based merge.
            if (other instanceof Address) {
                return mergeFrom((Address)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Address other) {
            // Merging the default instance is a no-op and returns early, before any change
            // notification.
            if (other == Address.getDefaultInstance()) {
                return this;
            }
            // Proto3 merge: only non-empty values are copied, so an empty field in other never
            // clears a value here; e.g. builder city "A" merged with other city "" stays "A". The
            // raw slot reference is copied, in whatever form other holds it.
            if (!other.getFormattedaddress().isEmpty()) {
                formattedaddress_ = other.formattedaddress_;
                onChanged();
            }
            if (!other.getAdcode().isEmpty()) {
                adcode_ = other.adcode_;
                onChanged();
            }
            if (!other.getProvince().isEmpty()) {
                province_ = other.province_;
                onChanged();
            }
            if (!other.getCity().isEmpty()) {
                city_ = other.city_;
                onChanged();
            }
            if (!other.getCitycode().isEmpty()) {
                citycode_ = other.citycode_;
                onChanged();
            }
            if (!other.getDistrict().isEmpty()) {
                district_ = other.district_;
                onChanged();
            }
            if (!other.getTownship().isEmpty()) {
                township_ = other.township_;
                onChanged();
            }
            if (!other.getStreet().isEmpty()) {
                street_ = other.street_;
                onChanged();
            }
            if (!other.getStreetnumber().isEmpty()) {
                streetnumber_ = other.streetnumber_;
                onChanged();
            }
            // Notifies once more after all fields, even when no field was copied.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder has no required fields to check, so it reports itself complete at any
            // time.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Address parsedMessage = null;
            try {
                // parsePartialFrom runs the message's stream constructor, so unknown tags are
                // skipped and invalid UTF-8 fails the parse.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the partial message attached by the stream constructor is recovered;
                // unwrapIOException rethrows an underlying IOException if one was wrapped, else
                // this exception.
                parsedMessage = (Address) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Runs on success and failure alike, so fields read before an error are still
                // merged into this builder; null here means nothing was read.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder slot for field 1, starting as "" and holding a String or a checked UTF-8
         * ByteString.
         */
        private Object formattedaddress_ = "";

        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string formattedaddress = 1;</code>
         * @return The formattedaddress.
         */
        public String getFormattedaddress() {
            // Test is inverted compared with the message getter but the result is the same: bytes
            // are decoded once and the String is cached in the slot.
            Object ref = formattedaddress_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                formattedaddress_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string formattedaddress = 1;</code>
         * @return The bytes for formattedaddress.
         */
        public ByteString
            getFormattedaddressBytes() {
            // Encodes and caches in the builder's own slot; buildPartial then copies that
            // ByteString into the message.
            Object ref = formattedaddress_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                formattedaddress_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string formattedaddress = 1;</code>
         * @param value The formattedaddress to set.
         * @return This builder for chaining.
         */
        public Builder setFormattedaddress(
                String value) {
            // Null is refused with NullPointerException; "" is accepted and behaves like clearing,
            // since writeTo omits empty strings.
            if (value == null) {
                throw new NullPointerException();
            }

            formattedaddress_ = value;
            // Marks the builder as changed after the slot is replaced, so an attached parent can
            // be notified.
            onChanged();
            return this;
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string formattedaddress = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearFormattedaddress() {

            // Takes the value from the default instance, which is "", instead of writing a
            // literal.
            formattedaddress_ = getDefaultInstance().getFormattedaddress();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string formattedaddress = 1;</code>
         * @param value The bytes for formattedaddress to set.
         * @return This builder for chaining.
         */
        public Builder setFormattedaddressBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, so the getters can later
            // decode them without loss; the ByteString itself is stored, not a decoded copy.
            checkByteStringIsUtf8(value);

            formattedaddress_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 2, same String/ByteString scheme.
         */
        private Object adcode_ = "";

        /**
         * <pre>
         *行政区代码
         * </pre>
         *
         * <code>string adcode = 2;</code>
         * @return The adcode.
         */
        public String getAdcode() {
            // Decodes a byte value set through setAdcodeBytes on first read and keeps the String
            // afterwards.
            Object ref = adcode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                adcode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *行政区代码
         * </pre>
         *
         * <code>string adcode = 2;</code>
         * @return The bytes for adcode.
         */
        public ByteString
            getAdcodeBytes() {
            // Caches the UTF-8 bytes in place of the String.
            Object ref = adcode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                adcode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *行政区代码
         * </pre>
         *
         * <code>string adcode = 2;</code>
         * @param value The adcode to set.
         * @return This builder for chaining.
         */
        public Builder setAdcode(
                String value) {
            // Same null rule as every String setter here.
            if (value == null) {
                throw new NullPointerException();
            }

            adcode_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *行政区代码
         * </pre>
         *
         * <code>string adcode = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearAdcode() {

            // Resets to the default instance's "" and marks the builder changed.
            adcode_ = getDefaultInstance().getAdcode();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *行政区代码
         * </pre>
         *
         * <code>string adcode = 2;</code>
         * @param value The bytes for adcode to set.
         * @return This builder for chaining.
         */
        public Builder setAdcodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check before the bytes are kept.
            checkByteStringIsUtf8(value);

            adcode_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 3.
         */
        private Object province_ = "";

        /**
         * <pre>
         *坐标点所在省名称
         * </pre>
         *
         * <code>string province = 3;</code>
         * @return The province.
         */
        public String getProvince() {
            // Lazily decoded String view, cached in the slot.
            Object ref = province_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                province_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在省名称
         * </pre>
         *
         * <code>string province = 3;</code>
         * @return The bytes for province.
         */
        public ByteString
            getProvinceBytes() {
            // Lazily encoded bytes view, cached in the slot.
            Object ref = province_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                province_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在省名称
         * </pre>
         *
         * <code>string province = 3;</code>
         * @param value The province to set.
         * @return This builder for chaining.
         */
        public Builder setProvince(
                String value) {
            // Null throws; any non-null String, including "", replaces the slot.
            if (value == null) {
                throw new NullPointerException();
            }

            province_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在省名称
         * </pre>
         *
         * <code>string province = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearProvince() {

            // Back to the default "".
            province_ = getDefaultInstance().getProvince();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在省名称
         * </pre>
         *
         * <code>string province = 3;</code>
         * @param value The bytes for province to set.
         * @return This builder for chaining.
         */
        public Builder setProvinceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Non-UTF-8 bytes are refused here and never reach the slot.
            checkByteStringIsUtf8(value);

            province_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 4.
         */
        private Object city_ = "";

        /**
         * <pre>
         *坐标点所在城市名称,此处可为直辖市
         * </pre>
         *
         * <code>string city = 4;</code>
         * @return The city.
         */
        public String getCity() {
            // Returns the String, decoding and caching bytes when needed.
            Object ref = city_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                city_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在城市名称,此处可为直辖市
         * </pre>
         *
         * <code>string city = 4;</code>
         * @return The bytes for city.
         */
        public ByteString
            getCityBytes() {
            // Returns the bytes, encoding and caching the String when needed.
            Object ref = city_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                city_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在城市名称,此处可为直辖市
         * </pre>
         *
         * <code>string city = 4;</code>
         * @param value The city to set.
         * @return This builder for chaining.
         */
        public Builder setCity(
                String value) {
            // Stores the String directly; it is encoded only if a bytes getter or serialisation
            // needs it.
            if (value == null) {
                throw new NullPointerException();
            }

            city_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在城市名称,此处可为直辖市
         * </pre>
         *
         * <code>string city = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearCity() {

            // Restores the default value and signals the change.
            city_ = getDefaultInstance().getCity();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在城市名称,此处可为直辖市
         * </pre>
         *
         * <code>string city = 4;</code>
         * @param value The bytes for city to set.
         * @return This builder for chaining.
         */
        public Builder setCityBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Checked before storing, as for the other bytes setters.
            checkByteStringIsUtf8(value);

            city_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 5.
         */
        private Object citycode_ = "";

        /**
         * <code>string citycode = 5;</code>
         * @return The citycode.
         */
        public String getCitycode() {
            // Decodes and caches on first String access after a bytes set.
            Object ref = citycode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                citycode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string citycode = 5;</code>
         * @return The bytes for citycode.
         */
        public ByteString
            getCitycodeBytes() {
            // Encodes and caches on first bytes access after a String set.
            Object ref = citycode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                citycode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string citycode = 5;</code>
         * @param value The citycode to set.
         * @return This builder for chaining.
         */
        public Builder setCitycode(
                String value) {
            // Rejects null before touching the slot, so a failed call leaves the old value in
            // place.
            if (value == null) {
                throw new NullPointerException();
            }

            citycode_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string citycode = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearCitycode() {

            // Resets to "" from the default instance.
            citycode_ = getDefaultInstance().getCitycode();
            onChanged();
            return this;
        }
        /**
         * <code>string citycode = 5;</code>
         * @param value The bytes for citycode to set.
         * @return This builder for chaining.
         */
        public Builder setCitycodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates UTF-8, then stores the given ByteString.
            checkByteStringIsUtf8(value);

            citycode_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 6.
         */
        private Object district_ = "";

        /**
         * <pre>
         *坐标点所在区
         * </pre>
         *
         * <code>string district = 6;</code>
         * @return The district.
         */
        public String getDistrict() {
            // Lazy decode with caching.
            Object ref = district_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                district_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在区
         * </pre>
         *
         * <code>string district = 6;</code>
         * @return The bytes for district.
         */
        public ByteString
            getDistrictBytes() {
            // Lazy encode with caching.
            Object ref = district_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                district_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *坐标点所在区
         * </pre>
         *
         * <code>string district = 6;</code>
         * @param value The district to set.
         * @return This builder for chaining.
         */
        public Builder setDistrict(
                String value) {
            // Null guard, then store and notify.
            if (value == null) {
                throw new NullPointerException();
            }

            district_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在区
         * </pre>
         *
         * <code>string district = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearDistrict() {

            // Returns the slot to the default empty string.
            district_ = getDefaultInstance().getDistrict();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *坐标点所在区
         * </pre>
         *
         * <code>string district = 6;</code>
         * @param value The bytes for district to set.
         * @return This builder for chaining.
         */
        public Builder setDistrictBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // UTF-8 is checked before the slot changes, so an invalid value leaves the old one.
            checkByteStringIsUtf8(value);

            district_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 7.
         */
        private Object township_ = "";

        /**
         * <pre>
         *所在乡镇,分为乡镇级地址与普通地址两种情况
         * </pre>
         *
         * <code>string township = 7;</code>
         * @return The township.
         */
        public String getTownship() {
            // String view with decode-once caching.
            Object ref = township_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                township_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *所在乡镇,分为乡镇级地址与普通地址两种情况
         * </pre>
         *
         * <code>string township = 7;</code>
         * @return The bytes for township.
         */
        public ByteString
            getTownshipBytes() {
            // Bytes view with encode-once caching.
            Object ref = township_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                township_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *所在乡镇,分为乡镇级地址与普通地址两种情况
         * </pre>
         *
         * <code>string township = 7;</code>
         * @param value The township to set.
         * @return This builder for chaining.
         */
        public Builder setTownship(
                String value) {
            // Null is refused; the String is stored as given.
            if (value == null) {
                throw new NullPointerException();
            }

            township_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *所在乡镇,分为乡镇级地址与普通地址两种情况
         * </pre>
         *
         * <code>string township = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearTownship() {

            // Clears back to the default.
            township_ = getDefaultInstance().getTownship();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *所在乡镇,分为乡镇级地址与普通地址两种情况
         * </pre>
         *
         * <code>string township = 7;</code>
         * @param value The bytes for township to set.
         * @return This builder for chaining.
         */
        public Builder setTownshipBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 validation as the other byte setters.
            checkByteStringIsUtf8(value);

            township_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 8.
         */
        private Object street_ = "";

        /**
         * <pre>
         *所在道路(信息可不准确)
         * </pre>
         *
         * <code>string street = 8;</code>
         * @return The street.
         */
        public String getStreet() {
            // Decodes and caches when the slot holds bytes.
            Object ref = street_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                street_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *所在道路(信息可不准确)
         * </pre>
         *
         * <code>string street = 8;</code>
         * @return The bytes for street.
         */
        public ByteString
            getStreetBytes() {
            // Encodes and caches when the slot holds a String.
            Object ref = street_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                street_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *所在道路(信息可不准确)
         * </pre>
         *
         * <code>string street = 8;</code>
         * @param value The street to set.
         * @return This builder for chaining.
         */
        public Builder setStreet(
                String value) {
            // Stores the String after the null check and marks the change.
            if (value == null) {
                throw new NullPointerException();
            }

            street_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *所在道路(信息可不准确)
         * </pre>
         *
         * <code>string street = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearStreet() {

            // Resets to "".
            street_ = getDefaultInstance().getStreet();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *所在道路(信息可不准确)
         * </pre>
         *
         * <code>string street = 8;</code>
         * @param value The bytes for street to set.
         * @return This builder for chaining.
         */
        public Builder setStreetBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates and stores the raw bytes.
            checkByteStringIsUtf8(value);

            street_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder slot for field 9, the last one.
         */
        private Object streetnumber_ = "";

        /**
         * <pre>
         *道路编号
         * </pre>
         *
         * <code>string streetnumber = 9;</code>
         * @return The streetnumber.
         */
        public String getStreetnumber() {
            // String view, decoded from bytes once if needed.
            Object ref = streetnumber_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                streetnumber_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *道路编号
         * </pre>
         *
         * <code>string streetnumber = 9;</code>
         * @return The bytes for streetnumber.
         */
        public ByteString
            getStreetnumberBytes() {
            // Bytes view, encoded from the String once if needed.
            Object ref = streetnumber_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                streetnumber_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *道路编号
         * </pre>
         *
         * <code>string streetnumber = 9;</code>
         * @param value The streetnumber to set.
         * @return This builder for chaining.
         */
        public Builder setStreetnumber(
                String value) {
            // Null check, store, notify, as for the other setters.
            if (value == null) {
                throw new NullPointerException();
            }

            streetnumber_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *道路编号
         * </pre>
         *
         * <code>string streetnumber = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearStreetnumber() {

            // Resets the last field to the default.
            streetnumber_ = getDefaultInstance().getStreetnumber();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *道路编号
         * </pre>
         *
         * <code>string streetnumber = 9;</code>
         * @param value The bytes for streetnumber to set.
         * @return This builder for chaining.
         */
        public Builder setStreetnumberBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check before storing.
            checkByteStringIsUtf8(value);

            streetnumber_ = value;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // The given set is not stored; the builder is returned as it was.
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Likewise returns the builder without merging the given set.
            return this;
        }


        // @@protoc_insertion_point(builder_scope:Address)
    }

    // @@protoc_insertion_point(class_scope:Address)
    private static final Address DEFAULT_INSTANCE;
    static {
        // Created once during class initialisation through the no-arg constructor, so every field
        // is "".
        DEFAULT_INSTANCE = new Address();
    }

    public static Address getDefaultInstance() {
        // Shared instance used by newBuilder, toBuilder and the clear methods.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Address>
            PARSER = new AbstractParser<Address>() {
        // The only parsing entry point: it builds a new Address from the stream, and the inherited
        // parseFrom methods of AbstractParser wrap this call.
        @Override
        public Address parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The stream constructor attaches any partial result to the exception it throws.
            return new Address(input, extensionRegistry);
        }
    };

    public static Parser<Address> parser() {
        // Static access to the single shared parser.
        return PARSER;
    }

    @Override
    public Parser<Address> getParserForType() {
        // Instance access to the same parser, for code that holds only a Message.
        return PARSER;
    }

    @Override
    public Address getDefaultInstanceForType() {
        // Returns the static all-empty instance rather than a new object.
        return DEFAULT_INSTANCE;
    }

}
