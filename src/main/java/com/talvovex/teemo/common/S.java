/*
 * Holds the game's user-facing text as compile-time constants, picking English or Vietnamese once
 * per build. A single private flag, derived from Global.buildFor, drives most of the conditional
 * expressions, so every localized field comes from the same language choice. Several strings are
 * printf-style templates with a %d placeholder that callers fill in, and some are prefixes or
 * suffixes joined to a value. The UPGRADES table pairs each upgrade's title with its description,
 * in the same row order in both languages.
 */
package com.talvovex.teemo.common;

public class S {
	
	/**
	 * True only for the GooglePlay and Amazon build targets; every other target gets the
	 * Vietnamese text. Being static final, it is evaluated once when S is initialized, so every
	 * conditional field below reflects that single value and later changes to Global.buildFor do
	 * not affect them.
	 */
	private static final boolean EN = Global.buildFor == Global.BuildFor.GooglePlay || Global.buildFor == Global.BuildFor.Amazon;
	
	/**
	 * Not localized; the %d slot takes a number, so String.format(CAPTURE_SCREEN_FILE_PATH_FORMAT,
	 * 3) yields "Age Of Darkness/pic3.png", a relative path with no leading separator.
	 */
	public static final String CAPTURE_SCREEN_FILE_PATH_FORMAT = "Age Of Darkness/pic%d.png";
	
	/**
	 * Template for String.format with one integer: in an English build, String.format(need_gold,
	 * 150) gives "need 150 gold". The Vietnamese text keeps the same single %d, so callers pass
	 * the same argument in either build.
	 */
	public static final String need_gold = EN?"need %d gold" : "cần %d vàng";
	
	public static final String need_tree = EN?"need %d wood" : "cần %d gỗ";
	
	/**
	 * Has no placeholder, unlike the two cost templates above, so it is shown as is.
	 */
	public static final String out_resource = EN?"out" : "hết";
	
	public static final String please_enter_gift_code = EN?"Please enter your gift code" : "Hãy nhập mã quà tặng";
	
	public static final String received_gift = EN?"Gift received successfully" : "Nhận mã quà tặng thành công";
	
	public static final String gift_code_wrong = EN?"Gift code is wrong or already used" : "Mã quà tặng bị sai hoặc đã sử dụng";
	
	public static final String server_busy = EN?"Server busy, please try again later" : "Máy chủ đang bận, vui lòng thử lại sau";
	
	/**
	 * Expects one integer, the number of gems awarded; both language variants keep exactly one %d.
	 */
	public static final String received_gems_share = EN?"You have received %d gems by sharing this game" : "Bạn đã nhận được %d kim cương vì đã chia sẻ game";
	
	/**
	 * Ends in a newline so a wave number appended after it appears on a second line under the
	 * label; this and current_wave hold the same text in each language.
	 */
	public static final String current_wave_infinity = EN?"Wave\n" : "Lượt\n";
	
	public static final String current_wave = EN?"Wave\n" : "Lượt\n";
	
	/**
	 * The embedded newline splits the label into two short lines in both languages.
	 */
	public static final String wave_done = EN?"Wave\nDone" : "Hết\nLượt";
	
	public static final String can_not_submit_score = EN?"Can not submit score! Please try again later" : "Không thể gửi điểm đi, vui lòng thử lại sau";

	public static final String can_not_submit_blank_name = EN?"Your name is blank, please try again" : "Bạn chưa nhập tên, vui lòng làm lại";

	public static final String VIET_SMS_MESSAGE_FAIL = EN?"" : "Giao dich that bai";
	
	public static final String VIET_SMS_MESSAGE_SUCCESS = EN?"" : "Giao dich thanh cong";
	
	
	/**
	 * These purchase messages, including the Amazon one below, are plain English in every build
	 * because they do not test EN.
	 */
	public static final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
	
	public static final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
	
	public static final String IAP_PURCHASE_FAILT = "Purchase failed";
	
	/**
	 * Shown after payment succeeded but the follow-up consume step failed, telling the player a
	 * retry will not charge again.
	 */
	public static final String IAP_PURCHASE_COMPLETE_FAILT = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
	
	/** Amazon */
	public static final String IAP_AMAZON_PURCHASE_FAILT = "Purchase failed";
	

	/**
	 * Multiplayer, chat and high-score messages; each field is chosen by EN like the rest.
	 */
	public static final String massage_button_chat = EN?
		"Touch to chat" : "Chạm để chat"; 
	public static final String massage_button_invite_click  = EN?
		"Waiting for your friend to join" : "Đang chờ đối thủ tham gia trận đấu";
	public static final String massage_highscore_note  = EN?
		"Can not load scores" : "Không mở được bảng điểm";	
	public static final String massage_waiting_opponent  = EN?
		"Waiting for your opponent!" : "Đang chờ đối thủ!";
	
	/** Endless mode */
	public static final String gameover_endless_current_wave = EN?
		"Last wave: " : "Đến vòng: ";
	/**
	 * Each endless-mode label ends in ": " so the value concatenated after it is separated by a
	 * space.
	 */
	public static final String gameover_endless_enemy_skill = EN?
		"Enemy killed: " : "Giết được: ";
	public static final String gameover_endless_activity_time = EN?
		"Activity time: " : "Thời gian: ";
	public static final String gameover_endless_total_score = EN?
		"Total score: " : "Tổng điểm: ";
	
	/** Select level */
	public static final String str_select_level_totalscore = EN?
		"Total score : " : "Tổng điểm: ";
	
	
	/**
	 * Used as a prefix, with str_end_gem as the suffix. The trailing and leading spaces mean a
	 * count placed between them reads "You need 5 gem to reset" in an English build.
	 */
	public static final String str_firts_gem = EN?
		"You need " : "Bạn cần ";
	public static final String str_end_gem = EN?
		" gem to reset" : " kim cương để khôi phục";
	
	/**
	 * The English variant also says a new config file is created, while the Vietnamese one only
	 * reports the error.
	 */
	public static final String STRING_CONFIG_FILE_ERROR = EN? "Config file error, create new config file" : "Lỗi file config";
	
	
	public static final String FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT = EN? "I have got %d point in story mode of 'Age of Darkness'" 
		: "Tôi đã đạt được %d điểm trong chế độ Story của game 'Đế Chế Bóng Đêm'";
	
	public static final String message_title_dialog = EN?
		"Please enter your name" : "Vui lòng nhập tên của bạn";
	public static final String message_chatbox_begin = EN?
		"Touch here" : "Chạm vào đây";
	
	/** Tutorial messages */
	public static final String TUTORIAL_TITLE = EN?
		"TUTORIAL" :"Hướng dẫn";
	/**
	 * Upgrade tutorial texts, named by step; each step's text is a separate field.
	 */
	public static final String TUTORIAL_DESCRIPTION_START = EN?
		"Upgrade system will help your army stronger and you need to have a logical upgrade to pass hard levels"
		: "Nâng cấp sẽ giúp quân của bạn mạnh hơn và bạn cần có 1 đường nâng cấp hợp lý để có thể qua được các màn khó";
	/**
	 * The "\n \n" sequence inserts a spaced blank line before the "Touch to continue" prompt.
	 */
	public static final String TUTORIAL_DESCRIPTION_STEP_1 = EN?
		"You can upgrade your army by using Star or Gem \n \n Touch to continue" 
		: "Bạn có thể sử dụng Sao hoặc Kim Cương để nâng cấp quân  \n \n Chạm để tiếp tục";
	public static final String TUTORIAL_DESCRIPTION_STEP_2 = EN?
		"Touch on the item that you want to upgrade" 
		: "Chạm vào mục bạn muốn nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_3 = EN?
		"This is the description of selected item\n \n Touch to continue" 
		: "Đây là phần mô tả của mục đã chọn \n \n Chạm để tiếp tục";
	/**
	 * One string serves three consecutive steps, all asking for an Upgrade press.
	 */
	public static final String TUTORIAL_DESCRIPTION_STEP_4_5_6 = EN?
		"Touch on Upgrade button three times" 
		: "Chạm vào nút Nâng cấp 3 lần";
	/**
	 * Holds the same text as step 2 in each language.
	 */
	public static final String TUTORIAL_DESCRIPTION_STEP_7 = EN?
		"Touch on the item that you want to upgrade" 
		: "Chạm vào mục bạn muốn nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_8 = EN?
		"Touch on Upgrade button" 
		: "Chạm vào nút Nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_COMPLETE = EN?
		"Congratulations! You have completed the tutorial!" 
		: "Chúc mừng, bạn đã hoàn thành phần hướng dẫn chơi!";
	
	/**
	 * Labels for the four weapon buttons; in an English build TEXT_BUTTON_WEAPON_CAPTURE reads
	 * "Catapult" and TEXT_BUTTON_WEAPON_HEARTH reads "Health".
	 */
	public static final String TEXT_BUTTON_WEAPON_CAPTURE = EN? "Catapult" : "Bắn đá";
	public static final String TEXT_BUTTON_WEAPON_CALL_SOLIDER = EN? "Reinforcement" : "Tiếp viện";
	public static final String TEXT_BUTTON_WEAPON_HEARTH = EN? "Health" : "Hồi máu";
	public static final String TEXT_BUTTON_WEAPON_THUNDER = EN? "ThunderStorm" : "Bão sét";
	
	/**
	 * Title paired with the notice messages that follow.
	 */
	public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE = EN? "NOTICE" : "Lưu ý";
	/**
	 * Shown when level 2 is requested before the upgrade tutorial is finished.
	 */
	public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE = EN? 
		"You need to complete the upgrade tutorial to continue to level 2" 
		: "Bạn phải hoàn thành phần hướng dẫn nâng cấp để chơi tiếp level 2";
	public static final String MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE = EN? 
		"You need to complete level 1 to use this feature" 
		: "Bạn phải hoàn thành màn 1 trước để sử dụng tính năng này";
	
	/**
	 * Shown to one player in a multiplayer game while the other is paused.
	 */
	public static final String MESSAGE_PAUSE_MULTIPLAYER = EN? 
		"Your friend is busy, please wait a moment!"
		: "Đối thủ của bạn đang bận, vui lòng chờ giây lát";
	
	/**
	 * Starts with a space so it can be appended directly after other text.
	 */
	public static final String MESSAGE_BATTLE_COMOLETE = EN?  " Victory" : " Chiến thắng";
	
	/**
	 * Explains that this mode needs both players on the same Wi-Fi network.
	 */
	public static final String MESSAGE_NOTE_DONTAGAIN = EN? "To play this game mode, you and your friend must be connected to the same wifi network" : 
		"Để chơi chế độ này, bạn và bạn của bạn cần phải kết nối vào cùng 1 mạng wifi";
	
	/**
	 * Each row is {title, description}, indexed by upgrade position. Both arrays hold 32 rows in
	 * the same group order: house 3, footmen 5, archer 5, horsemen 5, woodcutter and mine 5,
	 * healing 3, catapult 3, common 3. So a given index names the same upgrade in either language:
	 * UPGRADES[0][0] is "Faster construction" or "Xây nhanh", and index 31 is the castle HP
	 * upgrade. Adding or removing a row in one array without the other would shift every later
	 * index in that language only.
	 */
	public static final String[][] UPGRADES = EN?new String[][]{
		// House
		{"Faster construction", "Make your house build faster 15% per star"},
		{"Cheaper construction", "Reduce construction costs 15% per star"},
		{"Reinforcement", "When your house lost 20% HP, you will have 10 footmens and 10 archers per star (level 2)."},
		// Footmen
		{"Cheaper training", "Reduce cost of footman 5% per star"},
		{"Stronger footmen", "Your footmen have more 10% HP per star"},
		{"Shield", "Footmen take less 10% damage per star"},
		{"Pillage", "If footmen kills everything, you will get 2 gold per star."},
		{"Faster training", "It will help you train your footmen faster"},
		// Archer
		{"Cheaper training", "Reduce cost of archer 5% per star"},	
		{"Multi shot", "The archer can attack more 1 target per star"},	
		{"Fire range", "The archer can shoot further more 10% per star"},	
		{"Rapid fire", "The archer can shoot faster 10% per star"},	
		{"Head shoot", "The archer have 5% to shoot a critical hit per star (x3 damage)."},	
		// Horsemen
		{"Cheaper training", "Reduce cost of horsemen 3% per star"},
		{"Thunder horse", "Increase attack speed and movement speed 5% per star"},
		{"Spread Damage", "Damage of horsemen will effect to the extra enemies (AOE)"},
		{"Stronger horse", "Increase damge of horsemen 10% per star"},
		{"Life steal", "Change 3% damage to HP per star"},
		// Woodcutter and Mine	
		{"Good wood", "Increase yield of wood gathering to 10% per star"},
		{"Good gold", "Increase yield of Gold gathering to 10% per star"},
		{"Recycling wood", "Get more 200 wood from stool"},	
		{"Recycling gold", "Get more 200 gold from empty mine"},	
		{"Trading", "Every 1 second, you will get 2 gold and 1 wood per star"},
		// Hearth	
		{"Range healing", "Add more range of healing 10% per star"},	
		{"Revival", "Revival 1 footmen and 1 archer per star when using the healing to skeleton on the ground (Unit lv2)."},	
		{"Super healing", "Increase AOE of healing HP to 10% per star"},	
		// Catapult	
		{"Catapult Range", "Add more range of Catapult 10% per star"},	
		{"Collect gold", "Get 5 golds per enemy killed by super weapon per star"},	
		{"Super Catapult", "Increase AOE of catapult to 10% per star"},
		// Common
		{"Technology", "Increase effective of super weapon 1% per star"},	
		{"Amor", "Increase HP for all unit 1% per star. This skill does not limit the number of upgrades"},
		{"Castle strength", "Increase HP of your caslte 5% per star. This skill does not limit the number of upgrades"},
	}: new String[][]{
		// House
		{"Xây nhanh", "Tốc độ xây dựng tăng 15% mỗi sao nâng cấp"},
		{"Giảm chi phí", "Giảm chi phí xây dựng 15% mỗi sao nâng cấp"},
		{"Quân tiếp viện", "Khi nhà chính mất 20% máu, bạn sẽ có 1 lượng quân tiếp viện"},
		// Footmen
		{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp"},
		{"Sức chịu đựng", "Tăng 10% máu cho lính bộ mỗi sao nâng cấp"},
		{"Khiên thép", "Giảm 10% thiệt hại tác động mỗi sao nâng cấp"},
		{"Cướp bóc", "Mỗi khi lính bộ giết 1 kẻ thù bất kì, bạn nhận được 2 vàng"},
		{"Huấn luyện nhanh", "Giảm thời gian sinh quân bộ"},
		// Archers
		{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp"},
		{"Nhiều mục tiêu", "Cùng lúc có thể bắn thêm 1 mục tiêu mỗi sao nâng cấp"},
		{"Tăng sức mạnh", "Bắn xa hơn 10% mỗi sao nâng cấp"},
		{"Bắn nhanh", "Bắn nhanh hơn 10% mỗi sao nâng cấp"},
		{"Xuyên táo", "Có thêm 5% khả năng tạo ra phát bắn chí mạng mỗi sao nâng cấp"},
		// Horsemen
		{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 3% mỗi sao nâng cấp"},
		{"Tia chớp", "Tăng tốc độ di chuyển 10% mỗi sao nâng cấp"},
		{"Đánh lan", "Tăng khả năng đánh lan trên diện rộng 5% mỗi sao nâng cấp"},
		{"Tăng sức mạnh", "Tăng sức mạnh 10% mỗi sao nâng cấp"},
		{"Hút máu", "Chuyển 3% thiệt hại cho kẻ thù thành máu cho bản thân"},
		// THO GO VA THO MO
		{"Sản lượng gỗ", "Tăng tốc độ khai thác gỗ lên 10% mỗi sao nâng cấp"},
		{"Sản lượng vàng", "Tăng tốc độ khai thác vàng lên 10% mỗi sao nâng cấp"},
		{"Tái chế gỗ", "Khai thác thêm được 200 gỗ từ gốc cây mỗi sao nâng cấp"},
		{"Tái chế vàng", "Khai thác thêm được 200 vàng từ mỏ vàng hết mỗi sao nâng cấp"},
		{"Mua bán", "Cứ mỗi 1 giây, bạn nhận được 2 vàng và 1 gỗ mỗi sao nâng cấp"},
		// THAP HOI MAU
		{"Khoảng cách", "Tăng khoảng cách hồi máu lên 10% mỗi sao nâng cấp"},
		{"Hồi sinh", "Hồi sinh 1 lính bộ và 1 lính cung khi hồi máu lên bộ xương mỗi sao nâng cấp"},
		{"Hồi máu", "Tăng vùng hồi máu lên 10% mỗi sao nâng cấp"},
		// MAY BAN DA
		{"Khoảng cách", "Tăng khoảng cách máy bắn đá lên 10% mỗi sao nâng cấp"},
		{"Thu thập", "Mỗi kẻ thù bị tiêu diệt bằng máy bắn đá bạn sẽ có thêm 5 vàng mỗi sao nâng cấp"},
		{"Siêu vũ khí", "Tăng mức thiệt hại của máy bắn đá lên 10% mỗi sao nâng cấp"},
		// Common
		{"Công nghệ", "Tăng mức tác dụng của siêu vũ khí lên lên 1% mỗi sao nâng cấp"},
		{"Thiết giáp", "Tăng máu của tất cả loại lính lên 2% mỗi sao nâng cấp"},
		{"Thành đồng", "Tăng máu của nhà chính lên 5% mỗi sao nâng cấp"},
	};
}
