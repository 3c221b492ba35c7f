/*
 * Provides the shared math for decoding the colour-hash placeholders. decode83 reads base-83
 * fields out of the hash string, and the two conversions move colour channels between sRGB bytes
 * and linear light.
 */
package com.belredex.obnerix.util;

import java.util.HashMap;

/**
 * Helpers for the compact colour-hash image placeholders: base-83 digits and sRGB/linear conversion, plus the
 * cosine tables shared between decodes.
 */
public final class CodeDecoder {
    private static final String DIGITS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~";

    public static final HashMap cosCacheX = new HashMap();
    public static final HashMap cosCacheY = new HashMap();

    /** The base-83 number written in str from index start (inclusive) to end (exclusive). */
    public static int decode83(String str, int start, int end) {
        // Each character's value is its index in DIGITS; for example "10" gives 1*83+0 = 83. Four
        // digits always fit in an int, but five can exceed it.
        int value = 0;
        for (int i = start; i < end; i++) {
            int digit = DIGITS.indexOf(str.charAt(i));
            if (digit < 0) {
                throw new IllegalArgumentException("Invalid character in colour hash: " + str.charAt(i));
            }
            value = value * 83 + digit;
        }
        return value;
    }

    /** An 8-bit sRGB channel as a linear value in 0..1. */
    public static float srgbToLinear(int value) {
        float v = value / 255.0F;
        if (v <= 0.04045F) {
            return v / 12.92F;
        }
        return (float) Math.pow((v + 0.055F) / 1.055F, 2.4);
    }

    /** A linear value, clamped to 0..1, as an 8-bit sRGB channel. */
    public static int linearToSrgb(float value) {
        float v = Math.max(0.0F, Math.min(1.0F, value));
        if (v <= 0.0031308F) {
            // Example: linearToSrgb(0.5) computes (1.055*0.749-0.055)*255+0.5, about 188.0, which
            // truncates to 188; the +0.5 makes the truncation round to nearest.
            return (int) (v * 12.92F * 255.0F + 0.5F);
        }
        return (int) ((1.055F * (float) Math.pow(v, 1.0 / 2.4) - 0.055F) * 255.0F + 0.5F);
    }
}
