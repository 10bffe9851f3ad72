/*
 * Builds, once per class load, a protobuf file descriptor from serialized bytes and exposes one
 * descriptor and one field accessor table for each of the message types it defines. The static
 * initializer passes the byte chunks in descriptorData to the protobuf library. The library parses
 * them and calls back into an assigner that stores the result in descriptor. Only after that
 * callback can the per-message descriptors be read by position from getDescriptor(). Each accessor
 * table pairs one message descriptor with the CamelCase names of its fields, so the protobuf
 * reflection layer can find the matching methods on the message classes of this package.
 */
package com.dortanor.im.common.packets;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holds only static state. The JVM runs the static initializer once, under its own
 * class-initialization lock, so every thread that reads these fields sees them fully set.
 */
public final class Zdkjim {

    /**
     * Private, so no instance can be made; every member is reached statically.
     */
    private Zdkjim() {}

    /**
     * Adds nothing to the given registry, so the registry is left unchanged. Callers can still
     * invoke it uniformly alongside other files' registration methods.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The cast is needed because ExtensionRegistry extends ExtensionRegistryLite. Without it,
     * overload resolution would pick this same method again and recurse until the stack overflows.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Returns the FileDescriptor stored by the assigner. A call from outside first triggers class
     * initialization, so the caller gets the built value. The initializer itself calls this only
     * after the build step has run.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Not final, because it is assigned inside the anonymous assigner and Java forbids assigning a
     * final static field from an inner class. It is still written exactly once, during class
     * initialization.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    /**
     * Filled from position 0 of getDescriptor().getMessageTypes(). Like every descriptor and table
     * field here, it is package-private so the message classes in this package can reach it, and
     * it is final and set exactly once in the static block.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_StatusInfo_descriptor;
    /**
     * Built from the descriptor above plus a name array. Accessor methods are resolved from those
     * names only when a message class first uses reflection, not at construction.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_StatusInfo_fieldAccessorTable;
    /**
     * Position 1 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_User_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_User_fieldAccessorTable;
    /**
     * Position 2 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Group_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Group_fieldAccessorTable;
    /**
     * Position 3 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Client_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Client_fieldAccessorTable;
    /**
     * Position 4 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Geolocation_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Geolocation_fieldAccessorTable;
    /**
     * Position 5 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Address_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Address_fieldAccessorTable;
    /**
     * Position 6 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_SearchFriendReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_SearchFriendReqBody_fieldAccessorTable;
    /**
     * Position 7 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ReadRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ReadRespBody_fieldAccessorTable;
    /**
     * Position 8 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupQuitReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupQuitReqBody_fieldAccessorTable;
    /**
     * Position 9 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupQuitRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupQuitRespBody_fieldAccessorTable;
    /**
     * Position 10 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FriendRemoveReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FriendRemoveReqBody_fieldAccessorTable;
    /**
     * Position 11 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FriendRemoveRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FriendRemoveRespBody_fieldAccessorTable;
    /**
     * Position 12 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupRemoveReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupRemoveReqBody_fieldAccessorTable;
    /**
     * Position 13 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupRemoveRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupRemoveRespBody_fieldAccessorTable;
    /**
     * Position 14 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FriendReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FriendReqBody_fieldAccessorTable;
    /**
     * Position 15 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FriendRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FriendRespBody_fieldAccessorTable;
    /**
     * Position 16 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupReqBody_fieldAccessorTable;
    /**
     * Position 17 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GroupRespBody_fieldAccessorTable;
    /**
     * Position 18 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AuthReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AuthReqBody_fieldAccessorTable;
    /**
     * Position 19 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AuthRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AuthRespBody_fieldAccessorTable;
    /**
     * Position 20 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_LoginReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_LoginReqBody_fieldAccessorTable;
    /**
     * Position 21 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_LoginRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_LoginRespBody_fieldAccessorTable;
    /**
     * Position 22 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_JoinGroupReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_JoinGroupReqBody_fieldAccessorTable;
    /**
     * Position 23 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_JoinGroupRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_JoinGroupRespBody_fieldAccessorTable;
    /**
     * Position 24 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_JoinGroupNotifyRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_JoinGroupNotifyRespBody_fieldAccessorTable;
    /**
     * Position 25 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ExitGroupNotifyRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ExitGroupNotifyRespBody_fieldAccessorTable;
    /**
     * Position 26 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ChatReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ChatReqBody_fieldAccessorTable;
    /**
     * Position 27 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ChatRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ChatRespBody_fieldAccessorTable;
    /**
     * Position 28 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_SendStatusRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_SendStatusRespBody_fieldAccessorTable;
    /**
     * Position 29 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ClientPageReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ClientPageReqBody_fieldAccessorTable;
    /**
     * Position 30 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ClientPageRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ClientPageRespBody_fieldAccessorTable;
    /**
     * Position 31 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_BeginToLiveReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_BeginToLiveReqBody_fieldAccessorTable;
    /**
     * Position 32 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_BeginToLiveRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_BeginToLiveRespBody_fieldAccessorTable;
    /**
     * Position 33 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_EndLiveReqBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_EndLiveReqBody_fieldAccessorTable;
    /**
     * Position 34 of the message types.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_EndLiveRespBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_EndLiveRespBody_fieldAccessorTable;
    /**
     * Position 35, the last of the 36 message types read here.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_CommonResponseBody_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_CommonResponseBody_fieldAccessorTable;
    static {
        // The bytes are split across several literals so each stays under the class-file limit on
        // one string constant. The library joins the elements in order and treats each char as a
        // single byte before parsing. Editing one element by hand would therefore corrupt the
        // whole descriptor.
        String[] descriptorData = {
                "\n\014zdkjim.proto\"?\n\nStatusInfo\022$\n\tisSuccess" +
                        "\030\001 \001(\0162\021.SuccessfulOrFail\022\013\n\003msg\030\002 \001(\t\"" +
                        "Q\n\004User\022\n\n\002id\030\001 \001(\t\022\014\n\004nick\030\003 \001(\t\022\016\n\006av" +
                        "atar\030\004 \001(\t\022\021\n\tloginname\030\005 \001(\t\022\014\n\004imid\030\006 " +
                        "\001(\t\"P\n\005Group\022\n\n\002id\030\001 \001(\003\022\014\n\004nick\030\002 \001(\t\022\016" +
                        "\n\006avatar\030\003 \001(\t\022\r\n\005total\030\004 \001(\005\022\016\n\006online\030" +
                        "\005 \001(\005\"\266\001\n\006Client\022\n\n\002id\030\001 \001(\t\022\n\n\002ip\030\002 \001(\t\022" +
                        "\014\n\004port\030\003 \001(\005\022\023\n\004user\030\004 \001(\0132\005.User\022\016\n\006re" +
                        "gion\030\005 \001(\t\022\021\n\tuseragent\030\006 \001(\t\022\020\n\boperato" +
                        "r\030\007 \001(\t\022!\n\013geolocation\030\010 \001(\0132\014.Geolocati" +
                        "on\022\031\n\007address\030\t \001(\0132\010.Address\"\'\n\013Geoloca",
                "tion\022\013\n\003lng\030\001 \001(\001\022\013\n\003lat\030\002 \001(\001\"\257\001\n\007Addres" +
                        "s\022\030\n\020formattedaddress\030\001 \001(\t\022\016\n\006adcode\030\002 " +
                        "\001(\t\022\020\n\010province\030\003 \001(\t\022\014\n\004city\030\004 \001(\t\022\020\n\bc" +
                        "itycode\030\005 \001(\t\022\020\n\bdistrict\030\006 \001(\t\022\020\n\btowns" +
                        "hip\030\007 \001(\t\022\016\n\006street\030\010 \001(\t\022\024\n\014streetnumbe" +
                        "r\030\t \001(\t\"$\n\023SearchFriendReqBody\022\r\n\005ssoid\030\001" +
                        " \001(\t\"Z\n\014ReadRespBody\022\016\n\006userId\030\001 \001(\t\022\020\n\bi" +
                        "mChatId\030\002 \001(\t\022\017\n\007groupId\030\003 \001(\t\022\027\n\004type\030\004 " +
                        "\001(\0162\t.ChatType\"3\n\020GroupQuitReqBody\022\017\n\007gro" +
                        "upId\030\001 \001(\t\022\016\n\006userId\030\002 \001(\t\"\\\n\021GroupQuitRe",
                "spBody\022$\n\tisSuccess\030\001 \001(\0162\021.SuccessfulOrF" +
                        "ail\022\017\n\007groupID\030\002 \001(\t\022\020\n\010quitImid\030\003 \001(\t\";\n" +
                        "\023FriendRemoveReqBody\022\016\n\006userId\030\001 \001(\t\022\024\n\014r" +
                        "emoveUserId\030\002 \001(\t\";\n\024FriendRemoveRespBody" +
                        "\022\026\n\016doRemoveUserId\030\001 \001(\t\022\013\n\003msg\030\002 \001(\t\"Q\n\022" +
                        "GroupRemoveReqBody\022\017\n\007groupId\030\001 \001(\t\022\024\n\014r" +
                        "emoveUserId\030\002 \001(\t\022\024\n\014groupAdminId\030\003 \001(\t\"O" +
                        "\n\023GroupRemoveRespBody\022\027\n\017doRemoveGroupID" +
                        "\030\001 \001(\t\022\013\n\003msg\030\002 \001(\t\022\022\n\nremoveImid\030\003 \001(\t\"z" +
                        "\n\rFriendReqBody\022\020\n\010fromNick\030\001 \001(\t\022\022\n\nfrom",
                "UserID\030\002 \001(\t\022\022\n\nfromAvatar\030\003 \001(\t\022\013\n\003msg\030\004" +
                        " \001(\t\022\020\n\010toUserID\030\005 \001(\t\022\020\n\010noticeID\030\006 \001(\t\"" +
                        "\310\001\n\016FriendRespBody\022\017\n\007success\030\001 \001(\005\022\013\n\003ms" +
                        "g\030\002 \001(\t\022\020\n\010fromNick\030\003 \001(\t\022\022\n\nfromUserID\030\004" +
                        " \001(\t\022\022\n\nfromAvatar\030\005 \001(\t\022\020\n\010toUserID\030\006 \001(" +
                        "\t\022\022\n\ntoUserNick\030\007 \001(\t\022\024\n\ftoUserAvatar\030\010 \001" +
                        "(\t\022\020\n\010noticeID\030\t \001(\t\022\020\n\010lastTime\030\n \001(\003\"h\n" +
                        "\014GroupReqBody\022\020\n\010fromNick\030\001 \001(\t\022\022\n\nfromUs" +
                        "erID\030\002 \001(\t\022\022\n\nfromAvatar\030\003 \001(\t\022\013\n\003msg\030\004 \001" +
                        "(\t\022\021\n\ttoGroupID\030\005 \001(\t\"\266\001\n\rGroupRespBody\022\017",
                "\n\007success\030\001 \001(\005\022\013\n\003msg\030\002 \001(\t\022\020\n\010fromNick\030\003" +
                        " \001(\t\022\023\n\013fromGroupID\030\004 \001(\t\022\022\n\nfromAvatar\030\005" +
                        " \001(\t\022\020\n\010toUserID\030\006 \001(\t\022\022\n\ntoUserNick\030\007 \001(" +
                        "\t\022\024\n\ftoUserAvatar\030\010 \001(\t\022\020\n\010lastTime\030\t \001(\003\"" +
                        "\362\001\n\013AuthReqBody\022\r\n\005token\030\001 \001(\t\022\020\n\010deviceI" +
                        "d\030\002 \001(\t\022\013\n\003seq\030\003 \001(\t\022\037\n\ndeviceType\030\004 \001(\0162" +
                        "\013.DeviceType\022\013\n\003cid\030\005 \001(\t\022\022\n\nappVersion\030" +
                        "\006 \001(\t\022\022\n\ndeviceInfo\030\007 \001(\t\022\014\n\004sign\030\010 \001(\t\022!" +
                        "\n\013geolocation\030\t \001(\0132\014.Geolocation\022\031\n\007addr" +
                        "ess\030\n \001(\0132\010.Address\022\023\n\004user\030\013 \001(\0132\005.User",
                "\"-\n\014AuthRespBody\022\017\n\007success\030\001 \001(\005\022\014\n\004imid" +
                        "\030\002 \001(\t\"B\n\014LoginReqBody\022\021\n\tloginname\030\001 \001(\t" +
                        "\022\020\n\010password\030\002 \001(\t\022\r\n\005token\030\003 \001(\t\"3\n\rLogi" +
                        "nRespBody\022\r\n\005token\030\001 \001(\t\022\023\n\004user\030\002 \001(\0132\005." +
                        "User\"!\n\020JoinGroupReqBody\022\r\n\005group\030\001 \001(\t\"D" +
                        "\n\021JoinGroupRespBody\022 \n\006result\030\001 \001(\0162\020.Joi" +
                        "nGroupResult\022\r\n\005group\030\002 \001(\t\"A\n\027JoinGroupN" +
                        "otifyRespBody\022\027\n\006client\030\001 \001(\0132\007.Client\022\r\n" +
                        "\005group\030\002 \001(\t\"A\n\027ExitGroupNotifyRespBody\022\027" +
                        "\n\006client\030\001 \001(\0132\007.Client\022\r\n\005group\030\002 \001(\t\"\275\001",
                "\n\013ChatReqBody\022\014\n\004time\030\001 \001(\003\022\027\n\004type\030\002 \001(\016" +
                        "2\t.ChatType\022\014\n\004text\030\003 \001(\t\022\r\n\005group\030\004 \001(\t\022" +
                        "\f\n\004toId\030\005 \001(\t\022%\n\013contentType\030\006 \001(\0162\020.Chat" +
                        "ContentType\022\022\n\ncheckLimit\030\007 \001(\005\022\021\n\tkeepLi" +
                        "mit\030\010 \001(\005\022\016\n\006chatId\030\t \001(\t\"\342\001\n\014ChatRespBod" +
                        "y\022\014\n\004time\030\001 \001(\003\022\027\n\004type\030\002 \001(\0162\t.ChatType\022\014" +
                        "\n\004text\030\003 \001(\t\022\022\n\nfromUserId\030\004 \001(\t\022\020\n\btoUser" +
                        "Id\030\005 \001(\t\022\r\n\005group\030\006 \001(\t\022\n\n\002id\030\007 \001(\t\022%\n\013co" +
                        "ntentType\030\010 \001(\0162\020.ChatContentType\022\022\n\ncheckL" +
                        "imit\030\t \001(\005\022\021\n\tkeepLimit\030\n \001(\005\022\016\n\006chatId\030\013",
                " \001(\t\"h\n\022SendStatusRespBody\022\037\n\nsendStatus\030\001" +
                        " \001(\0162\013.SendStatus\022\016\n\006chatId\030\002 \001(\t\022\020\n\btoUs" +
                        "erId\030\003 \001(\t\022\017\n\007groupId\030\004 \001(\t\"G\n\021ClientPage" +
                        "ReqBody\022\021\n\tpageIndex\030\001 \001(\005\022\020\n\010pageSize\030\002 " +
                        "\001(\005\022\r\n\005group\030\003 \001(\t\"h\n\022ClientPageRespBody\022\021" +
                        "\n\tpageIndex\030\001 \001(\005\022\020\n\010pageSize\030\002 \001(\005\022\023\n\013rec" +
                        "ordCount\030\003 \001(\005\022\030\n\007clients\030\004 \003(\0132\007.Client\"\"" +
                        "\n\022BeginToLiveReqBody\022\014\n\004time\030\001 \001(\003\"`\n\023Beg" +
                        "inToLiveRespBody\022\014\n\004time\030\001 \001(\003\022\016\n\006liveid\030" +
                        "\002 \001(\003\022\026\n\016rtmppublishurl\030\003 \001(\t\022\023\n\013rtmplive",
                "url\030\004 \001(\t\"\036\n\016EndLiveReqBody\022\014\n\004time\030\001 \001(\003" +
                        "\"/\n\017EndLiveRespBody\022\014\n\004time\030\001 \001(\003\022\016\n\006livei" +
                        "d\030\002 \001(\003\"X\n\022CommonResponseBody\022\014\n\004code\030\001 \001" +
                        "(\005\022\013\n\003msg\030\002 \001(\t\022\014\n\004data\030\003 \001(\t\022\031\n\007command\030" +
                        "\004 \001(\0162\010.Command*f\n\nDeviceType\022\026\n\022DEVICE_T" +
                        "YPE_UNKNOW\020\000\022\022\n\016DEVICE_TYPE_PC\020\001\022\027\n\023DEVI" +
                        "CE_TYPE_ANDROID\020\002\022\023\n\017DEVICE_TYPE_IOS\020\003*%" +
                        "\n\010UserLine\022\014\n\010OFF_LINE\020\000\022\013\n\007ON_LINE\020\001*.\n" +
                        "\tApplyType\022\020\n\014APPLY_FRIEND\020\000\022\017\n\013APPLY_GRO" +
                        "UP\020\001*)\n\020SuccessfulOrFail\022\013\n\007SUCCESS\020\000\022\010\n\004",
                "FAIL\020\001*\270\010\n\007Command\022\022\n\016COMMAND_UNKNOW\020\000\022\031" +
                        "\n\025COMMAND_HANDSHAKE_REQ\020\001\022\032\n\026COMMAND_HAN" +
                        "DSHAKE_RESP\020\002\022\024\n\020COMMAND_AUTH_REQ\020\003\022\025\n\021C" +
                        "OMMAND_AUTH_RESP\020\004\022\032\n\026COMMAND_JOIN_GROUP" +
                        "_REQ\020\005\022\033\n\027COMMAND_JOIN_GROUP_RESP\020\006\022\"\n\036CO" +
                        "MMAND_JOIN_GROUP_NOTIFY_RESP\020\007\022\"\n\036COMMAN" +
                        "D_EXIT_GROUP_NOTIFY_RESP\020\010\022\024\n\020COMMAND_CH" +
                        "AT_REQ\020\t\022\025\n\021COMMAND_CHAT_RESP\020\n\022\032\n\026COMMAN" +
                        "D_START_SHOW_REQ\020\013\022\033\n\027COMMAND_START_SHOW" +
                        "_RESP\020\014\022\030\n\024COMMAND_END_SHOW_REQ\020\r\022 \n\034COMM",
                "AND_END_SHOW_NOTIFY_RESP\020\016\022\031\n\025COMMAND_HEA" +
                        "RTBEAT_REQ\020\017\022\032\n\026COMMAND_HEARTBEAT_RESP\020" +
                        "\020\022\025\n\021COMMAND_CLOSE_REQ\020\021\022\033\n\027COMMAND_CLIEN" +
                        "T_PAGE_REQ\020\022\022\034\n\030COMMAND_CLIENT_PAGE_RESP" +
                        "\020\023\022\025\n\021COMMAND_LOGIN_REQ\020\024\022\026\n\022COMMAND_LOGI" +
                        "N_RESP\020\025\022\032\n\026COMMAND_CANCEL_MSG_REQ\020\026\022\033\n\027" +
                        "COMMAND_CANCEL_MSG_RESP\020\027\022\033\n\027COMMAND_COM" +
                        "MON_RESPONSE\020\030\022\026\n\022COMMAND_FRIEND_REQ\020\031\022\027" +
                        "\n\023COMMAND_FRIEND_RESP\020\032\022\025\n\021COMMAND_GROUP_" +
                        "REQ\020\033\022\026\n\022COMMAND_GROUP_RESP\020\034\022\035\n\031COMMAND_",
                "FRIEND_REMOVE_REQ\020\035\022\036\n\032COMMAND_FRIEND_REM" +
                        "OVE_RESP\020\036\022\034\n\030COMMAND_GROUP_REMOVE_REQ\020\037" +
                        "\022\035\n\031COMMAND_GROUP_REMOVE_RESP\020 \022\032\n\026COMMAN" +
                        "D_GROUP_QUIT_REQ\020!\022\033\n\027COMMAND_GROUP_QUIT_" +
                        "RESP\020\"\022\034\n\030COMMAND_SEND_STATUS_RESP\020#\022\025\n\021C" +
                        "OMMAND_READ_RESP\020$\022\033\n\027COMMAND_GROUP_KICK_" +
                        "RESP\020%\022\035\n\031COMMAND_SEARCH_FRIEND_REQ\020&*\320\001\n" +
                        "\017JoinGroupResult\022\034\n\030JOIN_GROUP_RESULT_UN" +
                        "KNOW\020\000\022\030\n\024JOIN_GROUP_RESULT_OK\020\001\022\037\n\033JOIN_" +
                        "GROUP_RESULT_NOT_EXIST\020\002\022 \n\034JOIN_GROUP_R",
                "ESULT_GROUP_FULL\020\003\022!\n\035JOIN_GROUP_RESULT_I" +
                        "N_BACKLIST\020\004\022\037\n\033JOIN_GROUP_RESULT_TAKEOUT" +
                        "ED\020\005*M\n\010ChatType\022\024\n\020CHAT_TYPE_UNKNOW\020\000\022\024\n" +
                        "\020CHAT_TYPE_PUBLIC\020\001\022\025\n\021CHAT_TYPE_PRIVATE\020" +
                        "\002*\255\001\n\017ChatContentType\022\027\n\023CHAT_TEXT_TYPE_TE" +
                        "XT\020\000\022\026\n\022CHAT_TEXT_TYPE_IMG\020\001\022\030\n\024CHAT_TEXT" +
                        "_TYPE_VIDEO\020\002\022\030\n\024CHAT_TEXT_TYPE_VOICE\020\003\022\030" +
                        "\n\024CHAT_TEXT_TYPE_FLASH\020\004\022\033\n\027CHAT_TEXT_TYP" +
                        "E_LOCATION\020\005*-\n\nSendStatus\022\020\n\014SEND_SUCCE" +
                        "SS\020\000\022\r\n\tSEND_FAIL\020\001B\036\n\032com.zdkj.im.common",
                ".packetsP\001b\006proto3"
        };
        // Stores the built file descriptor once protobuf has parsed descriptorData
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            // Invoked by the library after the joined bytes parse and validate. Returning null
            // tells it there is no extension registry to re-parse options with.
            public com.google.protobuf.ExtensionRegistry assignDescriptors(
                    com.google.protobuf.Descriptors.FileDescriptor root) {
                // This assignment must happen before any getDescriptor() call below. Otherwise
                // those calls would see null and fail with NullPointerException.
                descriptor = root;
                return null;
            }
        };
        // Parses descriptorData and builds the FileDescriptor against an empty dependency array,
        // so every type the bytes reference must be defined within them; then it calls assigner.
        // If parsing or validation throws, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] {
                }, assigner);
        // Message types are listed in declaration order, and enums sit in a separate list, so they
        // take no position here. Every get(i) below relies on that order. A mismatch binds a class
        // to the wrong descriptor, or throws IndexOutOfBoundsException during initialization.
        internal_static_StatusInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the field names in CamelCase and must follow the descriptor's field order.
        // When the message class first uses reflection, the library derives methods such as
        // getIsSuccess and setMsg from them. Because that lookup is lazy, a wrong name or a wrong
        // name count fails only at that point, not during initialization.
        internal_static_StatusInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_StatusInfo_descriptor,
                new String[] { "IsSuccess", "Msg", });
        internal_static_User_descriptor =
        getDescriptor().getMessageTypes().get(1);
        // Loginname keeps its lower-case n, so the resolved methods are getLoginname and
        // setLoginname, not getLoginName. Renaming a method on the message class requires the same
        // change in this array.
        internal_static_User_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_User_descriptor,
                new String[] { "Id", "Nick", "Avatar", "Loginname", "Imid", });
        internal_static_Group_descriptor =
        getDescriptor().getMessageTypes().get(2);
        // Id, Nick and Avatar repeat names used for User, but each table resolves names only
        // against its own message class, so there is no clash. Total and Online resolve to
        // getTotal and getOnline.
        internal_static_Group_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Group_descriptor,
                new String[] { "Id", "Nick", "Avatar", "Total", "Online", });
        internal_static_Client_descriptor =
        getDescriptor().getMessageTypes().get(3);
        // With nine names, this array must have exactly nine entries in field order. User,
        // Geolocation and Address are field names resolved as getUser, getGeolocation and
        // getAddress on Client, independent of the descriptors at positions 4 and 5.
        internal_static_Client_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Client_descriptor,
                new String[] { "Id", "Ip", "Port", "User", "Region", "Useragent", "Operator", "Geolocation", "Address", });
        internal_static_Geolocation_descriptor =
        getDescriptor().getMessageTypes().get(4);
        // Two names, giving getLng/setLng and getLat/setLat on the Geolocation class.
        internal_static_Geolocation_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Geolocation_descriptor,
                new String[] { "Lng", "Lat", });
        internal_static_Address_descriptor =
        getDescriptor().getMessageTypes().get(5);
        // Names such as Formattedaddress and Streetnumber keep their lower-case interior letters.
        // The resolved methods are therefore getFormattedaddress and getStreetnumber, which must
        // match the message class exactly.
        internal_static_Address_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Address_descriptor,
                new String[] { "Formattedaddress", "Adcode", "Province", "City", "Citycode", "District", "Township", "Street", "Streetnumber", });
        internal_static_SearchFriendReqBody_descriptor =
        getDescriptor().getMessageTypes().get(6);
        // A single name, so the class needs only getSsoid and its setter for reflection to
        // succeed.
        internal_static_SearchFriendReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_SearchFriendReqBody_descriptor,
                new String[] { "Ssoid", });
        internal_static_ReadRespBody_descriptor =
        getDescriptor().getMessageTypes().get(7);
        // ImChatId has an inner capital, so its getter is getImChatId; the position of each name
        // must still match the descriptor's field order.
        internal_static_ReadRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ReadRespBody_descriptor,
                new String[] { "UserId", "ImChatId", "GroupId", "Type", });
        internal_static_GroupQuitReqBody_descriptor =
        getDescriptor().getMessageTypes().get(8);
        // GroupId precedes UserId here because the descriptor lists the fields in that order;
        // swapping them would pair each field with the other's methods.
        internal_static_GroupQuitReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupQuitReqBody_descriptor,
                new String[] { "GroupId", "UserId", });
        internal_static_GroupQuitRespBody_descriptor =
        getDescriptor().getMessageTypes().get(9);
        // GroupID keeps the upper-case D of its field name, so the getter is getGroupID. Compare
        // getGroupId on the body at position 8; the two spellings are not interchangeable.
        internal_static_GroupQuitRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupQuitRespBody_descriptor,
                new String[] { "IsSuccess", "GroupID", "QuitImid", });
        internal_static_FriendRemoveReqBody_descriptor =
        getDescriptor().getMessageTypes().get(10);
        // RemoveUserId resolves to getRemoveUserId, alongside getUserId for the first field.
        internal_static_FriendRemoveReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FriendRemoveReqBody_descriptor,
                new String[] { "UserId", "RemoveUserId", });
        internal_static_FriendRemoveRespBody_descriptor =
        getDescriptor().getMessageTypes().get(11);
        // DoRemoveUserId resolves to getDoRemoveUserId; Msg is shared in name with other bodies
        // but bound only to this class.
        internal_static_FriendRemoveRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FriendRemoveRespBody_descriptor,
                new String[] { "DoRemoveUserId", "Msg", });
        internal_static_GroupRemoveReqBody_descriptor =
        getDescriptor().getMessageTypes().get(12);
        // Three names, so the class must expose getGroupId, getRemoveUserId and getGroupAdminId.
        internal_static_GroupRemoveReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupRemoveReqBody_descriptor,
                new String[] { "GroupId", "RemoveUserId", "GroupAdminId", });
        internal_static_GroupRemoveRespBody_descriptor =
        getDescriptor().getMessageTypes().get(13);
        // DoRemoveGroupID keeps its upper-case ID, unlike GroupId at position 12, so the getter is
        // getDoRemoveGroupID.
        internal_static_GroupRemoveRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupRemoveRespBody_descriptor,
                new String[] { "DoRemoveGroupID", "Msg", "RemoveImid", });
        internal_static_FriendReqBody_descriptor =
        getDescriptor().getMessageTypes().get(14);
        // Six names, each ending in ID with both letters upper-case for FromUserID, ToUserID and
        // NoticeID, giving getFromUserID and similar.
        internal_static_FriendReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FriendReqBody_descriptor,
                new String[] { "FromNick", "FromUserID", "FromAvatar", "Msg", "ToUserID", "NoticeID", });
        internal_static_FriendRespBody_descriptor =
        getDescriptor().getMessageTypes().get(15);
        // Ten names, the first being Success. The array length must equal the descriptor's field
        // count, or reflection on this class fails on first use.
        internal_static_FriendRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FriendRespBody_descriptor,
                new String[] { "Success", "Msg", "FromNick", "FromUserID", "FromAvatar", "ToUserID", "ToUserNick", "ToUserAvatar", "NoticeID", "LastTime", });
        internal_static_GroupReqBody_descriptor =
        getDescriptor().getMessageTypes().get(16);
        // Five names; ToGroupID takes the slot that ToUserID holds in the friend request body,
        // resolving to getToGroupID.
        internal_static_GroupReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupReqBody_descriptor,
                new String[] { "FromNick", "FromUserID", "FromAvatar", "Msg", "ToGroupID", });
        internal_static_GroupRespBody_descriptor =
        getDescriptor().getMessageTypes().get(17);
        // Nine names. FromGroupID replaces FromUserID, and there is no NoticeID, so the order
        // differs from the body at position 15 from the fourth name on.
        internal_static_GroupRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GroupRespBody_descriptor,
                new String[] { "Success", "Msg", "FromNick", "FromGroupID", "FromAvatar", "ToUserID", "ToUserNick", "ToUserAvatar", "LastTime", });
        internal_static_AuthReqBody_descriptor =
        getDescriptor().getMessageTypes().get(18);
        // Eleven names, including DeviceType, AppVersion and DeviceInfo, each resolving to a
        // get/set pair on this class in the same order as the descriptor's fields.
        internal_static_AuthReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AuthReqBody_descriptor,
                new String[] { "Token", "DeviceId", "Seq", "DeviceType", "Cid", "AppVersion", "DeviceInfo", "Sign", "Geolocation", "Address", "User", });
        internal_static_AuthRespBody_descriptor =
        getDescriptor().getMessageTypes().get(19);
        // Two names, Success and Imid, resolving to getSuccess and getImid.
        internal_static_AuthRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_AuthRespBody_descriptor,
                new String[] { "Success", "Imid", });
        internal_static_LoginReqBody_descriptor =
        getDescriptor().getMessageTypes().get(20);
        // Loginname uses the same spelling as on User, so the method is getLoginname here too.
        internal_static_LoginReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_LoginReqBody_descriptor,
                new String[] { "Loginname", "Password", "Token", });
        internal_static_LoginRespBody_descriptor =
        getDescriptor().getMessageTypes().get(21);
        // Token and User, resolved to getToken and getUser on this class.
        internal_static_LoginRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_LoginRespBody_descriptor,
                new String[] { "Token", "User", });
        internal_static_JoinGroupReqBody_descriptor =
        getDescriptor().getMessageTypes().get(22);
        // A single name, Group, resolving to getGroup.
        internal_static_JoinGroupReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_JoinGroupReqBody_descriptor,
                new String[] { "Group", });
        internal_static_JoinGroupRespBody_descriptor =
        getDescriptor().getMessageTypes().get(23);
        // Result precedes Group, matching the descriptor's field order.
        internal_static_JoinGroupRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_JoinGroupRespBody_descriptor,
                new String[] { "Result", "Group", });
        internal_static_JoinGroupNotifyRespBody_descriptor =
        getDescriptor().getMessageTypes().get(24);
        // Client and Group resolve to getClient and getGroup on this class.
        internal_static_JoinGroupNotifyRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_JoinGroupNotifyRespBody_descriptor,
                new String[] { "Client", "Group", });
        internal_static_ExitGroupNotifyRespBody_descriptor =
        getDescriptor().getMessageTypes().get(25);
        // Same two names as position 24, but bound to a separate descriptor and class, so either
        // body can change without affecting the other.
        internal_static_ExitGroupNotifyRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ExitGroupNotifyRespBody_descriptor,
                new String[] { "Client", "Group", });
        internal_static_ChatReqBody_descriptor =
        getDescriptor().getMessageTypes().get(26);
        // Nine names, including ToId and ChatId with a lower-case d, giving getToId and getChatId.
        internal_static_ChatReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ChatReqBody_descriptor,
                new String[] { "Time", "Type", "Text", "Group", "ToId", "ContentType", "CheckLimit", "KeepLimit", "ChatId", });
        internal_static_ChatRespBody_descriptor =
        getDescriptor().getMessageTypes().get(27);
        // Eleven names. FromUserId, ToUserId and Id are inserted after Text, so positions from the
        // fourth name on differ from the body at position 26.
        internal_static_ChatRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ChatRespBody_descriptor,
                new String[] { "Time", "Type", "Text", "FromUserId", "ToUserId", "Group", "Id", "ContentType", "CheckLimit", "KeepLimit", "ChatId", });
        internal_static_SendStatusRespBody_descriptor =
        getDescriptor().getMessageTypes().get(28);
        // SendStatus is the field name here, resolving to getSendStatus on this class.
        internal_static_SendStatusRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_SendStatusRespBody_descriptor,
                new String[] { "SendStatus", "ChatId", "ToUserId", "GroupId", });
        internal_static_ClientPageReqBody_descriptor =
        getDescriptor().getMessageTypes().get(29);
        // PageIndex, PageSize and Group, in the descriptor's field order.
        internal_static_ClientPageReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ClientPageReqBody_descriptor,
                new String[] { "PageIndex", "PageSize", "Group", });
        internal_static_ClientPageRespBody_descriptor =
        getDescriptor().getMessageTypes().get(30);
        // Shares PageIndex and PageSize with the request at position 29, then adds RecordCount and
        // Clients.
        internal_static_ClientPageRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ClientPageRespBody_descriptor,
                new String[] { "PageIndex", "PageSize", "RecordCount", "Clients", });
        internal_static_BeginToLiveReqBody_descriptor =
        getDescriptor().getMessageTypes().get(31);
        // A single name, Time, resolving to getTime.
        internal_static_BeginToLiveReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_BeginToLiveReqBody_descriptor,
                new String[] { "Time", });
        internal_static_BeginToLiveRespBody_descriptor =
        getDescriptor().getMessageTypes().get(32);
        // Rtmppublishurl and Rtmpliveurl keep their lower-case interior letters, so the getters
        // are getRtmppublishurl and getRtmpliveurl.
        internal_static_BeginToLiveRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_BeginToLiveRespBody_descriptor,
                new String[] { "Time", "Liveid", "Rtmppublishurl", "Rtmpliveurl", });
        internal_static_EndLiveReqBody_descriptor =
        getDescriptor().getMessageTypes().get(33);
        // A single name, Time, as in the body at position 31.
        internal_static_EndLiveReqBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_EndLiveReqBody_descriptor,
                new String[] { "Time", });
        internal_static_EndLiveRespBody_descriptor =
        getDescriptor().getMessageTypes().get(34);
        // Time and Liveid, resolving to getTime and getLiveid.
        internal_static_EndLiveRespBody_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_EndLiveRespBody_descriptor,
                new String[] { "Time", "Liveid", });
        // get(35) needs the file to declare at least 36 message types. With fewer, it throws
        // during class initialization and the class becomes unusable.
        internal_static_CommonResponseBody_descriptor =
        getDescriptor().getMessageTypes().get(35);
        // Final step of initialization; once it returns, all 72 descriptor and table fields are
        // set. Code, Msg, Data and Command resolve to their getters on this class.
        internal_static_CommonResponseBody_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CommonResponseBody_descriptor,
                new String[] { "Code", "Msg", "Data", "Command", });
    }
}
