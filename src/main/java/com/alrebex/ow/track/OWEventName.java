/*
 * Holds the string names of tracking events as compile-time constants; the values are what get
 * sent, so a constant's name and value do not always match and the value is the one to search for.
 */
package com.alrebex.ow.track;

public final class OWEventName {
    /**
     * Singleton-style instance with a private constructor; the constants are static, so the
     * instance holds nothing.
     */
    public static final OWEventName INSTANCE = new OWEventName();

    private OWEventName() {
    }

    /**
     * Events with the ow_unit prefix: render, impression and click of the unit.
     */
    public static final String OW_UNIT_RENDER = "ow_unit_render";
    public static final String OW_UNIT_IMPRESSION = "ow_unit_impression";
    public static final String OW_UNIT_CLICK = "ow_unit_click";
    /**
     * Events with the ow_auth prefix: impression, plus accept, reject and back-button clicks.
     */
    public static final String OW_AUTH_IMPRESSION = "ow_auth_impression";
    public static final String OW_AUTH_ACCEPT_CLICK = "ow_auth_accept_click";
    public static final String OW_AUTH_REJECT_CLICK = "ow_auth_reject_click";
    public static final String OW_AUTH_BACK_BOTTON_CLICK = "ow_auth_back_botton_click";
    /**
     * Events with the ow_hp prefix, from the page impression through the task, task dt and
     * back-button clicks.
     */
    public static final String OW_HP_IMPRESSION = "ow_hp_impression";
    public static final String OW_HP_TASK_IMPRESSION = "ow_hp_task_impression";
    public static final String OW_HP_TASK_BOTTON_CLICK = "ow_hp_task_botton_click";
    public static final String OW_HP_TASK_DT_IMPRESSION = "ow_hp_task_dt_impression";
    public static final String OW_HP_TASK_DT_BOTTON_CLICK = "ow_hp_task_dt_botton_click";
    public static final String OW_HP_BACK_BOTTON_CLICK = "ow_hp_back_botton_click";
    /**
     * The ppwindow pair records the window showing and its confirm click; the ow_og group repeats
     * this pair below.
     */
    public static final String OW_HP_TOTAL_TIME_PPWINDOW_IMPRESSION = "ow_hp_total_time_ppwindow_impression";
    public static final String OW_HP_TOTAL_TIME_PPWINDOW_CONFIRM_CLICK = "ow_hp_total_time_ppwindow_confirm_click";
    /**
     * Events with the ow_cp prefix.
     */
    public static final String OW_CP_IMPRESSION = "ow_cp_impression";
    public static final String OW_CP_BOTTON_CLICK = "ow_cp_botton_click";
    public static final String OW_CP_TASK_IMPRESSION = "ow_cp_task_impression";
    /**
     * Events with the ow_og prefix, mirroring the ow_hp task and task dt events.
     */
    public static final String OW_OG_IMPRESSION = "ow_og_impression";
    public static final String OW_OG_BOTTON_CLICK = "ow_og_botton_click";
    public static final String OW_OG_TASK_IMPRESSION = "ow_og_task_impression";
    public static final String OW_OG_TASK_BOTTON_CLICK = "ow_og_task_botton_click";
    public static final String OW_OG_TASK_DT_IMPRESSION = "ow_og_task_dt_impression";
    public static final String OW_OG_TASK_DT_BOTTON_CLICK = "ow_og_task_dt_botton_click";
    public static final String OW_OG_TOTAL_TIME_PPWINDOW_IMPRESSION = "ow_og_total_time_ppwindow_impression";
    public static final String OW_OG_TOTAL_TIME_PPWINDOW_CONFIRM_CLICK = "ow_og_total_time_ppwindow_confirm_click";
    /**
     * The click value ends in buttone_click, as the constant name does, so it must be matched as
     * spelled.
     */
    public static final String OW_OG_TASK_TIME_BUTTON_IMPRESSION = "ow_og_task_time_button_impression";
    public static final String OW_OG_TASK_TIME_BUTTONE_CLICK = "ow_og_task_time_buttone_click";
    /**
     * Events with the ow_prize prefix, grouped by window (pr, ex, phone and cp), each with an
     * impression and its clicks.
     */
    public static final String OW_PRIZE_IMPRESSION = "ow_prize_impression";
    public static final String OW_PRIZE_PR_WINDOW_IMPRESSION = "ow_prize_pr_window_impression";
    public static final String OW_PRIZE_PR_CLICK = "ow_prize_pr_click";
    public static final String OW_PRIZE_PR_WINDOW_CLOSE_BUTTON_CLICK = "ow_prize_pr_window_close_button_click";
    public static final String OW_PRIZE_EX_WINDOW_COLSE_BUTTON_CLICK = "ow_prize_ex_window_colse_button_click";
    public static final String OW_PRIZE_EX_WINDOW_IMPRESSION = "ow_prize_ex_window_impression";
    public static final String OW_PRIZE_EX_WINDOW_EXCHANGE_CLICK = "ow_prize_ex_window_exchange_click";
    public static final String OW_PRIZE_PHONE_WINDOW_IMPRESSION = "ow_prize_phone_window_impression";
    public static final String OW_PRIZE_PHONE_WINDOW_CLICK = "ow_prize_phone_window_click";
    public static final String OW_PRIZE_CP_WINDOW_IMPRESSION = "ow_prize_cp_window_impression";
    public static final String OW_PRIZE_CP_WINDOW_COLSE_BUTTON_CLICK = "ow_prize_cp_window_colse_button_click";
    public static final String OW_PRIZE_CP_WINDOW_CHECK_PRIZE_CLICK = "ow_prize_cp_window_check_prize_click";
    /**
     * Events with the ow_risk prefix.
     */
    public static final String OW_RISK_PPWINDOW_IMPRESSION = "ow_risk_ppwindow_impression";
    public static final String OW_RISK_BACK_BOTTON_CLICK = "ow_risk_back_botton_click";
    public static final String OW_RISK_PPWINDOW_CLICK = "ow_risk_ppwindow_click";
    /**
     * This value and the next two begin with ow_prize_ although the constant names do not, and the
     * two phone constants send call_charges in their values.
     */
    public static final String OW_IN_APP_PRIZE_IMPRESSION = "ow_prize_in_app_prize_impression";
    public static final String OW_PHONE_PRIZE_CLICK = "ow_prize_call_charges_prize_click";
    public static final String OW_PHONE_PRIZE_IMPRESSION = "ow_prize_call_charges_prize_impression";
    /**
     * Success and failure of a reported step share the ow_report_step stem.
     */
    public static final String OW_REPORT_STEP_SUCCESS = "ow_report_step_success";
    public static final String OW_REPORT_STEP_FAIL = "ow_report_step_fail";
    public static final String OW_BACK_TO_THE_APP = "ow_back_to_the_app";
    /**
     * Icon clicks, one for ow_hp and one for ow_ma.
     */
    public static final String OW_HP_ICON_CLICK = "ow_hp_icon_click";
    public static final String OW_MA_ICON_CLICK = "ow_ma_icon_click";
    public static final String OW_APP_OPEN = "ow_app_open";
    /**
     * Events with the ow_protoc prefix; the int events have their own impression and yes/no
     * clicks, separate from accept and reject.
     */
    public static final String OW_PROTOC_IMPRESSION = "ow_protoc_impression";
    public static final String OW_PROTOC_INT_IMPRESSION = "ow_protoc_int_impression";
    public static final String OW_PROTOC_INT_YES_CLICK = "ow_protoc_int_yes_click";
    public static final String OW_PROTOC_INT_NO_CLICK = "ow_protoc_int_no_click";
    public static final String OW_PROTOC_ACCEPT_CLICK = "ow_protoc_accept_click";
    public static final String OW_PROTOC_REJECT_CLICK = "ow_protoc_reject_click";
    /**
     * These two values have no ow_ prefix, unlike every other value here.
     */
    public static final String OW_TASK_JUMP_SUCCESS = "task_jump_success";
    public static final String OW_TASK_JUMP_FAIL = "task_jump_fail";
    /**
     * The prize click and prize icon click are separate from the ow_prize window events above.
     */
    public static final String OW_PRIZE_CLICK = "ow_prize_click";
    public static final String OW_PRIZE_ICON_CLICK = "ow_prize_icon_click";
    /**
     * Events with the ow_sp prefix: impression, answer impression, answer click and button click.
     */
    public static final String OW_SP_IMPRESSION = "ow_sp_impression";
    public static final String OW_SP_ANSWER_IMPRESSION = "ow_sp_answer_impression";
    public static final String OW_SP_ANSWER_CLICK = "ow_sp_answer_click";
    public static final String OW_SP_BUTTON_CLICK = "ow_sp_button_click";
}
