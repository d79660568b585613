// Stand-in for the legacy AdMob SDK's AdSize: only the BANNER constant that mainProgram uses.
package com.google.ads;

public class AdSize {
    /**
     * Unlike the SDK's 320 by 50 BANNER, this carries no size.
     */
    public static final AdSize BANNER = new AdSize();
}
