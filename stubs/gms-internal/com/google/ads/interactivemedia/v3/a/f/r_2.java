// Stand-in for the IMA SDK's growth-size helper.
package com.google.ads.interactivemedia.v3.a.f;

public final class r_2 {
    /** value * numerator / denominator + extra, e.g. 1.5x plus one for (count, 3, 2, 1). */
    public static int a(int value, int numerator, int denominator, int extra) {
        return value * numerator / denominator + extra;
    }
}
