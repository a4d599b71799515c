/*
 * Parses a string in two stages that share one SplitResult. splitFields cuts up to two
 * '+'-separated fields from the front and keeps the unread part in rest. splitRemainder then
 * breaks that part into head and tail lists and clears rest, so it must run after splitFields.
 */
package com.ralrobex.spaceplus.util;

import android.text.TextUtils;

import java.util.LinkedList;

public class StringSplitter {

    public static SplitResult splitFields(final String source, int type) {

        if (!TextUtils.isEmpty(source)) {
            SplitResult result = new SplitResult();
            // At most two fields are kept, and a missing second field stays null; for example,
            // "ab" gives parts "ab" and null with no rest.
            result.parts = new String[2];
            StringBuilder builder = new StringBuilder();

            int state = 0;
            int count = source.length();
            boolean running = true;

            for (int i = 0; i < count && running; ++i) {
                final char c = source.charAt(i);
                switch (c) {
                    // Example: "a+b+c" stores "a" and "b", and the second '+' stops the scan with
                    // rest "+c", the '+' included.
                    case '+':
                        result.parts[state] = builder.toString();
                        builder.delete(0, builder.length());
                        ++state;
                        if (state >= 2) {
                            running = false;
                            result.rest = source.substring(i);
                        }
                        break;
                    case ',':
                        // for types 7 and 8 a comma ends the fields like '/'
                        if (type != 7 && type != 8) {
                            builder.append(c);
                            break;
                        }
                    case '/':
                        // Example: "a+b/c,d" gives parts "a" and "b" with rest "/c,d", while
                        // "ab/x" gives parts "ab" and null with rest "/x".
                        result.rest = source.substring(i);
                        result.parts[state] = builder.toString();
                        builder.delete(0, builder.length());
                        ++state;
                        running = false;
                        break;
                    default:
                        builder.append(c);
                        break;
                }
            }
            // Reached only when no stop character was met, to store the text after the last '+'.
            if (running) {
                result.parts[state] = builder.toString();
                builder.delete(0, builder.length());
                ++state;
            }

            return result;
        }
        return null;
    }

    public static SplitResult splitRemainder(SplitResult result) {

        // A null result or an empty rest is returned unchanged.
        if (null != result && !TextUtils.isEmpty(result.rest)) {
            String remainder = result.rest;
            int count = remainder.length();
            boolean attribute = false;
            StringBuilder attributeBuilder = new StringBuilder();

            result.head = new LinkedList<String>();
            // The first character of rest, the separator that ended splitFields, becomes the first
            // head entry.
            result.head.add(remainder.substring(0, 1));

            for (int i = 1; i < count; ++i) {
                final char ch = remainder.charAt(i);
                switch (ch) {
                    case '+':
                        if (attribute) {
                            result.tail.add(attributeBuilder.toString());
                        } else {
                            result.head.add(attributeBuilder.toString());
                        }
                        attributeBuilder.delete(0, attributeBuilder.length());
                        break;
                    case ',':
                        // Example: rest "/c,d+e" gives head "/", "c" and tail ",", "d", "e"; the
                        // comma itself is stored as a marker, and every later piece goes to tail.
                        if (attribute) {
                            result.tail.add(attributeBuilder.toString());
                        } else {
                            result.head.add(attributeBuilder.toString());
                        }
                        attributeBuilder.delete(0, attributeBuilder.length());
                        if (null == result.tail) {
                            result.tail = new LinkedList<String>();
                        }
                        result.tail.add(",");
                        attribute = true;
                        break;
                    default:
                        attributeBuilder.append(ch);
                        break;
                }
            }
            // A trailing separator adds no empty entry, though two adjacent separators add an
            // empty string.
            if (attributeBuilder.length() > 0) {
                if (attribute) {
                    result.tail.add(attributeBuilder.toString());
                } else {
                    result.head.add(attributeBuilder.toString());
                }
                attributeBuilder.delete(0, attributeBuilder.length());
            }
            // rest is cleared, so a repeat call leaves the lists as they are.
            result.rest = null;
        }
        return result;
    }
}
