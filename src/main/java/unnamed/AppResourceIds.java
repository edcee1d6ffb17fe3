package unnamed;

/**
 * Holds integer resource ids as static fields, with one nested class for each resource kind its
 * name gives. No method here reads or writes them. Other code passes a field's value wherever an
 * Android resource id is expected. The fields are static but not final, so they are not
 * compile-time constants: each read fetches the current value, and none can serve as a switch case
 * label. Across the whole class the values strictly increase in declaration order, so no two
 * fields share a value.
 */
public final class AppResourceIds {
    /**
     * Holds one animation id, bas_button_nudge_in, so code can refer to no other animation by
     * field from here.
     */
    public static final class AnimIds {
        public static int bas_button_nudge_in = 2130771982;
    }

    /**
     * Color ids. Each value is a resource key, not an ARGB color, so drawing code has to resolve
     * it through the platform's resources before handing it to a Paint or a view.
     */
    public static final class ColorIds {
        public static int black = 2131099705;
        public static int dark_gray = 2131099735;
        public static int gray = 2131099791;
        public static int purple_200 = 2131100710;
        public static int purple_500 = 2131100711;
        public static int purple_700 = 2131100712;
        /**
         * The splash_* colors split into background stops, progress parts, text, symbol tints and
         * wave layers. Each is a separate id that has to be resolved on its own.
         */
        public static int splash_background_bottom = 2131100719;
        public static int splash_background_center = 2131100720;
        public static int splash_background_top = 2131100721;
        public static int splash_progress_center = 2131100722;
        public static int splash_progress_end = 2131100723;
        public static int splash_progress_start = 2131100724;
        public static int splash_progress_track = 2131100725;
        public static int splash_status = 2131100726;
        public static int splash_subtitle = 2131100727;
        public static int splash_symbol_amber = 2131100728;
        public static int splash_symbol_blue = 2131100729;
        public static int splash_symbol_orange = 2131100730;
        public static int splash_symbol_pink = 2131100731;
        public static int splash_symbol_purple = 2131100732;
        public static int splash_symbol_sky = 2131100733;
        public static int splash_symbol_violet = 2131100734;
        public static int splash_title = 2131100735;
        public static int splash_wave_back = 2131100736;
        public static int splash_wave_front = 2131100737;
        public static int splash_wave_mid = 2131100738;
        public static int teal_200 = 2131100745;
        public static int teal_700 = 2131100746;
        /**
         * transparentColor is the only camel-cased color name, and code must use it exactly as
         * spelled.
         */
        public static int transparentColor = 2131100749;
        public static int white = 2131100750;
    }

    /**
     * Dimension ids for the splash screen. As with the colors, each is a key whose real size comes
     * from resolving it, usually to pixels for the current display density.
     */
    public static final class DimenIds {
        public static int splash_icon_card_padding = 2131166591;
        public static int splash_icon_card_radius = 2131166592;
        public static int splash_icon_card_size = 2131166593;
        public static int splash_name_margin_top = 2131166594;
        public static int splash_name_text_size = 2131166595;
        public static int splash_progress_margin_top = 2131166596;
        /**
         * Only the progress and symbols entries have max-width ids; no other splash element has a
         * width cap in this class.
         */
        public static int splash_progress_max_width = 2131166597;
        public static int splash_status_margin_top = 2131166598;
        public static int splash_symbols_height = 2131166599;
        public static int splash_symbols_max_width = 2131166600;
        public static int splash_version_text_size = 2131166601;
        public static int splash_wave_height = 2131166602;
    }

    /**
     * Drawable ids. The bas_* entries cover camera controls and the focus ring, and the rest cover
     * dialog, button and icon-card backgrounds.
     */
    public static final class DrawableIds {
        public static int bas_camera_shutter = 2131230904;
        public static int bas_focus_ring = 2131230905;
        public static int bas_ic_close = 2131230906;
        /**
         * The auto, off and on flash icons are three distinct ids, so code showing the flash state
         * picks one id for each state.
         */
        public static int bas_ic_flash_auto = 2131230907;
        public static int bas_ic_flash_off = 2131230908;
        public static int bas_ic_flash_on = 2131230909;
        public static int bas_ic_switch_camera = 2131230910;
        public static int dialog_background = 2131230943;
        public static int rounded_button = 2131231328;
        public static int splash_icon_card = 2131231329;
    }

    /**
     * Font ids for three typefaces, each resolved to a font by the platform before use.
     */
    public static final class FontIds {
        public static int luckiestguy = 2131296256;
        public static int netflix = 2131296257;
        public static int roboto = 2131296258;
    }

    /**
     * View ids matched against the ids set in layouts. A lookup with the wrong one of two similar
     * names finds a different view or none.
     */
    public static final class ViewIds {
        public static int admob_alarm_banner_container = 2131427419;
        public static int admob_banner_container = 2131427420;
        public static int admob_banner_container_parent = 2131427421;
        public static int adsTxt = 2131427422;
        public static int appIconCard = 2131427433;
        public static int appIconView = 2131427434;
        public static int appNameTextView = 2131427435;
        public static int appVersionTextView = 2131427436;
        /**
         * app_icon_view differs from appIconView in value as well as spelling. The same holds for
         * skip_update_text, status_text and update_button against their camel-cased twins.
         */
        public static int app_icon_view = 2131427437;
        public static int app_logo = 2131427438;
        public static int bas_card_background = 2131427483;
        public static int bas_card_button = 2131427484;
        public static int bas_card_button_background = 2131427485;
        public static int bas_card_button_holder = 2131427486;
        public static int bas_card_button_pulse = 2131427487;
        /**
         * Each pulse and shake variant, a and b, has its own container, background and text ids,
         * so code that styles both variants has to address each set separately.
         */
        public static int bas_card_button_pulse_a = 2131427488;
        public static int bas_card_button_pulse_a_background = 2131427489;
        public static int bas_card_button_pulse_a_text = 2131427490;
        public static int bas_card_button_pulse_b = 2131427491;
        public static int bas_card_button_pulse_b_background = 2131427492;
        public static int bas_card_button_pulse_b_text = 2131427493;
        public static int bas_card_button_shake = 2131427494;
        public static int bas_card_button_shake_a = 2131427495;
        public static int bas_card_button_shake_a_background = 2131427496;
        public static int bas_card_button_shake_a_text = 2131427497;
        public static int bas_card_button_shake_b = 2131427498;
        public static int bas_card_button_shake_b_background = 2131427499;
        public static int bas_card_button_shake_b_text = 2131427500;
        public static int bas_card_button_static = 2131427501;
        public static int bas_card_countdown = 2131427502;
        public static int bas_card_countdown_background = 2131427503;
        public static int bas_card_countdown_holder = 2131427504;
        public static int bas_card_eyebrow = 2131427505;
        public static int bas_card_icon = 2131427506;
        public static int bas_card_message = 2131427507;
        public static int bas_card_root = 2131427508;
        public static int bas_card_row = 2131427509;
        public static int bas_card_title = 2131427510;
        public static int bas_notification_image = 2131427511;
        public static int bas_notification_message = 2131427512;
        public static int bas_notification_root = 2131427513;
        public static int bas_notification_title = 2131427514;
        public static int camera_close = 2131427549;
        public static int camera_flash = 2131427550;
        public static int camera_preview = 2131427551;
        public static int camera_shutter = 2131427552;
        public static int camera_switch = 2131427553;
        public static int connectingAnimation = 2131427581;
        public static int focus_ring = 2131427750;
        public static int fragment_container = 2131427753;
        public static int loadingTxt = 2131427877;
        public static int progressBar2 = 2131428055;
        public static int progress_bar = 2131428056;
        /**
         * fenteno also names a layout id in LayoutIds, with a different value, so always qualify
         * it with its nested class.
         */
        public static int fenteno = 2131428060;
        public static int skipUpdateText = 2131428122;
        public static int skip_update_text = 2131428123;
        public static int splashSymbolsView = 2131428135;
        public static int splashWaveView = 2131428136;
        public static int statusTextView = 2131428154;
        public static int status_text = 2131428156;
        public static int stop_alarm_button = 2131428159;
        public static int submitButton = 2131428162;
        public static int toolbar = 2131428209;
        public static int txt_alarm_message = 2131428228;
        public static int txt_loading_advertisement = 2131428229;
        public static int updateButton = 2131428234;
        public static int update_button = 2131428235;
        public static int urlInput = 2131428237;
        public static int useDefault = 2131428238;
        public static int useInternal = 2131428239;
        public static int webView = 2131428255;
        public static int webview_container = 2131428261;
    }

    /**
     * Layout ids, passed where a layout is inflated or set as content. The bas_notification_*
     * entries give separate layouts for the banner, button, card forms, row and expanded views.
     */
    public static final class LayoutIds {
        public static int activity_alarm = 2131623964;
        public static int activity_startup_progress = 2131623965;
        public static int bas_notification_banner = 2131623969;
        public static int bas_notification_button = 2131623970;
        public static int bas_notification_card = 2131623971;
        public static int bas_notification_card_collapsed = 2131623972;
        public static int bas_notification_card_headsup = 2131623973;
        public static int bas_notification_card_row = 2131623974;
        public static int bas_notification_expanded = 2131623975;
        public static int fragment_in_app_camera = 2131624005;
        public static int fragment_splash = 2131624006;
        public static int fragment_url = 2131624007;
        public static int fragment_webview = 2131624008;
        public static int loading_advertisement = 2131624073;
        public static int main = 2131624085;
        public static int privacy_policy = 2131624184;
        /**
         * Same name as ViewIds.fenteno but a different value, so the two are not interchangeable.
         */
        public static int fenteno = 2131624185;
    }

    /**
     * Single raw resource id, keep.
     */
    public static final class RawIds {
        public static int keep = 2131951621;
    }

    /**
     * String ids. Each value is a key, so the text has to be fetched through the platform's string
     * lookup, which also fills in any format arguments the string takes.
     */
    public static final class StringIds {
        public static int action_contain_ads = 2132017179;
        public static int activity_launch_failed = 2132017180;
        public static int activity_launch_failed_test = 2132017181;
        public static int alarm_failed_to_display = 2132017182;
        public static int alarm_ringing = 2132017183;
        public static int banner_ad_loading = 2132017199;
        public static int bas_notification_channel_messages = 2132017200;
        public static int camera_permission_denied = 2132017219;
        public static int camera_permission_explanation = 2132017220;
        public static int cancel = 2132017221;
        public static int checking_for_updates = 2132017225;
        public static int choose_from_library = 2132017226;
        public static int choose_video_from_library = 2132017227;
        public static int detecting_device_capabilities = 2132017251;
        public static int external_storage_permission_explanation = 2132017325;
        public static int external_storage_permission_required = 2132017326;
        public static int failed_to_add_sticker_pack = 2132017329;
        public static int failed_to_launch_target_activity = 2132017330;
        public static int failed_to_record_video = 2132017331;
        public static int failed_to_toggle_flashlight = 2132017332;
        public static int failed_to_upload_file = 2132017333;
        public static int file_uploaded_successfully = 2132017338;
        public static int flash = 2132017339;
        public static int game_instructions = 2132017340;
        public static int initializing = 2132017348;
        public static int initializing_application = 2132017349;
        public static int internet_is_required_to_use_this_app = 2132017350;
        public static int large_app_clear_cache = 2132017352;
        public static int launching_application = 2132017353;
        public static int library_permission_denied = 2132017392;
        public static int library_permission_explanation = 2132017393;
        public static int loading = 2132017394;
        public static int loading_assets = 2132017395;
        public static int loading_onboarding = 2132017396;
        public static int loading_privacy_settings = 2132017397;
        public static int media_chooser_channel_name = 2132017450;
        public static int media_chooser_notification = 2132017451;
        public static int missing_permissions = 2132017452;
        public static int multiple_files_selected = 2132017525;
        public static int no_camera_app_found = 2132017531;
        public static int no_camera_with_flashlight_found = 2132017532;
        public static int no_internet_connection = 2132017533;
        public static int no_video_app_found = 2132017534;
        public static int ok = 2132017546;
        public static int partial_cleanup_no_permission = 2132017548;
        public static int permission_required = 2132017554;
        public static int permission_required_open_settings = 2132017555;
        public static int phone_cleanup_complete = 2132017556;
        public static int please_select_a_file = 2132017557;
        /**
         * privacy_policy also appears in LayoutIds with another value, so the class named decides
         * whether text or a layout is meant.
         */
        public static int privacy_policy = 2132017676;
        public static int processing_registration = 2132017677;
        public static int record_video = 2132017679;
        public static int retry = 2132017680;
        public static int retry_loading = 2132017681;
        public static int select_media = 2132017693;
        public static int select_option = 2132017694;
        public static int select_video = 2132017695;
        public static int skip_update = 2132017698;
        public static int slow_loading_message = 2132017699;
        public static int slow_loading_title = 2132017700;
        public static int still_no_internet = 2132017702;
        public static int stop_alarm = 2132017703;
        public static int storage_access_permission_required = 2132017704;
        public static int storage_stats_android_8_required = 2132017705;
        public static int switch_camera = 2132017706;
        public static int take_photo = 2132017707;
        public static int tap_to_stop_alarm = 2132017708;
        public static int target_activity_not_configured = 2132017709;
        public static int top_storage_consuming_apps = 2132017710;
        public static int trying_to_stop_alarm = 2132017711;
        public static int update_app = 2132017712;
        public static int update_required_message = 2132017713;
        public static int usage_access_permission_required = 2132017714;
        public static int using_storage = 2132017715;
        public static int using_storage_clear_cache = 2132017716;
        public static int video_recorded_successfully = 2132017717;
        public static int wait_longer = 2132017718;
    }

    /**
     * Style ids for three themes, applied by id rather than as style objects.
     */
    public static final class StyleIds {
        public static int AdInspectorActivityTheme = 2132082688;
        public static int Theme_AppCompat_NoActionBar_FullScreen = 2132083444;
        public static int Theme_QiblaTracker = 2132083628;
    }

    /**
     * Single xml resource id, file_paths.
     */
    public static final class XmlIds {
        public static int file_paths = 2132279300;
    }
}
