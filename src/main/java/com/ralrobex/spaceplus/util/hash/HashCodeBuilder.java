package com.ralrobex.spaceplus.util.hash;

import java.util.Set;

/**
 * A simple class that helps generate a hash code from appended values.
 * <pre>
 * public class SomeClass
 * {
 *     private String field1;
 *     private boolean field2;
 *     private int field3;
 *
 *     public int hashCode()
 *     {
 *         return new HashCodeBuilder().
 *             append(field1).
 *             append(field2).
 *             append(field3).
 *             toHashCode();
 *     }
 * }
 * </pre>
 * should you wish to exclude a field from the hash code, just
 * leave it out of the append calls.
 */
public class HashCodeBuilder {

    // Not used by this builder.
    private static final ThreadLocal<Set<Object>> VISITED_OBJECTS =
             new ThreadLocal<Set<Object>>();

    /**
     * The running result. Int arithmetic wraps on overflow instead of failing.
     */
    private int total = 0;

    /** Multiplier applied to the running total for each appended value. */
    private final int multiplier = 37;

    /**
     * Constructs a HashCodeBuilder.
     */
    public HashCodeBuilder() {
        // The seed is nonzero, so appending zeros still changes the result. A single int 0 gives
        // 17*37 = 629.
        total = 17;
    }

    /**
     * Append a hashCode for a <code>boolean</code>.
     *
     * @param value  the boolean to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(boolean value) {
        // true adds 0 and false adds 1. From the seed, true gives 629 and false gives 630.
        total = multiplier * total + (value ? 0 : 1);
        return this;
    }

    /**
     * Append a hashCode for a <code>boolean</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(boolean[] array) {
        // A null array only multiplies, which equals appending a single 0. An empty array leaves
        // the total unchanged, so null and empty hash differently.
        if (array == null) {
            total *= multiplier;
        } else {
            // Elements are folded in one at a time, so the array {1, 2} hashes the same as
            // appending 1 and then 2.
            for (boolean element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>byte</code>.
     *
     * @param value  the byte to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(byte value) {
        // The byte is widened with its sign, so -1 adds -1, not 255.
        total = total * multiplier + value;
        return this;
    }

    /**
     * Append a hashCode for a <code>byte</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(byte[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (byte element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>char</code>.
     *
     * @param value  the char to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(char value) {
        // The char is added as its unsigned code unit, unlike byte and short, which keep their
        // sign.
        total = total * multiplier + value;
        return this;
    }

    /**
     * Append a hashCode for a <code>char</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(char[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (char element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>double</code>.
     *
     * @param value  the double to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(double value) {
        // The bit pattern is hashed, so all NaNs agree while 0.0 and -0.0 differ.
        return append(Double.doubleToLongBits(value));
    }

    /**
     * Append a hashCode for a <code>double</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(double[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (double element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>float</code>.
     *
     * @param value  the float to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(float value) {
        // The same bit-pattern rule applies: NaNs collapse into one value, and 0.0f and -0.0f
        // differ.
        total = total * multiplier + Float.floatToIntBits(value);
        return this;
    }

    /**
     * Append a hashCode for a <code>float</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(float[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (float element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for an <code>int</code>.
     *
     * @param value  the int to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(int value) {
        total = total * multiplier + value;
        return this;
    }

    /**
     * Append a hashCode for an <code>int</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(int[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (int element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>long</code>.
     *
     * @param value  the long to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(long value) {
        // The cast keeps the low 32 bits, where >> and >>> agree, so this matches Long.hashCode.
        // For example, 1L << 32 adds 1.
        total = total * multiplier + (int) (value ^ (value >> 32));
        return this;
    }

    /**
     * Append a hashCode for a <code>long</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(long[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (long element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for an <code>Object</code>.
     *
     * @param object  the Object to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(Object object) {
        if (object == null) {
            total *= multiplier;
        } else {
            // Arrays passed as Object are hashed by content through the typed overloads. Only
            // non-arrays use their own hashCode.
            if (object.getClass().isArray()) {
                if (object instanceof long[]) {
                    append((long[]) object);
                } else if (object instanceof int[]) {
                    append((int[]) object);
                } else if (object instanceof short[]) {
                    append((short[]) object);
                } else if (object instanceof char[]) {
                    append((char[]) object);
                } else if (object instanceof byte[]) {
                    append((byte[]) object);
                } else if (object instanceof double[]) {
                    append((double[]) object);
                } else if (object instanceof float[]) {
                    append((float[]) object);
                } else if (object instanceof boolean[]) {
                    append((boolean[]) object);
                } else {
                    // Object arrays recurse element by element, so nested arrays are flattened. An
                    // array that contains itself overflows the stack.
                    append((Object[]) object);
                }
            } else {
                total = total * multiplier + object.hashCode();
            }
        }
        return this;
    }

    /**
     * Append a hashCode for an <code>Object</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(Object[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (Object element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Append a hashCode for a <code>short</code>.
     *
     * @param value  the short to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(short value) {
        total = total * multiplier + value;
        return this;
    }

    /**
     * Append a hashCode for a <code>short</code> array.
     *
     * @param array  the array to add to the hashcode
     * @return this
     */
    public HashCodeBuilder append(short[] array) {
        if (array == null) {
            total *= multiplier;
        } else {
            for (short element : array) {
                append(element);
            }
        }
        return this;
    }

    /**
     * Return the computed <code>hashCode</code>.
     *
     * @return <code>hashCode</code> based on the fields appended
     */
    public int toHashCode() {
        // Reading the total does not reset it. Later appends continue from the current value.
        return total;
    }

    /**
     * The computed <code>hashCode</code>.
     *
     * @return <code>hashCode</code> based on the fields appended
     * @see #toHashCode()
     */
    @Override
    public int hashCode() {
        // The builder's own hash changes each time a value is appended.
        return toHashCode();
    }
}
