package com.alrebex.ow;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int roulax_wall_loading_temp1 = 2130772012;

        private anim() {
        }
    }

    public static final class attr {
        public static int noDataText = 2130969538;
        public static int owBackground = 2130969553;
        public static int owText = 2130969554;
        public static int refreshMode = 2130969629;

        private attr() {
        }
    }

    public static final class color {
        public static int roulax_ow_disc_tv_primary = 2131100493;
        public static int roulax_ow_disc_tv_secondary = 2131100494;
        public static int roulax_ow_level_completed_notification_color = 2131100495;
        public static int roulax_ow_theme_color1 = 2131100496;
        public static int roulax_ow_theme_color2 = 2131100497;
        public static int roulax_ow_theme_nav_inactive = 2131100498;
        public static int roulax_ow_theme_prize_record_inactive = 2131100499;
        public static int roulax_ow_theme_regular_text = 2131100500;
        public static int roulax_pull_label_text_color = 2131100501;

        private color() {
        }
    }

    public static final class drawable {
        public static int roulax_bg_wall_button_event_temp1 = 2131231350;
        public static int roulax_bg_wall_button_temp1 = 2131231351;
        public static int roulax_bg_wall_circle = 2131231352;
        public static int roulax_bg_wall_dialog_temp1 = 2131231353;
        public static int roulax_bg_wall_discovery = 2131231354;
        public static int roulax_bg_wall_discovery_task = 2131231355;
        public static int roulax_bg_wall_discovery_task_desc = 2131231356;
        public static int roulax_bg_wall_item_qa = 2131231357;
        public static int roulax_bg_wall_item_reward_temp1 = 2131231358;
        public static int roulax_bg_wall_item_reward_temp2 = 2131231359;
        public static int roulax_bg_wall_myapps_nav = 2131231360;
        public static int roulax_bg_wall_myapps_nav_btn = 2131231361;
        public static int roulax_bg_wall_myapps_nav_btn_active = 2131231362;
        public static int roulax_bg_wall_nav = 2131231363;
        public static int roulax_bg_wall_nav_active_temp1 = 2131231364;
        public static int roulax_bg_wall_notification = 2131231365;
        public static int roulax_bg_wall_prize_listitem = 2131231366;
        public static int roulax_bg_wall_prize_phone_edit = 2131231367;
        public static int roulax_bg_wall_prize_record_listitem = 2131231368;
        public static int roulax_bg_wall_prize_rxp = 2131231369;
        public static int roulax_bg_wall_reject = 2131231370;
        public static int roulax_bg_wall_reward_per_min_temp1 = 2131231371;
        public static int roulax_bg_wall_sold_out = 2131231372;
        public static int roulax_bg_wall_sold_out_score = 2131231373;
        public static int roulax_bg_wall_task_index_inactive = 2131231374;
        public static int roulax_bg_wall_task_index_temp1 = 2131231375;
        public static int roulax_bg_wall_task_status_available = 2131231376;
        public static int roulax_bg_wall_task_status_pending = 2131231377;
        public static int roulax_dot_wall_more = 2131231378;
        public static int roulax_gif_wall_usagestats = 2131231379;
        public static int roulax_icon_collapsed = 2131231393;
        public static int roulax_icon_crystal = 2131231394;
        public static int roulax_icon_expanded = 2131231395;
        public static int roulax_icon_lock = 2131231396;
        public static int roulax_icon_myprize_close = 2131231397;
        public static int roulax_icon_myprize_record_failed = 2131231398;
        public static int roulax_icon_myprize_record_issued = 2131231399;
        public static int roulax_icon_myprize_record_submitted = 2131231400;
        public static int roulax_icon_nav_discovery = 2131231401;
        public static int roulax_icon_nav_myapps = 2131231402;
        public static int roulax_icon_nav_myprize = 2131231403;
        public static int roulax_icon_phoneprize_edit = 2131231404;
        public static int roulax_icon_question = 2131231405;
        public static int roulax_icon_tick = 2131231406;
        public static int roulax_icon_wall_return = 2131231407;
        public static int roulax_icon_wall_rxp = 2131231408;
        public static int roulax_icon_wall_rxp_refresh = 2131231409;
        public static int roulax_img_dialog_discovery_timelimit = 2131231410;
        public static int roulax_img_dialog_myapps_timelimit = 2131231411;
        public static int roulax_img_dialog_no_auth = 2131231412;
        public static int roulax_img_fragment_no_auth = 2131231413;
        public static int roulax_img_loading_temp1 = 2131231414;
        public static int roulax_img_nodata = 2131231415;
        public static int roulax_img_wall_button_loading = 2131231416;
        public static int roulax_img_wall_cheat = 2131231417;
        public static int roulax_img_wall_inapp_prize_submitted = 2131231418;
        public static int roulax_img_wall_phoneprize_empty = 2131231419;
        public static int roulax_img_wall_phoneprize_number_edit = 2131231420;
        public static int roulax_img_wall_termes = 2131231421;
        public static int roulax_img_wall_termesusage_secconfirm = 2131231422;
        public static int roulax_img_wall_usagestats_permission = 2131231423;
        public static int roulax_loading_inner = 2131231424;
        public static int roulax_loading_outer = 2131231425;
        public static int roulax_pull_down_refresh_loading = 2131231427;
        public static int roulax_pull_refresh_arrow = 2131231428;
        public static int roulax_pull_up_loading = 2131231429;
        public static int roulax_wall_img_bg_task_status_down = 2131231431;
        public static int roulax_wall_img_bg_task_status_up = 2131231432;
        public static int roulax_wall_main_topbg = 2131231433;

        private drawable() {
        }
    }

    public static final class font {
        public static int alibaba_sans_viet = 2131296256;
        public static int alibaba_sans_viet_bold = 2131296257;
        public static int alibaba_sans_viet_medium = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static int btn_question_back = 2131361987;
        public static int guideline_v_1 = 2131362246;
        public static int guideline_v_2 = 2131362247;
        public static int guideline_v_3 = 2131362248;
        public static int guideline_v_4 = 2131362249;
        public static int iv_item_collapse = 2131362306;
        public static int iv_pull_arrow = 2131362307;
        public static int pb_loading = 2131362499;
        public static int pb_refreshing = 2131362500;
        public static int refresh_layout = 2131362542;
        public static int roulax_completed_data_group = 2131362582;
        public static int roulax_completed_item_end_time = 2131362583;
        public static int roulax_completed_item_icon = 2131362584;
        public static int roulax_completed_item_reward_icon = 2131362585;
        public static int roulax_completed_item_reward_num = 2131362586;
        public static int roulax_completed_item_title = 2131362587;
        public static int roulax_completed_nodata = 2131362588;
        public static int roulax_completed_nodata_group = 2131362589;
        public static int roulax_completed_rv = 2131362590;
        public static int roulax_completed_support = 2131362591;
        public static int roulax_completed_support_2 = 2131362592;
        public static int roulax_dialog_discovery_timelimit_confirm = 2131362593;
        public static int roulax_dialog_discovery_timelimit_content = 2131362594;
        public static int roulax_dialog_discovery_timelimit_title = 2131362595;
        public static int roulax_dialog_discovery_timelimit_topimg = 2131362596;
        public static int roulax_dialog_myapps_timelimit_confirm = 2131362597;
        public static int roulax_dialog_myapps_timelimit_content = 2131362598;
        public static int roulax_dialog_myapps_timelimit_title = 2131362599;
        public static int roulax_dialog_myapps_timelimit_topimg = 2131362600;
        public static int roulax_dialog_no_auth_confirm_btn = 2131362601;
        public static int roulax_dialog_no_auth_hint = 2131362602;
        public static int roulax_dialog_no_auth_img = 2131362603;
        public static int roulax_dialog_no_auth_title = 2131362604;
        public static int roulax_dialog_secc_termes_content = 2131362605;
        public static int roulax_dialog_secc_termes_no = 2131362606;
        public static int roulax_dialog_secc_termes_topimg = 2131362607;
        public static int roulax_dialog_secc_termes_yes = 2131362608;
        public static int roulax_dialog_termes_content = 2131362609;
        public static int roulax_dialog_termes_nsv = 2131362610;
        public static int roulax_dialog_termes_title = 2131362611;
        public static int roulax_dialog_termes_topimg = 2131362612;
        public static int roulax_discovery_banner = 2131362613;
        public static int roulax_discovery_barrier = 2131362614;
        public static int roulax_discovery_error_nodata = 2131362615;
        public static int roulax_discovery_imprint = 2131362616;
        public static int roulax_discovery_item_btn = 2131362617;
        public static int roulax_discovery_item_coin_iv_1 = 2131362618;
        public static int roulax_discovery_item_coin_iv_2 = 2131362619;
        public static int roulax_discovery_item_desc = 2131362620;
        public static int roulax_discovery_item_desc_tv = 2131362621;
        public static int roulax_discovery_item_detail_bg = 2131362622;
        public static int roulax_discovery_item_img = 2131362623;
        public static int roulax_discovery_item_loading = 2131362624;
        public static int roulax_discovery_item_name = 2131362625;
        public static int roulax_discovery_item_name_tv = 2131362626;
        public static int roulax_discovery_item_per_min_tv = 2131362627;
        public static int roulax_discovery_item_play_now_tv = 2131362628;
        public static int roulax_discovery_item_plus_tv = 2131362629;
        public static int roulax_discovery_item_plus_tv_2 = 2131362630;
        public static int roulax_discovery_item_task_bg = 2131362631;
        public static int roulax_discovery_item_task_desc_tv = 2131362632;
        public static int roulax_discovery_item_todetail = 2131362633;
        public static int roulax_discovery_item_totalreward = 2131362634;
        public static int roulax_discovery_item_totalreward_icon = 2131362635;
        public static int roulax_discovery_item_totalreward_text = 2131362636;
        public static int roulax_discovery_item_totalreward_tv = 2131362637;
        public static int roulax_discovery_item_type_tv_1 = 2131362638;
        public static int roulax_discovery_item_type_tv_2 = 2131362639;
        public static int roulax_discovery_item_up_to_tv = 2131362640;
        public static int roulax_discovery_nodata = 2131362641;
        public static int roulax_discovery_recyclerview = 2131362642;
        public static int roulax_discovery_return = 2131362643;
        public static int roulax_discovery_scrollview = 2131362644;
        public static int roulax_discovery_support = 2131362645;
        public static int roulax_discovery_task_reward = 2131362646;
        public static int roulax_inapp_prize_exchange_btn = 2131362651;
        public static int roulax_inapp_prize_exchange_close = 2131362652;
        public static int roulax_inapp_prize_exchange_coinicon = 2131362653;
        public static int roulax_inapp_prize_exchange_icon = 2131362654;
        public static int roulax_inapp_prize_exchange_title = 2131362655;
        public static int roulax_inapp_prize_exchange_value = 2131362656;
        public static int roulax_inapp_prize_item_icon = 2131362657;
        public static int roulax_inapp_prize_item_score_icon = 2131362658;
        public static int roulax_inapp_prize_item_score_layout = 2131362659;
        public static int roulax_inapp_prize_item_score_text = 2131362660;
        public static int roulax_inapp_prize_item_soldout = 2131362661;
        public static int roulax_inapp_prize_item_title = 2131362662;
        public static int roulax_item_answer_container = 2131362663;
        public static int roulax_item_answer_tv = 2131362664;
        public static int roulax_item_currtask_layer_playnow = 2131362665;
        public static int roulax_item_currtask_loading = 2131362666;
        public static int roulax_item_currtask_playnow = 2131362667;
        public static int roulax_item_currtask_reward_per_min_icon = 2131362668;
        public static int roulax_item_currtask_reward_per_min_num = 2131362669;
        public static int roulax_item_currtask_reward_per_min_plus = 2131362670;
        public static int roulax_item_currtask_reward_per_min_type = 2131362671;
        public static int roulax_item_question_button = 2131362672;
        public static int roulax_item_question_container = 2131362673;
        public static int roulax_item_question_tv = 2131362674;
        public static int roulax_myapps_banner = 2131362683;
        public static int roulax_myapps_navigation = 2131362684;
        public static int roulax_myapps_vp = 2131362685;
        public static int roulax_myprize_balance_icon = 2131362686;
        public static int roulax_myprize_balance_layout = 2131362687;
        public static int roulax_myprize_balance_refresh = 2131362688;
        public static int roulax_myprize_balance_text = 2131362689;
        public static int roulax_myprize_banner = 2131362690;
        public static int roulax_myprize_inappprize_list = 2131362691;
        public static int roulax_myprize_inappprize_title = 2131362692;
        public static int roulax_myprize_phone_empty_desc = 2131362693;
        public static int roulax_myprize_phone_empty_img = 2131362694;
        public static int roulax_myprize_phone_empty_layout = 2131362695;
        public static int roulax_myprize_phone_list = 2131362696;
        public static int roulax_myprize_phone_title = 2131362697;
        public static int roulax_myprize_record_close = 2131362698;
        public static int roulax_myprize_record_go = 2131362699;
        public static int roulax_myprize_record_item_coinicon = 2131362700;
        public static int roulax_myprize_record_item_icon = 2131362701;
        public static int roulax_myprize_record_item_status = 2131362702;
        public static int roulax_myprize_record_item_time = 2131362703;
        public static int roulax_myprize_record_item_title = 2131362704;
        public static int roulax_myprize_record_item_value = 2131362705;
        public static int roulax_myprize_record_list = 2131362706;
        public static int roulax_myprize_record_navigation = 2131362707;
        public static int roulax_myprize_record_nodata = 2131362708;
        public static int roulax_myprize_record_title = 2131362709;
        public static int roulax_myprize_record_vp = 2131362710;
        public static int roulax_nodata_content = 2131362711;
        public static int roulax_nodata_img = 2131362712;
        public static int roulax_ongoing_data_group = 2131362713;
        public static int roulax_ongoing_item_arrow = 2131362714;
        public static int roulax_ongoing_item_big_lock = 2131362715;
        public static int roulax_ongoing_item_big_lock_countdown = 2131362716;
        public static int roulax_ongoing_item_big_lock_img = 2131362717;
        public static int roulax_ongoing_item_bottom_container = 2131362718;
        public static int roulax_ongoing_item_container = 2131362719;
        public static int roulax_ongoing_item_expand_group = 2131362720;
        public static int roulax_ongoing_item_header_container = 2131362721;
        public static int roulax_ongoing_item_icon = 2131362722;
        public static int roulax_ongoing_item_reward = 2131362723;
        public static int roulax_ongoing_item_reward_icon = 2131362724;
        public static int roulax_ongoing_item_reward_per_min = 2131362725;
        public static int roulax_ongoing_item_reward_play_btn_big = 2131362726;
        public static int roulax_ongoing_item_reward_text = 2131362727;
        public static int roulax_ongoing_item_task_desc_text = 2131362728;
        public static int roulax_ongoing_item_task_rv = 2131362729;
        public static int roulax_ongoing_item_task_status_container = 2131362730;
        public static int roulax_ongoing_item_title = 2131362731;
        public static int roulax_ongoing_more_dot = 2131362732;
        public static int roulax_ongoing_nodata = 2131362733;
        public static int roulax_ongoing_nodata_group = 2131362734;
        public static int roulax_ongoing_rv = 2131362735;
        public static int roulax_ongoing_support = 2131362736;
        public static int roulax_ongoing_support_2 = 2131362737;
        public static int roulax_phone_prize_exchange_btn = 2131362738;
        public static int roulax_phone_prize_exchange_close = 2131362739;
        public static int roulax_phone_prize_exchange_coinicon = 2131362740;
        public static int roulax_phone_prize_exchange_icon = 2131362741;
        public static int roulax_phone_prize_exchange_value = 2131362742;
        public static int roulax_phone_prize_number_cancel = 2131362743;
        public static int roulax_phone_prize_number_confirm = 2131362744;
        public static int roulax_phone_prize_number_confirm_text = 2131362745;
        public static int roulax_phone_prize_number_confirm_title = 2131362746;
        public static int roulax_phone_prize_number_edit = 2131362747;
        public static int roulax_phone_prize_number_edit_btn = 2131362748;
        public static int roulax_phone_prize_number_img = 2131362749;
        public static int roulax_phone_prize_number_pref_icon = 2131362750;
        public static int roulax_phone_prize_number_pref_layout = 2131362751;
        public static int roulax_phone_prize_number_pref_value = 2131362752;
        public static int roulax_phone_prize_number_tips = 2131362753;
        public static int roulax_phoneprize_record_list = 2131362754;
        public static int roulax_phoneprize_record_nodata = 2131362755;
        public static int roulax_prize_check = 2131362756;
        public static int roulax_prize_record_gift_navigation_indicate = 2131362757;
        public static int roulax_prize_record_gift_navigation_text = 2131362758;
        public static int roulax_prize_record_inappprize_navigation_indicate = 2131362759;
        public static int roulax_prize_record_inappprize_navigation_text = 2131362760;
        public static int roulax_prize_submitted_close = 2131362761;
        public static int roulax_prize_submitted_desc = 2131362762;
        public static int roulax_prize_submitted_icon = 2131362763;
        public static int roulax_prize_submitted_title = 2131362764;
        public static int roulax_question_content = 2131362765;
        public static int roulax_question_rv_1 = 2131362766;
        public static int roulax_question_rv_2 = 2131362767;
        public static int roulax_question_rv_3 = 2131362768;
        public static int roulax_question_title_bg = 2131362769;
        public static int roulax_question_type_tv_1 = 2131362770;
        public static int roulax_question_type_tv_2 = 2131362771;
        public static int roulax_question_type_tv_3 = 2131362772;
        public static int roulax_task_detail_appicon = 2131362774;
        public static int roulax_task_detail_close = 2131362775;
        public static int roulax_task_detail_dot = 2131362776;
        public static int roulax_task_detail_layout_playnow = 2131362777;
        public static int roulax_task_detail_loading = 2131362778;
        public static int roulax_task_detail_name = 2131362779;
        public static int roulax_task_detail_playnow = 2131362780;
        public static int roulax_task_detail_rv = 2131362781;
        public static int roulax_task_detail_totalreward = 2131362782;
        public static int roulax_task_detail_totalreward_icon = 2131362783;
        public static int roulax_task_detail_totalreward_text = 2131362784;
        public static int roulax_task_item_icon = 2131362785;
        public static int roulax_task_item_index = 2131362786;
        public static int roulax_task_item_reward = 2131362787;
        public static int roulax_task_item_title = 2131362788;
        public static int roulax_task_status = 2131362789;
        public static int roulax_task_status_qa = 2131362790;
        public static int roulax_termes_accept = 2131362791;
        public static int roulax_termes_reject = 2131362792;
        public static int roulax_usagestats_accept = 2131362794;
        public static int roulax_usagestats_appicon = 2131362795;
        public static int roulax_usagestats_appname = 2131362796;
        public static int roulax_usagestats_content = 2131362797;
        public static int roulax_usagestats_demo = 2131362798;
        public static int roulax_usagestats_demogif = 2131362799;
        public static int roulax_usagestats_line1 = 2131362800;
        public static int roulax_usagestats_line2 = 2131362801;
        public static int roulax_usagestats_permission = 2131362802;
        public static int roulax_usagestats_reject = 2131362803;
        public static int roulax_usagestats_title = 2131362804;
        public static int roulax_usagestats_topimg = 2131362805;
        public static int roulax_wall_cheat_content = 2131362822;
        public static int roulax_wall_cheat_ok = 2131362823;
        public static int roulax_wall_cheat_title = 2131362824;
        public static int roulax_wall_cheat_topimg = 2131362825;
        public static int roulax_wall_loading_img = 2131362826;
        public static int roulax_wall_nav_completed = 2131362827;
        public static int roulax_wall_nav_discovery_active = 2131362828;
        public static int roulax_wall_nav_discovery_icon = 2131362829;
        public static int roulax_wall_nav_discovery_text = 2131362830;
        public static int roulax_wall_nav_layer = 2131362831;
        public static int roulax_wall_nav_myapps_active = 2131362832;
        public static int roulax_wall_nav_myapps_icon = 2131362833;
        public static int roulax_wall_nav_myapps_text = 2131362834;
        public static int roulax_wall_nav_ongoing = 2131362835;
        public static int roulax_wall_nav_prize_active = 2131362836;
        public static int roulax_wall_nav_prize_icon = 2131362837;
        public static int roulax_wall_nav_prize_text = 2131362838;
        public static int roulax_wall_task_status_ques_bg = 2131362839;
        public static int roulax_wall_task_status_ques_content = 2131362840;
        public static int roulax_wall_tf_notification_appicon = 2131362841;
        public static int roulax_wall_tf_notification_reward = 2131362842;
        public static int roulax_wall_tf_notification_reward_layout = 2131362843;
        public static int roulax_wall_tf_notification_reward_name = 2131362844;
        public static int roulax_wall_tf_notification_vcicon = 2131362845;
        public static int roulax_wall_viewpager = 2131362846;
        public static int tv_item_ans = 2131363026;
        public static int tv_item_ques = 2131363027;
        public static int tv_load_label = 2131363028;
        public static int tv_refresh_label = 2131363029;

        private id() {
        }
    }

    public static final class layout {
        public static int roulax_activity_wall = 2131558637;
        public static int roulax_dialog_cheating = 2131558638;
        public static int roulax_dialog_discovery_timelimit = 2131558639;
        public static int roulax_dialog_myapps_timelimit = 2131558640;
        public static int roulax_dialog_no_auth = 2131558641;
        public static int roulax_dialog_secconfirm_termesofusage = 2131558642;
        public static int roulax_dialog_termesofusage = 2131558643;
        public static int roulax_dialog_usagestats_permission = 2131558644;
        public static int roulax_item_step_reward = 2131558647;
        public static int roulax_layout_custom_pullrefresh = 2131558648;
        public static int roulax_layout_fragment_qa = 2131558649;
        public static int roulax_layout_item_discovery = 2131558650;
        public static int roulax_layout_item_discovery_event = 2131558651;
        public static int roulax_layout_nodata = 2131558652;
        public static int roulax_layout_pull_down_refreshing = 2131558653;
        public static int roulax_layout_pull_up_loading = 2131558654;
        public static int roulax_layout_qa_item = 2131558655;
        public static int roulax_wall_dialog_inapp_prize_exchange = 2131558660;
        public static int roulax_wall_dialog_myprize_record = 2131558661;
        public static int roulax_wall_dialog_phone_prize_exchange = 2131558662;
        public static int roulax_wall_dialog_phone_prize_numberconfirm = 2131558663;
        public static int roulax_wall_dialog_phone_prize_numberedit = 2131558664;
        public static int roulax_wall_dialog_prize_submitted = 2131558665;
        public static int roulax_wall_dialog_task_detail = 2131558666;
        public static int roulax_wall_fragment_completed = 2131558667;
        public static int roulax_wall_fragment_discovery = 2131558668;
        public static int roulax_wall_fragment_myapps = 2131558669;
        public static int roulax_wall_fragment_myprize = 2131558670;
        public static int roulax_wall_fragment_ongoing = 2131558671;
        public static int roulax_wall_item_completed_layout = 2131558672;
        public static int roulax_wall_item_inapp_prize = 2131558673;
        public static int roulax_wall_item_myprize_record = 2131558674;
        public static int roulax_wall_item_ongoing_layout = 2131558675;
        public static int roulax_wall_item_qa = 2131558676;
        public static int roulax_wall_layout_loading = 2131558677;
        public static int roulax_wall_layout_task_status_ques = 2131558678;
        public static int roulax_wall_layout_taskfinished_notification = 2131558679;
        public static int roulax_wall_myapps_navigation = 2131558680;
        public static int roulax_wall_myprize_record_inappprize = 2131558681;
        public static int roulax_wall_myprize_record_phoneprize = 2131558682;
        public static int roulax_wall_navigation = 2131558683;
        public static int roulax_wall_prize_record_navigation = 2131558684;
        public static int roulax_wall_task_item = 2131558685;

        private layout() {
        }
    }

    public static final class string {
        public static int roulax_accept = 2131886688;
        public static int roulax_available = 2131886689;
        public static int roulax_cheat_content = 2131886690;
        public static int roulax_cheat_title = 2131886691;
        public static int roulax_check_prize = 2131886692;
        public static int roulax_completed = 2131886693;
        public static int roulax_confirm = 2131886694;
        public static int roulax_content_available = 2131886695;
        public static int roulax_content_pending = 2131886696;
        public static int roulax_discovery = 2131886697;
        public static int roulax_discovery_timelimit_content = 2131886698;
        public static int roulax_exchange = 2131886699;
        public static int roulax_general = 2131886700;
        public static int roulax_gift = 2131886701;
        public static int roulax_imprint = 2131886702;
        public static int roulax_inapp_prize = 2131886703;
        public static int roulax_insufficient_rxp = 2131886704;
        public static int roulax_my_apps = 2131886705;
        public static int roulax_my_prize = 2131886706;
        public static int roulax_my_prize_go = 2131886707;
        public static int roulax_myapps_timelimit_content = 2131886708;
        public static int roulax_myprize_record = 2131886709;
        public static int roulax_no = 2131886710;
        public static int roulax_no_auth_hint = 2131886711;
        public static int roulax_no_data = 2131886712;
        public static int roulax_no_data_completed = 2131886713;
        public static int roulax_no_data_ongoing = 2131886714;
        public static int roulax_ongoing = 2131886715;
        public static int roulax_ow_cancel_string = 2131886717;
        public static int roulax_pending = 2131886720;
        public static int roulax_permission_dialog_content = 2131886721;
        public static int roulax_permission_dialog_title = 2131886722;
        public static int roulax_play_now = 2131886723;
        public static int roulax_play_per_mins = 2131886724;
        public static int roulax_prize_fill_phonenum = 2131886725;
        public static int roulax_prize_insufficient_capital = 2131886726;
        public static int roulax_prize_nodata = 2131886727;
        public static int roulax_prize_phone_dialog_desc = 2131886728;
        public static int roulax_prize_phone_limit = 2131886729;
        public static int roulax_prize_phone_num_error = 2131886730;
        public static int roulax_prize_phoneprize_submitted = 2131886731;
        public static int roulax_prize_product_removed = 2131886732;
        public static int roulax_prize_redeemed_7days = 2131886733;
        public static int roulax_prize_secconfirm_phonenum = 2131886734;
        public static int roulax_prize_sold_out = 2131886735;
        public static int roulax_pull_down_refresh_label = 2131886736;
        public static int roulax_pull_down_refreshing_label = 2131886737;
        public static int roulax_pull_down_release_label = 2131886738;
        public static int roulax_pull_up_load_label = 2131886739;
        public static int roulax_pull_up_loading_label = 2131886740;
        public static int roulax_reject = 2131886741;
        public static int roulax_reward = 2131886742;
        public static int roulax_reward_in_mins = 2131886743;
        public static int roulax_reward_process = 2131886744;
        public static int roulax_rewards = 2131886745;
        public static int roulax_risk_limit_playnow = 2131886746;
        public static int roulax_sorry = 2131886747;
        public static int roulax_submitted_desc = 2131886748;
        public static int roulax_submitted_successfully = 2131886749;
        public static int roulax_support = 2131886750;
        public static int roulax_task_finish_time = 2131886751;
        public static int roulax_termes_secconfirm = 2131886752;
        public static int roulax_termes_secconfirm_bold1 = 2131886753;
        public static int roulax_termes_secconfirm_bold2 = 2131886754;
        public static int roulax_terms_content = 2131886755;
        public static int roulax_terms_of_usage = 2131886756;
        public static int roulax_timelimit_title = 2131886757;
        public static int roulax_unknown_error = 2131886758;
        public static int roulax_up_to = 2131886759;
        public static int roulax_yes = 2131886760;

        private string() {
        }
    }

    public static final class styleable {
        public static int OWThemeTextView_owBackground = 0;
        public static int OWThemeTextView_owText = 1;
        public static int RoulaxNoDataView_noDataText = 0;
        public static int RoulaxPullRefreshLayout_refreshMode = 0;
        public static int[] OWThemeTextView = {R.attr.owBackground, R.attr.owText};
        public static int[] RoulaxNoDataView = {R.attr.noDataText};
        public static int[] RoulaxPullRefreshLayout = {R.attr.refreshMode};

        private styleable() {
        }
    }
}
