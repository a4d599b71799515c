package com.ralrobex.spaceplus.main.util;

import java.util.Random;

/**
 * Random numbers with inclusive ranges, from one shared generator.
 */
public final class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * 0 to max, both included; a negative max gives 0.
     */
    public static int random(int max) {
        return max <= 0 ? 0 : RANDOM.nextInt(max + 1);
    }

    /**
     * min to max, both included.
     */
    public static int random(int min, int max) {
        return min + random(max - min);
    }

    /**
     * min (included) to max.
     */
    public static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
