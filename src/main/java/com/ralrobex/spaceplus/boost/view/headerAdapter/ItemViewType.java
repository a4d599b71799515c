package com.ralrobex.spaceplus.boost.view.headerAdapter;

/**
 * The kind of a row in BaseHeaderAdapter. A view type keeps the kind in its lowest CHUNK_SIZE bits
 * and the wrapped type (or header/footer index) above them.
 */
public enum ItemViewType {
    BLANK(0),
    HEADER(1),
    FOOTER(2),
    ITEM(3);

    /** Bits reserved for the kind. */
    public static final int CHUNK_SIZE = 2;

    private final int value;

    ItemViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** BLANK for a value that is no kind. */
    public static ItemViewType fromValue(int value) {
        for (ItemViewType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return BLANK;
    }
}
