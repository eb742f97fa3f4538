/*
 * Stores one int in encoded form, built from the value times 22, fixed offsets and a per-object
 * seed; get reverses the arithmetic.
 */
package com.talvovex.teemo.common;

public class EncryptInt {
    private int[] encrypted = new int[1];
    private int seed = 0;

    public EncryptInt(int val) {
        set(val);
    }

    private EncryptInt() {
    }

    private static int encrypt(int val, int seed) {
        return 0 + (val * 22) + (-7) + 123 + seed;
    }

    private static int decrypt(int encrypted, int seed) {
        return ((encrypted - 123 - seed) + 7) / 22;
    }

    public void decrease(int val) {
        increase(-val);
    }

    public int get() {
        return decrypt(encrypted[0], seed);
    }

    public void increase(int val) {
        set(decrypt(encrypted[0], seed) + val);
    }

    public void set(int val) {
        if (seed > 0) {
            // Each set picks a fresh seed from the previous encoded value, using a different
            // formula when the current seed is positive. It keeps that seed so get can subtract
            // it. Example: new EncryptInt(3) gets seed 0 and stores 3*22-7+123+0 = 182, and get
            // returns (182-123-0+7)/22 = 3.
            seed = encrypted[0] % 50 * -1;
        } else {
            seed = encrypted[0] % 60;
        }
        encrypted[0] = encrypt(val, seed);
    }

    @Override
    public String toString() {
        return String.valueOf(get());
    }
}
