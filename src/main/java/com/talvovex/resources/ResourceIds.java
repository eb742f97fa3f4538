/*
 * Defines resource ids as int constants, sorted into nested holder classes by resource type:
 * animations, raw files, colors, drawables, view ids, layouts, xml files, strings and styles. The
 * classes carry only static fields, so code reads them directly, as in ResourceIds.Layouts.main,
 * without creating an instance. Each field is a compile-time constant, so javac copies its value
 * into every class that uses it. A changed value here has no effect on callers until they are
 * recompiled too.
 */
package com.talvovex.resources;

/**
 * Generated resource ids, grouped by resource type.
 */
public final class ResourceIds {

	
	/**
	 * There are two animation ids with adjacent values, 2130968576 and 2130968577, in the same
	 * order as their names.
	 */
	public static final class Anim {
		public static final int hz_slide_from_top = 2130968576;
		public static final int hz_slide_up = 2130968577;
	}
	
	/**
	 * This class has no fields, so a reference such as ResourceIds.Raw.name fails to compile until
	 * a field is declared here.
	 */
	public static final class Raw {
	}
	
	/**
	 * The colors are listed by name, but their values run the other way. translucent is lowest at
	 * 2131099648, gray is 2131099649 and darkgray is 2131099650. Any ordering must come from the
	 * values, not from the declaration order.
	 */
	public static final class Colors {
		public static final int darkgray = 2131099650;
		public static final int gray = 2131099649;
		public static final int translucent = 2131099648;
	}
	
	/**
	 * The drawable ids form one unbroken run. banner_default is 2130837504 and every following
	 * name adds one, up to ic_launcher at 2130837591, so 88 fields in all. In this group, name
	 * order and value order agree.
	 */
	public static final class Drawables {
		/**
		 * Only four drawables lack the hz_ prefix: banner_default, banner_quit_default, close and
		 * ic_launcher. The first three open the run at 2130837504 to 2130837506.
		 */
		public static final int banner_default = 2130837504;
		public static final int banner_quit_default = 2130837505;
		public static final int close = 2130837506;
		public static final int hz_achievements_bubble = 2130837507;
		public static final int hz_achievements_dialog = 2130837508;
		public static final int hz_achievements_dialog_gradient = 2130837509;
		public static final int hz_badge_new = 2130837510;
		public static final int hz_bg_stream_feedlette = 2130837511;
		public static final int hz_bg_stream_feedlette_hover = 2130837512;
		public static final int hz_bg_tile_stream = 2130837513;
		public static final int hz_bg_tile_stream_hover = 2130837514;
		public static final int hz_bubble = 2130837515;
		public static final int hz_button_action_gray = 2130837516;
		/**
		 * A button's _drawable and _sel variants are separate ids with their own values. For
		 * hz_button_action_gray they are 2130837517 and 2130837518, one and two above the base
		 * name's 2130837516.
		 */
		public static final int hz_button_action_gray_drawable = 2130837517;
		public static final int hz_button_action_gray_sel = 2130837518;
		public static final int hz_button_action_green = 2130837519;
		public static final int hz_button_action_green_drawable = 2130837520;
		public static final int hz_button_action_green_sel = 2130837521;
		public static final int hz_button_close = 2130837522;
		public static final int hz_button_fb_down = 2130837523;
		public static final int hz_button_fb_up = 2130837524;
		public static final int hz_button_round_green = 2130837525;
		public static final int hz_button_round_green_drawable = 2130837526;
		public static final int hz_button_round_green_sel = 2130837527;
		public static final int hz_button_transparent = 2130837528;
		public static final int hz_button_transparent_drawable = 2130837529;
		public static final int hz_button_transparent_sel = 2130837530;
		public static final int hz_checkin_dialog_bg = 2130837531;
		public static final int hz_close = 2130837532;
		public static final int hz_cog_down = 2130837533;
		public static final int hz_cog_up = 2130837534;
		public static final int hz_dialog_action_bar = 2130837535;
		public static final int hz_dialog_background = 2130837536;
		public static final int hz_dialog_banner_default = 2130837537;
		public static final int hz_dialog_border = 2130837538;
		public static final int hz_dialog_users_ratings = 2130837539;
		public static final int hz_down_arrow = 2130837540;
		public static final int hz_fb_login_down = 2130837541;
		public static final int hz_fb_login_up = 2130837542;
		public static final int hz_getheyzap_down = 2130837543;
		public static final int hz_getheyzap_up = 2130837544;
		public static final int hz_green_action_button = 2130837545;
		public static final int hz_green_action_button_drawable = 2130837546;
		public static final int hz_green_action_button_sel = 2130837547;
		public static final int hz_green_button = 2130837548;
		public static final int hz_green_button_new = 2130837549;
		public static final int hz_green_button_new_down = 2130837550;
		public static final int hz_grouped_stream_bg = 2130837551;
		public static final int hz_heyzap_button = 2130837552;
		public static final int hz_heyzap_circle = 2130837553;
		public static final int hz_heyzap_corner = 2130837554;
		public static final int hz_ic_divider = 2130837555;
		public static final int hz_icon_check = 2130837556;
		public static final int hz_icon_default_badge = 2130837557;
		public static final int hz_icon_default_people = 2130837558;
		public static final int hz_install_button = 2130837559;
		public static final int hz_install_heyzap_button = 2130837560;
		public static final int hz_install_heyzap_button_drawable = 2130837561;
		public static final int hz_install_heyzap_button_sel = 2130837562;
		public static final int hz_invite_grn_btn = 2130837563;
		public static final int hz_leaderboard_bottom_btn_drawable = 2130837564;
		public static final int hz_leaderboard_bottom_btn_sel = 2130837565;
		public static final int hz_leaderboard_bubble_friends = 2130837566;
		public static final int hz_leaderboard_bubble_pedestal = 2130837567;
		public static final int hz_leaderboard_bubble_pedestal_arrow = 2130837568;
		public static final int hz_leaderboard_dialog_x = 2130837569;
		public static final int hz_leaderboard_glow_bottom = 2130837570;
		public static final int hz_leaderboard_glow_top = 2130837571;
		public static final int hz_leaderboard_heyzap_logo = 2130837572;
		public static final int hz_leaderboard_highlight = 2130837573;
		public static final int hz_leaderboard_in_game_dialog = 2130837574;
		public static final int hz_leaderboard_people = 2130837575;
		public static final int hz_leaderboard_popover = 2130837576;
		public static final int hz_leaderboard_savebg = 2130837577;
		public static final int hz_leaderboard_top_logo = 2130837578;
		public static final int hz_leaderboard_top_overlay = 2130837579;
		public static final int hz_play_friends_action_button_drawable = 2130837580;
		public static final int hz_play_friends_button = 2130837581;
		public static final int hz_play_friends_button_sel = 2130837582;
		public static final int hz_sdk_checkin = 2130837583;
		public static final int hz_sdk_leaderboard = 2130837584;
		public static final int hz_sdk_z = 2130837585;
		public static final int hz_toggle_bg = 2130837586;
		public static final int hz_toggle_slider_down = 2130837587;
		public static final int hz_toggle_slider_up = 2130837588;
		public static final int hz_top_left_button_drawable = 2130837589;
		public static final int hz_top_left_pressed_state = 2130837590;
		/**
		 * This is the last drawable and the highest value in the group.
		 */
		public static final int ic_launcher = 2130837591;
	}
	
	/**
	 * The view ids are listed by name, but their values follow no name order. They range from
	 * 2131296256 for frame to 2131296331 for menu_settings. Neighbouring names cannot be assumed
	 * to hold neighbouring ids.
	 */
	public static final class Ids {
		public static final int achievement_description = 2131296269;
		public static final int achievement_icon = 2131296265;
		public static final int achievement_name = 2131296268;
		public static final int achievement_text = 2131296267;
		public static final int ad_wrapper = 2131296270;
		public static final int big_text = 2131296278;
		public static final int blue_fade = 2131296276;
		public static final int bottom_button_wrapper = 2131296262;
		/**
		 * btnBanner is 2131296324 while btnBanner1 is 2131296327. btnClose at 2131296325 and
		 * btntile at 2131296326 sit between them, so the numbered names are not consecutive with
		 * their base name.
		 */
		public static final int btnBanner = 2131296324;
		public static final int btnBanner1 = 2131296327;
		public static final int btnBanner2 = 2131296328;
		public static final int btnClose = 2131296325;
		public static final int btnNo = 2131296330;
		public static final int btnYes = 2131296329;
		public static final int btntile = 2131296326;
		public static final int bubble = 2131296289;
		public static final int bubble_friends = 2131296283;
		public static final int bubble_pedestal = 2131296284;
		public static final int bubble_trophy = 2131296287;
		public static final int button_wrapper = 2131296279;
		public static final int buttons = 2131296275;
		public static final int close_button = 2131296264;
		public static final int close_icon = 2131296303;
		public static final int close_wrapper = 2131296272;
		public static final int container = 2131296292;
		public static final int content = 2131296274;
		public static final int controller_text = 2131296288;
		public static final int cta = 2131296312;
		public static final int edit_user_name = 2131296316;
		public static final int empty_text = 2131296300;
		public static final int feed_empty = 2131296307;
		public static final int feed_frame = 2131296260;
		public static final int feed_frame_wrapper = 2131296297;
		/**
		 * frame holds the lowest view id. wrapper at 2131296257 and header_wrapper at 2131296258
		 * come right after it.
		 */
		public static final int frame = 2131296256;
		public static final int friends_text = 2131296285;
		public static final int glow_bottom = 2131296322;
		public static final int glow_top = 2131296323;
		public static final int green_action_button = 2131296318;
		public static final int header_wrapper = 2131296258;
		public static final int heyzap_corner = 2131296273;
		public static final int icon = 2131296294;
		public static final int install_button = 2131296280;
		public static final int label = 2131296321;
		public static final int level_name = 2131296293;
		public static final int levels_feed_empty = 2131296299;
		public static final int levels_feed_frame = 2131296298;
		public static final int levels_retry = 2131296301;
		public static final int levels_spinner = 2131296302;
		public static final int light_action_button = 2131296320;
		public static final int light_action_wrapper = 2131296319;
		public static final int linear_layout = 2131296290;
		public static final int logo = 2131296304;
		/**
		 * Strings declares the same name with the different value 2131165186. The enclosing class
		 * therefore decides which constant a reference such as menu_settings resolves to.
		 */
		public static final int menu_settings = 2131296331;
		public static final int new_badge_icon = 2131296266;
		public static final int pedestal_text = 2131296286;
		public static final int people = 2131296282;
		public static final int picture = 2131296311;
		public static final int rank = 2131296313;
		public static final int reject_button = 2131296281;
		public static final int retry = 2131296308;
		public static final int save_button = 2131296263;
		public static final int score = 2131296317;
		public static final int score_text = 2131296295;
		public static final int separator_bottom = 2131296296;
		public static final int separator_top = 2131296291;
		public static final int show_levels = 2131296306;
		public static final int show_levels_wrapper = 2131296305;
		public static final int spinner = 2131296261;
		public static final int title = 2131296259;
		public static final int user_name = 2131296315;
		public static final int user_thumb = 2131296314;
		public static final int view_full_button = 2131296310;
		public static final int view_full_button_wrapper = 2131296309;
		public static final int web_view = 2131296271;
		public static final int white_bg = 2131296277;
		public static final int wrapper = 2131296257;
	}
	
	/**
	 * The layout ids run from activity_main at 2130903040, up by one per name, to
	 * popup_dialog_quit at 2130903054, so 15 fields. Name order and value order agree here.
	 */
	public static final class Layouts {
		/**
		 * Xml.activity_main uses the same name with a different value, 2131230720 against
		 * 2130903040. The two constants are not interchangeable, even though they share a name.
		 */
		public static final int activity_main = 2130903040;
		public static final int hz_achievement_dialog_full = 2130903041;
		public static final int hz_achievement_feedlette = 2130903042;
		public static final int hz_ad_layout = 2130903043;
		public static final int hz_heyzap_dialog = 2130903044;
		public static final int hz_leaderboard_full_overlay = 2130903045;
		public static final int hz_leaderboard_in_game_overlay = 2130903046;
		public static final int hz_leaderboard_level_feedlette = 2130903047;
		public static final int hz_leaderboard_levels_dialog = 2130903048;
		public static final int hz_leaderboard_score_dialog_full = 2130903049;
		public static final int hz_leaderboard_score_dialog_top = 2130903050;
		public static final int hz_leaderboard_user_feedlette = 2130903051;
		public static final int main = 2130903052;
		public static final int popup_dialog = 2130903053;
		public static final int popup_dialog_quit = 2130903054;
	}
	
	/**
	 * This is a single xml id, 2131230720, and it is the only field in this class.
	 */
	public static final class Xml {
		public static final int activity_main = 2131230720;
	}
	
	/**
	 * The string ids are listed by name, but default_link holds the highest value, 2131165188, and
	 * app_name the lowest, 2131165184. hello_world, menu_settings and title_activity_main take
	 * 2131165185 to 2131165187 in that order.
	 */
	public static final class Strings {
		public static final int app_name = 2131165184;
		public static final int default_link = 2131165188;
		public static final int hello_world = 2131165185;
		public static final int menu_settings = 2131165186;
		public static final int title_activity_main = 2131165187;
	}
	
	/**
	 * The style ids are listed by name and span 2131034112 for Inline to 2131034187 for
	 * Dialog_Quit. Their values follow no name order, so a style cannot be located from its
	 * alphabetical position.
	 */
	public static final class Styles {
		public static final int AchievementFeedLabel = 2131034156;
		public static final int AchievementFeedRow = 2131034153;
		public static final int AchievementFeedSublabel = 2131034159;
		public static final int ActionGrayButton = 2131034128;
		public static final int ActionGreenButton = 2131034129;
		public static final int AuthCallToAction = 2131034138;
		public static final int AuthHeader = 2131034137;
		public static final int AuthSellLight = 2131034139;
		public static final int BigFeedHeadline = 2131034145;
		public static final int Block = 2131034113;
		public static final int ButtonRoundGreen = 2131034185;
		public static final int CheckinBannerText = 2131034132;
		public static final int CheckinSettingsIcon = 2131034165;
		public static final int CheckinSettingsLabel = 2131034166;
		public static final int CheckinSettingsLine = 2131034167;
		public static final int CheckinSettingsSection = 2131034164;
		public static final int CheckinShareHeader = 2131034175;
		public static final int CheckinShareShareIcon = 2131034176;
		public static final int CheckinShareZappy = 2131034174;
		public static final int DarkTopShadow = 2131034184;
		public static final int DetailsHeader = 2131034136;
		public static final int Dialog = 2131034186;
		public static final int DialogSeparator = 2131034131;
		/**
		 * Dialog_Quit at 2131034187 directly follows Dialog at 2131034186, and ButtonRoundGreen at
		 * 2131034185 sits just below both. The underscore is simply part of the Java name.
		 */
		public static final int Dialog_Quit = 2131034187;
		public static final int DividerText = 2131034161;
		public static final int ErrorDividerText = 2131034162;
		public static final int Feed = 2131034141;
		public static final int FeedActionTitle = 2131034146;
		public static final int FeedCheckinCount = 2131034149;
		public static final int FeedCommentCount = 2131034151;
		public static final int FeedDetails = 2131034142;
		public static final int FeedHeadline = 2131034144;
		/**
		 * The Feed, UserFeed and AchievementFeed label styles take three consecutive values,
		 * 2131034154 to 2131034156. Their Sublabel styles take the next three, 2131034157 to
		 * 2131034159.
		 */
		public static final int FeedLabel = 2131034154;
		public static final int FeedMessage = 2131034148;
		public static final int FeedSublabel = 2131034157;
		public static final int FeedTextView = 2131034143;
		public static final int FeedUser = 2131034147;
		public static final int FeedWhen = 2131034150;
		public static final int FollowLoading = 2131034160;
		public static final int FormMessage = 2131034163;
		public static final int FriendsFoundTitle = 2131034140;
		public static final int Full = 2131034114;
		public static final int GreenActionButton = 2131034126;
		public static final int GreenButton = 2131034125;
		public static final int HorizontalBlock = 2131034117;
		/**
		 * Inline holds the lowest style value. Block, Full, VerticalBlock, VerticalFull and
		 * HorizontalBlock follow at 2131034113 through 2131034117, in that order.
		 */
		public static final int Inline = 2131034112;
		public static final int LargeGreenButton = 2131034127;
		public static final int LargeIcon = 2131034122;
		public static final int LargeUserImage = 2131034123;
		public static final int LoadMoreButton = 2131034134;
		public static final int LoadMoreButtonLabel = 2131034135;
		public static final int LoadMoreButtonSpinner = 2131034130;
		public static final int MediumIcon = 2131034121;
		public static final int NotificationText = 2131034181;
		public static final int NotificationTitle = 2131034180;
		public static final int PlayFriendsActionButton = 2131034182;
		public static final int RetroCheckinBannerText = 2131034133;
		public static final int ShareRowIcon = 2131034177;
		public static final int ShareRowText = 2131034178;
		public static final int SmallGreenButton = 2131034124;
		public static final int SmallIcon = 2131034119;
		public static final int TextEditRowField = 2131034179;
		public static final int TinyIcon = 2131034118;
		public static final int TutorialIcon = 2131034172;
		public static final int TutorialItemHeader = 2131034170;
		public static final int TutorialItemStack = 2131034169;
		public static final int TutorialItemSub = 2131034171;
		public static final int TutorialProgress = 2131034173;
		public static final int TutorialTable = 2131034168;
		public static final int UserFeedIcon = 2131034120;
		public static final int UserFeedLabel = 2131034155;
		/**
		 * UserFeedRow at 2131034152 and AchievementFeedRow at 2131034153 come just before the
		 * label styles at 2131034154. This makes the rows, labels and sublabels one run of eight
		 * values.
		 */
		public static final int UserFeedRow = 2131034152;
		public static final int UserFeedSublabel = 2131034158;
		public static final int VerticalBlock = 2131034115;
		public static final int VerticalFull = 2131034116;
		public static final int WhiteBottomShadow = 2131034183;
	}
}
