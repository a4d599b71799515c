/*
 * Eight movement directions for snow particles, each tied to a code. Codes 0 to 3 are straight
 * moves and 4 to 7 are diagonal; SnowMotion relies on that split.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

public enum SnowDirectEnum {
    TO_UP(0), TO_DOWN(1), TO_RIGHT(2), TO_LEFT(3), TO_UPRIGHT(4), TO_UPLEFT(5), TO_DOWNRIGHT(6), TO_DOWNLEFT(7);
    private int value = 0;

    private SnowDirectEnum(int value) {
        this.value = value;
    }

    /**
     * Maps a code back to its constant; any code outside 0 to 7 falls back to TO_UP rather than
     * failing.
     */
    public static SnowDirectEnum fromValue(int value) {
        switch (value) {
            case 0:
                return TO_UP;
            case 1:
                return TO_DOWN;
            case 2:
                return TO_RIGHT;
            case 3:
                return TO_LEFT;
            case 4:
                return TO_UPRIGHT;
            case 5:
                return TO_UPLEFT;
            case 6:
                return TO_DOWNRIGHT;
            case 7:
                return TO_DOWNLEFT;
            default:
                return TO_UP;
        }
    }

    public int getValue() {
        return value;
    }
}
