// Stand-in for the Meishe video SDK (a closed engine): an effect on a timeline clip.
package com.meicam.sdk;

public class NvsVideoFx extends NvsFx {
}
