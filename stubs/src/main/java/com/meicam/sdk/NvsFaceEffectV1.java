// Stand-in for the Meishe video SDK (a closed engine): the face-effect module's set-up. The
// stand-in has no face detector (no NvsFaceEffectV1Detector), so apps that probe for it offer no
// AR face effects and never call these.
package com.meicam.sdk;

public class NvsFaceEffectV1 {
    private NvsFaceEffectV1() {
    }

    public static void setup(String modelPath, byte[] authData) {
    }

    public static void setMaxFaces(int maxFaces) {
    }
}
