// Stand-in for the Meishe video SDK (a closed engine): an effect on the camera picture.
package com.meicam.sdk;

public class NvsCaptureVideoFx extends NvsFx {
}
