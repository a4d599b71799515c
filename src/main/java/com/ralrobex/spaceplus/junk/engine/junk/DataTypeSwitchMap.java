/*
 * Holds a lookup table from each data-type enum constant's ordinal to a small case number, filled
 * once when the class is initialised. BIGFILE, ADVERTISEMENT, TEMPFOLDER, APPLEFTOVER,
 * TEMPFOLDER_ADV and APPLEFTOVER_ADV map to 1 through 6, in that order.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

// Maps EM_JUNK_DATA_TYPE constants to switch case indices.
class DataTypeSwitchMap
{
    /**
     * The array is sized by the enum's constant count, so any constant not assigned below keeps
     * the default value 0.
     */
    static final int[] $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE = new int[JunkRequest.EM_JUNK_DATA_TYPE.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the enum at run time
        // leaves only its own slot at 0 instead of failing class initialisation.
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$clean$spaceplus$junk$engine$junk$JunkRequest$EM_JUNK_DATA_TYPE[JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
    }
}
