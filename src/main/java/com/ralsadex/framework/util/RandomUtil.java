package com.ralsadex.framework.util;

import java.util.Random;

/**
 * Shared source of random numbers for animations and jitter.
 */
public final class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /**
     * A random int from 0 (inclusive) to bound (exclusive); 0 when bound is not positive.
     */
    public static int randInt(int bound) {
        if (bound <= 0) {
            return 0;
        }
        return RANDOM.nextInt(bound);
    }
}
