/*
 * Rebuilds a fixed 1134-byte array at run time. Each byte is recovered from a short candidate
 * range, and the test is a 32-bit prefix of a SHA-1 digest. sha1_32 reduces the digest of a whole
 * array to one int. A() owns one zero-filled array and walks its positions in ascending order: it
 * writes each candidate into the current position, hashes all 1134 bytes, and stops at the first
 * candidate whose hash equals that position's stored target. Positions after the current one are
 * still zero while it is tested, so each target depends only on the bytes up to that position, and
 * the steps must run in the order written.
 */
package com.dortanor.tuliao.vpai.meishe.dual;

import java.security.MessageDigest;

/**
 * Holds two static methods and no fields, so callers reach authpack.A() and authpack.sha1_32
 * without creating an instance, and no state carries over from one call to the next.
 */
public class authpack {
    /**
     * Hashes every byte of the given array with SHA-1 and returns the first four of the twenty
     * digest bytes as one big-endian int. A new MessageDigest is obtained on every call, so
     * concurrent callers share no hashing state, at the price of one lookup per call.
     */
    public static int sha1_32(byte[] bytes) {
        try {
            // The digest covers the entire array, trailing zeros included. Two arrays with the
            // same leading bytes but different lengths therefore hash differently, and A() relies
            // on always hashing exactly its 1134-byte buffer.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(bytes);
            // Each byte is masked with 0xFF before shifting so that a negative byte does not
            // sign-extend into the higher fields. The four shifted fields never overlap, so + acts
            // as bitwise OR. For digest bytes 0x12, 0x34, 0x56, 0x78 the result is 0x12345678,
            // which is 305419896. A first byte of 0x80 or more gives a negative int.
            return ((digest[0] & 0xFF) << 24) + ((digest[1] & 0xFF) << 16) + ((digest[2] & 0xFF) << 8) + ((digest[3] & 0xFF) << 0);
        } catch (Exception e) {
            // Any exception is reported as 0, for example an unavailable algorithm name, or a null
            // array that makes digest throw. None of the targets in A() is 0. Under such a failure
            // no loop in A() breaks early, and every position keeps the last candidate its loop
            // tried.
            return 0;
        }
    }

    /**
     * Returns a new 1134-byte array whose contents are fixed by the targets below, so two calls
     * yield equal arrays. Position k is settled by trying its candidates in ascending order and
     * keeping the first one that makes sha1_32 of the whole array equal the target for k. Every
     * trial rehashes all 1134 bytes, and the steps run one after another, so the cost grows with
     * the total number of candidates across all steps.
     */
    public static byte[] A() {
        // Java zero-fills the new array, and this is what makes each target a function of the
        // bytes decided so far: while position k is tested, positions k+1 to 1133 are still 0. The
        // length must stay 1134, because each comparison hashes the array at exactly this length.
        byte[] b = new byte[1134];
        // i only carries the latest hash from sha1_32 into the break test of the current step.
        // Each step overwrites it, and its value is never read after the last loop or returned.
        int i = 0;
        // 0
        for (int i2 = 38; i2 < 48; i2++) {
            // Candidates for position 0 run from 38 to 47, ten values. The loop variable is an int
            // and only the cast narrows it. Every bound in this method lies between -128 and 128,
            // so the cast never wraps and the stored byte equals i2.
            b[0] = (byte) i2;
            // The whole array is hashed, not just position 0. Positions 1 onward are still zero
            // here, so the result depends only on the value just written to b[0].
            i = sha1_32(b);
            // On a match the loop ends with b[0] holding the matching candidate. If none matched,
            // the loop would still exit after trying 47 and leave 47 in b[0], with no signal to
            // the caller that the search failed.
            if (i == 1721618886) break;
        }
        // 1
        for (int i2 = 16; i2 < 40; i2++) {
            // Twenty-four candidates, 16 through 39. b[0] is already fixed at this point, so only
            // b[1] varies across these trials while the rest of the prefix stays constant.
            b[1] = (byte) i2;
            i = sha1_32(b);
            if (i == 1493347186) break;
        }
        // 2
        for (int i2 = -89; i2 < -59; i2++) {
            // Negative candidates are the signed forms of bytes above 127: -89 to -60 covers
            // unsigned 167 to 196, thirty trials in all.
            b[2] = (byte) i2;
            i = sha1_32(b);
            if (i == 1343090866) break;
        }
        // 3
        for (int i2 = -59; i2 < -42; i2++) {
            // Seventeen candidates, -59 to -43, which is unsigned 197 to 213. The range starts
            // where step 2's range stopped, but each step's range is chosen independently of the
            // others.
            b[3] = (byte) i2;
            i = sha1_32(b);
            if (i == 1115438160) break;
        }
        // 4
        for (int i2 = 116; i2 < 128; i2++) {
            // The exclusive bound 128 lets the loop try 127, the largest byte value. The range 116
            // to 127 gives twelve trials.
            b[4] = (byte) i2;
            i = sha1_32(b);
            if (i == 637255864) break;
        }
        // 5
        for (int i2 = 106; i2 < 125; i2++) {
            b[5] = (byte) i2;
            i = sha1_32(b);
            // A negative target such as -1426740518 only means that the first digest byte has its
            // top bit set. sha1_32 returns a negative int whenever that byte is 0x80 or above.
            if (i == -1426740518) break;
        }
        // 6
        for (int i2 = 79; i2 < 96; i2++) {
            // Seventeen candidates, 79 to 95. The hash tested here covers b[0] to b[5] as the
            // earlier loops left them, so running this loop before them would compare against a
            // different prefix.
            b[6] = (byte) i2;
            i = sha1_32(b);
            if (i == 285158659) break;
        }
        // 7
        for (int i2 = -32; i2 < -15; i2++) {
            // The range -32 to -16 is unsigned 224 to 240, seventeen values.
            b[7] = (byte) i2;
            i = sha1_32(b);
            if (i == 1649655163) break;
        }
        // 8
        for (int i2 = -72; i2 < -59; i2++) {
            // Thirteen candidates, -72 to -60, which is unsigned 184 to 196.
            b[8] = (byte) i2;
            i = sha1_32(b);
            if (i == 1608020884) break;
        }
        // 9
        for (int i2 = 50; i2 < 64; i2++) {
            // Fourteen candidates, 50 to 63. Each trial writes b[9] and then rehashes all 1134
            // bytes, ten of which have been settled so far.
            b[9] = (byte) i2;
            i = sha1_32(b);
            if (i == 241051625) break;
        }
        // 10
        for (int i2 = 93; i2 < 112; i2++) {
            // Nineteen candidates, 93 to 111. Each trial overwrites the previous candidate in
            // place, so no reset between trials is needed.
            b[10] = (byte) i2;
            i = sha1_32(b);
            if (i == 958284939) break;
        }
        // 11
        for (int i2 = -64; i2 < -53; i2++) {
            b[11] = (byte) i2;
            i = sha1_32(b);
            // The comparison is exact equality on all 32 bits. A target near the bottom of the int
            // range, like -2080383257, is matched the same way as any other, over eleven
            // candidates from -64 to -54.
            if (i == -2080383257) break;
        }
        // 12
        for (int i2 = 42; i2 < 56; i2++) {
            // Fourteen candidates, 42 to 55. Position 24 later reuses exactly this range; the
            // ranges do not need to differ, because each loop writes only its own index.
            b[12] = (byte) i2;
            i = sha1_32(b);
            if (i == 1271059579) break;
        }
        // 13
        for (int i2 = 13; i2 < 23; i2++) {
            // Ten candidates, 13 to 22. If the match is on the last one, the array is hashed ten
            // times for this position alone.
            b[13] = (byte) i2;
            i = sha1_32(b);
            if (i == -985121638) break;
        }
        // 14
        for (int i2 = 116; i2 < 128; i2++) {
            // The same range as position 4, 116 to 127. Each range only bounds the search for one
            // index, so equal ranges do not interact.
            b[14] = (byte) i2;
            i = sha1_32(b);
            if (i == -955269581) break;
        }
        // 15
        for (int i2 = -128; i2 < -115; i2++) {
            // Starting at -128 includes the smallest byte value, unsigned 128. The loop stops
            // before -115, giving thirteen trials.
            b[15] = (byte) i2;
            i = sha1_32(b);
            if (i == 447674783) break;
        }
        // 16
        for (int i2 = 37; i2 < 50; i2++) {
            // Thirteen candidates, 37 to 49.
            b[16] = (byte) i2;
            i = sha1_32(b);
            if (i == 618418923) break;
        }
        // 17
        for (int i2 = -36; i2 < -17; i2++) {
            // Nineteen candidates, -36 to -18, which is unsigned 220 to 238.
            b[17] = (byte) i2;
            i = sha1_32(b);
            if (i == 1968241330) break;
        }
        // 18
        for (int i2 = -86; i2 < -60; i2++) {
            // Twenty-six candidates, -86 to -61.
            b[18] = (byte) i2;
            i = sha1_32(b);
            if (i == 1364903934) break;
        }
        // 19
        for (int i2 = -64; i2 < -56; i2++) {
            // Eight candidates, -64 to -57. A small range keeps the worst-case number of 1134-byte
            // hashes for this step at eight.
            b[19] = (byte) i2;
            i = sha1_32(b);
            if (i == 153919865) break;
        }
        // 20
        for (int i2 = -75; i2 < -47; i2++) {
            // Twenty-eight candidates, -75 to -48, which is unsigned 181 to 208.
            b[20] = (byte) i2;
            i = sha1_32(b);
            if (i == -1451697241) break;
        }
        // 21
        for (int i2 = -99; i2 < -91; i2++) {
            // Eight candidates, -99 to -92, which is unsigned 157 to 164.
            b[21] = (byte) i2;
            i = sha1_32(b);
            if (i == -748521747) break;
        }
        // 22
        for (int i2 = -4; i2 < 9; i2++) {
            // This range crosses zero, -4 through 8, so it includes 0, the value the position held
            // before the loop. A match at 0 leaves the array exactly as it was before this step.
            b[22] = (byte) i2;
            i = sha1_32(b);
            if (i == -464932202) break;
        }
        // 23
        for (int i2 = 75; i2 < 99; i2++) {
            // Twenty-four candidates, 75 to 98.
            b[23] = (byte) i2;
            i = sha1_32(b);
            if (i == -1528315223) break;
        }
        // 24
        for (int i2 = 42; i2 < 56; i2++) {
            b[24] = (byte) i2;
            i = sha1_32(b);
            if (i == -2110905756) break;
        }
        // 25
        for (int i2 = -64; i2 < -52; i2++) {
            // Twelve candidates, -64 to -53. The break test on the next lines is the only way out
            // of the loop before its bound.
            b[25] = (byte) i2;
            i = sha1_32(b);
            if (i == -1004950292) break;
        }
        // 26
        for (int i2 = 18; i2 < 37; i2++) {
            // Nineteen candidates, 18 to 36.
            b[26] = (byte) i2;
            i = sha1_32(b);
            if (i == 94435294) break;
        }
        // 27
        for (int i2 = 108; i2 < 122; i2++) {
            b[27] = (byte) i2;
            i = sha1_32(b);
            if (i == 1983213973) break;
        }
        // 28
        for (int i2 = 114; i2 < 128; i2++) {
            // Fourteen candidates, 114 to 127; the exclusive bound 128 is what lets the top byte
            // 127 be tried.
            b[28] = (byte) i2;
            i = sha1_32(b);
            if (i == -178790999) break;
        }
        // 29
        for (int i2 = 30; i2 < 51; i2++) {
            // Twenty-one candidates, 30 to 50.
            b[29] = (byte) i2;
            i = sha1_32(b);
            if (i == -1713758682) break;
        }
        // 30
        for (int i2 = -5; i2 < 1; i2++) {
            // Six candidates, -5 through 0. The upper bound 1 is exclusive, so 0 is the last value
            // tried and also the value left behind if nothing matched.
            b[30] = (byte) i2;
            i = sha1_32(b);
            if (i == 297858580) break;
        }
        // 31
        for (int i2 = -62; i2 < -57; i2++) {
            // Five candidates, -62 to -58, which is unsigned 194 to 198.
            b[31] = (byte) i2;
            i = sha1_32(b);
            if (i == -1550937910) break;
        }
        // 32
        for (int i2 = -14; i2 < -6; i2++) {
            // Eight candidates, -14 to -7, which is unsigned 242 to 249.
            b[32] = (byte) i2;
            i = sha1_32(b);
            if (i == -1536275665) break;
        }
        // 33
        for (int i2 = -89; i2 < -75; i2++) {
            // Fourteen candidates, -89 to -76.
            b[33] = (byte) i2;
            i = sha1_32(b);
            if (i == -774746) break;
        }
        // 34
        for (int i2 = -99; i2 < -87; i2++) {
            b[34] = (byte) i2;
            i = sha1_32(b);
            if (i == -175718481) break;
        }
        // 35
        for (int i2 = -41; i2 < -29; i2++) {
            // Twelve candidates, -41 to -30, which is unsigned 215 to 226.
            b[35] = (byte) i2;
            i = sha1_32(b);
            if (i == 1334914725) break;
        }
        // 36
        for (int i2 = -23; i2 < 2; i2++) {
            // Twenty-five candidates crossing zero, from -23 up to 1, so both high unsigned bytes
            // and the small values 0 and 1 are covered.
            b[36] = (byte) i2;
            i = sha1_32(b);
            if (i == -1594926124) break;
        }
        // 37
        for (int i2 = -47; i2 < -33; i2++) {
            b[37] = (byte) i2;
            i = sha1_32(b);
            if (i == 1270408966) break;
        }
        // 38
        for (int i2 = 72; i2 < 96; i2++) {
            // Twenty-four candidates, 72 to 95.
            b[38] = (byte) i2;
            i = sha1_32(b);
            if (i == 1671799847) break;
        }
        // 39
        for (int i2 = 72; i2 < 82; i2++) {
            b[39] = (byte) i2;
            i = sha1_32(b);
            if (i == -815666681) break;
        }
        // 40
        for (int i2 = -7; i2 < 10; i2++) {
            // Seventeen candidates from -7 to 9, crossing zero.
            b[40] = (byte) i2;
            i = sha1_32(b);
            if (i == -1983870633) break;
        }
        // 41
        for (int i2 = 42; i2 < 52; i2++) {
            b[41] = (byte) i2;
            i = sha1_32(b);
            if (i == -1419021683) break;
        }
        // 42
        for (int i2 = 28; i2 < 49; i2++) {
            b[42] = (byte) i2;
            i = sha1_32(b);
            if (i == -1250233983) break;
        }
        // 43
        for (int i2 = -71; i2 < -52; i2++) {
            // Nineteen candidates, -71 to -53.
            b[43] = (byte) i2;
            i = sha1_32(b);
            if (i == 897984997) break;
        }
        // 44
        for (int i2 = -17; i2 < -3; i2++) {
            b[44] = (byte) i2;
            i = sha1_32(b);
            if (i == 501782327) break;
        }
        // 45
        for (int i2 = -84; i2 < -69; i2++) {
            // Fifteen candidates, -84 to -70, which is unsigned 172 to 186.
            b[45] = (byte) i2;
            i = sha1_32(b);
            if (i == -1863973220) break;
        }
        // 46
        for (int i2 = 85; i2 < 97; i2++) {
            b[46] = (byte) i2;
            i = sha1_32(b);
            if (i == 993311575) break;
        }
        // 47
        for (int i2 = 65; i2 < 84; i2++) {
            b[47] = (byte) i2;
            i = sha1_32(b);
            if (i == 484509720) break;
        }
        // 48
        for (int i2 = 72; i2 < 85; i2++) {
            b[48] = (byte) i2;
            i = sha1_32(b);
            if (i == 533034621) break;
        }
        // 49
        for (int i2 = -126; i2 < -119; i2++) {
            // Seven candidates, -126 to -120, which is unsigned 130 to 136.
            b[49] = (byte) i2;
            i = sha1_32(b);
            if (i == 1559380084) break;
        }
        // 50
        for (int i2 = 126; i2 < 128; i2++) {
            // Only two candidates, 126 and 127. 128 is the first int that would wrap to -128 under
            // the byte cast, so it is where a range reaching the top byte must stop.
            b[50] = (byte) i2;
            i = sha1_32(b);
            if (i == 1691691830) break;
        }
        // 51
        for (int i2 = -121; i2 < -115; i2++) {
            b[51] = (byte) i2;
            i = sha1_32(b);
            if (i == 1290224971) break;
        }
        // 52
        for (int i2 = 22; i2 < 35; i2++) {
            b[52] = (byte) i2;
            i = sha1_32(b);
            if (i == -1463006714) break;
        }
        // 53
        for (int i2 = 90; i2 < 110; i2++) {
            // Twenty candidates, 90 to 109.
            b[53] = (byte) i2;
            i = sha1_32(b);
            if (i == -435253781) break;
        }
        // 54
        for (int i2 = -78; i2 < -66; i2++) {
            b[54] = (byte) i2;
            i = sha1_32(b);
            if (i == -1210822480) break;
        }
        // 55
        for (int i2 = 88; i2 < 110; i2++) {
            // Twenty-two candidates, 88 to 109.
            b[55] = (byte) i2;
            i = sha1_32(b);
            if (i == 1409248200) break;
        }
        // 56
        for (int i2 = -75; i2 < -53; i2++) {
            // Twenty-two candidates, -75 to -54.
            b[56] = (byte) i2;
            i = sha1_32(b);
            if (i == 94523029) break;
        }
        // 57
        for (int i2 = -2; i2 < 11; i2++) {
            // Thirteen candidates from -2 to 10, crossing zero; -2 is unsigned 254.
            b[57] = (byte) i2;
            i = sha1_32(b);
            if (i == 1944955030) break;
        }
        // 58
        for (int i2 = -110; i2 < -79; i2++) {
            // Thirty-one candidates, -110 to -80. This is one of the widest ranges in the method,
            // and it costs up to thirty-one full-array hashes.
            b[58] = (byte) i2;
            i = sha1_32(b);
            if (i == 1433720327) break;
        }
        // 59
        for (int i2 = 71; i2 < 93; i2++) {
            b[59] = (byte) i2;
            i = sha1_32(b);
            if (i == 657242665) break;
        }
        // 60
        for (int i2 = -51; i2 < -44; i2++) {
            b[60] = (byte) i2;
            i = sha1_32(b);
            if (i == -1873197799) break;
        }
        // 61
        for (int i2 = -127; i2 < -116; i2++) {
            // Eleven candidates, -127 to -117. This range stops one short of -128, so the smallest
            // signed byte is never tried here.
            b[61] = (byte) i2;
            i = sha1_32(b);
            if (i == 1607544691) break;
        }
        // 62
        for (int i2 = -7; i2 < 12; i2++) {
            // Nineteen candidates from -7 to 11, crossing zero.
            b[62] = (byte) i2;
            i = sha1_32(b);
            if (i == 527499668) break;
        }
        // 63
        for (int i2 = -94; i2 < -67; i2++) {
            // Twenty-seven candidates, -94 to -68.
            b[63] = (byte) i2;
            i = sha1_32(b);
            if (i == 901259768) break;
        }
        // 64
        for (int i2 = -101; i2 < -82; i2++) {
            b[64] = (byte) i2;
            i = sha1_32(b);
            if (i == 665218759) break;
        }
        // 65
        for (int i2 = 91; i2 < 109; i2++) {
            b[65] = (byte) i2;
            i = sha1_32(b);
            if (i == 1627654090) break;
        }
        // 66
        for (int i2 = -86; i2 < -82; i2++) {
            // Four candidates, -86 to -83, which is unsigned 170 to 173.
            b[66] = (byte) i2;
            i = sha1_32(b);
            if (i == 510385987) break;
        }
        // 67
        for (int i2 = 90; i2 < 105; i2++) {
            b[67] = (byte) i2;
            i = sha1_32(b);
            if (i == -2102283458) break;
        }
        // 68
        for (int i2 = -73; i2 < -46; i2++) {
            // Twenty-seven candidates, -73 to -47.
            b[68] = (byte) i2;
            i = sha1_32(b);
            if (i == -1419178283) break;
        }
        // 69
        for (int i2 = 20; i2 < 31; i2++) {
            b[69] = (byte) i2;
            i = sha1_32(b);
            if (i == -531328890) break;
        }
        // 70
        for (int i2 = 18; i2 < 23; i2++) {
            // Five candidates, 18 to 22.
            b[70] = (byte) i2;
            i = sha1_32(b);
            if (i == 328651396) break;
        }
        // 71
        for (int i2 = 36; i2 < 47; i2++) {
            b[71] = (byte) i2;
            i = sha1_32(b);
            if (i == 1317394596) break;
        }
        // 72
        for (int i2 = 43; i2 < 61; i2++) {
            b[72] = (byte) i2;
            i = sha1_32(b);
            if (i == 1933369952) break;
        }
        // 73
        for (int i2 = 80; i2 < 100; i2++) {
            b[73] = (byte) i2;
            i = sha1_32(b);
            if (i == -814672684) break;
        }
        // 74
        for (int i2 = -102; i2 < -85; i2++) {
            b[74] = (byte) i2;
            i = sha1_32(b);
            if (i == 1427368099) break;
        }
        // 75
        for (int i2 = 113; i2 < 128; i2++) {
            // Fifteen candidates, 113 to 127.
            b[75] = (byte) i2;
            i = sha1_32(b);
            if (i == 1491417465) break;
        }
        // 76
        for (int i2 = 127; i2 < 128; i2++) {
            // A one-candidate loop: only 127 is tried, so b[76] becomes 127 whether or not the
            // hash matches. The sha1_32 call here changes nothing but i, though it still costs one
            // full hash.
            b[76] = (byte) i2;
            i = sha1_32(b);
            if (i == 2128161483) break;
        }
        // 77
        for (int i2 = 67; i2 < 76; i2++) {
            b[77] = (byte) i2;
            i = sha1_32(b);
            if (i == -714560991) break;
        }
        // 78
        for (int i2 = 54; i2 < 60; i2++) {
            // Six candidates, 54 to 59.
            b[78] = (byte) i2;
            i = sha1_32(b);
            if (i == -909676581) break;
        }
        // 79
        for (int i2 = 44; i2 < 54; i2++) {
            b[79] = (byte) i2;
            i = sha1_32(b);
            if (i == 593687373) break;
        }
        // 80
        for (int i2 = 68; i2 < 87; i2++) {
            b[80] = (byte) i2;
            i = sha1_32(b);
            if (i == -621556525) break;
        }
        // 81
        for (int i2 = 117; i2 < 128; i2++) {
            // Eleven candidates, 117 to 127.
            b[81] = (byte) i2;
            i = sha1_32(b);
            if (i == 1213651192) break;
        }
        // 82
        for (int i2 = -103; i2 < -87; i2++) {
            b[82] = (byte) i2;
            i = sha1_32(b);
            if (i == -835021392) break;
        }
        // 83
        for (int i2 = 117; i2 < 128; i2++) {
            b[83] = (byte) i2;
            i = sha1_32(b);
            if (i == -104967482) break;
        }
        // 84
        for (int i2 = 87; i2 < 104; i2++) {
            b[84] = (byte) i2;
            i = sha1_32(b);
            if (i == 103921480) break;
        }
        // 85
        for (int i2 = 123; i2 < 128; i2++) {
            // Five candidates, 123 to 127.
            b[85] = (byte) i2;
            i = sha1_32(b);
            if (i == 2052622623) break;
        }
        // 86
        for (int i2 = 28; i2 < 41; i2++) {
            b[86] = (byte) i2;
            i = sha1_32(b);
            if (i == -2071820240) break;
        }
        // 87
        for (int i2 = -59; i2 < -48; i2++) {
            b[87] = (byte) i2;
            i = sha1_32(b);
            if (i == -1864725999) break;
        }
        // 88
        for (int i2 = 50; i2 < 69; i2++) {
            b[88] = (byte) i2;
            i = sha1_32(b);
            if (i == 440638411) break;
        }
        // 89
        for (int i2 = 102; i2 < 128; i2++) {
            // Twenty-six candidates, 102 to 127.
            b[89] = (byte) i2;
            i = sha1_32(b);
            if (i == 686504773) break;
        }
        // 90
        for (int i2 = -126; i2 < -108; i2++) {
            // Eighteen candidates, -126 to -109.
            b[90] = (byte) i2;
            i = sha1_32(b);
            if (i == -1211174645) break;
        }
        // 91
        for (int i2 = -58; i2 < -32; i2++) {
            // Twenty-six candidates, -58 to -33.
            b[91] = (byte) i2;
            i = sha1_32(b);
            if (i == -434485838) break;
        }
        // 92
        for (int i2 = 95; i2 < 119; i2++) {
            b[92] = (byte) i2;
            i = sha1_32(b);
            if (i == 336134715) break;
        }
        // 93
        for (int i2 = 32; i2 < 40; i2++) {
            b[93] = (byte) i2;
            i = sha1_32(b);
            if (i == -1075271210) break;
        }
        // 94
        for (int i2 = 97; i2 < 124; i2++) {
            // Twenty-seven candidates, 97 to 123.
            b[94] = (byte) i2;
            i = sha1_32(b);
            if (i == 1725781004) break;
        }
        // 95
        for (int i2 = 4; i2 < 26; i2++) {
            b[95] = (byte) i2;
            i = sha1_32(b);
            if (i == 2066647525) break;
        }
        // 96
        for (int i2 = 109; i2 < 121; i2++) {
            b[96] = (byte) i2;
            i = sha1_32(b);
            if (i == 1598639224) break;
        }
        // 97
        for (int i2 = -46; i2 < -23; i2++) {
            b[97] = (byte) i2;
            i = sha1_32(b);
            if (i == -472333827) break;
        }
        // 98
        for (int i2 = -13; i2 < -1; i2++) {
            // Twelve candidates, -13 to -2. The exclusive bound -1 means -1, which is unsigned
            // 255, is not among them.
            b[98] = (byte) i2;
            i = sha1_32(b);
            if (i == 103337985) break;
        }
        // 99
        for (int i2 = -67; i2 < -58; i2++) {
            b[99] = (byte) i2;
            i = sha1_32(b);
            if (i == 1910965149) break;
        }
        // 100
        for (int i2 = 103; i2 < 117; i2++) {
            b[100] = (byte) i2;
            i = sha1_32(b);
            if (i == 400666097) break;
        }
        // 101
        for (int i2 = -24; i2 < -19; i2++) {
            // Five candidates, -24 to -20.
            b[101] = (byte) i2;
            i = sha1_32(b);
            if (i == -1285938302) break;
        }
        // 102
        for (int i2 = -44; i2 < -20; i2++) {
            b[102] = (byte) i2;
            i = sha1_32(b);
            if (i == -1646003012) break;
        }
        // 103
        for (int i2 = 36; i2 < 58; i2++) {
            b[103] = (byte) i2;
            i = sha1_32(b);
            if (i == 1226225722) break;
        }
        // 104
        for (int i2 = 68; i2 < 93; i2++) {
            b[104] = (byte) i2;
            i = sha1_32(b);
            if (i == 1907608276) break;
        }
        // 105
        for (int i2 = -33; i2 < -16; i2++) {
            b[105] = (byte) i2;
            i = sha1_32(b);
            if (i == 456144807) break;
        }
        // 106
        for (int i2 = -82; i2 < -58; i2++) {
            b[106] = (byte) i2;
            i = sha1_32(b);
            if (i == 1019308012) break;
        }
        // 107
        for (int i2 = -60; i2 < -49; i2++) {
            b[107] = (byte) i2;
            i = sha1_32(b);
            if (i == -2071002350) break;
        }
        // 108
        for (int i2 = 125; i2 < 128; i2++) {
            // Three candidates, 125 to 127. If none matches, 127 is left in place.
            b[108] = (byte) i2;
            i = sha1_32(b);
            if (i == -1516965727) break;
        }
        // 109
        for (int i2 = 21; i2 < 37; i2++) {
            b[109] = (byte) i2;
            i = sha1_32(b);
            if (i == 921668484) break;
        }
        // 110
        for (int i2 = 17; i2 < 37; i2++) {
            b[110] = (byte) i2;
            i = sha1_32(b);
            if (i == -1552649658) break;
        }
        // 111
        for (int i2 = 89; i2 < 112; i2++) {
            b[111] = (byte) i2;
            i = sha1_32(b);
            if (i == -1852431394) break;
        }
        // 112
        for (int i2 = 66; i2 < 83; i2++) {
            b[112] = (byte) i2;
            i = sha1_32(b);
            if (i == 1481013038) break;
        }
        // 113
        for (int i2 = -123; i2 < -105; i2++) {
            // Eighteen candidates, -123 to -106.
            b[113] = (byte) i2;
            i = sha1_32(b);
            if (i == -360354959) break;
        }
        // 114
        for (int i2 = -20; i2 < -1; i2++) {
            // Nineteen candidates, -20 to -2.
            b[114] = (byte) i2;
            i = sha1_32(b);
            if (i == -1522406718) break;
        }
        // 115
        for (int i2 = -40; i2 < -36; i2++) {
            // Four candidates, -40 to -37, which is unsigned 216 to 219.
            b[115] = (byte) i2;
            i = sha1_32(b);
            if (i == -1892232091) break;
        }
        // 116
        for (int i2 = 39; i2 < 57; i2++) {
            b[116] = (byte) i2;
            i = sha1_32(b);
            if (i == -1209031989) break;
        }
        // 117
        for (int i2 = -59; i2 < -40; i2++) {
            b[117] = (byte) i2;
            i = sha1_32(b);
            if (i == -855642566) break;
        }
        // 118
        for (int i2 = -1; i2 < 15; i2++) {
            // Sixteen candidates from -1 to 14. Starting at -1 puts unsigned 255 first, ahead of 0
            // and the small positive values.
            b[118] = (byte) i2;
            i = sha1_32(b);
            if (i == 657341337) break;
        }
        // 119
        for (int i2 = 70; i2 < 86; i2++) {
            b[119] = (byte) i2;
            i = sha1_32(b);
            if (i == 1213296942) break;
        }
        // 120
        for (int i2 = -121; i2 < -102; i2++) {
            b[120] = (byte) i2;
            i = sha1_32(b);
            if (i == -1419791278) break;
        }
        // 121
        for (int i2 = 44; i2 < 62; i2++) {
            b[121] = (byte) i2;
            i = sha1_32(b);
            if (i == -2087267028) break;
        }
        // 122
        for (int i2 = 75; i2 < 93; i2++) {
            b[122] = (byte) i2;
            i = sha1_32(b);
            if (i == -1276733793) break;
        }
        // 123
        for (int i2 = 90; i2 < 105; i2++) {
            b[123] = (byte) i2;
            i = sha1_32(b);
            if (i == 1822069568) break;
        }
        // 124
        for (int i2 = 9; i2 < 26; i2++) {
            b[124] = (byte) i2;
            i = sha1_32(b);
            if (i == 1372489284) break;
        }
        // 125
        for (int i2 = 35; i2 < 65; i2++) {
            // Thirty candidates, 35 to 64.
            b[125] = (byte) i2;
            i = sha1_32(b);
            if (i == -1454160518) break;
        }
        // 126
        for (int i2 = 40; i2 < 59; i2++) {
            b[126] = (byte) i2;
            i = sha1_32(b);
            if (i == 1773807956) break;
        }
        // 127
        for (int i2 = -104; i2 < -91; i2++) {
            b[127] = (byte) i2;
            i = sha1_32(b);
            if (i == -1349244437) break;
        }
        // 128
        for (int i2 = -30; i2 < -17; i2++) {
            b[128] = (byte) i2;
            i = sha1_32(b);
            if (i == 81229488) break;
        }
        // 129
        for (int i2 = 37; i2 < 43; i2++) {
            // Six candidates, 37 to 42.
            b[129] = (byte) i2;
            i = sha1_32(b);
            if (i == -1866985430) break;
        }
        // 130
        for (int i2 = 55; i2 < 74; i2++) {
            b[130] = (byte) i2;
            i = sha1_32(b);
            if (i == 1047081411) break;
        }
        // 131
        for (int i2 = 84; i2 < 112; i2++) {
            // Twenty-eight candidates, 84 to 111.
            b[131] = (byte) i2;
            i = sha1_32(b);
            if (i == 905016525) break;
        }
        // 132
        for (int i2 = 91; i2 < 105; i2++) {
            b[132] = (byte) i2;
            i = sha1_32(b);
            if (i == 1613358301) break;
        }
        // 133
        for (int i2 = 81; i2 < 102; i2++) {
            b[133] = (byte) i2;
            i = sha1_32(b);
            if (i == 993962269) break;
        }
        // 134
        for (int i2 = 114; i2 < 122; i2++) {
            // Eight candidates, 114 to 121.
            b[134] = (byte) i2;
            i = sha1_32(b);
            if (i == 1653745232) break;
        }
        // 135
        for (int i2 = -105; i2 < -95; i2++) {
            b[135] = (byte) i2;
            i = sha1_32(b);
            if (i == 727340102) break;
        }
        // 136
        for (int i2 = -57; i2 < -40; i2++) {
            b[136] = (byte) i2;
            i = sha1_32(b);
            if (i == 1736306758) break;
        }
        // 137
        for (int i2 = 113; i2 < 128; i2++) {
            b[137] = (byte) i2;
            i = sha1_32(b);
            if (i == 2082808808) break;
        }
        // 138
        for (int i2 = -120; i2 < -117; i2++) {
            // Three candidates, -120 to -118, which is unsigned 136 to 138.
            b[138] = (byte) i2;
            i = sha1_32(b);
            if (i == -892082748) break;
        }
        // 139
        for (int i2 = 101; i2 < 128; i2++) {
            // Twenty-seven candidates, 101 to 127.
            b[139] = (byte) i2;
            i = sha1_32(b);
            if (i == 340997862) break;
        }
        // 140
        for (int i2 = -28; i2 < -2; i2++) {
            b[140] = (byte) i2;
            i = sha1_32(b);
            if (i == -22454841) break;
        }
        // 141
        for (int i2 = -85; i2 < -67; i2++) {
            b[141] = (byte) i2;
            i = sha1_32(b);
            if (i == -194156762) break;
        }
        // 142
        for (int i2 = 0; i2 < 5; i2++) {
            // Five candidates starting at 0, so 0 through 4. A match at 0 is the one case where
            // the write leaves the array unchanged.
            b[142] = (byte) i2;
            i = sha1_32(b);
            if (i == -1353113790) break;
        }
        // 143
        for (int i2 = 80; i2 < 97; i2++) {
            b[143] = (byte) i2;
            i = sha1_32(b);
            if (i == 521986853) break;
        }
        // 144
        for (int i2 = -57; i2 < -30; i2++) {
            b[144] = (byte) i2;
            i = sha1_32(b);
            if (i == 276059017) break;
        }
        // 145
        for (int i2 = -42; i2 < -19; i2++) {
            b[145] = (byte) i2;
            i = sha1_32(b);
            if (i == 1533710912) break;
        }
        // 146
        for (int i2 = -30; i2 < -23; i2++) {
            // Seven candidates, -30 to -24.
            b[146] = (byte) i2;
            i = sha1_32(b);
            if (i == 1413576397) break;
        }
        // 147
        for (int i2 = -111; i2 < -93; i2++) {
            b[147] = (byte) i2;
            i = sha1_32(b);
            if (i == -1358104089) break;
        }
        // 148
        for (int i2 = -12; i2 < -7; i2++) {
            // Five candidates, -12 to -8, which is unsigned 244 to 248.
            b[148] = (byte) i2;
            i = sha1_32(b);
            if (i == -1960218542) break;
        }
        // 149
        for (int i2 = -28; i2 < 0; i2++) {
            // Twenty-eight candidates ending at -1, unsigned 228 to 255. The bound 0 is exclusive,
            // so 0 is not tried.
            b[149] = (byte) i2;
            i = sha1_32(b);
            if (i == 1766154166) break;
        }
        // 150
        for (int i2 = 80; i2 < 107; i2++) {
            b[150] = (byte) i2;
            i = sha1_32(b);
            if (i == 675881180) break;
        }
        // 151
        for (int i2 = -43; i2 < -33; i2++) {
            b[151] = (byte) i2;
            i = sha1_32(b);
            if (i == -1245935432) break;
        }
        // 152
        for (int i2 = 34; i2 < 61; i2++) {
            b[152] = (byte) i2;
            i = sha1_32(b);
            if (i == 897957419) break;
        }
        // 153
        for (int i2 = 67; i2 < 83; i2++) {
            b[153] = (byte) i2;
            i = sha1_32(b);
            if (i == -544282149) break;
        }
        // 154
        for (int i2 = -82; i2 < -64; i2++) {
            b[154] = (byte) i2;
            i = sha1_32(b);
            if (i == 729664798) break;
        }
        // 155
        for (int i2 = 73; i2 < 98; i2++) {
            b[155] = (byte) i2;
            i = sha1_32(b);
            if (i == -60347597) break;
        }
        // 156
        for (int i2 = -51; i2 < -45; i2++) {
            // Six candidates, -51 to -46.
            b[156] = (byte) i2;
            i = sha1_32(b);
            if (i == -1468485391) break;
        }
        // 157
        for (int i2 = -56; i2 < -33; i2++) {
            b[157] = (byte) i2;
            i = sha1_32(b);
            if (i == -2087753966) break;
        }
        // 158
        for (int i2 = -40; i2 < -17; i2++) {
            b[158] = (byte) i2;
            i = sha1_32(b);
            if (i == 286096743) break;
        }
        // 159
        for (int i2 = -59; i2 < -51; i2++) {
            b[159] = (byte) i2;
            i = sha1_32(b);
            if (i == -1891647154) break;
        }
        // 160
        for (int i2 = -118; i2 < -98; i2++) {
            b[160] = (byte) i2;
            i = sha1_32(b);
            if (i == -769906527) break;
        }
        // 161
        for (int i2 = 54; i2 < 75; i2++) {
            b[161] = (byte) i2;
            i = sha1_32(b);
            if (i == 998991171) break;
        }
        // 162
        for (int i2 = -89; i2 < -67; i2++) {
            b[162] = (byte) i2;
            i = sha1_32(b);
            if (i == -227030490) break;
        }
        // 163
        for (int i2 = 18; i2 < 22; i2++) {
            // Four candidates, 18 to 21.
            b[163] = (byte) i2;
            i = sha1_32(b);
            if (i == 1327238308) break;
        }
        // 164
        for (int i2 = -4; i2 < 2; i2++) {
            // Six candidates from -4 to 1, crossing zero.
            b[164] = (byte) i2;
            i = sha1_32(b);
            if (i == -1678040261) break;
        }
        // 165
        for (int i2 = 115; i2 < 127; i2++) {
            // Twelve candidates, 115 to 126. The bound 127 is exclusive, so the top byte is not
            // tried in this step.
            b[165] = (byte) i2;
            i = sha1_32(b);
            if (i == -343188707) break;
        }
        // 166
        for (int i2 = -62; i2 < -60; i2++) {
            // Only two candidates, -62 and -61. A fall-through leaves -61.
            b[166] = (byte) i2;
            i = sha1_32(b);
            if (i == -1863074253) break;
        }
        // 167
        for (int i2 = -56; i2 < -50; i2++) {
            // Six candidates, -56 to -51.
            b[167] = (byte) i2;
            i = sha1_32(b);
            if (i == 1809793633) break;
        }
        // 168
        for (int i2 = -69; i2 < -46; i2++) {
            b[168] = (byte) i2;
            i = sha1_32(b);
            if (i == 1343375562) break;
        }
        // 169
        for (int i2 = -65; i2 < -61; i2++) {
            // Four candidates, -65 to -62, which is unsigned 191 to 194.
            b[169] = (byte) i2;
            i = sha1_32(b);
            if (i == 46685904) break;
        }
        // 170
        for (int i2 = 104; i2 < 128; i2++) {
            // Twenty-four candidates, 104 to 127.
            b[170] = (byte) i2;
            i = sha1_32(b);
            if (i == 584244404) break;
        }
        // 171
        for (int i2 = -126; i2 < -119; i2++) {
            b[171] = (byte) i2;
            i = sha1_32(b);
            if (i == 1967489797) break;
        }
        // 172
        for (int i2 = 55; i2 < 67; i2++) {
            b[172] = (byte) i2;
            i = sha1_32(b);
            if (i == 1363582024) break;
        }
        // 173
        for (int i2 = -128; i2 < -109; i2++) {
            // Nineteen candidates from -128 up to -110.
            b[173] = (byte) i2;
            i = sha1_32(b);
            if (i == -594821821) break;
        }
        // 174
        for (int i2 = -61; i2 < -51; i2++) {
            b[174] = (byte) i2;
            i = sha1_32(b);
            if (i == 1091092175) break;
        }
        // 175
        for (int i2 = 52; i2 < 80; i2++) {
            b[175] = (byte) i2;
            i = sha1_32(b);
            if (i == 1422706647) break;
        }
        // 176
        for (int i2 = -125; i2 < -110; i2++) {
            b[176] = (byte) i2;
            i = sha1_32(b);
            if (i == -593125277) break;
        }
        // 177
        for (int i2 = 80; i2 < 96; i2++) {
            b[177] = (byte) i2;
            i = sha1_32(b);
            if (i == -2072608663) break;
        }
        // 178
        for (int i2 = -78; i2 < -67; i2++) {
            b[178] = (byte) i2;
            i = sha1_32(b);
            if (i == -1249928508) break;
        }
        // 179
        for (int i2 = -5; i2 < 15; i2++) {
            // Twenty candidates from -5 to 14, crossing zero.
            b[179] = (byte) i2;
            i = sha1_32(b);
            if (i == -641998083) break;
        }
        // 180
        for (int i2 = -66; i2 < -55; i2++) {
            b[180] = (byte) i2;
            i = sha1_32(b);
            if (i == -567613634) break;
        }
        // 181
        for (int i2 = 41; i2 < 53; i2++) {
            b[181] = (byte) i2;
            i = sha1_32(b);
            if (i == 447943962) break;
        }
        // 182
        for (int i2 = -94; i2 < -86; i2++) {
            b[182] = (byte) i2;
            i = sha1_32(b);
            if (i == 580833702) break;
        }
        // 183
        for (int i2 = -51; i2 < -30; i2++) {
            b[183] = (byte) i2;
            i = sha1_32(b);
            if (i == -1338783860) break;
        }
        // 184
        for (int i2 = 37; i2 < 58; i2++) {
            b[184] = (byte) i2;
            i = sha1_32(b);
            if (i == 1129223879) break;
        }
        // 185
        for (int i2 = -128; i2 < -111; i2++) {
            // Seventeen candidates, -128 to -112.
            b[185] = (byte) i2;
            i = sha1_32(b);
            if (i == -846693544) break;
        }
        // 186
        for (int i2 = -40; i2 < -19; i2++) {
            b[186] = (byte) i2;
            i = sha1_32(b);
            if (i == -1322161336) break;
        }
        // 187
        for (int i2 = -122; i2 < -108; i2++) {
            b[187] = (byte) i2;
            i = sha1_32(b);
            if (i == -1501115255) break;
        }
        // 188
        for (int i2 = -119; i2 < -99; i2++) {
            b[188] = (byte) i2;
            i = sha1_32(b);
            if (i == 465751163) break;
        }
        // 189
        for (int i2 = 2; i2 < 19; i2++) {
            b[189] = (byte) i2;
            i = sha1_32(b);
            if (i == 578542794) break;
        }
        // 190
        for (int i2 = -110; i2 < -96; i2++) {
            b[190] = (byte) i2;
            i = sha1_32(b);
            if (i == -1170147909) break;
        }
        // 191
        for (int i2 = 111; i2 < 121; i2++) {
            // Ten candidates, 111 to 120.
            b[191] = (byte) i2;
            i = sha1_32(b);
            if (i == -937629399) break;
        }
        // 192
        for (int i2 = 73; i2 < 86; i2++) {
            b[192] = (byte) i2;
            i = sha1_32(b);
            if (i == 576128143) break;
        }
        // 193
        for (int i2 = 108; i2 < 122; i2++) {
            b[193] = (byte) i2;
            i = sha1_32(b);
            if (i == -1527509184) break;
        }
        // 194
        for (int i2 = 89; i2 < 106; i2++) {
            b[194] = (byte) i2;
            i = sha1_32(b);
            if (i == 538528850) break;
        }
        // 195
        for (int i2 = 117; i2 < 128; i2++) {
            b[195] = (byte) i2;
            i = sha1_32(b);
            if (i == -1761301515) break;
        }
        // 196
        for (int i2 = -2; i2 < 9; i2++) {
            // Eleven candidates from -2 to 8, crossing zero.
            b[196] = (byte) i2;
            i = sha1_32(b);
            if (i == -1531278676) break;
        }
        // 197
        for (int i2 = -103; i2 < -84; i2++) {
            b[197] = (byte) i2;
            i = sha1_32(b);
            if (i == 1015145329) break;
        }
        // 198
        for (int i2 = -61; i2 < -39; i2++) {
            b[198] = (byte) i2;
            i = sha1_32(b);
            if (i == -759358922) break;
        }
        // 199
        for (int i2 = 21; i2 < 31; i2++) {
            b[199] = (byte) i2;
            i = sha1_32(b);
            if (i == -1855792581) break;
        }
        // 200
        for (int i2 = 89; i2 < 105; i2++) {
            b[200] = (byte) i2;
            i = sha1_32(b);
            if (i == 1186980509) break;
        }
        // 201
        for (int i2 = -17; i2 < 7; i2++) {
            // Twenty-four candidates from -17 to 6, crossing zero.
            b[201] = (byte) i2;
            i = sha1_32(b);
            if (i == -1025273308) break;
        }
        // 202
        for (int i2 = -95; i2 < -66; i2++) {
            b[202] = (byte) i2;
            i = sha1_32(b);
            if (i == 1194421323) break;
        }
        // 203
        for (int i2 = -24; i2 < -14; i2++) {
            b[203] = (byte) i2;
            i = sha1_32(b);
            if (i == 777366289) break;
        }
        // 204
        for (int i2 = -126; i2 < -101; i2++) {
            b[204] = (byte) i2;
            i = sha1_32(b);
            if (i == 232190102) break;
        }
        // 205
        for (int i2 = -7; i2 < 13; i2++) {
            // Twenty candidates from -7 to 12, crossing zero.
            b[205] = (byte) i2;
            i = sha1_32(b);
            if (i == -739725232) break;
        }
        // 206
        for (int i2 = -89; i2 < -76; i2++) {
            b[206] = (byte) i2;
            i = sha1_32(b);
            if (i == 1316941644) break;
        }
        // 207
        for (int i2 = 67; i2 < 77; i2++) {
            b[207] = (byte) i2;
            i = sha1_32(b);
            if (i == -820887082) break;
        }
        // 208
        for (int i2 = 61; i2 < 72; i2++) {
            b[208] = (byte) i2;
            i = sha1_32(b);
            if (i == 680727698) break;
        }
        // 209
        for (int i2 = -59; i2 < -43; i2++) {
            b[209] = (byte) i2;
            i = sha1_32(b);
            if (i == -603237916) break;
        }
        // 210
        for (int i2 = -58; i2 < -39; i2++) {
            b[210] = (byte) i2;
            i = sha1_32(b);
            if (i == 105331284) break;
        }
        // 211
        for (int i2 = 35; i2 < 51; i2++) {
            b[211] = (byte) i2;
            i = sha1_32(b);
            if (i == -71742500) break;
        }
        // 212
        for (int i2 = -115; i2 < -98; i2++) {
            b[212] = (byte) i2;
            i = sha1_32(b);
            if (i == -719326908) break;
        }
        // 213
        for (int i2 = 90; i2 < 102; i2++) {
            // Twelve candidates, 90 to 101.
            b[213] = (byte) i2;
            i = sha1_32(b);
            if (i == 2041097295) break;
        }
        // 214
        for (int i2 = 80; i2 < 99; i2++) {
            b[214] = (byte) i2;
            i = sha1_32(b);
            if (i == -1304160165) break;
        }
        // 215
        for (int i2 = 71; i2 < 88; i2++) {
            b[215] = (byte) i2;
            i = sha1_32(b);
            if (i == -1450714359) break;
        }
        // 216
        for (int i2 = 1; i2 < 26; i2++) {
            // Twenty-five candidates starting at 1, so 0 is excluded from this step.
            b[216] = (byte) i2;
            i = sha1_32(b);
            if (i == -576448967) break;
        }
        // 217
        for (int i2 = 49; i2 < 54; i2++) {
            // Five candidates, 49 to 53.
            b[217] = (byte) i2;
            i = sha1_32(b);
            if (i == -981750072) break;
        }
        // 218
        for (int i2 = 60; i2 < 83; i2++) {
            b[218] = (byte) i2;
            i = sha1_32(b);
            if (i == 209835581) break;
        }
        // 219
        for (int i2 = -6; i2 < 9; i2++) {
            // Fifteen candidates from -6 to 8.
            b[219] = (byte) i2;
            i = sha1_32(b);
            if (i == -1855884825) break;
        }
        // 220
        for (int i2 = -126; i2 < -117; i2++) {
            b[220] = (byte) i2;
            i = sha1_32(b);
            if (i == 1650215474) break;
        }
        // 221
        for (int i2 = 14; i2 < 22; i2++) {
            b[221] = (byte) i2;
            i = sha1_32(b);
            if (i == 505938129) break;
        }
        // 222
        for (int i2 = -71; i2 < -55; i2++) {
            b[222] = (byte) i2;
            i = sha1_32(b);
            if (i == -1590587707) break;
        }
        // 223
        for (int i2 = 59; i2 < 75; i2++) {
            b[223] = (byte) i2;
            i = sha1_32(b);
            if (i == -643618542) break;
        }
        // 224
        for (int i2 = -38; i2 < -24; i2++) {
            b[224] = (byte) i2;
            i = sha1_32(b);
            if (i == 37128849) break;
        }
        // 225
        for (int i2 = 52; i2 < 66; i2++) {
            b[225] = (byte) i2;
            i = sha1_32(b);
            if (i == 1778811167) break;
        }
        // 226
        for (int i2 = 58; i2 < 68; i2++) {
            b[226] = (byte) i2;
            i = sha1_32(b);
            if (i == -372127549) break;
        }
        // 227
        for (int i2 = 4; i2 < 24; i2++) {
            b[227] = (byte) i2;
            i = sha1_32(b);
            if (i == -880922248) break;
        }
        // 228
        for (int i2 = 35; i2 < 39; i2++) {
            // Four candidates, 35 to 38.
            b[228] = (byte) i2;
            i = sha1_32(b);
            if (i == 1899086867) break;
        }
        // 229
        for (int i2 = -89; i2 < -75; i2++) {
            b[229] = (byte) i2;
            i = sha1_32(b);
            if (i == 106925342) break;
        }
        // 230
        for (int i2 = 112; i2 < 128; i2++) {
            b[230] = (byte) i2;
            i = sha1_32(b);
            if (i == -1274911551) break;
        }
        // 231
        for (int i2 = 77; i2 < 84; i2++) {
            b[231] = (byte) i2;
            i = sha1_32(b);
            if (i == -1151497399) break;
        }
        // 232
        for (int i2 = 101; i2 < 113; i2++) {
            b[232] = (byte) i2;
            i = sha1_32(b);
            if (i == 686479973) break;
        }
        // 233
        for (int i2 = 72; i2 < 85; i2++) {
            b[233] = (byte) i2;
            i = sha1_32(b);
            if (i == 2003625950) break;
        }
        // 234
        for (int i2 = 32; i2 < 46; i2++) {
            b[234] = (byte) i2;
            i = sha1_32(b);
            if (i == 1073292682) break;
        }
        // 235
        for (int i2 = 51; i2 < 58; i2++) {
            b[235] = (byte) i2;
            i = sha1_32(b);
            if (i == 469298193) break;
        }
        // 236
        for (int i2 = -9; i2 < 22; i2++) {
            // Thirty-one candidates from -9 to 21 crossing zero, as wide as any range in the
            // method.
            b[236] = (byte) i2;
            i = sha1_32(b);
            if (i == 309056274) break;
        }
        // 237
        for (int i2 = -110; i2 < -104; i2++) {
            // Six candidates, -110 to -105.
            b[237] = (byte) i2;
            i = sha1_32(b);
            if (i == 973275825) break;
        }
        // 238
        for (int i2 = -92; i2 < -82; i2++) {
            b[238] = (byte) i2;
            i = sha1_32(b);
            if (i == -2121371637) break;
        }
        // 239
        for (int i2 = 54; i2 < 76; i2++) {
            b[239] = (byte) i2;
            i = sha1_32(b);
            if (i == -1570062509) break;
        }
        // 240
        for (int i2 = -34; i2 < -18; i2++) {
            b[240] = (byte) i2;
            i = sha1_32(b);
            if (i == -1260295958) break;
        }
        // 241
        for (int i2 = 72; i2 < 93; i2++) {
            b[241] = (byte) i2;
            i = sha1_32(b);
            if (i == 966480573) break;
        }
        // 242
        for (int i2 = -5; i2 < 10; i2++) {
            // Fifteen candidates from -5 to 9.
            b[242] = (byte) i2;
            i = sha1_32(b);
            if (i == 1146200281) break;
        }
        // 243
        for (int i2 = 67; i2 < 69; i2++) {
            // Two candidates, 67 and 68. If neither matches, 68 stays.
            b[243] = (byte) i2;
            i = sha1_32(b);
            if (i == 1661003241) break;
        }
        // 244
        for (int i2 = -81; i2 < -58; i2++) {
            b[244] = (byte) i2;
            i = sha1_32(b);
            if (i == 1550393999) break;
        }
        // 245
        for (int i2 = -100; i2 < -76; i2++) {
            b[245] = (byte) i2;
            i = sha1_32(b);
            if (i == -1552446317) break;
        }
        // 246
        for (int i2 = 108; i2 < 128; i2++) {
            b[246] = (byte) i2;
            i = sha1_32(b);
            if (i == -421258160) break;
        }
        // 247
        for (int i2 = -85; i2 < -71; i2++) {
            b[247] = (byte) i2;
            i = sha1_32(b);
            if (i == -2108204144) break;
        }
        // 248
        for (int i2 = 110; i2 < 128; i2++) {
            b[248] = (byte) i2;
            i = sha1_32(b);
            if (i == -535521748) break;
        }
        // 249
        for (int i2 = 2; i2 < 16; i2++) {
            b[249] = (byte) i2;
            i = sha1_32(b);
            if (i == -1831001551) break;
        }
        // 250
        for (int i2 = -6; i2 < 7; i2++) {
            // Thirteen candidates from -6 to 6, balanced around zero.
            b[250] = (byte) i2;
            i = sha1_32(b);
            if (i == -1974633070) break;
        }
        // 251
        for (int i2 = -50; i2 < -24; i2++) {
            b[251] = (byte) i2;
            i = sha1_32(b);
            if (i == 1039335059) break;
        }
        // 252
        for (int i2 = 87; i2 < 98; i2++) {
            b[252] = (byte) i2;
            i = sha1_32(b);
            if (i == 1777537627) break;
        }
        // 253
        for (int i2 = 59; i2 < 80; i2++) {
            b[253] = (byte) i2;
            i = sha1_32(b);
            if (i == -1960469701) break;
        }
        // 254
        for (int i2 = -108; i2 < -90; i2++) {
            b[254] = (byte) i2;
            i = sha1_32(b);
            if (i == -317447588) break;
        }
        // 255
        for (int i2 = 31; i2 < 35; i2++) {
            // Four candidates, 31 to 34.
            b[255] = (byte) i2;
            i = sha1_32(b);
            if (i == -31910846) break;
        }
        // 256
        for (int i2 = -128; i2 < -104; i2++) {
            // Twenty-four candidates, -128 to -105.
            b[256] = (byte) i2;
            i = sha1_32(b);
            if (i == -505861392) break;
        }
        // 257
        for (int i2 = -77; i2 < -53; i2++) {
            b[257] = (byte) i2;
            i = sha1_32(b);
            if (i == -1073539362) break;
        }
        // 258
        for (int i2 = -20; i2 < 9; i2++) {
            // Twenty-nine candidates from -20 to 8.
            b[258] = (byte) i2;
            i = sha1_32(b);
            if (i == 1495735845) break;
        }
        // 259
        for (int i2 = 36; i2 < 43; i2++) {
            b[259] = (byte) i2;
            i = sha1_32(b);
            if (i == 712238545) break;
        }
        // 260
        for (int i2 = -69; i2 < -45; i2++) {
            b[260] = (byte) i2;
            i = sha1_32(b);
            if (i == -1304877584) break;
        }
        // 261
        for (int i2 = -72; i2 < -59; i2++) {
            b[261] = (byte) i2;
            i = sha1_32(b);
            if (i == 1137050120) break;
        }
        // 262
        for (int i2 = 24; i2 < 38; i2++) {
            b[262] = (byte) i2;
            i = sha1_32(b);
            if (i == -1540237049) break;
        }
        // 263
        for (int i2 = 7; i2 < 22; i2++) {
            b[263] = (byte) i2;
            i = sha1_32(b);
            if (i == 1760428120) break;
        }
        // 264
        for (int i2 = 113; i2 < 127; i2++) {
            b[264] = (byte) i2;
            i = sha1_32(b);
            if (i == 872719328) break;
        }
        // 265
        for (int i2 = -36; i2 < -6; i2++) {
            // Thirty candidates, -36 to -7.
            b[265] = (byte) i2;
            i = sha1_32(b);
            if (i == 1995464291) break;
        }
        // 266
        for (int i2 = -112; i2 < -94; i2++) {
            b[266] = (byte) i2;
            i = sha1_32(b);
            if (i == 1191668841) break;
        }
        // 267
        for (int i2 = -49; i2 < -41; i2++) {
            b[267] = (byte) i2;
            i = sha1_32(b);
            if (i == -820089488) break;
        }
        // 268
        for (int i2 = -57; i2 < -53; i2++) {
            // Four candidates, -57 to -54, which is unsigned 199 to 202.
            b[268] = (byte) i2;
            i = sha1_32(b);
            if (i == 1590557201) break;
        }
        // 269
        for (int i2 = 20; i2 < 39; i2++) {
            b[269] = (byte) i2;
            i = sha1_32(b);
            if (i == -576598269) break;
        }
        // 270
        for (int i2 = -108; i2 < -86; i2++) {
            b[270] = (byte) i2;
            i = sha1_32(b);
            if (i == 1128828191) break;
        }
        // 271
        for (int i2 = 76; i2 < 90; i2++) {
            b[271] = (byte) i2;
            i = sha1_32(b);
            if (i == -1580806794) break;
        }
        // 272
        for (int i2 = -64; i2 < -48; i2++) {
            b[272] = (byte) i2;
            i = sha1_32(b);
            if (i == 1328093783) break;
        }
        // 273
        for (int i2 = -4; i2 < 16; i2++) {
            // Twenty candidates from -4 to 15.
            b[273] = (byte) i2;
            i = sha1_32(b);
            if (i == -1869371401) break;
        }
        // 274
        for (int i2 = 3; i2 < 23; i2++) {
            b[274] = (byte) i2;
            i = sha1_32(b);
            if (i == -1947928630) break;
        }
        // 275
        for (int i2 = -92; i2 < -71; i2++) {
            b[275] = (byte) i2;
            i = sha1_32(b);
            if (i == -998731881) break;
        }
        // 276
        for (int i2 = -99; i2 < -84; i2++) {
            b[276] = (byte) i2;
            i = sha1_32(b);
            if (i == 1462376012) break;
        }
        // 277
        for (int i2 = -35; i2 < -22; i2++) {
            b[277] = (byte) i2;
            i = sha1_32(b);
            if (i == -1711218709) break;
        }
        // 278
        for (int i2 = -128; i2 < -111; i2++) {
            // Seventeen candidates, -128 to -112.
            b[278] = (byte) i2;
            i = sha1_32(b);
            if (i == -885453749) break;
        }
        // 279
        for (int i2 = 76; i2 < 104; i2++) {
            b[279] = (byte) i2;
            i = sha1_32(b);
            if (i == -1008777067) break;
        }
        // 280
        for (int i2 = -42; i2 < -19; i2++) {
            b[280] = (byte) i2;
            i = sha1_32(b);
            if (i == -212240684) break;
        }
        // 281
        for (int i2 = 54; i2 < 73; i2++) {
            b[281] = (byte) i2;
            i = sha1_32(b);
            if (i == 613997553) break;
        }
        // 282
        for (int i2 = -124; i2 < -109; i2++) {
            b[282] = (byte) i2;
            i = sha1_32(b);
            if (i == 1770797491) break;
        }
        // 283
        for (int i2 = -62; i2 < -34; i2++) {
            b[283] = (byte) i2;
            i = sha1_32(b);
            if (i == 653431657) break;
        }
        // 284
        for (int i2 = -78; i2 < -62; i2++) {
            b[284] = (byte) i2;
            i = sha1_32(b);
            if (i == -1465408175) break;
        }
        // 285
        for (int i2 = -2; i2 < 15; i2++) {
            // Seventeen candidates from -2 to 14.
            b[285] = (byte) i2;
            i = sha1_32(b);
            if (i == -963297504) break;
        }
        // 286
        for (int i2 = 33; i2 < 47; i2++) {
            b[286] = (byte) i2;
            i = sha1_32(b);
            if (i == 270813841) break;
        }
        // 287
        for (int i2 = 37; i2 < 63; i2++) {
            b[287] = (byte) i2;
            i = sha1_32(b);
            if (i == -898768973) break;
        }
        // 288
        for (int i2 = -33; i2 < -16; i2++) {
            b[288] = (byte) i2;
            i = sha1_32(b);
            if (i == -800223985) break;
        }
        // 289
        for (int i2 = 67; i2 < 68; i2++) {
            // A one-candidate loop: 67 is written unconditionally, and the hash and break only
            // update i.
            b[289] = (byte) i2;
            i = sha1_32(b);
            if (i == -1416525399) break;
        }
        // 290
        for (int i2 = 94; i2 < 114; i2++) {
            b[290] = (byte) i2;
            i = sha1_32(b);
            if (i == -641631290) break;
        }
        // 291
        for (int i2 = 89; i2 < 119; i2++) {
            // Thirty candidates, 89 to 118.
            b[291] = (byte) i2;
            i = sha1_32(b);
            if (i == -922309051) break;
        }
        // 292
        for (int i2 = 54; i2 < 65; i2++) {
            b[292] = (byte) i2;
            i = sha1_32(b);
            if (i == 1209036136) break;
        }
        // 293
        for (int i2 = 94; i2 < 106; i2++) {
            b[293] = (byte) i2;
            i = sha1_32(b);
            if (i == -709857104) break;
        }
        // 294
        for (int i2 = -109; i2 < -86; i2++) {
            b[294] = (byte) i2;
            i = sha1_32(b);
            if (i == -1163246338) break;
        }
        // 295
        for (int i2 = -37; i2 < -20; i2++) {
            b[295] = (byte) i2;
            i = sha1_32(b);
            if (i == 1214127345) break;
        }
        // 296
        for (int i2 = 88; i2 < 104; i2++) {
            b[296] = (byte) i2;
            i = sha1_32(b);
            if (i == -738274016) break;
        }
        // 297
        for (int i2 = 63; i2 < 80; i2++) {
            b[297] = (byte) i2;
            i = sha1_32(b);
            if (i == -1585599487) break;
        }
        // 298
        for (int i2 = -42; i2 < -19; i2++) {
            b[298] = (byte) i2;
            i = sha1_32(b);
            if (i == -679689093) break;
        }
        // 299
        for (int i2 = -32; i2 < -9; i2++) {
            b[299] = (byte) i2;
            i = sha1_32(b);
            if (i == -910736886) break;
        }
        // 300
        for (int i2 = -35; i2 < -16; i2++) {
            b[300] = (byte) i2;
            i = sha1_32(b);
            if (i == -1757922905) break;
        }
        // 301
        for (int i2 = -29; i2 < -16; i2++) {
            b[301] = (byte) i2;
            i = sha1_32(b);
            if (i == -1992065682) break;
        }
        // 302
        for (int i2 = 8; i2 < 23; i2++) {
            b[302] = (byte) i2;
            i = sha1_32(b);
            if (i == 1887272001) break;
        }
        // 303
        for (int i2 = 44; i2 < 50; i2++) {
            // Six candidates, 44 to 49.
            b[303] = (byte) i2;
            i = sha1_32(b);
            if (i == -2136429458) break;
        }
        // 304
        for (int i2 = -123; i2 < -114; i2++) {
            b[304] = (byte) i2;
            i = sha1_32(b);
            if (i == -1950954630) break;
        }
        // 305
        for (int i2 = -35; i2 < -18; i2++) {
            b[305] = (byte) i2;
            i = sha1_32(b);
            if (i == -1397545043) break;
        }
        // 306
        for (int i2 = 8; i2 < 16; i2++) {
            // Eight candidates, 8 to 15.
            b[306] = (byte) i2;
            i = sha1_32(b);
            if (i == -1539969245) break;
        }
        // 307
        for (int i2 = 49; i2 < 61; i2++) {
            b[307] = (byte) i2;
            i = sha1_32(b);
            if (i == 1169104587) break;
        }
        // 308
        for (int i2 = 33; i2 < 42; i2++) {
            b[308] = (byte) i2;
            i = sha1_32(b);
            if (i == 449981450) break;
        }
        // 309
        for (int i2 = 26; i2 < 51; i2++) {
            b[309] = (byte) i2;
            i = sha1_32(b);
            if (i == -1311320469) break;
        }
        // 310
        for (int i2 = -112; i2 < -96; i2++) {
            b[310] = (byte) i2;
            i = sha1_32(b);
            if (i == 2037475921) break;
        }
        // 311
        for (int i2 = -63; i2 < -54; i2++) {
            b[311] = (byte) i2;
            i = sha1_32(b);
            if (i == -1092581468) break;
        }
        // 312
        for (int i2 = -118; i2 < -101; i2++) {
            b[312] = (byte) i2;
            i = sha1_32(b);
            if (i == 974039372) break;
        }
        // 313
        for (int i2 = -96; i2 < -71; i2++) {
            b[313] = (byte) i2;
            i = sha1_32(b);
            if (i == 86657158) break;
        }
        // 314
        for (int i2 = -47; i2 < -34; i2++) {
            b[314] = (byte) i2;
            i = sha1_32(b);
            if (i == 2145005809) break;
        }
        // 315
        for (int i2 = -5; i2 < 0; i2++) {
            // Five candidates, -5 to -1. The bound 0 is exclusive, so 0 is never tried.
            b[315] = (byte) i2;
            i = sha1_32(b);
            if (i == -1433293863) break;
        }
        // 316
        for (int i2 = -8; i2 < 20; i2++) {
            // Twenty-eight candidates from -8 to 19, crossing zero.
            b[316] = (byte) i2;
            i = sha1_32(b);
            if (i == -1027893132) break;
        }
        // 317
        for (int i2 = -63; i2 < -49; i2++) {
            b[317] = (byte) i2;
            i = sha1_32(b);
            if (i == -1913539490) break;
        }
        // 318
        for (int i2 = 87; i2 < 104; i2++) {
            b[318] = (byte) i2;
            i = sha1_32(b);
            if (i == 731065315) break;
        }
        // 319
        for (int i2 = 121; i2 < 128; i2++) {
            // Seven candidates, 121 to 127.
            b[319] = (byte) i2;
            i = sha1_32(b);
            if (i == 144555430) break;
        }
        // 320
        for (int i2 = -4; i2 < 7; i2++) {
            // Eleven candidates from -4 to 6.
            b[320] = (byte) i2;
            i = sha1_32(b);
            if (i == -1546277280) break;
        }
        // 321
        for (int i2 = -96; i2 < -66; i2++) {
            // Thirty candidates, -96 to -67.
            b[321] = (byte) i2;
            i = sha1_32(b);
            if (i == -1028086609) break;
        }
        // 322
        for (int i2 = -125; i2 < -104; i2++) {
            b[322] = (byte) i2;
            i = sha1_32(b);
            if (i == 1995893332) break;
        }
        // 323
        for (int i2 = -128; i2 < -113; i2++) {
            // Fifteen candidates, -128 to -114.
            b[323] = (byte) i2;
            i = sha1_32(b);
            if (i == 1241788941) break;
        }
        // 324
        for (int i2 = -115; i2 < -106; i2++) {
            b[324] = (byte) i2;
            i = sha1_32(b);
            if (i == 879896332) break;
        }
        // 325
        for (int i2 = -41; i2 < -34; i2++) {
            b[325] = (byte) i2;
            i = sha1_32(b);
            if (i == 1673580077) break;
        }
        // 326
        for (int i2 = -62; i2 < -50; i2++) {
            b[326] = (byte) i2;
            i = sha1_32(b);
            if (i == -1372575749) break;
        }
        // 327
        for (int i2 = -110; i2 < -93; i2++) {
            b[327] = (byte) i2;
            i = sha1_32(b);
            if (i == 1711907645) break;
        }
        // 328
        for (int i2 = -18; i2 < -2; i2++) {
            b[328] = (byte) i2;
            i = sha1_32(b);
            if (i == 605729524) break;
        }
        // 329
        for (int i2 = 80; i2 < 94; i2++) {
            b[329] = (byte) i2;
            i = sha1_32(b);
            if (i == 380480140) break;
        }
        // 330
        for (int i2 = 8; i2 < 24; i2++) {
            b[330] = (byte) i2;
            i = sha1_32(b);
            if (i == -2044467025) break;
        }
        // 331
        for (int i2 = 30; i2 < 54; i2++) {
            b[331] = (byte) i2;
            i = sha1_32(b);
            if (i == -311642246) break;
        }
        // 332
        for (int i2 = 33; i2 < 52; i2++) {
            b[332] = (byte) i2;
            i = sha1_32(b);
            if (i == 493583824) break;
        }
        // 333
        for (int i2 = 76; i2 < 98; i2++) {
            b[333] = (byte) i2;
            i = sha1_32(b);
            if (i == -41938429) break;
        }
        // 334
        for (int i2 = 65; i2 < 86; i2++) {
            b[334] = (byte) i2;
            i = sha1_32(b);
            if (i == 905459255) break;
        }
        // 335
        for (int i2 = -58; i2 < -38; i2++) {
            b[335] = (byte) i2;
            i = sha1_32(b);
            if (i == 1185700165) break;
        }
        // 336
        for (int i2 = 88; i2 < 110; i2++) {
            b[336] = (byte) i2;
            i = sha1_32(b);
            if (i == 1601903397) break;
        }
        // 337
        for (int i2 = -75; i2 < -59; i2++) {
            b[337] = (byte) i2;
            i = sha1_32(b);
            if (i == -840953532) break;
        }
        // 338
        for (int i2 = -58; i2 < -49; i2++) {
            b[338] = (byte) i2;
            i = sha1_32(b);
            if (i == -1314617601) break;
        }
        // 339
        for (int i2 = 113; i2 < 119; i2++) {
            // Six candidates, 113 to 118.
            b[339] = (byte) i2;
            i = sha1_32(b);
            if (i == 115087111) break;
        }
        // 340
        for (int i2 = -100; i2 < -93; i2++) {
            b[340] = (byte) i2;
            i = sha1_32(b);
            if (i == -1164115053) break;
        }
        // 341
        for (int i2 = -28; i2 < -14; i2++) {
            b[341] = (byte) i2;
            i = sha1_32(b);
            if (i == 731400295) break;
        }
        // 342
        for (int i2 = -78; i2 < -62; i2++) {
            b[342] = (byte) i2;
            i = sha1_32(b);
            if (i == -211519127) break;
        }
        // 343
        for (int i2 = -50; i2 < -33; i2++) {
            b[343] = (byte) i2;
            i = sha1_32(b);
            if (i == 1672925497) break;
        }
        // 344
        for (int i2 = 27; i2 < 44; i2++) {
            b[344] = (byte) i2;
            i = sha1_32(b);
            if (i == 787364183) break;
        }
        // 345
        for (int i2 = 67; i2 < 83; i2++) {
            b[345] = (byte) i2;
            i = sha1_32(b);
            if (i == -1972611285) break;
        }
        // 346
        for (int i2 = 83; i2 < 102; i2++) {
            b[346] = (byte) i2;
            i = sha1_32(b);
            if (i == -744461810) break;
        }
        // 347
        for (int i2 = -115; i2 < -106; i2++) {
            b[347] = (byte) i2;
            i = sha1_32(b);
            if (i == -1660160476) break;
        }
        // 348
        for (int i2 = -103; i2 < -91; i2++) {
            b[348] = (byte) i2;
            i = sha1_32(b);
            if (i == -984281369) break;
        }
        // 349
        for (int i2 = -26; i2 < 1; i2++) {
            // Twenty-seven candidates from -26 up to 0 inclusive.
            b[349] = (byte) i2;
            i = sha1_32(b);
            if (i == -838998138) break;
        }
        // 350
        for (int i2 = -77; i2 < -60; i2++) {
            b[350] = (byte) i2;
            i = sha1_32(b);
            if (i == 1127033647) break;
        }
        // 351
        for (int i2 = -99; i2 < -81; i2++) {
            b[351] = (byte) i2;
            i = sha1_32(b);
            if (i == -1313853512) break;
        }
        // 352
        for (int i2 = -1; i2 < 18; i2++) {
            // Nineteen candidates from -1 to 17.
            b[352] = (byte) i2;
            i = sha1_32(b);
            if (i == 1602568471) break;
        }
        // 353
        for (int i2 = 67; i2 < 82; i2++) {
            b[353] = (byte) i2;
            i = sha1_32(b);
            if (i == 1985438392) break;
        }
        // 354
        for (int i2 = -18; i2 < 0; i2++) {
            // Eighteen candidates, -18 to -1, which is unsigned 238 to 255.
            b[354] = (byte) i2;
            i = sha1_32(b);
            if (i == 1486182677) break;
        }
        // 355
        for (int i2 = -70; i2 < -49; i2++) {
            b[355] = (byte) i2;
            i = sha1_32(b);
            if (i == -1736809249) break;
        }
        // 356
        for (int i2 = -76; i2 < -68; i2++) {
            // Eight candidates, -76 to -69.
            b[356] = (byte) i2;
            i = sha1_32(b);
            if (i == -1591952088) break;
        }
        // 357
        for (int i2 = 50; i2 < 66; i2++) {
            b[357] = (byte) i2;
            i = sha1_32(b);
            if (i == 683507957) break;
        }
        // 358
        for (int i2 = 37; i2 < 59; i2++) {
            b[358] = (byte) i2;
            i = sha1_32(b);
            if (i == 787267910) break;
        }
        // 359
        for (int i2 = -100; i2 < -84; i2++) {
            b[359] = (byte) i2;
            i = sha1_32(b);
            if (i == 594206716) break;
        }
        // 360
        for (int i2 = 88; i2 < 98; i2++) {
            b[360] = (byte) i2;
            i = sha1_32(b);
            if (i == -194061822) break;
        }
        // 361
        for (int i2 = 73; i2 < 79; i2++) {
            // Six candidates, 73 to 78.
            b[361] = (byte) i2;
            i = sha1_32(b);
            if (i == 1729182504) break;
        }
        // 362
        for (int i2 = 84; i2 < 107; i2++) {
            b[362] = (byte) i2;
            i = sha1_32(b);
            if (i == 629670828) break;
        }
        // 363
        for (int i2 = -105; i2 < -91; i2++) {
            b[363] = (byte) i2;
            i = sha1_32(b);
            if (i == 1049470574) break;
        }
        // 364
        for (int i2 = -86; i2 < -61; i2++) {
            b[364] = (byte) i2;
            i = sha1_32(b);
            if (i == -1062478359) break;
        }
        // 365
        for (int i2 = -41; i2 < -27; i2++) {
            b[365] = (byte) i2;
            i = sha1_32(b);
            if (i == 854263612) break;
        }
        // 366
        for (int i2 = 18; i2 < 39; i2++) {
            b[366] = (byte) i2;
            i = sha1_32(b);
            if (i == -767848725) break;
        }
        // 367
        for (int i2 = 2; i2 < 22; i2++) {
            b[367] = (byte) i2;
            i = sha1_32(b);
            if (i == -2006288272) break;
        }
        // 368
        for (int i2 = 83; i2 < 104; i2++) {
            b[368] = (byte) i2;
            i = sha1_32(b);
            if (i == 355725807) break;
        }
        // 369
        for (int i2 = 18; i2 < 40; i2++) {
            b[369] = (byte) i2;
            i = sha1_32(b);
            if (i == -1261615877) break;
        }
        // 370
        for (int i2 = -5; i2 < 8; i2++) {
            // Thirteen candidates from -5 to 7.
            b[370] = (byte) i2;
            i = sha1_32(b);
            if (i == 961899831) break;
        }
        // 371
        for (int i2 = 54; i2 < 69; i2++) {
            b[371] = (byte) i2;
            i = sha1_32(b);
            if (i == 528193124) break;
        }
        // 372
        for (int i2 = 2; i2 < 8; i2++) {
            // Six candidates, 2 to 7.
            b[372] = (byte) i2;
            i = sha1_32(b);
            if (i == -872078603) break;
        }
        // 373
        for (int i2 = -86; i2 < -83; i2++) {
            // Three candidates, -86 to -84.
            b[373] = (byte) i2;
            i = sha1_32(b);
            if (i == -755874449) break;
        }
        // 374
        for (int i2 = 67; i2 < 72; i2++) {
            // Five candidates, 67 to 71.
            b[374] = (byte) i2;
            i = sha1_32(b);
            if (i == -1125708872) break;
        }
        // 375
        for (int i2 = -82; i2 < -62; i2++) {
            b[375] = (byte) i2;
            i = sha1_32(b);
            if (i == -1412875018) break;
        }
        // 376
        for (int i2 = -82; i2 < -65; i2++) {
            b[376] = (byte) i2;
            i = sha1_32(b);
            if (i == -1572881471) break;
        }
        // 377
        for (int i2 = -67; i2 < -58; i2++) {
            b[377] = (byte) i2;
            i = sha1_32(b);
            if (i == 1071946173) break;
        }
        // 378
        for (int i2 = -128; i2 < -125; i2++) {
            // Three candidates at the bottom of the byte range, -128 to -126, which is unsigned
            // 128 to 130.
            b[378] = (byte) i2;
            i = sha1_32(b);
            if (i == -874788680) break;
        }
        // 379
        for (int i2 = -111; i2 < -97; i2++) {
            b[379] = (byte) i2;
            i = sha1_32(b);
            if (i == -233578144) break;
        }
        // 380
        for (int i2 = 29; i2 < 49; i2++) {
            b[380] = (byte) i2;
            i = sha1_32(b);
            if (i == 1026206207) break;
        }
        // 381
        for (int i2 = -97; i2 < -83; i2++) {
            b[381] = (byte) i2;
            i = sha1_32(b);
            if (i == 1270792821) break;
        }
        // 382
        for (int i2 = 84; i2 < 107; i2++) {
            b[382] = (byte) i2;
            i = sha1_32(b);
            if (i == 888406134) break;
        }
        // 383
        for (int i2 = 65; i2 < 74; i2++) {
            b[383] = (byte) i2;
            i = sha1_32(b);
            if (i == -264147496) break;
        }
        // 384
        for (int i2 = -111; i2 < -104; i2++) {
            b[384] = (byte) i2;
            i = sha1_32(b);
            if (i == 1055994894) break;
        }
        // 385
        for (int i2 = -36; i2 < -30; i2++) {
            // Six candidates, -36 to -31.
            b[385] = (byte) i2;
            i = sha1_32(b);
            if (i == -1499091616) break;
        }
        // 386
        for (int i2 = -124; i2 < -104; i2++) {
            b[386] = (byte) i2;
            i = sha1_32(b);
            if (i == -852932491) break;
        }
        // 387
        for (int i2 = 30; i2 < 51; i2++) {
            b[387] = (byte) i2;
            i = sha1_32(b);
            if (i == 214169078) break;
        }
        // 388
        for (int i2 = 61; i2 < 65; i2++) {
            // Four candidates, 61 to 64.
            b[388] = (byte) i2;
            i = sha1_32(b);
            if (i == -1450374224) break;
        }
        // 389
        for (int i2 = 100; i2 < 117; i2++) {
            b[389] = (byte) i2;
            i = sha1_32(b);
            if (i == 1587576256) break;
        }
        // 390
        for (int i2 = 48; i2 < 69; i2++) {
            b[390] = (byte) i2;
            i = sha1_32(b);
            if (i == 1875861668) break;
        }
        // 391
        for (int i2 = 35; i2 < 36; i2++) {
            // A one-candidate loop: only 35 is tried, so b[391] is 35 regardless of the
            // comparison.
            b[391] = (byte) i2;
            i = sha1_32(b);
            if (i == 85650321) break;
        }
        // 392
        for (int i2 = 93; i2 < 114; i2++) {
            b[392] = (byte) i2;
            i = sha1_32(b);
            if (i == -1579354343) break;
        }
        // 393
        for (int i2 = -116; i2 < -95; i2++) {
            b[393] = (byte) i2;
            i = sha1_32(b);
            if (i == 609798005) break;
        }
        // 394
        for (int i2 = 104; i2 < 122; i2++) {
            b[394] = (byte) i2;
            i = sha1_32(b);
            if (i == 1794842154) break;
        }
        // 395
        for (int i2 = -1; i2 < 10; i2++) {
            // Eleven candidates from -1 to 9.
            b[395] = (byte) i2;
            i = sha1_32(b);
            if (i == 626645841) break;
        }
        // 396
        for (int i2 = 110; i2 < 124; i2++) {
            b[396] = (byte) i2;
            i = sha1_32(b);
            if (i == -1012279769) break;
        }
        // 397
        for (int i2 = 18; i2 < 34; i2++) {
            b[397] = (byte) i2;
            i = sha1_32(b);
            if (i == -1489349672) break;
        }
        // 398
        for (int i2 = -97; i2 < -74; i2++) {
            b[398] = (byte) i2;
            i = sha1_32(b);
            if (i == 1072960863) break;
        }
        // 399
        for (int i2 = -94; i2 < -85; i2++) {
            b[399] = (byte) i2;
            i = sha1_32(b);
            if (i == 814666301) break;
        }
        // 400
        for (int i2 = -43; i2 < -31; i2++) {
            b[400] = (byte) i2;
            i = sha1_32(b);
            if (i == -425224727) break;
        }
        // 401
        for (int i2 = -128; i2 < -114; i2++) {
            // Fourteen candidates, -128 to -115.
            b[401] = (byte) i2;
            i = sha1_32(b);
            if (i == -220974015) break;
        }
        // 402
        for (int i2 = -34; i2 < -26; i2++) {
            b[402] = (byte) i2;
            i = sha1_32(b);
            if (i == 1944276399) break;
        }
        // 403
        for (int i2 = -43; i2 < -39; i2++) {
            // Four candidates, -43 to -40.
            b[403] = (byte) i2;
            i = sha1_32(b);
            if (i == 1916564338) break;
        }
        // 404
        for (int i2 = -30; i2 < -17; i2++) {
            b[404] = (byte) i2;
            i = sha1_32(b);
            if (i == -2006230079) break;
        }
        // 405
        for (int i2 = 95; i2 < 123; i2++) {
            b[405] = (byte) i2;
            i = sha1_32(b);
            if (i == -217768028) break;
        }
        // 406
        for (int i2 = 52; i2 < 73; i2++) {
            b[406] = (byte) i2;
            i = sha1_32(b);
            if (i == -39893423) break;
        }
        // 407
        for (int i2 = -113; i2 < -98; i2++) {
            b[407] = (byte) i2;
            i = sha1_32(b);
            if (i == 964505267) break;
        }
        // 408
        for (int i2 = 14; i2 < 30; i2++) {
            b[408] = (byte) i2;
            i = sha1_32(b);
            if (i == 1706544894) break;
        }
        // 409
        for (int i2 = -44; i2 < -20; i2++) {
            b[409] = (byte) i2;
            i = sha1_32(b);
            if (i == -1186671405) break;
        }
        // 410
        for (int i2 = -113; i2 < -88; i2++) {
            b[410] = (byte) i2;
            i = sha1_32(b);
            if (i == -2103948288) break;
        }
        // 411
        for (int i2 = 45; i2 < 66; i2++) {
            b[411] = (byte) i2;
            i = sha1_32(b);
            if (i == 275978271) break;
        }
        // 412
        for (int i2 = 35; i2 < 54; i2++) {
            b[412] = (byte) i2;
            i = sha1_32(b);
            if (i == 1504370400) break;
        }
        // 413
        for (int i2 = 122; i2 < 128; i2++) {
            // Six candidates, 122 to 127.
            b[413] = (byte) i2;
            i = sha1_32(b);
            if (i == 1281067554) break;
        }
        // 414
        for (int i2 = -93; i2 < -83; i2++) {
            b[414] = (byte) i2;
            i = sha1_32(b);
            if (i == -1387710497) break;
        }
        // 415
        for (int i2 = -119; i2 < -98; i2++) {
            b[415] = (byte) i2;
            i = sha1_32(b);
            if (i == 701126313) break;
        }
        // 416
        for (int i2 = 30; i2 < 50; i2++) {
            // Twenty candidates, 30 to 49.
            b[416] = (byte) i2;
            i = sha1_32(b);
            if (i == -2137816084) break;
        }
        // 417
        for (int i2 = -1; i2 < 14; i2++) {
            b[417] = (byte) i2;
            i = sha1_32(b);
            // Same target as step 416. The two loops still search different positions, and this
            // one tries fifteen candidates from -1 to 13.
            if (i == -2137816084) break;
        }
        // 418
        for (int i2 = -41; i2 < -24; i2++) {
            b[418] = (byte) i2;
            i = sha1_32(b);
            if (i == 1982930491) break;
        }
        // 419
        for (int i2 = 74; i2 < 90; i2++) {
            b[419] = (byte) i2;
            i = sha1_32(b);
            if (i == -1895614930) break;
        }
        // 420
        for (int i2 = 63; i2 < 69; i2++) {
            // Six candidates, 63 to 68.
            b[420] = (byte) i2;
            i = sha1_32(b);
            if (i == 1651436816) break;
        }
        // 421
        for (int i2 = 114; i2 < 127; i2++) {
            // Thirteen candidates, 114 to 126, excluding 127.
            b[421] = (byte) i2;
            i = sha1_32(b);
            if (i == 89173616) break;
        }
        // 422
        for (int i2 = 45; i2 < 63; i2++) {
            b[422] = (byte) i2;
            i = sha1_32(b);
            if (i == -2084294269) break;
        }
        // 423
        for (int i2 = -11; i2 < 11; i2++) {
            // Twenty-two candidates from -11 to 10, crossing zero.
            b[423] = (byte) i2;
            i = sha1_32(b);
            if (i == 1800908170) break;
        }
        // 424
        for (int i2 = 79; i2 < 89; i2++) {
            b[424] = (byte) i2;
            i = sha1_32(b);
            if (i == 913188796) break;
        }
        // 425
        for (int i2 = 110; i2 < 117; i2++) {
            // Seven candidates, 110 to 116.
            b[425] = (byte) i2;
            i = sha1_32(b);
            if (i == -1972719111) break;
        }
        // 426
        for (int i2 = 9; i2 < 26; i2++) {
            b[426] = (byte) i2;
            i = sha1_32(b);
            if (i == 1254923061) break;
        }
        // 427
        for (int i2 = 44; i2 < 65; i2++) {
            b[427] = (byte) i2;
            i = sha1_32(b);
            if (i == -10603633) break;
        }
        // 428
        for (int i2 = -64; i2 < -41; i2++) {
            b[428] = (byte) i2;
            i = sha1_32(b);
            if (i == -2102329253) break;
        }
        // 429
        for (int i2 = 30; i2 < 40; i2++) {
            b[429] = (byte) i2;
            i = sha1_32(b);
            if (i == 425863891) break;
        }
        // 430
        for (int i2 = 112; i2 < 128; i2++) {
            b[430] = (byte) i2;
            i = sha1_32(b);
            if (i == 539371202) break;
        }
        // 431
        for (int i2 = 110; i2 < 128; i2++) {
            b[431] = (byte) i2;
            i = sha1_32(b);
            if (i == -1088563771) break;
        }
        // 432
        for (int i2 = 6; i2 < 23; i2++) {
            b[432] = (byte) i2;
            i = sha1_32(b);
            if (i == 1588842487) break;
        }
        // 433
        for (int i2 = -91; i2 < -61; i2++) {
            // Thirty candidates, -91 to -62.
            b[433] = (byte) i2;
            i = sha1_32(b);
            if (i == -1570575028) break;
        }
        // 434
        for (int i2 = 76; i2 < 89; i2++) {
            b[434] = (byte) i2;
            i = sha1_32(b);
            if (i == -1750140146) break;
        }
        // 435
        for (int i2 = 33; i2 < 55; i2++) {
            b[435] = (byte) i2;
            i = sha1_32(b);
            if (i == 1097116142) break;
        }
        // 436
        for (int i2 = 9; i2 < 26; i2++) {
            b[436] = (byte) i2;
            i = sha1_32(b);
            if (i == -1258319837) break;
        }
        // 437
        for (int i2 = 27; i2 < 37; i2++) {
            b[437] = (byte) i2;
            i = sha1_32(b);
            if (i == -64899659) break;
        }
        // 438
        for (int i2 = -68; i2 < -49; i2++) {
            b[438] = (byte) i2;
            i = sha1_32(b);
            if (i == -616609389) break;
        }
        // 439
        for (int i2 = -57; i2 < -43; i2++) {
            b[439] = (byte) i2;
            i = sha1_32(b);
            if (i == -37675037) break;
        }
        // 440
        for (int i2 = 49; i2 < 65; i2++) {
            b[440] = (byte) i2;
            i = sha1_32(b);
            if (i == -255978284) break;
        }
        // 441
        for (int i2 = -99; i2 < -84; i2++) {
            b[441] = (byte) i2;
            i = sha1_32(b);
            if (i == -227048561) break;
        }
        // 442
        for (int i2 = 25; i2 < 49; i2++) {
            b[442] = (byte) i2;
            i = sha1_32(b);
            if (i == 364886748) break;
        }
        // 443
        for (int i2 = -67; i2 < -52; i2++) {
            b[443] = (byte) i2;
            i = sha1_32(b);
            if (i == -1348803482) break;
        }
        // 444
        for (int i2 = 91; i2 < 111; i2++) {
            b[444] = (byte) i2;
            i = sha1_32(b);
            if (i == -1575420974) break;
        }
        // 445
        for (int i2 = -84; i2 < -74; i2++) {
            b[445] = (byte) i2;
            i = sha1_32(b);
            if (i == -1028284285) break;
        }
        // 446
        for (int i2 = 32; i2 < 47; i2++) {
            b[446] = (byte) i2;
            i = sha1_32(b);
            if (i == 1113085923) break;
        }
        // 447
        for (int i2 = 78; i2 < 99; i2++) {
            b[447] = (byte) i2;
            i = sha1_32(b);
            if (i == 1113419991) break;
        }
        // 448
        for (int i2 = -125; i2 < -116; i2++) {
            b[448] = (byte) i2;
            i = sha1_32(b);
            if (i == -865135215) break;
        }
        // 449
        for (int i2 = 44; i2 < 61; i2++) {
            b[449] = (byte) i2;
            i = sha1_32(b);
            if (i == -995656350) break;
        }
        // 450
        for (int i2 = -108; i2 < -91; i2++) {
            b[450] = (byte) i2;
            i = sha1_32(b);
            if (i == 1830811350) break;
        }
        // 451
        for (int i2 = -128; i2 < -104; i2++) {
            // Twenty-four candidates, -128 to -105.
            b[451] = (byte) i2;
            i = sha1_32(b);
            if (i == 165144053) break;
        }
        // 452
        for (int i2 = -118; i2 < -98; i2++) {
            b[452] = (byte) i2;
            i = sha1_32(b);
            if (i == -1873315652) break;
        }
        // 453
        for (int i2 = -22; i2 < -6; i2++) {
            b[453] = (byte) i2;
            i = sha1_32(b);
            if (i == -766178093) break;
        }
        // 454
        for (int i2 = -79; i2 < -62; i2++) {
            b[454] = (byte) i2;
            i = sha1_32(b);
            if (i == -1040353317) break;
        }
        // 455
        for (int i2 = 10; i2 < 24; i2++) {
            b[455] = (byte) i2;
            i = sha1_32(b);
            if (i == 1859020012) break;
        }
        // 456
        for (int i2 = 58; i2 < 87; i2++) {
            // Twenty-nine candidates, 58 to 86.
            b[456] = (byte) i2;
            i = sha1_32(b);
            if (i == -1183187139) break;
        }
        // 457
        for (int i2 = -36; i2 < -24; i2++) {
            b[457] = (byte) i2;
            i = sha1_32(b);
            if (i == 1139335863) break;
        }
        // 458
        for (int i2 = 51; i2 < 66; i2++) {
            b[458] = (byte) i2;
            i = sha1_32(b);
            if (i == 929722579) break;
        }
        // 459
        for (int i2 = -1; i2 < 5; i2++) {
            // Six candidates from -1 to 4.
            b[459] = (byte) i2;
            i = sha1_32(b);
            if (i == 522464040) break;
        }
        // 460
        for (int i2 = -85; i2 < -75; i2++) {
            b[460] = (byte) i2;
            i = sha1_32(b);
            if (i == 1050656815) break;
        }
        // 461
        for (int i2 = 16; i2 < 32; i2++) {
            b[461] = (byte) i2;
            i = sha1_32(b);
            if (i == 1142345238) break;
        }
        // 462
        for (int i2 = 57; i2 < 72; i2++) {
            b[462] = (byte) i2;
            i = sha1_32(b);
            if (i == 1933479287) break;
        }
        // 463
        for (int i2 = 83; i2 < 99; i2++) {
            b[463] = (byte) i2;
            i = sha1_32(b);
            if (i == 29706906) break;
        }
        // 464
        for (int i2 = -35; i2 < -16; i2++) {
            b[464] = (byte) i2;
            i = sha1_32(b);
            if (i == 2089043480) break;
        }
        // 465
        for (int i2 = 55; i2 < 66; i2++) {
            b[465] = (byte) i2;
            i = sha1_32(b);
            if (i == 905909231) break;
        }
        // 466
        for (int i2 = -115; i2 < -107; i2++) {
            // Eight candidates, -115 to -108.
            b[466] = (byte) i2;
            i = sha1_32(b);
            if (i == 609851136) break;
        }
        // 467
        for (int i2 = 12; i2 < 22; i2++) {
            b[467] = (byte) i2;
            i = sha1_32(b);
            if (i == 1928372598) break;
        }
        // 468
        for (int i2 = -19; i2 < 2; i2++) {
            // Twenty-one candidates from -19 to 1.
            b[468] = (byte) i2;
            i = sha1_32(b);
            if (i == -213142170) break;
        }
        // 469
        for (int i2 = -53; i2 < -27; i2++) {
            b[469] = (byte) i2;
            i = sha1_32(b);
            if (i == 1485531373) break;
        }
        // 470
        for (int i2 = -70; i2 < -41; i2++) {
            // Twenty-nine candidates, -70 to -42.
            b[470] = (byte) i2;
            i = sha1_32(b);
            if (i == 1190947492) break;
        }
        // 471
        for (int i2 = -73; i2 < -56; i2++) {
            b[471] = (byte) i2;
            i = sha1_32(b);
            if (i == -938728131) break;
        }
        // 472
        for (int i2 = 91; i2 < 109; i2++) {
            b[472] = (byte) i2;
            i = sha1_32(b);
            if (i == -1228808438) break;
        }
        // 473
        for (int i2 = -106; i2 < -79; i2++) {
            b[473] = (byte) i2;
            i = sha1_32(b);
            if (i == -1883317798) break;
        }
        // 474
        for (int i2 = 51; i2 < 67; i2++) {
            b[474] = (byte) i2;
            i = sha1_32(b);
            if (i == -1277126757) break;
        }
        // 475
        for (int i2 = -111; i2 < -101; i2++) {
            b[475] = (byte) i2;
            i = sha1_32(b);
            if (i == -1595969874) break;
        }
        // 476
        for (int i2 = -97; i2 < -80; i2++) {
            b[476] = (byte) i2;
            i = sha1_32(b);
            if (i == 30561728) break;
        }
        // 477
        for (int i2 = -110; i2 < -101; i2++) {
            b[477] = (byte) i2;
            i = sha1_32(b);
            if (i == -1620844989) break;
        }
        // 478
        for (int i2 = -82; i2 < -55; i2++) {
            b[478] = (byte) i2;
            i = sha1_32(b);
            if (i == -1505719125) break;
        }
        // 479
        for (int i2 = -83; i2 < -69; i2++) {
            b[479] = (byte) i2;
            i = sha1_32(b);
            if (i == -748668742) break;
        }
        // 480
        for (int i2 = -21; i2 < -8; i2++) {
            b[480] = (byte) i2;
            i = sha1_32(b);
            if (i == 1027576141) break;
        }
        // 481
        for (int i2 = -67; i2 < -50; i2++) {
            b[481] = (byte) i2;
            i = sha1_32(b);
            if (i == -2122868204) break;
        }
        // 482
        for (int i2 = -96; i2 < -93; i2++) {
            // Three candidates, -96 to -94.
            b[482] = (byte) i2;
            i = sha1_32(b);
            if (i == -1216454103) break;
        }
        // 483
        for (int i2 = -106; i2 < -96; i2++) {
            b[483] = (byte) i2;
            i = sha1_32(b);
            if (i == 326350560) break;
        }
        // 484
        for (int i2 = -83; i2 < -63; i2++) {
            b[484] = (byte) i2;
            i = sha1_32(b);
            if (i == -1021786826) break;
        }
        // 485
        for (int i2 = -32; i2 < -25; i2++) {
            // Seven candidates, -32 to -26.
            b[485] = (byte) i2;
            i = sha1_32(b);
            if (i == -1278778957) break;
        }
        // 486
        for (int i2 = 61; i2 < 82; i2++) {
            b[486] = (byte) i2;
            i = sha1_32(b);
            if (i == 513638628) break;
        }
        // 487
        for (int i2 = 109; i2 < 119; i2++) {
            b[487] = (byte) i2;
            i = sha1_32(b);
            if (i == 1459495143) break;
        }
        // 488
        for (int i2 = -42; i2 < -37; i2++) {
            // Five candidates, -42 to -38.
            b[488] = (byte) i2;
            i = sha1_32(b);
            if (i == 1145751023) break;
        }
        // 489
        for (int i2 = -21; i2 < -5; i2++) {
            b[489] = (byte) i2;
            i = sha1_32(b);
            if (i == -264039708) break;
        }
        // 490
        for (int i2 = -46; i2 < -33; i2++) {
            b[490] = (byte) i2;
            i = sha1_32(b);
            if (i == 603179782) break;
        }
        // 491
        for (int i2 = -17; i2 < -5; i2++) {
            b[491] = (byte) i2;
            i = sha1_32(b);
            if (i == -984623708) break;
        }
        // 492
        for (int i2 = 70; i2 < 93; i2++) {
            b[492] = (byte) i2;
            i = sha1_32(b);
            if (i == -1621768771) break;
        }
        // 493
        for (int i2 = 53; i2 < 61; i2++) {
            b[493] = (byte) i2;
            i = sha1_32(b);
            if (i == 1537557068) break;
        }
        // 494
        for (int i2 = 117; i2 < 128; i2++) {
            b[494] = (byte) i2;
            i = sha1_32(b);
            if (i == -1141076725) break;
        }
        // 495
        for (int i2 = 5; i2 < 16; i2++) {
            b[495] = (byte) i2;
            i = sha1_32(b);
            if (i == 872467562) break;
        }
        // 496
        for (int i2 = 63; i2 < 80; i2++) {
            b[496] = (byte) i2;
            i = sha1_32(b);
            if (i == 1527640888) break;
        }
        // 497
        for (int i2 = -54; i2 < -34; i2++) {
            b[497] = (byte) i2;
            i = sha1_32(b);
            if (i == -1859069201) break;
        }
        // 498
        for (int i2 = -127; i2 < -107; i2++) {
            // Twenty candidates, -127 to -108.
            b[498] = (byte) i2;
            i = sha1_32(b);
            if (i == -508680565) break;
        }
        // 499
        for (int i2 = 25; i2 < 42; i2++) {
            b[499] = (byte) i2;
            i = sha1_32(b);
            if (i == 1507213116) break;
        }
        // 500
        for (int i2 = -44; i2 < -21; i2++) {
            b[500] = (byte) i2;
            i = sha1_32(b);
            if (i == -546420565) break;
        }
        // 501
        for (int i2 = -34; i2 < -20; i2++) {
            b[501] = (byte) i2;
            i = sha1_32(b);
            if (i == 238127863) break;
        }
        // 502
        for (int i2 = -25; i2 < -6; i2++) {
            b[502] = (byte) i2;
            i = sha1_32(b);
            if (i == -1007205616) break;
        }
        // 503
        for (int i2 = -102; i2 < -88; i2++) {
            b[503] = (byte) i2;
            i = sha1_32(b);
            if (i == 1004275582) break;
        }
        // 504
        for (int i2 = 106; i2 < 127; i2++) {
            // Twenty-one candidates, 106 to 126, excluding 127.
            b[504] = (byte) i2;
            i = sha1_32(b);
            if (i == -2070843463) break;
        }
        // 505
        for (int i2 = 49; i2 < 61; i2++) {
            b[505] = (byte) i2;
            i = sha1_32(b);
            if (i == -2141349650) break;
        }
        // 506
        for (int i2 = -121; i2 < -111; i2++) {
            b[506] = (byte) i2;
            i = sha1_32(b);
            if (i == 152057196) break;
        }
        // 507
        for (int i2 = -127; i2 < -102; i2++) {
            b[507] = (byte) i2;
            i = sha1_32(b);
            if (i == 1335950777) break;
        }
        // 508
        for (int i2 = -59; i2 < -38; i2++) {
            b[508] = (byte) i2;
            i = sha1_32(b);
            if (i == 250582158) break;
        }
        // 509
        for (int i2 = -17; i2 < 3; i2++) {
            // Twenty candidates from -17 to 2.
            b[509] = (byte) i2;
            i = sha1_32(b);
            if (i == -478618517) break;
        }
        // 510
        for (int i2 = -97; i2 < -88; i2++) {
            b[510] = (byte) i2;
            i = sha1_32(b);
            if (i == 368451009) break;
        }
        // 511
        for (int i2 = -97; i2 < -80; i2++) {
            b[511] = (byte) i2;
            i = sha1_32(b);
            if (i == -126423338) break;
        }
        // 512
        for (int i2 = 35; i2 < 54; i2++) {
            b[512] = (byte) i2;
            i = sha1_32(b);
            if (i == -81425928) break;
        }
        // 513
        for (int i2 = -64; i2 < -52; i2++) {
            b[513] = (byte) i2;
            i = sha1_32(b);
            if (i == -2107222757) break;
        }
        // 514
        for (int i2 = 1; i2 < 15; i2++) {
            b[514] = (byte) i2;
            i = sha1_32(b);
            if (i == 970265324) break;
        }
        // 515
        for (int i2 = -55; i2 < -29; i2++) {
            b[515] = (byte) i2;
            i = sha1_32(b);
            if (i == -935030146) break;
        }
        // 516
        for (int i2 = -4; i2 < 15; i2++) {
            // Nineteen candidates from -4 to 14.
            b[516] = (byte) i2;
            i = sha1_32(b);
            if (i == 277628363) break;
        }
        // 517
        for (int i2 = 23; i2 < 46; i2++) {
            b[517] = (byte) i2;
            i = sha1_32(b);
            if (i == 1750878659) break;
        }
        // 518
        for (int i2 = 79; i2 < 94; i2++) {
            b[518] = (byte) i2;
            i = sha1_32(b);
            if (i == 1287775739) break;
        }
        // 519
        for (int i2 = -84; i2 < -67; i2++) {
            b[519] = (byte) i2;
            i = sha1_32(b);
            if (i == -1750623376) break;
        }
        // 520
        for (int i2 = -62; i2 < -37; i2++) {
            b[520] = (byte) i2;
            i = sha1_32(b);
            if (i == -795488375) break;
        }
        // 521
        for (int i2 = -85; i2 < -76; i2++) {
            b[521] = (byte) i2;
            i = sha1_32(b);
            if (i == 1076041383) break;
        }
        // 522
        for (int i2 = -45; i2 < -28; i2++) {
            b[522] = (byte) i2;
            i = sha1_32(b);
            if (i == -1624333127) break;
        }
        // 523
        for (int i2 = -55; i2 < -38; i2++) {
            b[523] = (byte) i2;
            i = sha1_32(b);
            if (i == -990262173) break;
        }
        // 524
        for (int i2 = 27; i2 < 42; i2++) {
            b[524] = (byte) i2;
            i = sha1_32(b);
            if (i == 1614091656) break;
        }
        // 525
        for (int i2 = 107; i2 < 126; i2++) {
            b[525] = (byte) i2;
            i = sha1_32(b);
            if (i == 1591935938) break;
        }
        // 526
        for (int i2 = 25; i2 < 44; i2++) {
            b[526] = (byte) i2;
            i = sha1_32(b);
            if (i == -933605305) break;
        }
        // 527
        for (int i2 = -128; i2 < -125; i2++) {
            // Three candidates, -128 to -126.
            b[527] = (byte) i2;
            i = sha1_32(b);
            if (i == 130832680) break;
        }
        // 528
        for (int i2 = -88; i2 < -72; i2++) {
            b[528] = (byte) i2;
            i = sha1_32(b);
            if (i == -647474855) break;
        }
        // 529
        for (int i2 = -124; i2 < -93; i2++) {
            // Thirty-one candidates, -124 to -94, one of the widest searches here.
            b[529] = (byte) i2;
            i = sha1_32(b);
            if (i == -520067826) break;
        }
        // 530
        for (int i2 = -7; i2 < 22; i2++) {
            // Twenty-nine candidates from -7 to 21.
            b[530] = (byte) i2;
            i = sha1_32(b);
            if (i == 1474424879) break;
        }
        // 531
        for (int i2 = -128; i2 < -114; i2++) {
            // Fourteen candidates, -128 to -115.
            b[531] = (byte) i2;
            i = sha1_32(b);
            if (i == -1977942165) break;
        }
        // 532
        for (int i2 = 82; i2 < 93; i2++) {
            b[532] = (byte) i2;
            i = sha1_32(b);
            if (i == -964505319) break;
        }
        // 533
        for (int i2 = 15; i2 < 45; i2++) {
            // Thirty candidates, 15 to 44.
            b[533] = (byte) i2;
            i = sha1_32(b);
            if (i == 1946056557) break;
        }
        // 534
        for (int i2 = -13; i2 < 9; i2++) {
            // Twenty-two candidates from -13 to 8.
            b[534] = (byte) i2;
            i = sha1_32(b);
            if (i == 759202388) break;
        }
        // 535
        for (int i2 = -9; i2 < 5; i2++) {
            // Fourteen candidates from -9 to 4.
            b[535] = (byte) i2;
            i = sha1_32(b);
            if (i == 957822800) break;
        }
        // 536
        for (int i2 = -128; i2 < -113; i2++) {
            // Fifteen candidates, -128 to -114.
            b[536] = (byte) i2;
            i = sha1_32(b);
            if (i == 1443751989) break;
        }
        // 537
        for (int i2 = -18; i2 < -9; i2++) {
            b[537] = (byte) i2;
            i = sha1_32(b);
            if (i == 25880743) break;
        }
        // 538
        for (int i2 = 106; i2 < 116; i2++) {
            b[538] = (byte) i2;
            i = sha1_32(b);
            if (i == 512730218) break;
        }
        // 539
        for (int i2 = -8; i2 < 3; i2++) {
            // Eleven candidates from -8 to 2.
            b[539] = (byte) i2;
            i = sha1_32(b);
            if (i == 2139539683) break;
        }
        // 540
        for (int i2 = -4; i2 < 12; i2++) {
            // Sixteen candidates from -4 to 11.
            b[540] = (byte) i2;
            i = sha1_32(b);
            if (i == 1736635297) break;
        }
        // 541
        for (int i2 = 33; i2 < 44; i2++) {
            b[541] = (byte) i2;
            i = sha1_32(b);
            if (i == 5675742) break;
        }
        // 542
        for (int i2 = -46; i2 < -33; i2++) {
            b[542] = (byte) i2;
            i = sha1_32(b);
            if (i == -1828733362) break;
        }
        // 543
        for (int i2 = 116; i2 < 128; i2++) {
            b[543] = (byte) i2;
            i = sha1_32(b);
            if (i == 966332597) break;
        }
        // 544
        for (int i2 = 80; i2 < 109; i2++) {
            // Twenty-nine candidates, 80 to 108.
            b[544] = (byte) i2;
            i = sha1_32(b);
            if (i == -11822844) break;
        }
        // 545
        for (int i2 = 105; i2 < 113; i2++) {
            b[545] = (byte) i2;
            i = sha1_32(b);
            if (i == -84479176) break;
        }
        // 546
        for (int i2 = -86; i2 < -63; i2++) {
            b[546] = (byte) i2;
            i = sha1_32(b);
            if (i == 1673757794) break;
        }
        // 547
        for (int i2 = -77; i2 < -64; i2++) {
            b[547] = (byte) i2;
            i = sha1_32(b);
            if (i == 243223585) break;
        }
        // 548
        for (int i2 = -103; i2 < -84; i2++) {
            b[548] = (byte) i2;
            i = sha1_32(b);
            if (i == -1064428235) break;
        }
        // 549
        for (int i2 = 69; i2 < 81; i2++) {
            b[549] = (byte) i2;
            i = sha1_32(b);
            if (i == -143061950) break;
        }
        // 550
        for (int i2 = 46; i2 < 74; i2++) {
            b[550] = (byte) i2;
            i = sha1_32(b);
            if (i == 523679958) break;
        }
        // 551
        for (int i2 = -128; i2 < -121; i2++) {
            // Seven candidates, -128 to -122.
            b[551] = (byte) i2;
            i = sha1_32(b);
            if (i == -102746519) break;
        }
        // 552
        for (int i2 = 8; i2 < 24; i2++) {
            b[552] = (byte) i2;
            i = sha1_32(b);
            if (i == 1556719351) break;
        }
        // 553
        for (int i2 = -115; i2 < -95; i2++) {
            b[553] = (byte) i2;
            i = sha1_32(b);
            if (i == 284727069) break;
        }
        // 554
        for (int i2 = 20; i2 < 39; i2++) {
            b[554] = (byte) i2;
            i = sha1_32(b);
            if (i == 1988064734) break;
        }
        // 555
        for (int i2 = 109; i2 < 126; i2++) {
            b[555] = (byte) i2;
            i = sha1_32(b);
            if (i == -905647780) break;
        }
        // 556
        for (int i2 = -3; i2 < 8; i2++) {
            // Eleven candidates from -3 to 7.
            b[556] = (byte) i2;
            i = sha1_32(b);
            if (i == -1166791180) break;
        }
        // 557
        for (int i2 = 60; i2 < 87; i2++) {
            b[557] = (byte) i2;
            i = sha1_32(b);
            if (i == -2089941348) break;
        }
        // 558
        for (int i2 = -15; i2 < -2; i2++) {
            b[558] = (byte) i2;
            i = sha1_32(b);
            if (i == 1697967472) break;
        }
        // 559
        for (int i2 = -118; i2 < -89; i2++) {
            b[559] = (byte) i2;
            i = sha1_32(b);
            if (i == -935136360) break;
        }
        // 560
        for (int i2 = 120; i2 < 128; i2++) {
            // Eight candidates, 120 to 127.
            b[560] = (byte) i2;
            i = sha1_32(b);
            if (i == 1623381922) break;
        }
        // 561
        for (int i2 = 70; i2 < 88; i2++) {
            b[561] = (byte) i2;
            i = sha1_32(b);
            if (i == -1389848458) break;
        }
        // 562
        for (int i2 = -103; i2 < -89; i2++) {
            b[562] = (byte) i2;
            i = sha1_32(b);
            if (i == -1968083422) break;
        }
        // 563
        for (int i2 = 88; i2 < 97; i2++) {
            b[563] = (byte) i2;
            i = sha1_32(b);
            if (i == -1968775158) break;
        }
        // 564
        for (int i2 = 80; i2 < 110; i2++) {
            // Thirty candidates, 80 to 109.
            b[564] = (byte) i2;
            i = sha1_32(b);
            if (i == -1231537868) break;
        }
        // 565
        for (int i2 = -11; i2 < 4; i2++) {
            // Fifteen candidates from -11 to 3.
            b[565] = (byte) i2;
            i = sha1_32(b);
            if (i == 230417294) break;
        }
        // 566
        for (int i2 = 125; i2 < 128; i2++) {
            // Three candidates, 125 to 127.
            b[566] = (byte) i2;
            i = sha1_32(b);
            if (i == -1387335745) break;
        }
        // 567
        for (int i2 = -94; i2 < -73; i2++) {
            b[567] = (byte) i2;
            i = sha1_32(b);
            if (i == 1703193975) break;
        }
        // 568
        for (int i2 = 108; i2 < 128; i2++) {
            b[568] = (byte) i2;
            i = sha1_32(b);
            if (i == 2017372825) break;
        }
        // 569
        for (int i2 = -87; i2 < -75; i2++) {
            b[569] = (byte) i2;
            i = sha1_32(b);
            if (i == 730337881) break;
        }
        // 570
        for (int i2 = -28; i2 < -21; i2++) {
            b[570] = (byte) i2;
            i = sha1_32(b);
            if (i == -1141425865) break;
        }
        // 571
        for (int i2 = -4; i2 < 13; i2++) {
            // Seventeen candidates from -4 to 12.
            b[571] = (byte) i2;
            i = sha1_32(b);
            if (i == 283062254) break;
        }
        // 572
        for (int i2 = 9; i2 < 32; i2++) {
            b[572] = (byte) i2;
            i = sha1_32(b);
            if (i == -1666233682) break;
        }
        // 573
        for (int i2 = 28; i2 < 43; i2++) {
            b[573] = (byte) i2;
            i = sha1_32(b);
            if (i == -765871242) break;
        }
        // 574
        for (int i2 = 80; i2 < 93; i2++) {
            b[574] = (byte) i2;
            i = sha1_32(b);
            if (i == -1519362627) break;
        }
        // 575
        for (int i2 = -31; i2 < -13; i2++) {
            b[575] = (byte) i2;
            i = sha1_32(b);
            if (i == -1240570027) break;
        }
        // 576
        for (int i2 = -22; i2 < -5; i2++) {
            b[576] = (byte) i2;
            i = sha1_32(b);
            if (i == -1660237829) break;
        }
        // 577
        for (int i2 = -29; i2 < -9; i2++) {
            b[577] = (byte) i2;
            i = sha1_32(b);
            if (i == 790301972) break;
        }
        // 578
        for (int i2 = 14; i2 < 27; i2++) {
            b[578] = (byte) i2;
            i = sha1_32(b);
            if (i == -1383185761) break;
        }
        // 579
        for (int i2 = -48; i2 < -36; i2++) {
            b[579] = (byte) i2;
            i = sha1_32(b);
            if (i == -929659714) break;
        }
        // 580
        for (int i2 = 62; i2 < 72; i2++) {
            b[580] = (byte) i2;
            i = sha1_32(b);
            if (i == 1557443497) break;
        }
        // 581
        for (int i2 = -86; i2 < -63; i2++) {
            b[581] = (byte) i2;
            i = sha1_32(b);
            if (i == -2003818661) break;
        }
        // 582
        for (int i2 = -88; i2 < -82; i2++) {
            b[582] = (byte) i2;
            i = sha1_32(b);
            if (i == -1923090813) break;
        }
        // 583
        for (int i2 = 84; i2 < 98; i2++) {
            b[583] = (byte) i2;
            i = sha1_32(b);
            if (i == 222799163) break;
        }
        // 584
        for (int i2 = -72; i2 < -50; i2++) {
            b[584] = (byte) i2;
            i = sha1_32(b);
            if (i == -366332705) break;
        }
        // 585
        for (int i2 = -105; i2 < -83; i2++) {
            b[585] = (byte) i2;
            i = sha1_32(b);
            if (i == -870232958) break;
        }
        // 586
        for (int i2 = 18; i2 < 34; i2++) {
            b[586] = (byte) i2;
            i = sha1_32(b);
            if (i == 1988502581) break;
        }
        // 587
        for (int i2 = -18; i2 < 1; i2++) {
            // Nineteen candidates from -18 up to 0.
            b[587] = (byte) i2;
            i = sha1_32(b);
            if (i == -687467778) break;
        }
        // 588
        for (int i2 = -80; i2 < -64; i2++) {
            b[588] = (byte) i2;
            i = sha1_32(b);
            if (i == -557980749) break;
        }
        // 589
        for (int i2 = 12; i2 < 27; i2++) {
            b[589] = (byte) i2;
            i = sha1_32(b);
            if (i == -1743384017) break;
        }
        // 590
        for (int i2 = -13; i2 < 2; i2++) {
            // Fifteen candidates from -13 to 1.
            b[590] = (byte) i2;
            i = sha1_32(b);
            if (i == -1464395508) break;
        }
        // 591
        for (int i2 = 3; i2 < 16; i2++) {
            b[591] = (byte) i2;
            i = sha1_32(b);
            if (i == 1026837612) break;
        }
        // 592
        for (int i2 = -6; i2 < 15; i2++) {
            // Twenty-one candidates from -6 to 14.
            b[592] = (byte) i2;
            i = sha1_32(b);
            if (i == 2131087932) break;
        }
        // 593
        for (int i2 = 13; i2 < 35; i2++) {
            b[593] = (byte) i2;
            i = sha1_32(b);
            if (i == 1349621269) break;
        }
        // 594
        for (int i2 = 21; i2 < 36; i2++) {
            b[594] = (byte) i2;
            i = sha1_32(b);
            if (i == -1732473313) break;
        }
        // 595
        for (int i2 = 20; i2 < 29; i2++) {
            b[595] = (byte) i2;
            i = sha1_32(b);
            if (i == -131611911) break;
        }
        // 596
        for (int i2 = -44; i2 < -39; i2++) {
            // Five candidates, -44 to -40.
            b[596] = (byte) i2;
            i = sha1_32(b);
            if (i == -1058259965) break;
        }
        // 597
        for (int i2 = -121; i2 < -112; i2++) {
            b[597] = (byte) i2;
            i = sha1_32(b);
            if (i == 1966648979) break;
        }
        // 598
        for (int i2 = 11; i2 < 32; i2++) {
            // Twenty-one candidates, 11 to 31.
            b[598] = (byte) i2;
            i = sha1_32(b);
            if (i == 680311086) break;
        }
        // 599
        for (int i2 = -14; i2 < 14; i2++) {
            b[599] = (byte) i2;
            i = sha1_32(b);
            // Same target as step 598, checked over twenty-eight candidates from -14 to 13 for
            // position 599.
            if (i == 680311086) break;
        }
        // 600
        for (int i2 = -60; i2 < -37; i2++) {
            b[600] = (byte) i2;
            i = sha1_32(b);
            if (i == -769065473) break;
        }
        // 601
        for (int i2 = 33; i2 < 48; i2++) {
            b[601] = (byte) i2;
            i = sha1_32(b);
            if (i == -1650836596) break;
        }
        // 602
        for (int i2 = -54; i2 < -37; i2++) {
            b[602] = (byte) i2;
            i = sha1_32(b);
            if (i == -2049680555) break;
        }
        // 603
        for (int i2 = -128; i2 < -125; i2++) {
            // Three candidates, -128 to -126.
            b[603] = (byte) i2;
            i = sha1_32(b);
            if (i == 831701228) break;
        }
        // 604
        for (int i2 = -79; i2 < -62; i2++) {
            b[604] = (byte) i2;
            i = sha1_32(b);
            if (i == 1067442999) break;
        }
        // 605
        for (int i2 = 40; i2 < 60; i2++) {
            b[605] = (byte) i2;
            i = sha1_32(b);
            if (i == -658577550) break;
        }
        // 606
        for (int i2 = -36; i2 < -25; i2++) {
            b[606] = (byte) i2;
            i = sha1_32(b);
            if (i == 1852045399) break;
        }
        // 607
        for (int i2 = -59; i2 < -40; i2++) {
            b[607] = (byte) i2;
            i = sha1_32(b);
            if (i == -1002768981) break;
        }
        // 608
        for (int i2 = 31; i2 < 52; i2++) {
            b[608] = (byte) i2;
            i = sha1_32(b);
            if (i == -632838833) break;
        }
        // 609
        for (int i2 = 4; i2 < 24; i2++) {
            b[609] = (byte) i2;
            i = sha1_32(b);
            if (i == -1879050497) break;
        }
        // 610
        for (int i2 = 69; i2 < 77; i2++) {
            // Eight candidates, 69 to 76.
            b[610] = (byte) i2;
            i = sha1_32(b);
            if (i == -1979228036) break;
        }
        // 611
        for (int i2 = -43; i2 < -28; i2++) {
            b[611] = (byte) i2;
            i = sha1_32(b);
            if (i == -1446644305) break;
        }
        // 612
        for (int i2 = -31; i2 < -16; i2++) {
            b[612] = (byte) i2;
            i = sha1_32(b);
            if (i == -1816487708) break;
        }
        // 613
        for (int i2 = -43; i2 < -14; i2++) {
            // Twenty-nine candidates, -43 to -15.
            b[613] = (byte) i2;
            i = sha1_32(b);
            if (i == 1678734216) break;
        }
        // 614
        for (int i2 = 5; i2 < 21; i2++) {
            b[614] = (byte) i2;
            i = sha1_32(b);
            if (i == -1472218946) break;
        }
        // 615
        for (int i2 = -94; i2 < -73; i2++) {
            b[615] = (byte) i2;
            i = sha1_32(b);
            if (i == -158752619) break;
        }
        // 616
        for (int i2 = 96; i2 < 100; i2++) {
            // Four candidates, 96 to 99.
            b[616] = (byte) i2;
            i = sha1_32(b);
            if (i == -890563289) break;
        }
        // 617
        for (int i2 = 16; i2 < 26; i2++) {
            b[617] = (byte) i2;
            i = sha1_32(b);
            if (i == -403653340) break;
        }
        // 618
        for (int i2 = -95; i2 < -84; i2++) {
            b[618] = (byte) i2;
            i = sha1_32(b);
            if (i == 1815464132) break;
        }
        // 619
        for (int i2 = -105; i2 < -87; i2++) {
            b[619] = (byte) i2;
            i = sha1_32(b);
            if (i == 1743488232) break;
        }
        // 620
        for (int i2 = 6; i2 < 25; i2++) {
            b[620] = (byte) i2;
            i = sha1_32(b);
            if (i == 1665445997) break;
        }
        // 621
        for (int i2 = 104; i2 < 128; i2++) {
            b[621] = (byte) i2;
            i = sha1_32(b);
            if (i == -275681177) break;
        }
        // 622
        for (int i2 = -84; i2 < -72; i2++) {
            b[622] = (byte) i2;
            i = sha1_32(b);
            if (i == -1400581300) break;
        }
        // 623
        for (int i2 = 52; i2 < 75; i2++) {
            b[623] = (byte) i2;
            i = sha1_32(b);
            if (i == 474260970) break;
        }
        // 624
        for (int i2 = 9; i2 < 25; i2++) {
            b[624] = (byte) i2;
            i = sha1_32(b);
            if (i == 942389381) break;
        }
        // 625
        for (int i2 = 93; i2 < 105; i2++) {
            b[625] = (byte) i2;
            i = sha1_32(b);
            if (i == -2118315314) break;
        }
        // 626
        for (int i2 = -16; i2 < 1; i2++) {
            // Seventeen candidates from -16 up to 0.
            b[626] = (byte) i2;
            i = sha1_32(b);
            if (i == 296425708) break;
        }
        // 627
        for (int i2 = 68; i2 < 79; i2++) {
            b[627] = (byte) i2;
            i = sha1_32(b);
            if (i == -1985622857) break;
        }
        // 628
        for (int i2 = 102; i2 < 126; i2++) {
            b[628] = (byte) i2;
            i = sha1_32(b);
            if (i == 138859963) break;
        }
        // 629
        for (int i2 = -29; i2 < -22; i2++) {
            // Seven candidates, -29 to -23.
            b[629] = (byte) i2;
            i = sha1_32(b);
            if (i == -2116110552) break;
        }
        // 630
        for (int i2 = -105; i2 < -92; i2++) {
            b[630] = (byte) i2;
            i = sha1_32(b);
            if (i == -31123445) break;
        }
        // 631
        for (int i2 = 14; i2 < 43; i2++) {
            b[631] = (byte) i2;
            i = sha1_32(b);
            if (i == -2009130041) break;
        }
        // 632
        for (int i2 = 122; i2 < 128; i2++) {
            // Six candidates, 122 to 127.
            b[632] = (byte) i2;
            i = sha1_32(b);
            if (i == 1737984749) break;
        }
        // 633
        for (int i2 = -68; i2 < -51; i2++) {
            b[633] = (byte) i2;
            i = sha1_32(b);
            if (i == -1849251910) break;
        }
        // 634
        for (int i2 = -67; i2 < -48; i2++) {
            b[634] = (byte) i2;
            i = sha1_32(b);
            if (i == -662972940) break;
        }
        // 635
        for (int i2 = 88; i2 < 112; i2++) {
            b[635] = (byte) i2;
            i = sha1_32(b);
            if (i == 1846305399) break;
        }
        // 636
        for (int i2 = -106; i2 < -95; i2++) {
            b[636] = (byte) i2;
            i = sha1_32(b);
            if (i == -1933950772) break;
        }
        // 637
        for (int i2 = -121; i2 < -96; i2++) {
            b[637] = (byte) i2;
            i = sha1_32(b);
            if (i == -468249989) break;
        }
        // 638
        for (int i2 = 93; i2 < 111; i2++) {
            b[638] = (byte) i2;
            i = sha1_32(b);
            if (i == -1732717453) break;
        }
        // 639
        for (int i2 = -103; i2 < -92; i2++) {
            b[639] = (byte) i2;
            i = sha1_32(b);
            if (i == -1716672881) break;
        }
        // 640
        for (int i2 = -121; i2 < -106; i2++) {
            b[640] = (byte) i2;
            i = sha1_32(b);
            if (i == -198712891) break;
        }
        // 641
        for (int i2 = 32; i2 < 52; i2++) {
            b[641] = (byte) i2;
            i = sha1_32(b);
            if (i == 1889203293) break;
        }
        // 642
        for (int i2 = 63; i2 < 72; i2++) {
            b[642] = (byte) i2;
            i = sha1_32(b);
            if (i == -1094655635) break;
        }
        // 643
        for (int i2 = -30; i2 < -21; i2++) {
            b[643] = (byte) i2;
            i = sha1_32(b);
            if (i == 1180745462) break;
        }
        // 644
        for (int i2 = -55; i2 < -35; i2++) {
            b[644] = (byte) i2;
            i = sha1_32(b);
            if (i == 283759261) break;
        }
        // 645
        for (int i2 = -69; i2 < -55; i2++) {
            b[645] = (byte) i2;
            i = sha1_32(b);
            if (i == -948757764) break;
        }
        // 646
        for (int i2 = 79; i2 < 86; i2++) {
            b[646] = (byte) i2;
            i = sha1_32(b);
            if (i == 723944776) break;
        }
        // 647
        for (int i2 = 6; i2 < 16; i2++) {
            b[647] = (byte) i2;
            i = sha1_32(b);
            if (i == 565835945) break;
        }
        // 648
        for (int i2 = 92; i2 < 105; i2++) {
            b[648] = (byte) i2;
            i = sha1_32(b);
            if (i == 177756134) break;
        }
        // 649
        for (int i2 = 44; i2 < 54; i2++) {
            b[649] = (byte) i2;
            i = sha1_32(b);
            if (i == 1869641970) break;
        }
        // 650
        for (int i2 = -29; i2 < -13; i2++) {
            b[650] = (byte) i2;
            i = sha1_32(b);
            if (i == -1534374171) break;
        }
        // 651
        for (int i2 = -128; i2 < -114; i2++) {
            // Fourteen candidates from -128; the next step also starts at -128, and each covers
            // only its own position.
            b[651] = (byte) i2;
            i = sha1_32(b);
            if (i == -1131463427) break;
        }
        // 652
        for (int i2 = -128; i2 < -107; i2++) {
            // Twenty-one candidates, -128 to -108.
            b[652] = (byte) i2;
            i = sha1_32(b);
            if (i == 841340636) break;
        }
        // 653
        for (int i2 = -20; i2 < -5; i2++) {
            b[653] = (byte) i2;
            i = sha1_32(b);
            if (i == -633967481) break;
        }
        // 654
        for (int i2 = 23; i2 < 30; i2++) {
            // Seven candidates, 23 to 29.
            b[654] = (byte) i2;
            i = sha1_32(b);
            if (i == -529425421) break;
        }
        // 655
        for (int i2 = -35; i2 < -22; i2++) {
            b[655] = (byte) i2;
            i = sha1_32(b);
            if (i == 1267478906) break;
        }
        // 656
        for (int i2 = 100; i2 < 125; i2++) {
            b[656] = (byte) i2;
            i = sha1_32(b);
            if (i == -472920828) break;
        }
        // 657
        for (int i2 = -104; i2 < -88; i2++) {
            b[657] = (byte) i2;
            i = sha1_32(b);
            if (i == 1894238224) break;
        }
        // 658
        for (int i2 = 24; i2 < 33; i2++) {
            b[658] = (byte) i2;
            i = sha1_32(b);
            if (i == -615142283) break;
        }
        // 659
        for (int i2 = -124; i2 < -97; i2++) {
            b[659] = (byte) i2;
            i = sha1_32(b);
            if (i == 932121773) break;
        }
        // 660
        for (int i2 = -57; i2 < -29; i2++) {
            // Twenty-eight candidates, -57 to -30.
            b[660] = (byte) i2;
            i = sha1_32(b);
            if (i == -855610880) break;
        }
        // 661
        for (int i2 = 24; i2 < 48; i2++) {
            b[661] = (byte) i2;
            i = sha1_32(b);
            if (i == 143354643) break;
        }
        // 662
        for (int i2 = 17; i2 < 19; i2++) {
            // Two candidates, 17 and 18.
            b[662] = (byte) i2;
            i = sha1_32(b);
            if (i == 1104075625) break;
        }
        // 663
        for (int i2 = -119; i2 < -112; i2++) {
            // Seven candidates, -119 to -113.
            b[663] = (byte) i2;
            i = sha1_32(b);
            if (i == -190669990) break;
        }
        // 664
        for (int i2 = -28; i2 < -21; i2++) {
            // Seven candidates, -28 to -22.
            b[664] = (byte) i2;
            i = sha1_32(b);
            if (i == -1155408275) break;
        }
        // 665
        for (int i2 = -25; i2 < -11; i2++) {
            b[665] = (byte) i2;
            i = sha1_32(b);
            if (i == 291127691) break;
        }
        // 666
        for (int i2 = 97; i2 < 124; i2++) {
            b[666] = (byte) i2;
            i = sha1_32(b);
            if (i == 1724083939) break;
        }
        // 667
        for (int i2 = -108; i2 < -98; i2++) {
            b[667] = (byte) i2;
            i = sha1_32(b);
            if (i == -490656705) break;
        }
        // 668
        for (int i2 = 119; i2 < 125; i2++) {
            // Six candidates, 119 to 124. 125 to 127 are outside this range.
            b[668] = (byte) i2;
            i = sha1_32(b);
            if (i == 1520400273) break;
        }
        // 669
        for (int i2 = -33; i2 < -9; i2++) {
            b[669] = (byte) i2;
            i = sha1_32(b);
            if (i == 1618896502) break;
        }
        // 670
        for (int i2 = -51; i2 < -32; i2++) {
            b[670] = (byte) i2;
            i = sha1_32(b);
            if (i == 858629043) break;
        }
        // 671
        for (int i2 = -24; i2 < -15; i2++) {
            b[671] = (byte) i2;
            i = sha1_32(b);
            if (i == -1053390125) break;
        }
        // 672
        for (int i2 = -41; i2 < -23; i2++) {
            b[672] = (byte) i2;
            i = sha1_32(b);
            if (i == 409747225) break;
        }
        // 673
        for (int i2 = 106; i2 < 128; i2++) {
            b[673] = (byte) i2;
            i = sha1_32(b);
            if (i == -1197804317) break;
        }
        // 674
        for (int i2 = -2; i2 < 4; i2++) {
            // Six candidates from -2 to 3.
            b[674] = (byte) i2;
            i = sha1_32(b);
            if (i == -932245789) break;
        }
        // 675
        for (int i2 = -39; i2 < -25; i2++) {
            b[675] = (byte) i2;
            i = sha1_32(b);
            if (i == 640411516) break;
        }
        // 676
        for (int i2 = 71; i2 < 80; i2++) {
            b[676] = (byte) i2;
            i = sha1_32(b);
            if (i == 1067535931) break;
        }
        // 677
        for (int i2 = 22; i2 < 44; i2++) {
            b[677] = (byte) i2;
            i = sha1_32(b);
            if (i == 80856830) break;
        }
        // 678
        for (int i2 = -115; i2 < -89; i2++) {
            b[678] = (byte) i2;
            i = sha1_32(b);
            if (i == -1904247862) break;
        }
        // 679
        for (int i2 = 105; i2 < 112; i2++) {
            b[679] = (byte) i2;
            i = sha1_32(b);
            if (i == 417880898) break;
        }
        // 680
        for (int i2 = 11; i2 < 26; i2++) {
            b[680] = (byte) i2;
            i = sha1_32(b);
            if (i == -59207384) break;
        }
        // 681
        for (int i2 = -6; i2 < 13; i2++) {
            b[681] = (byte) i2;
            i = sha1_32(b);
            if (i == 135562308) break;
        }
        // 682
        for (int i2 = 72; i2 < 76; i2++) {
            // Four candidates, 72 to 75.
            b[682] = (byte) i2;
            i = sha1_32(b);
            if (i == 496347587) break;
        }
        // 683
        for (int i2 = 24; i2 < 41; i2++) {
            b[683] = (byte) i2;
            i = sha1_32(b);
            if (i == -1609848952) break;
        }
        // 684
        for (int i2 = -117; i2 < -88; i2++) {
            // Twenty-nine candidates, -117 to -89.
            b[684] = (byte) i2;
            i = sha1_32(b);
            if (i == -263659109) break;
        }
        // 685
        for (int i2 = -41; i2 < -30; i2++) {
            b[685] = (byte) i2;
            i = sha1_32(b);
            if (i == 646047602) break;
        }
        // 686
        for (int i2 = 8; i2 < 16; i2++) {
            b[686] = (byte) i2;
            i = sha1_32(b);
            if (i == -1598824716) break;
        }
        // 687
        for (int i2 = 94; i2 < 111; i2++) {
            b[687] = (byte) i2;
            i = sha1_32(b);
            if (i == 1807549414) break;
        }
        // 688
        for (int i2 = -92; i2 < -63; i2++) {
            // Twenty-nine candidates, -92 to -64.
            b[688] = (byte) i2;
            i = sha1_32(b);
            if (i == 2070292741) break;
        }
        // 689
        for (int i2 = 55; i2 < 82; i2++) {
            b[689] = (byte) i2;
            i = sha1_32(b);
            if (i == -115834677) break;
        }
        // 690
        for (int i2 = 16; i2 < 30; i2++) {
            b[690] = (byte) i2;
            i = sha1_32(b);
            if (i == -999996267) break;
        }
        // 691
        for (int i2 = 116; i2 < 124; i2++) {
            b[691] = (byte) i2;
            i = sha1_32(b);
            if (i == 1183237800) break;
        }
        // 692
        for (int i2 = -30; i2 < -18; i2++) {
            b[692] = (byte) i2;
            i = sha1_32(b);
            if (i == -1979472453) break;
        }
        // 693
        for (int i2 = 11; i2 < 19; i2++) {
            b[693] = (byte) i2;
            i = sha1_32(b);
            if (i == -616016599) break;
        }
        // 694
        for (int i2 = 19; i2 < 25; i2++) {
            // Six candidates, 19 to 24.
            b[694] = (byte) i2;
            i = sha1_32(b);
            if (i == 1592910586) break;
        }
        // 695
        for (int i2 = -71; i2 < -49; i2++) {
            b[695] = (byte) i2;
            i = sha1_32(b);
            if (i == 2036997763) break;
        }
        // 696
        for (int i2 = 88; i2 < 110; i2++) {
            b[696] = (byte) i2;
            i = sha1_32(b);
            if (i == -686231979) break;
        }
        // 697
        for (int i2 = 2; i2 < 22; i2++) {
            b[697] = (byte) i2;
            i = sha1_32(b);
            if (i == 1425717974) break;
        }
        // 698
        for (int i2 = 7; i2 < 14; i2++) {
            b[698] = (byte) i2;
            i = sha1_32(b);
            if (i == 1124596630) break;
        }
        // 699
        for (int i2 = -106; i2 < -91; i2++) {
            b[699] = (byte) i2;
            i = sha1_32(b);
            if (i == 1091123798) break;
        }
        // 700
        for (int i2 = -105; i2 < -84; i2++) {
            b[700] = (byte) i2;
            i = sha1_32(b);
            if (i == -1406253563) break;
        }
        // 701
        for (int i2 = -44; i2 < -27; i2++) {
            b[701] = (byte) i2;
            i = sha1_32(b);
            if (i == -1141855644) break;
        }
        // 702
        for (int i2 = -28; i2 < 0; i2++) {
            // Twenty-eight candidates, -28 to -1, with 0 excluded.
            b[702] = (byte) i2;
            i = sha1_32(b);
            if (i == -1022870545) break;
        }
        // 703
        for (int i2 = -101; i2 < -96; i2++) {
            // Five candidates, -101 to -97.
            b[703] = (byte) i2;
            i = sha1_32(b);
            if (i == -1105886208) break;
        }
        // 704
        for (int i2 = 88; i2 < 103; i2++) {
            b[704] = (byte) i2;
            i = sha1_32(b);
            if (i == -1422120476) break;
        }
        // 705
        for (int i2 = -26; i2 < -5; i2++) {
            b[705] = (byte) i2;
            i = sha1_32(b);
            if (i == 718336644) break;
        }
        // 706
        for (int i2 = -1; i2 < 9; i2++) {
            // Ten candidates from -1 to 8.
            b[706] = (byte) i2;
            i = sha1_32(b);
            if (i == -413525537) break;
        }
        // 707
        for (int i2 = -41; i2 < -25; i2++) {
            b[707] = (byte) i2;
            i = sha1_32(b);
            if (i == 1683215520) break;
        }
        // 708
        for (int i2 = -105; i2 < -84; i2++) {
            b[708] = (byte) i2;
            i = sha1_32(b);
            if (i == -238240507) break;
        }
        // 709
        for (int i2 = 25; i2 < 40; i2++) {
            b[709] = (byte) i2;
            i = sha1_32(b);
            if (i == -356732579) break;
        }
        // 710
        for (int i2 = 114; i2 < 128; i2++) {
            b[710] = (byte) i2;
            i = sha1_32(b);
            if (i == 1663445876) break;
        }
        // 711
        for (int i2 = -101; i2 < -79; i2++) {
            b[711] = (byte) i2;
            i = sha1_32(b);
            if (i == 2013971417) break;
        }
        // 712
        for (int i2 = 28; i2 < 42; i2++) {
            b[712] = (byte) i2;
            i = sha1_32(b);
            if (i == -1699038205) break;
        }
        // 713
        for (int i2 = 22; i2 < 23; i2++) {
            // A one-candidate loop: 22 is written without condition, and the hash only refreshes
            // i.
            b[713] = (byte) i2;
            i = sha1_32(b);
            if (i == 2027843129) break;
        }
        // 714
        for (int i2 = -128; i2 < -121; i2++) {
            // Seven candidates, -128 to -122.
            b[714] = (byte) i2;
            i = sha1_32(b);
            if (i == -128453248) break;
        }
        // 715
        for (int i2 = -35; i2 < -9; i2++) {
            b[715] = (byte) i2;
            i = sha1_32(b);
            if (i == -1125761679) break;
        }
        // 716
        for (int i2 = -128; i2 < -118; i2++) {
            // Ten candidates, -128 to -119.
            b[716] = (byte) i2;
            i = sha1_32(b);
            if (i == 1656566204) break;
        }
        // 717
        for (int i2 = -121; i2 < -107; i2++) {
            b[717] = (byte) i2;
            i = sha1_32(b);
            if (i == 527966540) break;
        }
        // 718
        for (int i2 = -104; i2 < -89; i2++) {
            b[718] = (byte) i2;
            i = sha1_32(b);
            if (i == 970874155) break;
        }
        // 719
        for (int i2 = -29; i2 < -15; i2++) {
            b[719] = (byte) i2;
            i = sha1_32(b);
            if (i == -138686387) break;
        }
        // 720
        for (int i2 = -45; i2 < -31; i2++) {
            b[720] = (byte) i2;
            i = sha1_32(b);
            if (i == -589684578) break;
        }
        // 721
        for (int i2 = 28; i2 < 42; i2++) {
            b[721] = (byte) i2;
            i = sha1_32(b);
            if (i == -874261547) break;
        }
        // 722
        for (int i2 = 37; i2 < 47; i2++) {
            b[722] = (byte) i2;
            i = sha1_32(b);
            if (i == 1313881605) break;
        }
        // 723
        for (int i2 = -46; i2 < -27; i2++) {
            b[723] = (byte) i2;
            i = sha1_32(b);
            if (i == 1316034151) break;
        }
        // 724
        for (int i2 = -30; i2 < -23; i2++) {
            b[724] = (byte) i2;
            i = sha1_32(b);
            if (i == 355473290) break;
        }
        // 725
        for (int i2 = -9; i2 < -5; i2++) {
            // Four candidates, -9 to -6, which is unsigned 247 to 250.
            b[725] = (byte) i2;
            i = sha1_32(b);
            if (i == 1792988462) break;
        }
        // 726
        for (int i2 = -92; i2 < -89; i2++) {
            // Three candidates, -92 to -90.
            b[726] = (byte) i2;
            i = sha1_32(b);
            if (i == 1971260522) break;
        }
        // 727
        for (int i2 = 17; i2 < 35; i2++) {
            b[727] = (byte) i2;
            i = sha1_32(b);
            if (i == -356291669) break;
        }
        // 728
        for (int i2 = -9; i2 < 8; i2++) {
            // Seventeen candidates from -9 to 7.
            b[728] = (byte) i2;
            i = sha1_32(b);
            if (i == 2127353257) break;
        }
        // 729
        for (int i2 = 2; i2 < 22; i2++) {
            b[729] = (byte) i2;
            i = sha1_32(b);
            if (i == 593586318) break;
        }
        // 730
        for (int i2 = 102; i2 < 114; i2++) {
            b[730] = (byte) i2;
            i = sha1_32(b);
            if (i == -802160545) break;
        }
        // 731
        for (int i2 = 62; i2 < 74; i2++) {
            b[731] = (byte) i2;
            i = sha1_32(b);
            if (i == -104094149) break;
        }
        // 732
        for (int i2 = -111; i2 < -89; i2++) {
            b[732] = (byte) i2;
            i = sha1_32(b);
            if (i == -2016359209) break;
        }
        // 733
        for (int i2 = 4; i2 < 32; i2++) {
            // Twenty-eight candidates, 4 to 31.
            b[733] = (byte) i2;
            i = sha1_32(b);
            if (i == 700007343) break;
        }
        // 734
        for (int i2 = -122; i2 < -96; i2++) {
            b[734] = (byte) i2;
            i = sha1_32(b);
            if (i == -1506969301) break;
        }
        // 735
        for (int i2 = 77; i2 < 106; i2++) {
            // Twenty-nine candidates, 77 to 105.
            b[735] = (byte) i2;
            i = sha1_32(b);
            if (i == -39247213) break;
        }
        // 736
        for (int i2 = 36; i2 < 46; i2++) {
            b[736] = (byte) i2;
            i = sha1_32(b);
            if (i == -919734139) break;
        }
        // 737
        for (int i2 = -35; i2 < -8; i2++) {
            b[737] = (byte) i2;
            i = sha1_32(b);
            if (i == 1535211857) break;
        }
        // 738
        for (int i2 = 84; i2 < 95; i2++) {
            b[738] = (byte) i2;
            i = sha1_32(b);
            if (i == 723144527) break;
        }
        // 739
        for (int i2 = -79; i2 < -62; i2++) {
            b[739] = (byte) i2;
            i = sha1_32(b);
            if (i == -1810090581) break;
        }
        // 740
        for (int i2 = -92; i2 < -71; i2++) {
            b[740] = (byte) i2;
            i = sha1_32(b);
            if (i == 2126537848) break;
        }
        // 741
        for (int i2 = 41; i2 < 50; i2++) {
            b[741] = (byte) i2;
            i = sha1_32(b);
            if (i == -2141384059) break;
        }
        // 742
        for (int i2 = 101; i2 < 117; i2++) {
            b[742] = (byte) i2;
            i = sha1_32(b);
            if (i == -254862888) break;
        }
        // 743
        for (int i2 = 10; i2 < 22; i2++) {
            b[743] = (byte) i2;
            i = sha1_32(b);
            if (i == 2078089971) break;
        }
        // 744
        for (int i2 = -103; i2 < -90; i2++) {
            b[744] = (byte) i2;
            i = sha1_32(b);
            if (i == -617190724) break;
        }
        // 745
        for (int i2 = -128; i2 < -124; i2++) {
            // Four candidates, -128 to -125.
            b[745] = (byte) i2;
            i = sha1_32(b);
            if (i == 671748153) break;
        }
        // 746
        for (int i2 = 75; i2 < 95; i2++) {
            b[746] = (byte) i2;
            i = sha1_32(b);
            if (i == -814784748) break;
        }
        // 747
        for (int i2 = 32; i2 < 59; i2++) {
            b[747] = (byte) i2;
            i = sha1_32(b);
            if (i == 1776531384) break;
        }
        // 748
        for (int i2 = -128; i2 < -119; i2++) {
            // Nine candidates, -128 to -120.
            b[748] = (byte) i2;
            i = sha1_32(b);
            if (i == 1759838294) break;
        }
        // 749
        for (int i2 = 39; i2 < 63; i2++) {
            b[749] = (byte) i2;
            i = sha1_32(b);
            if (i == 1668436318) break;
        }
        // 750
        for (int i2 = -128; i2 < -118; i2++) {
            // Ten candidates, -128 to -119.
            b[750] = (byte) i2;
            i = sha1_32(b);
            if (i == 1358362386) break;
        }
        // 751
        for (int i2 = -21; i2 < 1; i2++) {
            // Twenty-two candidates from -21 up to 0.
            b[751] = (byte) i2;
            i = sha1_32(b);
            if (i == 536970266) break;
        }
        // 752
        for (int i2 = -23; i2 < 5; i2++) {
            // Twenty-eight candidates from -23 to 4.
            b[752] = (byte) i2;
            i = sha1_32(b);
            if (i == 1792608454) break;
        }
        // 753
        for (int i2 = 112; i2 < 128; i2++) {
            b[753] = (byte) i2;
            i = sha1_32(b);
            if (i == 1478065100) break;
        }
        // 754
        for (int i2 = -41; i2 < -28; i2++) {
            b[754] = (byte) i2;
            i = sha1_32(b);
            if (i == 39385118) break;
        }
        // 755
        for (int i2 = -98; i2 < -87; i2++) {
            b[755] = (byte) i2;
            i = sha1_32(b);
            if (i == -572406711) break;
        }
        // 756
        for (int i2 = -40; i2 < -23; i2++) {
            b[756] = (byte) i2;
            i = sha1_32(b);
            if (i == 113871257) break;
        }
        // 757
        for (int i2 = 26; i2 < 39; i2++) {
            b[757] = (byte) i2;
            i = sha1_32(b);
            if (i == -657894373) break;
        }
        // 758
        for (int i2 = -60; i2 < -46; i2++) {
            b[758] = (byte) i2;
            i = sha1_32(b);
            if (i == -1410889743) break;
        }
        // 759
        for (int i2 = 31; i2 < 59; i2++) {
            b[759] = (byte) i2;
            i = sha1_32(b);
            if (i == -1170814293) break;
        }
        // 760
        for (int i2 = 93; i2 < 104; i2++) {
            b[760] = (byte) i2;
            i = sha1_32(b);
            if (i == -1352882882) break;
        }
        // 761
        for (int i2 = 8; i2 < 16; i2++) {
            b[761] = (byte) i2;
            i = sha1_32(b);
            if (i == 1451899666) break;
        }
        // 762
        for (int i2 = -59; i2 < -42; i2++) {
            b[762] = (byte) i2;
            i = sha1_32(b);
            if (i == 1465414502) break;
        }
        // 763
        for (int i2 = 93; i2 < 111; i2++) {
            b[763] = (byte) i2;
            i = sha1_32(b);
            if (i == 1237173455) break;
        }
        // 764
        for (int i2 = -107; i2 < -97; i2++) {
            b[764] = (byte) i2;
            i = sha1_32(b);
            if (i == -1195561273) break;
        }
        // 765
        for (int i2 = -7; i2 < -1; i2++) {
            // Six candidates, -7 to -2.
            b[765] = (byte) i2;
            i = sha1_32(b);
            if (i == 194337590) break;
        }
        // 766
        for (int i2 = -68; i2 < -41; i2++) {
            b[766] = (byte) i2;
            i = sha1_32(b);
            if (i == -337626607) break;
        }
        // 767
        for (int i2 = -16; i2 < -1; i2++) {
            // Fifteen candidates, -16 to -2.
            b[767] = (byte) i2;
            i = sha1_32(b);
            if (i == 95501787) break;
        }
        // 768
        for (int i2 = 3; i2 < 14; i2++) {
            b[768] = (byte) i2;
            i = sha1_32(b);
            if (i == 149495650) break;
        }
        // 769
        for (int i2 = -58; i2 < -43; i2++) {
            b[769] = (byte) i2;
            i = sha1_32(b);
            if (i == -1195487062) break;
        }
        // 770
        for (int i2 = 50; i2 < 64; i2++) {
            b[770] = (byte) i2;
            i = sha1_32(b);
            if (i == -541146102) break;
        }
        // 771
        for (int i2 = 77; i2 < 95; i2++) {
            b[771] = (byte) i2;
            i = sha1_32(b);
            if (i == -71479802) break;
        }
        // 772
        for (int i2 = 51; i2 < 78; i2++) {
            b[772] = (byte) i2;
            i = sha1_32(b);
            if (i == 1015293385) break;
        }
        // 773
        for (int i2 = -128; i2 < -111; i2++) {
            // Seventeen candidates, -128 to -112.
            b[773] = (byte) i2;
            i = sha1_32(b);
            if (i == -1207317178) break;
        }
        // 774
        for (int i2 = -96; i2 < -77; i2++) {
            b[774] = (byte) i2;
            i = sha1_32(b);
            if (i == -19609709) break;
        }
        // 775
        for (int i2 = 81; i2 < 94; i2++) {
            b[775] = (byte) i2;
            i = sha1_32(b);
            if (i == 1201371047) break;
        }
        // 776
        for (int i2 = -101; i2 < -79; i2++) {
            b[776] = (byte) i2;
            i = sha1_32(b);
            if (i == 1044409497) break;
        }
        // 777
        for (int i2 = -37; i2 < -15; i2++) {
            b[777] = (byte) i2;
            i = sha1_32(b);
            if (i == 422444955) break;
        }
        // 778
        for (int i2 = -123; i2 < -113; i2++) {
            b[778] = (byte) i2;
            i = sha1_32(b);
            if (i == -70863615) break;
        }
        // 779
        for (int i2 = 87; i2 < 113; i2++) {
            b[779] = (byte) i2;
            i = sha1_32(b);
            if (i == -1341826189) break;
        }
        // 780
        for (int i2 = 114; i2 < 125; i2++) {
            b[780] = (byte) i2;
            i = sha1_32(b);
            if (i == 787092755) break;
        }
        // 781
        for (int i2 = -20; i2 < 1; i2++) {
            // Twenty-one candidates from -20 up to 0.
            b[781] = (byte) i2;
            i = sha1_32(b);
            if (i == -121923717) break;
        }
        // 782
        for (int i2 = -122; i2 < -98; i2++) {
            b[782] = (byte) i2;
            i = sha1_32(b);
            if (i == -821936381) break;
        }
        // 783
        for (int i2 = -17; i2 < 5; i2++) {
            // Twenty-two candidates from -17 to 4.
            b[783] = (byte) i2;
            i = sha1_32(b);
            if (i == -885669005) break;
        }
        // 784
        for (int i2 = -63; i2 < -36; i2++) {
            b[784] = (byte) i2;
            i = sha1_32(b);
            if (i == 1173263162) break;
        }
        // 785
        for (int i2 = -77; i2 < -53; i2++) {
            b[785] = (byte) i2;
            i = sha1_32(b);
            if (i == 229458513) break;
        }
        // 786
        for (int i2 = 13; i2 < 25; i2++) {
            b[786] = (byte) i2;
            i = sha1_32(b);
            if (i == -472795992) break;
        }
        // 787
        for (int i2 = 64; i2 < 80; i2++) {
            b[787] = (byte) i2;
            i = sha1_32(b);
            if (i == 1996482948) break;
        }
        // 788
        for (int i2 = -109; i2 < -89; i2++) {
            b[788] = (byte) i2;
            i = sha1_32(b);
            if (i == 2107930233) break;
        }
        // 789
        for (int i2 = 76; i2 < 98; i2++) {
            b[789] = (byte) i2;
            i = sha1_32(b);
            if (i == -163890867) break;
        }
        // 790
        for (int i2 = 106; i2 < 128; i2++) {
            b[790] = (byte) i2;
            i = sha1_32(b);
            if (i == 1058982264) break;
        }
        // 791
        for (int i2 = 79; i2 < 88; i2++) {
            b[791] = (byte) i2;
            i = sha1_32(b);
            if (i == 469455741) break;
        }
        // 792
        for (int i2 = 40; i2 < 55; i2++) {
            b[792] = (byte) i2;
            i = sha1_32(b);
            if (i == 1227238974) break;
        }
        // 793
        for (int i2 = -67; i2 < -61; i2++) {
            // Six candidates, -67 to -62.
            b[793] = (byte) i2;
            i = sha1_32(b);
            if (i == -604084711) break;
        }
        // 794
        for (int i2 = 39; i2 < 56; i2++) {
            b[794] = (byte) i2;
            i = sha1_32(b);
            if (i == -15755675) break;
        }
        // 795
        for (int i2 = -35; i2 < -11; i2++) {
            b[795] = (byte) i2;
            i = sha1_32(b);
            if (i == 1691147115) break;
        }
        // 796
        for (int i2 = 78; i2 < 92; i2++) {
            b[796] = (byte) i2;
            i = sha1_32(b);
            if (i == -1986366621) break;
        }
        // 797
        for (int i2 = -117; i2 < -103; i2++) {
            b[797] = (byte) i2;
            i = sha1_32(b);
            if (i == 1933159301) break;
        }
        // 798
        for (int i2 = -86; i2 < -74; i2++) {
            b[798] = (byte) i2;
            i = sha1_32(b);
            if (i == -1216584634) break;
        }
        // 799
        for (int i2 = 120; i2 < 128; i2++) {
            // Eight candidates, 120 to 127.
            b[799] = (byte) i2;
            i = sha1_32(b);
            if (i == -671186415) break;
        }
        // 800
        for (int i2 = 31; i2 < 52; i2++) {
            b[800] = (byte) i2;
            i = sha1_32(b);
            if (i == 562166268) break;
        }
        // 801
        for (int i2 = 76; i2 < 101; i2++) {
            b[801] = (byte) i2;
            i = sha1_32(b);
            if (i == -2016252153) break;
        }
        // 802
        for (int i2 = -17; i2 < -7; i2++) {
            b[802] = (byte) i2;
            i = sha1_32(b);
            if (i == 2068222014) break;
        }
        // 803
        for (int i2 = -40; i2 < -20; i2++) {
            b[803] = (byte) i2;
            i = sha1_32(b);
            if (i == 1996734503) break;
        }
        // 804
        for (int i2 = -91; i2 < -66; i2++) {
            b[804] = (byte) i2;
            i = sha1_32(b);
            if (i == -951044526) break;
        }
        // 805
        for (int i2 = 91; i2 < 117; i2++) {
            b[805] = (byte) i2;
            i = sha1_32(b);
            if (i == -568401283) break;
        }
        // 806
        for (int i2 = 112; i2 < 128; i2++) {
            b[806] = (byte) i2;
            i = sha1_32(b);
            if (i == 689259857) break;
        }
        // 807
        for (int i2 = -4; i2 < 13; i2++) {
            // Seventeen candidates from -4 to 12.
            b[807] = (byte) i2;
            i = sha1_32(b);
            if (i == -1830166290) break;
        }
        // 808
        for (int i2 = -20; i2 < -11; i2++) {
            b[808] = (byte) i2;
            i = sha1_32(b);
            if (i == -596912143) break;
        }
        // 809
        for (int i2 = -75; i2 < -58; i2++) {
            b[809] = (byte) i2;
            i = sha1_32(b);
            if (i == -1951351963) break;
        }
        // 810
        for (int i2 = -102; i2 < -93; i2++) {
            b[810] = (byte) i2;
            i = sha1_32(b);
            if (i == -188090602) break;
        }
        // 811
        for (int i2 = -36; i2 < -9; i2++) {
            b[811] = (byte) i2;
            i = sha1_32(b);
            if (i == 821078760) break;
        }
        // 812
        for (int i2 = 58; i2 < 71; i2++) {
            b[812] = (byte) i2;
            i = sha1_32(b);
            if (i == -253795261) break;
        }
        // 813
        for (int i2 = -86; i2 < -74; i2++) {
            b[813] = (byte) i2;
            i = sha1_32(b);
            if (i == 400459041) break;
        }
        // 814
        for (int i2 = 57; i2 < 74; i2++) {
            b[814] = (byte) i2;
            i = sha1_32(b);
            if (i == -920557953) break;
        }
        // 815
        for (int i2 = -127; i2 < -116; i2++) {
            // Eleven candidates, -127 to -117, excluding -128.
            b[815] = (byte) i2;
            i = sha1_32(b);
            if (i == 1301592814) break;
        }
        // 816
        for (int i2 = -84; i2 < -59; i2++) {
            b[816] = (byte) i2;
            i = sha1_32(b);
            if (i == -1227036011) break;
        }
        // 817
        for (int i2 = -127; i2 < -115; i2++) {
            // Twelve candidates, -127 to -116, again excluding -128.
            b[817] = (byte) i2;
            i = sha1_32(b);
            if (i == 606478226) break;
        }
        // 818
        for (int i2 = 21; i2 < 27; i2++) {
            // Six candidates, 21 to 26.
            b[818] = (byte) i2;
            i = sha1_32(b);
            if (i == -252721524) break;
        }
        // 819
        for (int i2 = -25; i2 < -16; i2++) {
            b[819] = (byte) i2;
            i = sha1_32(b);
            if (i == -1491396485) break;
        }
        // 820
        for (int i2 = -58; i2 < -55; i2++) {
            // Three candidates, -58 to -56.
            b[820] = (byte) i2;
            i = sha1_32(b);
            if (i == -1920494061) break;
        }
        // 821
        for (int i2 = 56; i2 < 80; i2++) {
            b[821] = (byte) i2;
            i = sha1_32(b);
            if (i == -1363312241) break;
        }
        // 822
        for (int i2 = -128; i2 < -122; i2++) {
            // Six candidates, -128 to -123.
            b[822] = (byte) i2;
            i = sha1_32(b);
            if (i == -2025481956) break;
        }
        // 823
        for (int i2 = 4; i2 < 33; i2++) {
            // Twenty-nine candidates, 4 to 32.
            b[823] = (byte) i2;
            i = sha1_32(b);
            if (i == 967620147) break;
        }
        // 824
        for (int i2 = 14; i2 < 26; i2++) {
            b[824] = (byte) i2;
            i = sha1_32(b);
            if (i == -1623065368) break;
        }
        // 825
        for (int i2 = 78; i2 < 95; i2++) {
            b[825] = (byte) i2;
            i = sha1_32(b);
            if (i == -1000250369) break;
        }
        // 826
        for (int i2 = 52; i2 < 69; i2++) {
            // Seventeen candidates, 52 to 68.
            b[826] = (byte) i2;
            i = sha1_32(b);
            if (i == -1529962171) break;
        }
        // 827
        for (int i2 = -6; i2 < 1; i2++) {
            b[827] = (byte) i2;
            i = sha1_32(b);
            // Same target as step 826, tested over seven candidates from -6 up to 0 for position
            // 827.
            if (i == -1529962171) break;
        }
        // 828
        for (int i2 = -2; i2 < 4; i2++) {
            // Six candidates from -2 to 3.
            b[828] = (byte) i2;
            i = sha1_32(b);
            if (i == 2113814784) break;
        }
        // 829
        for (int i2 = 106; i2 < 121; i2++) {
            b[829] = (byte) i2;
            i = sha1_32(b);
            if (i == 641043554) break;
        }
        // 830
        for (int i2 = -21; i2 < -9; i2++) {
            b[830] = (byte) i2;
            i = sha1_32(b);
            if (i == 1690093914) break;
        }
        // 831
        for (int i2 = 79; i2 < 85; i2++) {
            // Six candidates, 79 to 84.
            b[831] = (byte) i2;
            i = sha1_32(b);
            if (i == 219155700) break;
        }
        // 832
        for (int i2 = -44; i2 < -24; i2++) {
            b[832] = (byte) i2;
            i = sha1_32(b);
            if (i == 1355491634) break;
        }
        // 833
        for (int i2 = -128; i2 < -109; i2++) {
            // Nineteen candidates, -128 to -110.
            b[833] = (byte) i2;
            i = sha1_32(b);
            if (i == -1602738823) break;
        }
        // 834
        for (int i2 = -54; i2 < -40; i2++) {
            b[834] = (byte) i2;
            i = sha1_32(b);
            if (i == 1986041074) break;
        }
        // 835
        for (int i2 = -63; i2 < -36; i2++) {
            b[835] = (byte) i2;
            i = sha1_32(b);
            if (i == -146223098) break;
        }
        // 836
        for (int i2 = -9; i2 < 7; i2++) {
            // Sixteen candidates from -9 to 6.
            b[836] = (byte) i2;
            i = sha1_32(b);
            if (i == 1521917423) break;
        }
        // 837
        for (int i2 = -3; i2 < 7; i2++) {
            // Ten candidates from -3 to 6.
            b[837] = (byte) i2;
            i = sha1_32(b);
            if (i == 920831631) break;
        }
        // 838
        for (int i2 = 3; i2 < 13; i2++) {
            b[838] = (byte) i2;
            i = sha1_32(b);
            if (i == 1566858715) break;
        }
        // 839
        for (int i2 = -46; i2 < -31; i2++) {
            b[839] = (byte) i2;
            i = sha1_32(b);
            if (i == 1541556838) break;
        }
        // 840
        for (int i2 = -68; i2 < -63; i2++) {
            // Five candidates, -68 to -64.
            b[840] = (byte) i2;
            i = sha1_32(b);
            if (i == 1784508090) break;
        }
        // 841
        for (int i2 = -109; i2 < -103; i2++) {
            // Six candidates, -109 to -104.
            b[841] = (byte) i2;
            i = sha1_32(b);
            if (i == 546265253) break;
        }
        // 842
        for (int i2 = -94; i2 < -78; i2++) {
            b[842] = (byte) i2;
            i = sha1_32(b);
            if (i == 1544202643) break;
        }
        // 843
        for (int i2 = -27; i2 < -10; i2++) {
            b[843] = (byte) i2;
            i = sha1_32(b);
            if (i == -1156791168) break;
        }
        // 844
        for (int i2 = -41; i2 < -24; i2++) {
            b[844] = (byte) i2;
            i = sha1_32(b);
            if (i == -165899159) break;
        }
        // 845
        for (int i2 = -121; i2 < -99; i2++) {
            b[845] = (byte) i2;
            i = sha1_32(b);
            if (i == -327717618) break;
        }
        // 846
        for (int i2 = -54; i2 < -37; i2++) {
            b[846] = (byte) i2;
            i = sha1_32(b);
            if (i == 950900294) break;
        }
        // 847
        for (int i2 = -85; i2 < -62; i2++) {
            b[847] = (byte) i2;
            i = sha1_32(b);
            if (i == -949056878) break;
        }
        // 848
        for (int i2 = -128; i2 < -120; i2++) {
            // Eight candidates, -128 to -121.
            b[848] = (byte) i2;
            i = sha1_32(b);
            if (i == 950258146) break;
        }
        // 849
        for (int i2 = 36; i2 < 55; i2++) {
            b[849] = (byte) i2;
            i = sha1_32(b);
            if (i == -305935073) break;
        }
        // 850
        for (int i2 = 109; i2 < 118; i2++) {
            b[850] = (byte) i2;
            i = sha1_32(b);
            if (i == 619611668) break;
        }
        // 851
        for (int i2 = -123; i2 < -103; i2++) {
            b[851] = (byte) i2;
            i = sha1_32(b);
            if (i == -783822607) break;
        }
        // 852
        for (int i2 = -101; i2 < -79; i2++) {
            b[852] = (byte) i2;
            i = sha1_32(b);
            if (i == -823504919) break;
        }
        // 853
        for (int i2 = -57; i2 < -40; i2++) {
            b[853] = (byte) i2;
            i = sha1_32(b);
            if (i == 1616703230) break;
        }
        // 854
        for (int i2 = -68; i2 < -58; i2++) {
            b[854] = (byte) i2;
            i = sha1_32(b);
            if (i == -148842516) break;
        }
        // 855
        for (int i2 = 69; i2 < 93; i2++) {
            b[855] = (byte) i2;
            i = sha1_32(b);
            if (i == 1817231954) break;
        }
        // 856
        for (int i2 = 58; i2 < 85; i2++) {
            b[856] = (byte) i2;
            i = sha1_32(b);
            if (i == 1888598365) break;
        }
        // 857
        for (int i2 = -86; i2 < -63; i2++) {
            b[857] = (byte) i2;
            i = sha1_32(b);
            if (i == 839240037) break;
        }
        // 858
        for (int i2 = -25; i2 < -3; i2++) {
            b[858] = (byte) i2;
            i = sha1_32(b);
            if (i == -1743927346) break;
        }
        // 859
        for (int i2 = -87; i2 < -68; i2++) {
            b[859] = (byte) i2;
            i = sha1_32(b);
            if (i == -465704095) break;
        }
        // 860
        for (int i2 = -108; i2 < -92; i2++) {
            b[860] = (byte) i2;
            i = sha1_32(b);
            if (i == -260191465) break;
        }
        // 861
        for (int i2 = 22; i2 < 35; i2++) {
            b[861] = (byte) i2;
            i = sha1_32(b);
            if (i == -1532833760) break;
        }
        // 862
        for (int i2 = -48; i2 < -37; i2++) {
            b[862] = (byte) i2;
            i = sha1_32(b);
            if (i == 2126089605) break;
        }
        // 863
        for (int i2 = -119; i2 < -111; i2++) {
            b[863] = (byte) i2;
            i = sha1_32(b);
            if (i == -1058095214) break;
        }
        // 864
        for (int i2 = 8; i2 < 33; i2++) {
            b[864] = (byte) i2;
            i = sha1_32(b);
            if (i == -1797702564) break;
        }
        // 865
        for (int i2 = -10; i2 < 12; i2++) {
            // Twenty-two candidates from -10 to 11.
            b[865] = (byte) i2;
            i = sha1_32(b);
            if (i == -1956558841) break;
        }
        // 866
        for (int i2 = -126; i2 < -112; i2++) {
            b[866] = (byte) i2;
            i = sha1_32(b);
            if (i == -1307801224) break;
        }
        // 867
        for (int i2 = 57; i2 < 72; i2++) {
            b[867] = (byte) i2;
            i = sha1_32(b);
            if (i == 1293810737) break;
        }
        // 868
        for (int i2 = -31; i2 < -28; i2++) {
            // Three candidates, -31 to -29.
            b[868] = (byte) i2;
            i = sha1_32(b);
            if (i == 1474424967) break;
        }
        // 869
        for (int i2 = 49; i2 < 68; i2++) {
            b[869] = (byte) i2;
            i = sha1_32(b);
            if (i == 539019725) break;
        }
        // 870
        for (int i2 = 21; i2 < 29; i2++) {
            // Eight candidates, 21 to 28.
            b[870] = (byte) i2;
            i = sha1_32(b);
            if (i == 1936455909) break;
        }
        // 871
        for (int i2 = -18; i2 < 3; i2++) {
            // Twenty-one candidates from -18 to 2.
            b[871] = (byte) i2;
            i = sha1_32(b);
            if (i == -737837667) break;
        }
        // 872
        for (int i2 = -113; i2 < -105; i2++) {
            b[872] = (byte) i2;
            i = sha1_32(b);
            if (i == 695173585) break;
        }
        // 873
        for (int i2 = 110; i2 < 128; i2++) {
            b[873] = (byte) i2;
            i = sha1_32(b);
            if (i == -163503582) break;
        }
        // 874
        for (int i2 = 109; i2 < 124; i2++) {
            b[874] = (byte) i2;
            i = sha1_32(b);
            if (i == 707486683) break;
        }
        // 875
        for (int i2 = -59; i2 < -42; i2++) {
            b[875] = (byte) i2;
            i = sha1_32(b);
            if (i == -298408714) break;
        }
        // 876
        for (int i2 = -73; i2 < -63; i2++) {
            b[876] = (byte) i2;
            i = sha1_32(b);
            if (i == 1324096189) break;
        }
        // 877
        for (int i2 = -103; i2 < -91; i2++) {
            b[877] = (byte) i2;
            i = sha1_32(b);
            if (i == 1539394092) break;
        }
        // 878
        for (int i2 = 6; i2 < 8; i2++) {
            // Two candidates, 6 and 7.
            b[878] = (byte) i2;
            i = sha1_32(b);
            if (i == -1344510301) break;
        }
        // 879
        for (int i2 = 65; i2 < 84; i2++) {
            b[879] = (byte) i2;
            i = sha1_32(b);
            if (i == -1891128524) break;
        }
        // 880
        for (int i2 = -2; i2 < 25; i2++) {
            // Twenty-seven candidates from -2 to 24.
            b[880] = (byte) i2;
            i = sha1_32(b);
            if (i == 776797659) break;
        }
        // 881
        for (int i2 = 114; i2 < 128; i2++) {
            b[881] = (byte) i2;
            i = sha1_32(b);
            if (i == -1667534827) break;
        }
        // 882
        for (int i2 = -93; i2 < -68; i2++) {
            b[882] = (byte) i2;
            i = sha1_32(b);
            if (i == 1946153302) break;
        }
        // 883
        for (int i2 = -74; i2 < -56; i2++) {
            b[883] = (byte) i2;
            i = sha1_32(b);
            if (i == 1034276395) break;
        }
        // 884
        for (int i2 = -26; i2 < -1; i2++) {
            b[884] = (byte) i2;
            i = sha1_32(b);
            if (i == -1619898513) break;
        }
        // 885
        for (int i2 = 0; i2 < 12; i2++) {
            // Twelve candidates starting at 0, so 0 through 11.
            b[885] = (byte) i2;
            i = sha1_32(b);
            if (i == 348151311) break;
        }
        // 886
        for (int i2 = 14; i2 < 34; i2++) {
            b[886] = (byte) i2;
            i = sha1_32(b);
            if (i == -1712117332) break;
        }
        // 887
        for (int i2 = 35; i2 < 45; i2++) {
            b[887] = (byte) i2;
            i = sha1_32(b);
            if (i == 34157522) break;
        }
        // 888
        for (int i2 = -94; i2 < -84; i2++) {
            b[888] = (byte) i2;
            i = sha1_32(b);
            if (i == 1997682503) break;
        }
        // 889
        for (int i2 = -73; i2 < -64; i2++) {
            b[889] = (byte) i2;
            i = sha1_32(b);
            if (i == 1133715913) break;
        }
        // 890
        for (int i2 = 10; i2 < 27; i2++) {
            b[890] = (byte) i2;
            i = sha1_32(b);
            if (i == 825115132) break;
        }
        // 891
        for (int i2 = 91; i2 < 100; i2++) {
            b[891] = (byte) i2;
            i = sha1_32(b);
            if (i == -515195067) break;
        }
        // 892
        for (int i2 = -18; i2 < 2; i2++) {
            // Twenty candidates from -18 to 1.
            b[892] = (byte) i2;
            i = sha1_32(b);
            if (i == -1823551008) break;
        }
        // 893
        for (int i2 = 43; i2 < 70; i2++) {
            b[893] = (byte) i2;
            i = sha1_32(b);
            if (i == 1083044573) break;
        }
        // 894
        for (int i2 = 31; i2 < 36; i2++) {
            // Five candidates, 31 to 35.
            b[894] = (byte) i2;
            i = sha1_32(b);
            if (i == 365692817) break;
        }
        // 895
        for (int i2 = -122; i2 < -108; i2++) {
            // Fourteen candidates, -122 to -109.
            b[895] = (byte) i2;
            i = sha1_32(b);
            if (i == -1785085142) break;
        }
        // 896
        for (int i2 = -12; i2 < 16; i2++) {
            b[896] = (byte) i2;
            i = sha1_32(b);
            // Same target as step 895, checked over twenty-eight candidates from -12 to 15 for
            // position 896.
            if (i == -1785085142) break;
        }
        // 897
        for (int i2 = -44; i2 < -33; i2++) {
            b[897] = (byte) i2;
            i = sha1_32(b);
            if (i == -2138158661) break;
        }
        // 898
        for (int i2 = -12; i2 < 14; i2++) {
            // Twenty-six candidates from -12 to 13.
            b[898] = (byte) i2;
            i = sha1_32(b);
            if (i == 1740670591) break;
        }
        // 899
        for (int i2 = -92; i2 < -85; i2++) {
            b[899] = (byte) i2;
            i = sha1_32(b);
            if (i == 1430117038) break;
        }
        // 900
        for (int i2 = -29; i2 < -23; i2++) {
            // Six candidates, -29 to -24.
            b[900] = (byte) i2;
            i = sha1_32(b);
            if (i == 125583187) break;
        }
        // 901
        for (int i2 = 80; i2 < 105; i2++) {
            b[901] = (byte) i2;
            i = sha1_32(b);
            if (i == 181326852) break;
        }
        // 902
        for (int i2 = -39; i2 < -26; i2++) {
            b[902] = (byte) i2;
            i = sha1_32(b);
            if (i == 1088845336) break;
        }
        // 903
        for (int i2 = -100; i2 < -86; i2++) {
            b[903] = (byte) i2;
            i = sha1_32(b);
            if (i == -1413883108) break;
        }
        // 904
        for (int i2 = 49; i2 < 60; i2++) {
            b[904] = (byte) i2;
            i = sha1_32(b);
            if (i == -1865376930) break;
        }
        // 905
        for (int i2 = 60; i2 < 78; i2++) {
            b[905] = (byte) i2;
            i = sha1_32(b);
            if (i == -1492338437) break;
        }
        // 906
        for (int i2 = -78; i2 < -60; i2++) {
            b[906] = (byte) i2;
            i = sha1_32(b);
            if (i == -2089291110) break;
        }
        // 907
        for (int i2 = -10; i2 < 6; i2++) {
            // Sixteen candidates from -10 to 5.
            b[907] = (byte) i2;
            i = sha1_32(b);
            if (i == 1211347485) break;
        }
        // 908
        for (int i2 = 48; i2 < 63; i2++) {
            b[908] = (byte) i2;
            i = sha1_32(b);
            if (i == -1734589806) break;
        }
        // 909
        for (int i2 = -55; i2 < -33; i2++) {
            b[909] = (byte) i2;
            i = sha1_32(b);
            if (i == 596462555) break;
        }
        // 910
        for (int i2 = -125; i2 < -111; i2++) {
            b[910] = (byte) i2;
            i = sha1_32(b);
            if (i == 1294384956) break;
        }
        // 911
        for (int i2 = -60; i2 < -45; i2++) {
            b[911] = (byte) i2;
            i = sha1_32(b);
            if (i == -2107987656) break;
        }
        // 912
        for (int i2 = 32; i2 < 53; i2++) {
            b[912] = (byte) i2;
            i = sha1_32(b);
            if (i == 480969989) break;
        }
        // 913
        for (int i2 = -50; i2 < -44; i2++) {
            // Six candidates, -50 to -45.
            b[913] = (byte) i2;
            i = sha1_32(b);
            if (i == -791139637) break;
        }
        // 914
        for (int i2 = 120; i2 < 128; i2++) {
            // Eight candidates, 120 to 127.
            b[914] = (byte) i2;
            i = sha1_32(b);
            if (i == -718112648) break;
        }
        // 915
        for (int i2 = -108; i2 < -97; i2++) {
            b[915] = (byte) i2;
            i = sha1_32(b);
            if (i == 1580456665) break;
        }
        // 916
        for (int i2 = 116; i2 < 128; i2++) {
            b[916] = (byte) i2;
            i = sha1_32(b);
            if (i == 935896064) break;
        }
        // 917
        for (int i2 = -2; i2 < 19; i2++) {
            // Twenty-one candidates from -2 to 18.
            b[917] = (byte) i2;
            i = sha1_32(b);
            if (i == -148957882) break;
        }
        // 918
        for (int i2 = 30; i2 < 35; i2++) {
            // Five candidates, 30 to 34.
            b[918] = (byte) i2;
            i = sha1_32(b);
            if (i == 2125892472) break;
        }
        // 919
        for (int i2 = -43; i2 < -34; i2++) {
            b[919] = (byte) i2;
            i = sha1_32(b);
            if (i == 1252077210) break;
        }
        // 920
        for (int i2 = -120; i2 < -103; i2++) {
            b[920] = (byte) i2;
            i = sha1_32(b);
            if (i == 1236523281) break;
        }
        // 921
        for (int i2 = 6; i2 < 16; i2++) {
            b[921] = (byte) i2;
            i = sha1_32(b);
            if (i == -562390041) break;
        }
        // 922
        for (int i2 = 15; i2 < 32; i2++) {
            b[922] = (byte) i2;
            i = sha1_32(b);
            if (i == -974900986) break;
        }
        // 923
        for (int i2 = 19; i2 < 38; i2++) {
            b[923] = (byte) i2;
            i = sha1_32(b);
            if (i == 1326775831) break;
        }
        // 924
        for (int i2 = 46; i2 < 68; i2++) {
            b[924] = (byte) i2;
            i = sha1_32(b);
            if (i == -96210133) break;
        }
        // 925
        for (int i2 = -46; i2 < -28; i2++) {
            b[925] = (byte) i2;
            i = sha1_32(b);
            if (i == -644023711) break;
        }
        // 926
        for (int i2 = 48; i2 < 57; i2++) {
            b[926] = (byte) i2;
            i = sha1_32(b);
            if (i == 1923259904) break;
        }
        // 927
        for (int i2 = -90; i2 < -78; i2++) {
            b[927] = (byte) i2;
            i = sha1_32(b);
            if (i == 1848606830) break;
        }
        // 928
        for (int i2 = 94; i2 < 117; i2++) {
            b[928] = (byte) i2;
            i = sha1_32(b);
            if (i == 1537474900) break;
        }
        // 929
        for (int i2 = 81; i2 < 94; i2++) {
            b[929] = (byte) i2;
            i = sha1_32(b);
            if (i == -876253464) break;
        }
        // 930
        for (int i2 = -66; i2 < -45; i2++) {
            b[930] = (byte) i2;
            i = sha1_32(b);
            if (i == 484593877) break;
        }
        // 931
        for (int i2 = 76; i2 < 87; i2++) {
            b[931] = (byte) i2;
            i = sha1_32(b);
            if (i == -1868611893) break;
        }
        // 932
        for (int i2 = -28; i2 < -3; i2++) {
            b[932] = (byte) i2;
            i = sha1_32(b);
            if (i == 834936217) break;
        }
        // 933
        for (int i2 = 47; i2 < 59; i2++) {
            b[933] = (byte) i2;
            i = sha1_32(b);
            if (i == 722420434) break;
        }
        // 934
        for (int i2 = -3; i2 < 20; i2++) {
            // Twenty-three candidates from -3 to 19.
            b[934] = (byte) i2;
            i = sha1_32(b);
            if (i == 2052875724) break;
        }
        // 935
        for (int i2 = -128; i2 < -112; i2++) {
            // Sixteen candidates, -128 to -113.
            b[935] = (byte) i2;
            i = sha1_32(b);
            if (i == 551542732) break;
        }
        // 936
        for (int i2 = -76; i2 < -55; i2++) {
            b[936] = (byte) i2;
            i = sha1_32(b);
            if (i == -1123934447) break;
        }
        // 937
        for (int i2 = -23; i2 < -21; i2++) {
            // Two candidates, -23 and -22.
            b[937] = (byte) i2;
            i = sha1_32(b);
            if (i == 209157663) break;
        }
        // 938
        for (int i2 = -62; i2 < -36; i2++) {
            b[938] = (byte) i2;
            i = sha1_32(b);
            if (i == 196738115) break;
        }
        // 939
        for (int i2 = 82; i2 < 106; i2++) {
            b[939] = (byte) i2;
            i = sha1_32(b);
            if (i == -990321365) break;
        }
        // 940
        for (int i2 = 52; i2 < 76; i2++) {
            b[940] = (byte) i2;
            i = sha1_32(b);
            if (i == 793499053) break;
        }
        // 941
        for (int i2 = 100; i2 < 123; i2++) {
            b[941] = (byte) i2;
            i = sha1_32(b);
            if (i == 888296786) break;
        }
        // 942
        for (int i2 = -87; i2 < -62; i2++) {
            b[942] = (byte) i2;
            i = sha1_32(b);
            if (i == -1267580426) break;
        }
        // 943
        for (int i2 = -56; i2 < -36; i2++) {
            b[943] = (byte) i2;
            i = sha1_32(b);
            if (i == -1426599375) break;
        }
        // 944
        for (int i2 = -55; i2 < -50; i2++) {
            // Five candidates, -55 to -51.
            b[944] = (byte) i2;
            i = sha1_32(b);
            if (i == 1334833187) break;
        }
        // 945
        for (int i2 = 73; i2 < 81; i2++) {
            b[945] = (byte) i2;
            i = sha1_32(b);
            if (i == 46046028) break;
        }
        // 946
        for (int i2 = -128; i2 < -117; i2++) {
            // Eleven candidates, -128 to -118.
            b[946] = (byte) i2;
            i = sha1_32(b);
            if (i == -639585292) break;
        }
        // 947
        for (int i2 = 51; i2 < 70; i2++) {
            b[947] = (byte) i2;
            i = sha1_32(b);
            if (i == -1652868542) break;
        }
        // 948
        for (int i2 = -128; i2 < -116; i2++) {
            // Twelve candidates, -128 to -117.
            b[948] = (byte) i2;
            i = sha1_32(b);
            if (i == -705320665) break;
        }
        // 949
        for (int i2 = -68; i2 < -54; i2++) {
            b[949] = (byte) i2;
            i = sha1_32(b);
            if (i == -680304909) break;
        }
        // 950
        for (int i2 = -29; i2 < -14; i2++) {
            b[950] = (byte) i2;
            i = sha1_32(b);
            if (i == -94558856) break;
        }
        // 951
        for (int i2 = 86; i2 < 96; i2++) {
            b[951] = (byte) i2;
            i = sha1_32(b);
            if (i == 487217512) break;
        }
        // 952
        for (int i2 = 86; i2 < 90; i2++) {
            // Four candidates, 86 to 89.
            b[952] = (byte) i2;
            i = sha1_32(b);
            if (i == 716159918) break;
        }
        // 953
        for (int i2 = 42; i2 < 66; i2++) {
            b[953] = (byte) i2;
            i = sha1_32(b);
            if (i == 1659647659) break;
        }
        // 954
        for (int i2 = 14; i2 < 33; i2++) {
            b[954] = (byte) i2;
            i = sha1_32(b);
            if (i == 1617603205) break;
        }
        // 955
        for (int i2 = 2; i2 < 16; i2++) {
            b[955] = (byte) i2;
            i = sha1_32(b);
            if (i == -1266485917) break;
        }
        // 956
        for (int i2 = -70; i2 < -57; i2++) {
            b[956] = (byte) i2;
            i = sha1_32(b);
            if (i == -1651089852) break;
        }
        // 957
        for (int i2 = -23; i2 < 1; i2++) {
            // Twenty-four candidates from -23 up to 0.
            b[957] = (byte) i2;
            i = sha1_32(b);
            if (i == 1709790932) break;
        }
        // 958
        for (int i2 = 35; i2 < 49; i2++) {
            b[958] = (byte) i2;
            i = sha1_32(b);
            if (i == -786125204) break;
        }
        // 959
        for (int i2 = -48; i2 < -21; i2++) {
            b[959] = (byte) i2;
            i = sha1_32(b);
            if (i == -1729354228) break;
        }
        // 960
        for (int i2 = -106; i2 < -76; i2++) {
            b[960] = (byte) i2;
            i = sha1_32(b);
            if (i == 259091897) break;
        }
        // 961
        for (int i2 = 110; i2 < 121; i2++) {
            b[961] = (byte) i2;
            i = sha1_32(b);
            if (i == 1068371667) break;
        }
        // 962
        for (int i2 = -68; i2 < -57; i2++) {
            b[962] = (byte) i2;
            i = sha1_32(b);
            if (i == 1298121541) break;
        }
        // 963
        for (int i2 = -45; i2 < -21; i2++) {
            b[963] = (byte) i2;
            i = sha1_32(b);
            if (i == -2013541685) break;
        }
        // 964
        for (int i2 = -17; i2 < -10; i2++) {
            // Seven candidates, -17 to -11.
            b[964] = (byte) i2;
            i = sha1_32(b);
            if (i == 1772478081) break;
        }
        // 965
        for (int i2 = 51; i2 < 65; i2++) {
            b[965] = (byte) i2;
            i = sha1_32(b);
            if (i == 701648584) break;
        }
        // 966
        for (int i2 = 57; i2 < 84; i2++) {
            b[966] = (byte) i2;
            i = sha1_32(b);
            if (i == 1834352755) break;
        }
        // 967
        for (int i2 = -39; i2 < -33; i2++) {
            // Six candidates, -39 to -34.
            b[967] = (byte) i2;
            i = sha1_32(b);
            if (i == -832792790) break;
        }
        // 968
        for (int i2 = 114; i2 < 119; i2++) {
            // Five candidates, 114 to 118.
            b[968] = (byte) i2;
            i = sha1_32(b);
            if (i == -188655744) break;
        }
        // 969
        for (int i2 = 76; i2 < 90; i2++) {
            b[969] = (byte) i2;
            i = sha1_32(b);
            if (i == 1153503519) break;
        }
        // 970
        for (int i2 = -67; i2 < -40; i2++) {
            b[970] = (byte) i2;
            i = sha1_32(b);
            if (i == 1007005015) break;
        }
        // 971
        for (int i2 = 13; i2 < 22; i2++) {
            b[971] = (byte) i2;
            i = sha1_32(b);
            if (i == -1361255568) break;
        }
        // 972
        for (int i2 = 71; i2 < 80; i2++) {
            b[972] = (byte) i2;
            i = sha1_32(b);
            if (i == 1343383551) break;
        }
        // 973
        for (int i2 = -41; i2 < -23; i2++) {
            b[973] = (byte) i2;
            i = sha1_32(b);
            if (i == 1503731604) break;
        }
        // 974
        for (int i2 = 57; i2 < 75; i2++) {
            b[974] = (byte) i2;
            i = sha1_32(b);
            if (i == 1327168412) break;
        }
        // 975
        for (int i2 = -128; i2 < -122; i2++) {
            // Six candidates, -128 to -123.
            b[975] = (byte) i2;
            i = sha1_32(b);
            if (i == 1002654961) break;
        }
        // 976
        for (int i2 = -40; i2 < -32; i2++) {
            b[976] = (byte) i2;
            i = sha1_32(b);
            if (i == -394809692) break;
        }
        // 977
        for (int i2 = 52; i2 < 74; i2++) {
            b[977] = (byte) i2;
            i = sha1_32(b);
            if (i == -340868497) break;
        }
        // 978
        for (int i2 = -23; i2 < -4; i2++) {
            b[978] = (byte) i2;
            i = sha1_32(b);
            if (i == 1788797339) break;
        }
        // 979
        for (int i2 = -5; i2 < 13; i2++) {
            // Eighteen candidates from -5 to 12.
            b[979] = (byte) i2;
            i = sha1_32(b);
            if (i == 1751462106) break;
        }
        // 980
        for (int i2 = 5; i2 < 27; i2++) {
            b[980] = (byte) i2;
            i = sha1_32(b);
            if (i == 537910257) break;
        }
        // 981
        for (int i2 = 9; i2 < 39; i2++) {
            b[981] = (byte) i2;
            i = sha1_32(b);
            if (i == 286171167) break;
        }
        // 982
        for (int i2 = -11; i2 < 8; i2++) {
            // Nineteen candidates from -11 to 7.
            b[982] = (byte) i2;
            i = sha1_32(b);
            if (i == -64441312) break;
        }
        // 983
        for (int i2 = 50; i2 < 65; i2++) {
            b[983] = (byte) i2;
            i = sha1_32(b);
            if (i == 1588338796) break;
        }
        // 984
        for (int i2 = 82; i2 < 89; i2++) {
            // Seven candidates, 82 to 88.
            b[984] = (byte) i2;
            i = sha1_32(b);
            if (i == -1967602344) break;
        }
        // 985
        for (int i2 = -36; i2 < -28; i2++) {
            b[985] = (byte) i2;
            i = sha1_32(b);
            if (i == -629082739) break;
        }
        // 986
        for (int i2 = -101; i2 < -89; i2++) {
            b[986] = (byte) i2;
            i = sha1_32(b);
            if (i == 964607565) break;
        }
        // 987
        for (int i2 = 118; i2 < 128; i2++) {
            b[987] = (byte) i2;
            i = sha1_32(b);
            if (i == 1430812317) break;
        }
        // 988
        for (int i2 = -53; i2 < -34; i2++) {
            b[988] = (byte) i2;
            i = sha1_32(b);
            if (i == 1525334000) break;
        }
        // 989
        for (int i2 = 98; i2 < 109; i2++) {
            b[989] = (byte) i2;
            i = sha1_32(b);
            if (i == -980801494) break;
        }
        // 990
        for (int i2 = -53; i2 < -43; i2++) {
            b[990] = (byte) i2;
            i = sha1_32(b);
            if (i == -320173759) break;
        }
        // 991
        for (int i2 = 116; i2 < 128; i2++) {
            b[991] = (byte) i2;
            i = sha1_32(b);
            if (i == 1254663317) break;
        }
        // 992
        for (int i2 = -25; i2 < -22; i2++) {
            // Three candidates, -25 to -23.
            b[992] = (byte) i2;
            i = sha1_32(b);
            if (i == 451366446) break;
        }
        // 993
        for (int i2 = 38; i2 < 57; i2++) {
            b[993] = (byte) i2;
            i = sha1_32(b);
            if (i == -495998410) break;
        }
        // 994
        for (int i2 = 24; i2 < 37; i2++) {
            b[994] = (byte) i2;
            i = sha1_32(b);
            if (i == -1576884281) break;
        }
        // 995
        for (int i2 = -49; i2 < -32; i2++) {
            b[995] = (byte) i2;
            i = sha1_32(b);
            if (i == 1027252581) break;
        }
        // 996
        for (int i2 = -29; i2 < 2; i2++) {
            // Thirty-one candidates from -29 to 1, crossing zero.
            b[996] = (byte) i2;
            i = sha1_32(b);
            if (i == 1761998997) break;
        }
        // 997
        for (int i2 = -22; i2 < -17; i2++) {
            // Five candidates, -22 to -18.
            b[997] = (byte) i2;
            i = sha1_32(b);
            if (i == -821830856) break;
        }
        // 998
        for (int i2 = 118; i2 < 128; i2++) {
            b[998] = (byte) i2;
            i = sha1_32(b);
            if (i == -1193032322) break;
        }
        // 999
        for (int i2 = -61; i2 < -45; i2++) {
            b[999] = (byte) i2;
            i = sha1_32(b);
            if (i == -1658628170) break;
        }
        // 1000
        for (int i2 = 63; i2 < 74; i2++) {
            b[1000] = (byte) i2;
            i = sha1_32(b);
            if (i == -163191517) break;
        }
        // 1001
        for (int i2 = -76; i2 < -53; i2++) {
            b[1001] = (byte) i2;
            i = sha1_32(b);
            if (i == 1800873585) break;
        }
        // 1002
        for (int i2 = 56; i2 < 69; i2++) {
            b[1002] = (byte) i2;
            i = sha1_32(b);
            if (i == -1924875891) break;
        }
        // 1003
        for (int i2 = 6; i2 < 22; i2++) {
            b[1003] = (byte) i2;
            i = sha1_32(b);
            if (i == -1187875387) break;
        }
        // 1004
        for (int i2 = -45; i2 < -40; i2++) {
            // Five candidates, -45 to -41.
            b[1004] = (byte) i2;
            i = sha1_32(b);
            if (i == -176179007) break;
        }
        // 1005
        for (int i2 = 120; i2 < 128; i2++) {
            // Eight candidates, 120 to 127.
            b[1005] = (byte) i2;
            i = sha1_32(b);
            if (i == -8106447) break;
        }
        // 1006
        for (int i2 = 43; i2 < 53; i2++) {
            b[1006] = (byte) i2;
            i = sha1_32(b);
            if (i == 963818719) break;
        }
        // 1007
        for (int i2 = -21; i2 < -7; i2++) {
            b[1007] = (byte) i2;
            i = sha1_32(b);
            if (i == -334340329) break;
        }
        // 1008
        for (int i2 = 99; i2 < 124; i2++) {
            b[1008] = (byte) i2;
            i = sha1_32(b);
            if (i == 1529459327) break;
        }
        // 1009
        for (int i2 = 52; i2 < 68; i2++) {
            b[1009] = (byte) i2;
            i = sha1_32(b);
            if (i == -1497761009) break;
        }
        // 1010
        for (int i2 = -120; i2 < -106; i2++) {
            b[1010] = (byte) i2;
            i = sha1_32(b);
            if (i == 549493632) break;
        }
        // 1011
        for (int i2 = 31; i2 < 45; i2++) {
            b[1011] = (byte) i2;
            i = sha1_32(b);
            if (i == 2082128572) break;
        }
        // 1012
        for (int i2 = 44; i2 < 70; i2++) {
            b[1012] = (byte) i2;
            i = sha1_32(b);
            if (i == 1671150311) break;
        }
        // 1013
        for (int i2 = 119; i2 < 128; i2++) {
            // Nine candidates, 119 to 127.
            b[1013] = (byte) i2;
            i = sha1_32(b);
            if (i == 177480021) break;
        }
        // 1014
        for (int i2 = 71; i2 < 87; i2++) {
            b[1014] = (byte) i2;
            i = sha1_32(b);
            if (i == -1137767941) break;
        }
        // 1015
        for (int i2 = 59; i2 < 78; i2++) {
            b[1015] = (byte) i2;
            i = sha1_32(b);
            if (i == -1837302720) break;
        }
        // 1016
        for (int i2 = 79; i2 < 86; i2++) {
            b[1016] = (byte) i2;
            i = sha1_32(b);
            if (i == -767717088) break;
        }
        // 1017
        for (int i2 = -128; i2 < -114; i2++) {
            // Fourteen candidates, -128 to -115.
            b[1017] = (byte) i2;
            i = sha1_32(b);
            if (i == -872054667) break;
        }
        // 1018
        for (int i2 = -112; i2 < -93; i2++) {
            b[1018] = (byte) i2;
            i = sha1_32(b);
            if (i == -404954167) break;
        }
        // 1019
        for (int i2 = -108; i2 < -85; i2++) {
            b[1019] = (byte) i2;
            i = sha1_32(b);
            if (i == -1991872496) break;
        }
        // 1020
        for (int i2 = 48; i2 < 51; i2++) {
            // Three candidates, 48 to 50.
            b[1020] = (byte) i2;
            i = sha1_32(b);
            if (i == -1057399997) break;
        }
        // 1021
        for (int i2 = 17; i2 < 37; i2++) {
            b[1021] = (byte) i2;
            i = sha1_32(b);
            if (i == -728597265) break;
        }
        // 1022
        for (int i2 = 91; i2 < 98; i2++) {
            b[1022] = (byte) i2;
            i = sha1_32(b);
            if (i == 717830453) break;
        }
        // 1023
        for (int i2 = -101; i2 < -87; i2++) {
            b[1023] = (byte) i2;
            i = sha1_32(b);
            if (i == -148572473) break;
        }
        // 1024
        for (int i2 = -63; i2 < -57; i2++) {
            // Six candidates, -63 to -58.
            b[1024] = (byte) i2;
            i = sha1_32(b);
            if (i == -1650546974) break;
        }
        // 1025
        for (int i2 = -111; i2 < -108; i2++) {
            // Three candidates, -111 to -109.
            b[1025] = (byte) i2;
            i = sha1_32(b);
            if (i == -667421021) break;
        }
        // 1026
        for (int i2 = 71; i2 < 80; i2++) {
            b[1026] = (byte) i2;
            i = sha1_32(b);
            if (i == -1612024523) break;
        }
        // 1027
        for (int i2 = 95; i2 < 123; i2++) {
            b[1027] = (byte) i2;
            i = sha1_32(b);
            if (i == 792551846) break;
        }
        // 1028
        for (int i2 = -31; i2 < -14; i2++) {
            b[1028] = (byte) i2;
            i = sha1_32(b);
            if (i == 1354105924) break;
        }
        // 1029
        for (int i2 = 103; i2 < 119; i2++) {
            b[1029] = (byte) i2;
            i = sha1_32(b);
            if (i == -449874413) break;
        }
        // 1030
        for (int i2 = -128; i2 < -105; i2++) {
            // Twenty-three candidates, -128 to -106.
            b[1030] = (byte) i2;
            i = sha1_32(b);
            if (i == 189261741) break;
        }
        // 1031
        for (int i2 = 67; i2 < 87; i2++) {
            b[1031] = (byte) i2;
            i = sha1_32(b);
            if (i == 57581118) break;
        }
        // 1032
        for (int i2 = 72; i2 < 88; i2++) {
            b[1032] = (byte) i2;
            i = sha1_32(b);
            if (i == 1255829894) break;
        }
        // 1033
        for (int i2 = -7; i2 < 16; i2++) {
            // Twenty-three candidates from -7 to 15.
            b[1033] = (byte) i2;
            i = sha1_32(b);
            if (i == -1686143293) break;
        }
        // 1034
        for (int i2 = -18; i2 < 6; i2++) {
            // Twenty-four candidates from -18 to 5.
            b[1034] = (byte) i2;
            i = sha1_32(b);
            if (i == 554841560) break;
        }
        // 1035
        for (int i2 = -33; i2 < -7; i2++) {
            b[1035] = (byte) i2;
            i = sha1_32(b);
            if (i == 749112147) break;
        }
        // 1036
        for (int i2 = 9; i2 < 26; i2++) {
            b[1036] = (byte) i2;
            i = sha1_32(b);
            if (i == -620803515) break;
        }
        // 1037
        for (int i2 = 77; i2 < 83; i2++) {
            // Six candidates, 77 to 82.
            b[1037] = (byte) i2;
            i = sha1_32(b);
            if (i == 1080246767) break;
        }
        // 1038
        for (int i2 = -4; i2 < 11; i2++) {
            // Fifteen candidates from -4 to 10.
            b[1038] = (byte) i2;
            i = sha1_32(b);
            if (i == -1370359764) break;
        }
        // 1039
        for (int i2 = -3; i2 < 10; i2++) {
            // Thirteen candidates from -3 to 9.
            b[1039] = (byte) i2;
            i = sha1_32(b);
            if (i == 868758193) break;
        }
        // 1040
        for (int i2 = -123; i2 < -108; i2++) {
            b[1040] = (byte) i2;
            i = sha1_32(b);
            if (i == 535088795) break;
        }
        // 1041
        for (int i2 = 113; i2 < 128; i2++) {
            // Fifteen candidates, 113 to 127.
            b[1041] = (byte) i2;
            i = sha1_32(b);
            if (i == -1120799629) break;
        }
        // 1042
        for (int i2 = -94; i2 < -78; i2++) {
            b[1042] = (byte) i2;
            i = sha1_32(b);
            if (i == -1618882545) break;
        }
        // 1043
        for (int i2 = 0; i2 < 12; i2++) {
            // Twelve candidates starting at 0.
            b[1043] = (byte) i2;
            i = sha1_32(b);
            if (i == -375339441) break;
        }
        // 1044
        for (int i2 = -62; i2 < -52; i2++) {
            b[1044] = (byte) i2;
            i = sha1_32(b);
            if (i == -1120737424) break;
        }
        // 1045
        for (int i2 = 86; i2 < 112; i2++) {
            b[1045] = (byte) i2;
            i = sha1_32(b);
            if (i == 1495247088) break;
        }
        // 1046
        for (int i2 = -79; i2 < -57; i2++) {
            b[1046] = (byte) i2;
            i = sha1_32(b);
            if (i == 1544834456) break;
        }
        // 1047
        for (int i2 = -80; i2 < -66; i2++) {
            b[1047] = (byte) i2;
            i = sha1_32(b);
            if (i == -707034792) break;
        }
        // 1048
        for (int i2 = -86; i2 < -85; i2++) {
            // A one-candidate loop: -86, unsigned 170, is written whether or not the hash matches.
            b[1048] = (byte) i2;
            i = sha1_32(b);
            if (i == -96602314) break;
        }
        // 1049
        for (int i2 = -128; i2 < -121; i2++) {
            // Seven candidates, -128 to -122.
            b[1049] = (byte) i2;
            i = sha1_32(b);
            if (i == -566653808) break;
        }
        // 1050
        for (int i2 = -77; i2 < -66; i2++) {
            b[1050] = (byte) i2;
            i = sha1_32(b);
            if (i == 644843515) break;
        }
        // 1051
        for (int i2 = -100; i2 < -79; i2++) {
            b[1051] = (byte) i2;
            i = sha1_32(b);
            if (i == 610711380) break;
        }
        // 1052
        for (int i2 = 44; i2 < 63; i2++) {
            b[1052] = (byte) i2;
            i = sha1_32(b);
            if (i == -1191994773) break;
        }
        // 1053
        for (int i2 = 53; i2 < 77; i2++) {
            b[1053] = (byte) i2;
            i = sha1_32(b);
            if (i == -1238903810) break;
        }
        // 1054
        for (int i2 = -25; i2 < -10; i2++) {
            b[1054] = (byte) i2;
            i = sha1_32(b);
            if (i == -1284610060) break;
        }
        // 1055
        for (int i2 = 34; i2 < 43; i2++) {
            b[1055] = (byte) i2;
            i = sha1_32(b);
            if (i == 656289484) break;
        }
        // 1056
        for (int i2 = -100; i2 < -95; i2++) {
            // Five candidates, -100 to -96.
            b[1056] = (byte) i2;
            i = sha1_32(b);
            if (i == -106207891) break;
        }
        // 1057
        for (int i2 = -26; i2 < -13; i2++) {
            b[1057] = (byte) i2;
            i = sha1_32(b);
            if (i == -1940192408) break;
        }
        // 1058
        for (int i2 = -23; i2 < -3; i2++) {
            b[1058] = (byte) i2;
            i = sha1_32(b);
            if (i == 683241061) break;
        }
        // 1059
        for (int i2 = 52; i2 < 76; i2++) {
            b[1059] = (byte) i2;
            i = sha1_32(b);
            if (i == 1746940720) break;
        }
        // 1060
        for (int i2 = 105; i2 < 124; i2++) {
            b[1060] = (byte) i2;
            i = sha1_32(b);
            if (i == -511485250) break;
        }
        // 1061
        for (int i2 = -36; i2 < -31; i2++) {
            // Five candidates, -36 to -32.
            b[1061] = (byte) i2;
            i = sha1_32(b);
            if (i == -993094946) break;
        }
        // 1062
        for (int i2 = 76; i2 < 90; i2++) {
            b[1062] = (byte) i2;
            i = sha1_32(b);
            if (i == 634884780) break;
        }
        // 1063
        for (int i2 = 71; i2 < 81; i2++) {
            b[1063] = (byte) i2;
            i = sha1_32(b);
            if (i == 178544369) break;
        }
        // 1064
        for (int i2 = 20; i2 < 31; i2++) {
            b[1064] = (byte) i2;
            i = sha1_32(b);
            if (i == -219344101) break;
        }
        // 1065
        for (int i2 = 31; i2 < 48; i2++) {
            b[1065] = (byte) i2;
            i = sha1_32(b);
            if (i == -1344417284) break;
        }
        // 1066
        for (int i2 = -19; i2 < 3; i2++) {
            // Twenty-two candidates from -19 to 2.
            b[1066] = (byte) i2;
            i = sha1_32(b);
            if (i == 1188846784) break;
        }
        // 1067
        for (int i2 = 114; i2 < 128; i2++) {
            b[1067] = (byte) i2;
            i = sha1_32(b);
            if (i == 1135401912) break;
        }
        // 1068
        for (int i2 = 37; i2 < 46; i2++) {
            b[1068] = (byte) i2;
            i = sha1_32(b);
            if (i == 1835332306) break;
        }
        // 1069
        for (int i2 = -32; i2 < -14; i2++) {
            b[1069] = (byte) i2;
            i = sha1_32(b);
            if (i == -846057069) break;
        }
        // 1070
        for (int i2 = -51; i2 < -23; i2++) {
            b[1070] = (byte) i2;
            i = sha1_32(b);
            if (i == 1775829362) break;
        }
        // 1071
        for (int i2 = 51; i2 < 68; i2++) {
            b[1071] = (byte) i2;
            i = sha1_32(b);
            if (i == -1182301162) break;
        }
        // 1072
        for (int i2 = -36; i2 < -34; i2++) {
            // Two candidates, -36 and -35.
            b[1072] = (byte) i2;
            i = sha1_32(b);
            if (i == -1263305691) break;
        }
        // 1073
        for (int i2 = 74; i2 < 98; i2++) {
            b[1073] = (byte) i2;
            i = sha1_32(b);
            if (i == 1554762204) break;
        }
        // 1074
        for (int i2 = 36; i2 < 61; i2++) {
            b[1074] = (byte) i2;
            i = sha1_32(b);
            if (i == 832674395) break;
        }
        // 1075
        for (int i2 = -12; i2 < 3; i2++) {
            // Fifteen candidates from -12 to 2.
            b[1075] = (byte) i2;
            i = sha1_32(b);
            if (i == -1477241143) break;
        }
        // 1076
        for (int i2 = 38; i2 < 48; i2++) {
            b[1076] = (byte) i2;
            i = sha1_32(b);
            if (i == 1903682523) break;
        }
        // 1077
        for (int i2 = 53; i2 < 62; i2++) {
            b[1077] = (byte) i2;
            i = sha1_32(b);
            if (i == -2095469595) break;
        }
        // 1078
        for (int i2 = -126; i2 < -95; i2++) {
            // Thirty-one candidates, -126 to -96.
            b[1078] = (byte) i2;
            i = sha1_32(b);
            if (i == 191895375) break;
        }
        // 1079
        for (int i2 = -116; i2 < -100; i2++) {
            b[1079] = (byte) i2;
            i = sha1_32(b);
            if (i == 1964791944) break;
        }
        // 1080
        for (int i2 = 69; i2 < 75; i2++) {
            // Six candidates, 69 to 74.
            b[1080] = (byte) i2;
            i = sha1_32(b);
            if (i == -1319388658) break;
        }
        // 1081
        for (int i2 = -78; i2 < -64; i2++) {
            b[1081] = (byte) i2;
            i = sha1_32(b);
            if (i == 955160577) break;
        }
        // 1082
        for (int i2 = 52; i2 < 72; i2++) {
            b[1082] = (byte) i2;
            i = sha1_32(b);
            if (i == -481395159) break;
        }
        // 1083
        for (int i2 = 85; i2 < 101; i2++) {
            b[1083] = (byte) i2;
            i = sha1_32(b);
            if (i == 1468296445) break;
        }
        // 1084
        for (int i2 = 76; i2 < 87; i2++) {
            b[1084] = (byte) i2;
            i = sha1_32(b);
            if (i == -96830392) break;
        }
        // 1085
        for (int i2 = -91; i2 < -79; i2++) {
            b[1085] = (byte) i2;
            i = sha1_32(b);
            if (i == -400802413) break;
        }
        // 1086
        for (int i2 = -103; i2 < -83; i2++) {
            b[1086] = (byte) i2;
            i = sha1_32(b);
            if (i == -314227739) break;
        }
        // 1087
        for (int i2 = 91; i2 < 111; i2++) {
            b[1087] = (byte) i2;
            i = sha1_32(b);
            if (i == -662668908) break;
        }
        // 1088
        for (int i2 = 95; i2 < 103; i2++) {
            b[1088] = (byte) i2;
            i = sha1_32(b);
            if (i == 1455419305) break;
        }
        // 1089
        for (int i2 = 121; i2 < 128; i2++) {
            // Seven candidates, 121 to 127.
            b[1089] = (byte) i2;
            i = sha1_32(b);
            if (i == -344806432) break;
        }
        // 1090
        for (int i2 = -5; i2 < 22; i2++) {
            // Twenty-seven candidates from -5 to 21.
            b[1090] = (byte) i2;
            i = sha1_32(b);
            if (i == 1805759584) break;
        }
        // 1091
        for (int i2 = 40; i2 < 56; i2++) {
            b[1091] = (byte) i2;
            i = sha1_32(b);
            if (i == -1985095389) break;
        }
        // 1092
        for (int i2 = -81; i2 < -67; i2++) {
            b[1092] = (byte) i2;
            i = sha1_32(b);
            if (i == -1086270110) break;
        }
        // 1093
        for (int i2 = 112; i2 < 128; i2++) {
            // Sixteen candidates, 112 to 127.
            b[1093] = (byte) i2;
            i = sha1_32(b);
            if (i == 268275053) break;
        }
        // 1094
        for (int i2 = 82; i2 < 105; i2++) {
            b[1094] = (byte) i2;
            i = sha1_32(b);
            if (i == -1990611104) break;
        }
        // 1095
        for (int i2 = -122; i2 < -109; i2++) {
            b[1095] = (byte) i2;
            i = sha1_32(b);
            if (i == -1982017136) break;
        }
        // 1096
        for (int i2 = 117; i2 < 128; i2++) {
            b[1096] = (byte) i2;
            i = sha1_32(b);
            if (i == 1045283117) break;
        }
        // 1097
        for (int i2 = -36; i2 < -17; i2++) {
            b[1097] = (byte) i2;
            i = sha1_32(b);
            if (i == -1739148586) break;
        }
        // 1098
        for (int i2 = -58; i2 < -39; i2++) {
            b[1098] = (byte) i2;
            i = sha1_32(b);
            if (i == 1576939926) break;
        }
        // 1099
        for (int i2 = -42; i2 < -14; i2++) {
            b[1099] = (byte) i2;
            i = sha1_32(b);
            if (i == -530630829) break;
        }
        // 1100
        for (int i2 = -79; i2 < -57; i2++) {
            b[1100] = (byte) i2;
            i = sha1_32(b);
            if (i == 1198917088) break;
        }
        // 1101
        for (int i2 = -128; i2 < -122; i2++) {
            // Six candidates, -128 to -123.
            b[1101] = (byte) i2;
            i = sha1_32(b);
            if (i == -456056405) break;
        }
        // 1102
        for (int i2 = -13; i2 < -4; i2++) {
            // Nine candidates, -13 to -5.
            b[1102] = (byte) i2;
            i = sha1_32(b);
            if (i == -2074834706) break;
        }
        // 1103
        for (int i2 = 31; i2 < 57; i2++) {
            b[1103] = (byte) i2;
            i = sha1_32(b);
            if (i == -803669497) break;
        }
        // 1104
        for (int i2 = 83; i2 < 110; i2++) {
            b[1104] = (byte) i2;
            i = sha1_32(b);
            if (i == -417397242) break;
        }
        // 1105
        for (int i2 = -94; i2 < -83; i2++) {
            b[1105] = (byte) i2;
            i = sha1_32(b);
            if (i == 1594767450) break;
        }
        // 1106
        for (int i2 = 74; i2 < 98; i2++) {
            b[1106] = (byte) i2;
            i = sha1_32(b);
            if (i == 376510424) break;
        }
        // 1107
        for (int i2 = -89; i2 < -74; i2++) {
            b[1107] = (byte) i2;
            i = sha1_32(b);
            if (i == -1333370773) break;
        }
        // 1108
        for (int i2 = 49; i2 < 77; i2++) {
            b[1108] = (byte) i2;
            i = sha1_32(b);
            if (i == -1080923462) break;
        }
        // 1109
        for (int i2 = 103; i2 < 121; i2++) {
            b[1109] = (byte) i2;
            i = sha1_32(b);
            if (i == 885695718) break;
        }
        // 1110
        for (int i2 = 12; i2 < 28; i2++) {
            b[1110] = (byte) i2;
            i = sha1_32(b);
            if (i == 954061375) break;
        }
        // 1111
        for (int i2 = -85; i2 < -54; i2++) {
            // Thirty-one candidates, -85 to -55.
            b[1111] = (byte) i2;
            i = sha1_32(b);
            if (i == 258277969) break;
        }
        // 1112
        for (int i2 = -128; i2 < -113; i2++) {
            // Fifteen candidates, -128 to -114.
            b[1112] = (byte) i2;
            i = sha1_32(b);
            if (i == 1059328142) break;
        }
        // 1113
        for (int i2 = -126; i2 < -110; i2++) {
            b[1113] = (byte) i2;
            i = sha1_32(b);
            if (i == -1171952820) break;
        }
        // 1114
        for (int i2 = -117; i2 < -95; i2++) {
            b[1114] = (byte) i2;
            i = sha1_32(b);
            if (i == 278041862) break;
        }
        // 1115
        for (int i2 = 16; i2 < 38; i2++) {
            b[1115] = (byte) i2;
            i = sha1_32(b);
            if (i == -183473999) break;
        }
        // 1116
        for (int i2 = 77; i2 < 91; i2++) {
            b[1116] = (byte) i2;
            i = sha1_32(b);
            if (i == 1302392945) break;
        }
        // 1117
        for (int i2 = 3; i2 < 12; i2++) {
            b[1117] = (byte) i2;
            i = sha1_32(b);
            if (i == -1341493831) break;
        }
        // 1118
        for (int i2 = 90; i2 < 107; i2++) {
            b[1118] = (byte) i2;
            i = sha1_32(b);
            if (i == 1980454210) break;
        }
        // 1119
        for (int i2 = -28; i2 < -22; i2++) {
            // Six candidates, -28 to -23.
            b[1119] = (byte) i2;
            i = sha1_32(b);
            if (i == -1139167494) break;
        }
        // 1120
        for (int i2 = -21; i2 < -7; i2++) {
            b[1120] = (byte) i2;
            i = sha1_32(b);
            if (i == 1021506472) break;
        }
        // 1121
        for (int i2 = -73; i2 < -57; i2++) {
            b[1121] = (byte) i2;
            i = sha1_32(b);
            if (i == 1453036266) break;
        }
        // 1122
        for (int i2 = -70; i2 < -46; i2++) {
            b[1122] = (byte) i2;
            i = sha1_32(b);
            if (i == 1513475463) break;
        }
        // 1123
        for (int i2 = 37; i2 < 57; i2++) {
            b[1123] = (byte) i2;
            i = sha1_32(b);
            if (i == -894846208) break;
        }
        // 1124
        for (int i2 = 87; i2 < 106; i2++) {
            b[1124] = (byte) i2;
            i = sha1_32(b);
            if (i == -486926814) break;
        }
        // 1125
        for (int i2 = 84; i2 < 97; i2++) {
            b[1125] = (byte) i2;
            i = sha1_32(b);
            if (i == 1224014669) break;
        }
        // 1126
        for (int i2 = 92; i2 < 105; i2++) {
            b[1126] = (byte) i2;
            i = sha1_32(b);
            if (i == -1919253954) break;
        }
        // 1127
        for (int i2 = 34; i2 < 55; i2++) {
            // Twenty-one candidates, 34 to 54.
            b[1127] = (byte) i2;
            i = sha1_32(b);
            if (i == -1111172284) break;
        }
        // 1128
        for (int i2 = -14; i2 < 11; i2++) {
            b[1128] = (byte) i2;
            i = sha1_32(b);
            // Same target as step 1127, tried over twenty-five candidates from -14 to 10 for
            // position 1128.
            if (i == -1111172284) break;
        }
        // 1129
        for (int i2 = -77; i2 < -47; i2++) {
            b[1129] = (byte) i2;
            i = sha1_32(b);
            if (i == 1644830428) break;
        }
        // 1130
        for (int i2 = -61; i2 < -58; i2++) {
            // Three candidates, -61 to -59.
            b[1130] = (byte) i2;
            i = sha1_32(b);
            if (i == 1808420489) break;
        }
        // 1131
        for (int i2 = 86; i2 < 112; i2++) {
            // Twenty-six candidates, 86 to 111.
            b[1131] = (byte) i2;
            i = sha1_32(b);
            if (i == 232972512) break;
        }
        // 1132
        for (int i2 = -88; i2 < -77; i2++) {
            // Eleven candidates, -88 to -78.
            b[1132] = (byte) i2;
            i = sha1_32(b);
            if (i == 1035451984) break;
        }
        // 1133
        for (int i2 = 112; i2 < 122; i2++) {
            // Ten candidates, 112 to 121, for the last index. The hash now covers no trailing
            // zeros that remain to be filled, since this is position 1133 of 1134.
            b[1133] = (byte) i2;
            i = sha1_32(b);
            // Last comparison. After this break or fall-through, every position from 0 to 1133
            // holds its final value.
            if (i == 1360800056) break;
        }
        // Returns the array this call allocated. Each call builds a new one, so a caller may
        // modify the result without affecting later calls, at the cost of repeating every search.
        return b;
    }
}
