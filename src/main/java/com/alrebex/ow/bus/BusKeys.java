/*
 * Short string keys that name bus messages, kept as constants. INSTANCE and the private
 * constructor give this class the shape of a Kotlin object and hold no state.
 */
package com.alrebex.ow.bus;

public final class BusKeys {

    public static final BusKeys INSTANCE = new BusKeys();

    public static final String KEY_BC_RI                = "bc_ri";
    // 数据为空相关
    public static final String KEY_NO_DATA_ERROR        = "dic_err_nodata";
    // ma相关
    public static final String KEY_MA_RESULT            = "ma_rlt";
    public static final String KEY_MA_RESULT_ERROR      = "ma_rle";
    public static final String KEY_MA_RESULT_ERROR_TYPE = "ma_rlet";
    public static final String KEY_CD_FRL               = "cd_frl";
    private BusKeys() {
    }
}
