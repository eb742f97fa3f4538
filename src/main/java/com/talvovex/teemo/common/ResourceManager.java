/*
 * Loads and hands out the game's shared graphics, fonts, particle effects, sounds and music
 * through one static libGDX AssetManager. load() creates the manager and queues every file by
 * path. The caller then calls loading() again and again, which advances the queue a step at a
 * time, and can show getProgress() until it reaches 1. Only then may loaded() run: it fetches each
 * finished asset, cuts atlas regions into animation frames with sequence, sequenceSplit and
 * splitA, turns on linear filtering and fills the public static fields that other code reads
 * directly. dispose() releases whatever the manager loaded.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.components.Weapon;

/**
 * Every member is static, so the process holds one set of assets that all callers share; a second
 * load() call replaces the manager without disposing the first one.
 */
public class ResourceManager {

    /**
     * Null until load() runs, so loading(), getProgress(), dispose() and loaded() must not be
     * called before load().
     */
    private static AssetManager assetManager;

    /**
     * Filled in loaded() from PACK, PACK_BUTTON and PACK_UPGRADE; lookups in loaded() go through
     * these fields.
     */
    private static TextureAtlas atlas, atlas_button, atlas_icon_upgrade;
    // Ten cac resource
    private static final String PACK = "data/teemo.atlas";
    private static final String PACK_BUTTON = "data/button.atlas";
    private static final String PACK_UPGRADE = "data/upgrade.atlas";

    private static final String FONT_32_STROKE = "data/font_32_stroke.fnt";
    private static final String FONT_32_NO_STROKE = "data/font_32_no_stroke.fnt";
    private static final String FONT_20_NO_STROKE = "data/font_20_no_stroke.fnt";

    /**
     * Effect paths carry no file extension; the same strings are used both to queue the effects
     * and to fetch them, so they must match exactly.
     */
    private static final String EFFECT_LEVEL_UP = "data/effect/levelup";
    private static final String EFFECT_DUST = "data/effect/dust";
    private static final String EFFECT_THUNDER = "data/effect/thunder";

    /**
     * %d is replaced by the slot index in both load() and loaded(), so slot 0 of weaponsSound maps
     * to data/weapon0.ogg and slot 1 to data/weapon1.ogg.
     */
    private static final String SOUND_WEAPON_FORMAT = "data/weapon%d.ogg";
    private static final String SOUND_DIE_FORMAT = "data/die%d.ogg";

    private static final String SOUND_BUILDING = "data/building.ogg";
    private static final String SOUND_BUILD_DONE = "data/build_done.ogg";
    private static final String SOUND_SELECT = "data/select.ogg";
    private static final String SOUND_COLLECTING_GOLD = "data/collecting_gold.ogg";
    private static final String SOUND_COLLECTING_TREE = "data/collecting_tree.ogg";
    private static final String SOUND_SELECTION_NOT_WORKING = "data/selection_not_working.ogg";
    /**
     * Used with the three slots of trainDoneSounds, giving train_done0.ogg through
     * train_done2.ogg.
     */
    private static final String SOUND_TRAIN_DONE_FORMAT = "data/train_done%d.ogg";

    private static final String SOUND_CATAPULT = "data/catapult.ogg";
    private static final String SOUND_HEALER = "data/healer.ogg";
    private static final String SOUND_WIN = "data/win.ogg";
    private static final String SOUND_LOSE = "data/lose.ogg";
    private static final String SOUND_REINFORCE = "data/reinforce.ogg";
    private static final String SOUND_THUNDER = "data/thunder.ogg";
    private static final String SOUND_UNLOCK = "data/unlock.ogg";
    private static final String SOUND_UPGRADE = "data/upgrade.ogg";

    private static final String MUSIC_MENU = "data/music_menu.ogg";
    /**
     * gameMusic has one slot, so only music_game0.ogg is queued; growing that array makes load()
     * queue more numbered files with no other change.
     */
    private static final String MUSIC_GAME_FORMAT = "data/music_game%d.ogg";

    /**
     * The first index picks the variant: 0 is read from regions named main_house0 to main_house3,
     * 1 from main_house_e0 to main_house_e3. The second index is the frame number 0 to 3. The
     * three house arrays below follow the same layout.
     */
    public static TextureRegion[][] mainHouse = new TextureRegion[2][4];
    public static TextureRegion[][] soldierHouse = new TextureRegion[2][4];
    public static TextureRegion[][] archerHouse = new TextureRegion[2][4];
    public static TextureRegion[][] knightHouse = new TextureRegion[2][4];
    public static TextureRegion loading, black, fog, levelTargetDialog;
    public static TextureRegion buildingPlace, goldMine, goldMineOut, goldMineBig, goldMineBigOut;

    /**
     * Five regions each, filled by sequence() from names such as tree0 to tree4 and tree_big_out0
     * to tree_big_out4.
     */
    public static TextureRegion[] tree = new TextureRegion[5];
    public static TextureRegion[] treeOut = new TextureRegion[5];
    public static TextureRegion[] treeBig = new TextureRegion[5];
    public static TextureRegion[] treeBigOut = new TextureRegion[5];

    /**
     * Index order is [variant][animation slot][frame]. The frame arrays are left null here and
     * created in loaded() by sequenceSplit or splitA, so their length comes from the amount passed
     * there, for example 9 for soldier and knight.
     */
    public static TextureRegion[][][] soldier = new TextureRegion[2][4][];
    public static TextureRegion[][][] archer = new TextureRegion[2][4][];
    public static TextureRegion[][][] knight = new TextureRegion[2][4][];

    /**
     * Twelve frame arrays, one per enemy0 to enemy11 region, each sized by its row in the configs
     * table in loaded().
     */
    public static TextureRegion[][] enemies = new TextureRegion[12][];
    /**
     * Filled from bullet0 to bullet7.
     */
    public static TextureRegion[] bullet = new TextureRegion[8];

    public static TextureRegion bar, barTop, bloodEffect0, playerDeadEffect;

    public static TextureRegion catapultBullet, healerBullet;

    /**
     * Two entries, each a one-frame array made from selection_circle0 or selection_circle1.
     */
    public static TextureRegion[][] selectionCircle = new TextureRegion[2][];

    public static BitmapFont font32Stroke, font32NoStroke, font20NoStroke;
    public static ParticleEffect levelUpEffect;
    public static ParticleEffect dustEffect;
    public static ParticleEffect thunderEffect;


    /**
     * Length comes from Weapon.WeaponSound.availableSize(), which is evaluated once, when the
     * class is initialized; load() and loaded() both loop to this length.
     */
    public static Sound[] weaponsSound = new Sound[Weapon.WeaponSound.availableSize()];
    /**
     * Two slots, read from die0.ogg and die1.ogg.
     */
    public static Sound[] dieSound = new Sound[2];
    public static Sound buildingSound, buildDoneSound, selectSound;
    public static Sound collectingGoldSound, collectingTreeSound;
    public static Sound selectionNotWorkingSound, catapultSound, healerSound;
    public static Sound[] trainDoneSounds = new Sound[3];
    public static Sound winSound, loseSound, reinforceSound, thunderSound, unlockSound;
    public static Sound upgradeSound;

    public static Music menuMusic;
    /**
     * Music is streamed by libGDX rather than held fully in memory like Sound.
     */
    public static Music[] gameMusic = new Music[1];

    /**
     * The ones that loaded() sets come from the button atlas, apart from superWeaponRange,
     * superWeaponAoe, priceBoard, tutorialMessageBase, goldBar and treeBar, which are found in the
     * main atlas. Field names do not always equal region names: button_map_up, for example, is
     * read from button_backmenu_up.
     */
    public static TextureRegion superWeaponRange, superWeaponAoe,
            bar_house_frame, bar_house_fill, bar_ware_frame, bar_ware_fill,
            bar_fog_frame, bar_fog_fill, start_level_select_1, start_level_select_2,
            button_about_up, button_about_down, button_setting_up,
            button_setting_down, BarWeaponHub, buildBase,
            button_co_up, button_co_down, button_khong_down, button_khong_up,
            Button_resume_up, bar_mFrameSelected, point_selectLevel, gameHudBase,
            Button_resume_down, Button_restart_up, Button_restart_down,
            Button_levelSelect_up, Button_levelSelect_down, pauseBase, Button_pause_up, Button_pause_down,
            button_thunder_weapon, button_thunder_down, button_note_cancel_down, button_note_cancel_up,
            button_thunder_up, button_hub_archer, button_hub_solider, button_hub_knight,
            button_mul_highscore_down, button_mul_highscore_up, button_endless_highscore_down,
            button_endless_highscore_up, button_hub_hearth_up, button_hub_solide_up,
            button_hearth_down, button_hearth_up, button_shop_down, button_shop_up,
            button_menu_shop_down, button_menu_shop_up, button_menu_upgrade_down,
            button_menu_upgrade_up, button_skip_up, button_name_palyer_up, button_name_palyer_down,
            button_skip_down, button_quit_down, button_quit_up, button_preview_up, button_preview_down,
            button_notication_down, button_notication_up, button_note_ok_down, button_note_ok_up,
            button_note_dont_down, button_note_dont_up, button_invite_down, button_invite_up,
            button_refresh_down, button_refresh_up, button_ready_down, button_ready_up,
            button_send_down, button_send_up, button_attack_up,
            button_attack_down, button_defense_down, button_defense_up,
            button_highscore_down, button_highscore_up,
            button_play_multi_down, button_play_multi_up,
            button_play_enless_down, button_play_enless_up,
            button_findmatch_down, button_findmatch_up,
            button_waitopponent_down, button_waitopponent_up,
            button_help_down, button_help_up, button_main_down,
            button_main_up, button_submit_down, button_submit_up,
            button_gift_down, button_gift_up, button_next_down,
            button_next_up, button_next_level_down, button_next_level_up,
            button_check_up, button_check_down, button_cancel_d_up, button_cancel_d_down,
            button_buy_down, button_buy_up, button_hub_weapon_up,
            button_cancel_down, button_cancel_up, button_ok_down, button_ok_up, button_try_again_up, priceBoard,
            button_try_again_down, button_resetgame_down, button_resetgame_up,
            button_music_up, tutorialMessageBase, treeBar,
            button_music_down, button_sound_down, button_sound_up,
            button_share_up, button_share_down, button_share_fb_up, button_share_fb_down, button_map_up,
            button_map_down, button_replay_up, button_replay_down, buttonBack_up, buttonBack_down,
            button_upgrade_up, button_upgrade_down, button_rate_up, button_rate_down, button_more_games_up,
            button_more_games_down, button_play_up, button_play_down, icon_money, goldBar;
    /**
     * These stay null until loaded(); the icon and hand arrays come from splitA, and the four
     * upgrade arrays are created there with sizes 3, 20, 6 and 3.
     */
    public static TextureRegion[] goldIcon, treeIcon, buildingIcon, trainingIcon, hand, handZoom,
            upgrade_begin, upgrade_in, upgrade_out, upgrade_end;
    /**
     * button_upgrade_skill is read from the button atlas; the rest come from the upgrade atlas.
     */
    public static TextureRegion button_upgrade_skill, upgrade_lock_left,
            upgrade_lock_right, upgrade_note,
            uigameover, uiwingame, upgrade_title, upgrade_star,
            upgrade_border;

    public static TextureRegion button;

    /**
     * Calls update() once and ignores whether loading has finished, so the caller must keep
     * calling it each frame and watch getProgress() to know when loaded() may run.
     */
    public static void loading() {
        assetManager.update();
    }

    /**
     * Sets linear minification and magnification filtering on every page texture of the atlas,
     * which affects all regions on those pages.
     */
    public static void makeAtlasTexturesSmooth(TextureAtlas atlas) {
        for (Texture texture : atlas.getTextures()) {
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }

    /**
     * Frees every asset the manager loaded. The static fields still point at those objects
     * afterwards, so they must not be drawn or played after this call. Textures made by
     * createTextureSmoth are not tracked by the manager and are not freed here.
     */
    public static void dispose() {
        assetManager.dispose();
    }


    /**
     * Returns the manager's loaded fraction between 0 and 1; it reaches 1 only after loading() has
     * been called enough times for the whole queue to finish.
     */
    public static float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Fills every slot with the region named name plus its index, so a 4-slot array and
     * "main_house" read main_house0 to main_house3. TextureAtlas.findRegion returns null for an
     * unknown name, so a missing region leaves a null slot instead of failing here.
     */
    public static void sequence(TextureAtlas atlas, TextureRegion[] textures, String name) {
        for (int i = 0; i < textures.length; i++) {
            textures[i] = atlas.findRegion(name + i);
        }
    }

    /**
     * For each outer slot i, splits the region named name plus i into frames with splitA. For
     * example, soldier[0] has 4 slots, so soldier0 to soldier3 are each cut into a 3 by 3 grid and
     * all 9 frames are kept.
     */
    public static void sequenceSplit(TextureAtlas atlas, TextureRegion[][] textures,
                                     String name, int rows, int cols, int amount) {
        for (int i = 0; i < textures.length; i++) {
            textures[i] = splitA(atlas.findRegion(name + i),
                    rows, cols, amount);
        }
    }

    /**
     * Unlike splitA, keeps every cell of the grid. Tile size is width/cols by height/rows with
     * integer division, so a 100 px wide region with 3 columns gets 33 px tiles. The frames are
     * listed row by row, left to right.
     */
    public static Array<TextureRegion> split(TextureRegion region, int rows, int cols) {
        TextureRegion[][] regions = region.split(region.getRegionWidth() / cols, region.getRegionHeight() / rows);
        int rowCount = regions.length;
        int colCount = regions[0].length;
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                frames.add(regions[row][col]);
            }
        }
        return frames;
    }

    // Cuts the sheet into rows x cols cells and keeps only the first amount frames
    public static TextureRegion[] splitA(TextureRegion region, int rows, int cols, int amount) {
        // Integer division sets the tile size. TextureRegion.split then fits as many whole tiles
        // as it can, so an uneven size can produce a different grid than rows by cols.
        TextureRegion[][] regions = region.split(region.getRegionWidth() / cols, region.getRegionHeight() / rows);
        int rowCount = regions.length;
        int colCount = regions[0].length;
        // Frames are taken row by row. With a 3 by 4 grid and amount 10, the first row gives
        // frames 0 to 3, the second gives 4 to 7, and the third stops after 8 and 9, so its last
        // two cells are dropped.
        TextureRegion[] frames = new TextureRegion[amount];
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                frames[index++] = regions[row][col];
                if (index == amount) {
                    return frames;
                }
            }
        }
        // Reached only when the grid has fewer cells than amount; the remaining slots stay null.
        return frames;
    }

    public static void load() {
        // The same resolver is given to the particle effect loader below, so effect files are
        // looked up as internal files like every other asset.
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assetManager = new AssetManager(resolver);
        assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(resolver));
        // Only queues the files; nothing is read until loading() drives the manager, and the
        // fields stay unset until loaded().
        assetManager.load(PACK, TextureAtlas.class);
        assetManager.load(PACK_BUTTON, TextureAtlas.class);
        assetManager.load(PACK_UPGRADE, TextureAtlas.class);

        assetManager.load(FONT_32_STROKE, BitmapFont.class);
        assetManager.load(FONT_32_NO_STROKE, BitmapFont.class);
        assetManager.load(FONT_20_NO_STROKE, BitmapFont.class);

        assetManager.load(EFFECT_LEVEL_UP, ParticleEffect.class);
        assetManager.load(EFFECT_DUST, ParticleEffect.class);
        assetManager.load(EFFECT_THUNDER, ParticleEffect.class);

        // Loop bounds are the array lengths, so the file names queued here match exactly those
        // that loaded() fetches later with the same loops.
        for (int i = 0; i < weaponsSound.length; i++) {
            assetManager.load(String.format(SOUND_WEAPON_FORMAT, i), Sound.class);
        }

        for (int i = 0; i < dieSound.length; i++) {
            assetManager.load(String.format(SOUND_DIE_FORMAT, i), Sound.class);
        }
        assetManager.load(SOUND_BUILDING, Sound.class);
        assetManager.load(SOUND_BUILD_DONE, Sound.class);
        assetManager.load(SOUND_SELECT, Sound.class);
        assetManager.load(SOUND_COLLECTING_GOLD, Sound.class);
        assetManager.load(SOUND_COLLECTING_TREE, Sound.class);
        assetManager.load(SOUND_SELECTION_NOT_WORKING, Sound.class);

        for (int i = 0; i < trainDoneSounds.length; i++) {
            assetManager.load(String.format(SOUND_TRAIN_DONE_FORMAT, i), Sound.class);
        }

        assetManager.load(SOUND_CATAPULT, Sound.class);
        assetManager.load(SOUND_HEALER, Sound.class);
        assetManager.load(SOUND_WIN, Sound.class);
        assetManager.load(SOUND_LOSE, Sound.class);
        assetManager.load(SOUND_REINFORCE, Sound.class);
        assetManager.load(SOUND_THUNDER, Sound.class);
        assetManager.load(SOUND_UNLOCK, Sound.class);
        assetManager.load(SOUND_UPGRADE, Sound.class);

        assetManager.load(MUSIC_MENU, Music.class);

        // Only one numbered track is queued, because gameMusic has one slot.
        for (int i = 0; i < gameMusic.length; i++) {
            assetManager.load(String.format(MUSIC_GAME_FORMAT, i), Music.class);
        }

    }


    /**
     * Must run after getProgress() reports 1. AssetManager.get throws for an asset that has not
     * finished loading, so calling this early fails on the first atlas fetch.
     */
    public static void loaded() {
        atlas = assetManager.get(PACK);
        // Filtering is set once on the atlas pages, so every region read from them below, and
        // every frame cut from those regions, draws with linear filtering.
        makeAtlasTexturesSmooth(atlas);

        black = atlas.findRegion("black");
        loading = atlas.findRegion("loading");
        fog = atlas.findRegion("fog");

        // Each house row has 4 slots, so both the plain and the _e variants read names 0 to 3.
        sequence(atlas, mainHouse[0], "main_house");
        sequence(atlas, mainHouse[1], "main_house_e");

        sequence(atlas, soldierHouse[0], "soldier_house");
        sequence(atlas, soldierHouse[1], "soldier_house_e");

        sequence(atlas, archerHouse[0], "archer_house");
        sequence(atlas, archerHouse[1], "archer_house_e");

        sequence(atlas, knightHouse[0], "knight_house");
        sequence(atlas, knightHouse[1], "knight_house_e");

        buildingPlace = atlas.findRegion("building_place");
        goldMine = atlas.findRegion("gold_mine");
        goldMineOut = atlas.findRegion("gold_mine_out");
        goldMineBig = atlas.findRegion("gold_mine_big");
        goldMineBigOut = atlas.findRegion("gold_mine_big_out");

        sequence(atlas, tree, "tree");
        sequence(atlas, treeOut, "tree_out");
        sequence(atlas, treeBig, "tree_big");
        sequence(atlas, treeBigOut, "tree_big_out");

        // Both soldier variants use full 3 by 3 sheets: four regions per variant, 9 frames each.
        sequenceSplit(atlas, soldier[0], "soldier", 3, 3, 9);
        sequenceSplit(atlas, soldier[1], "soldier_e", 3, 3, 9);

        // Archers use uneven sheets, so this loop sets each animation slot by hand instead of
        // calling sequenceSplit. Index 0 reads the archer regions and index 1 the archer_e
        // regions. Slots 0 and 1 keep 10 of 12 cells from a 3 by 4 grid, and slots 2 and 3 keep 8
        // of 9 cells from a 3 by 3 grid.
        for (int i = 0; i < archer.length; i++) {
            String name;
            if (i == 0) {
                name = "archer";
            } else {
                name = "archer_e";
            }
            archer[i][0] = splitA(atlas.findRegion(name + 0), 3, 4, 10);
            archer[i][1] = splitA(atlas.findRegion(name + 1), 3, 4, 10);
            archer[i][2] = splitA(atlas.findRegion(name + 2), 3, 3, 8);
            archer[i][3] = splitA(atlas.findRegion(name + 3), 3, 3, 8);
        }

        sequenceSplit(atlas, knight[0], "knight", 3, 3, 9);
        sequenceSplit(atlas, knight[1], "knight_e", 3, 3, 9);

        // enemyIndex is both the slot in enemies and the suffix of the region name, so the configs
        // row at position n always describes the enemyN region.
        int enemyIndex = 0;
        // Each row is {rows, cols, frames to keep}. Row 0, {2, 3, 6}, cuts enemy0 into two rows of
        // three and keeps all 6 cells. The table has 12 rows, matching the 12 slots of enemies; an
        // extra row would overrun the array.
        int[][] configs = new int[][]{
                new int[]{2, 3, 6}, new int[]{3, 3, 9}, new int[]{3, 3, 9},
                new int[]{2, 3, 6}, new int[]{3, 3, 9}, new int[]{3, 3, 9},
                new int[]{3, 3, 9}, new int[]{3, 3, 9}, new int[]{3, 3, 9},
                new int[]{3, 3, 9}, new int[]{3, 3, 9}, new int[]{3, 3, 9}
        };
        for (int[] config : configs) {
            enemies[enemyIndex] = splitA(
                    atlas.findRegion("enemy" + enemyIndex),
                    config[0], config[1], config[2]
            );
            enemyIndex++;
        }

        bar = atlas.findRegion("bar");
        barTop = atlas.findRegion("bar_top");

        bloodEffect0 = atlas.findRegion("blood_effect0");
        playerDeadEffect = atlas.findRegion("player_dead_effect");

        sequence(atlas, bullet, "bullet");

        superWeaponRange = atlas.findRegion("super_weapon_range");
        superWeaponAoe = atlas.findRegion("super_weapon_aoe");
        catapultBullet = atlas.findRegion("catapult_bullet");
        healerBullet = atlas.findRegion("healer_bullet");

        // A 1 by 1 split wraps the whole region in a one-element array, so selection circles can
        // be used through the same frame-array code as animations.
        for (int i = 0; i < selectionCircle.length; i++) {
            selectionCircle[i] = splitA(atlas.findRegion("selection_circle" + i), 1, 1, 1);
        }

        // Each of these icons keeps 3 of the 4 cells of a 2 by 2 grid, dropping the bottom right
        // cell; trainingIcon and hand keep both cells of a 1 by 2 strip.
        goldIcon = splitA(atlas.findRegion("gold_icon"), 2, 2, 3);
        treeIcon = splitA(atlas.findRegion("tree_icon"), 2, 2, 3);
        buildingIcon = splitA(atlas.findRegion("building_icon"), 2, 2, 3);
        trainingIcon = splitA(atlas.findRegion("training_icon"), 1, 2, 2);
        priceBoard = atlas.findRegion("board_price");
        tutorialMessageBase = atlas.findRegion("base_tutorial_message");

        hand = splitA(atlas.findRegion("hand"), 1, 2, 2);
        handZoom = splitA(atlas.findRegion("hand_zoom"), 2, 2, 3);

        goldBar = atlas.findRegion("bar_gold");
        treeBar = atlas.findRegion("bar_tree");
        levelTargetDialog = atlas.findRegion("dialog_level_target");

        button = atlas.findRegion("button");

        // Only the texture behind getRegion(), the font's first page, gets linear filtering; the
        // same step repeats for each font.
        font32Stroke = assetManager.get(FONT_32_STROKE);
        font32Stroke.getRegion().getTexture().setFilter(
                TextureFilter.Linear, TextureFilter.Linear);

        font32NoStroke = assetManager.get(FONT_32_NO_STROKE);
        font32NoStroke.getRegion().getTexture().setFilter(
                TextureFilter.Linear, TextureFilter.Linear);

        font20NoStroke = assetManager.get(FONT_20_NO_STROKE);
        font20NoStroke.getRegion().getTexture().setFilter(
                TextureFilter.Linear, TextureFilter.Linear);

        // Each ParticleEffect here is the single instance the manager holds, so callers that need
        // several effects at once must copy it themselves.
        levelUpEffect = assetManager.get(EFFECT_LEVEL_UP);
        dustEffect = assetManager.get(EFFECT_DUST);
        thunderEffect = assetManager.get(EFFECT_THUNDER);

        // Fetches with the same formatted names that load() queued, index for index.
        for (int i = 0; i < weaponsSound.length; i++) {
            weaponsSound[i] = assetManager.get(String.format(SOUND_WEAPON_FORMAT, i));
        }

        for (int i = 0; i < dieSound.length; i++) {
            dieSound[i] = assetManager.get(String.format(SOUND_DIE_FORMAT, i));
        }

        buildingSound = assetManager.get(SOUND_BUILDING);
        buildDoneSound = assetManager.get(SOUND_BUILD_DONE);
        selectSound = assetManager.get(SOUND_SELECT);
        collectingGoldSound = assetManager.get(SOUND_COLLECTING_GOLD);
        collectingTreeSound = assetManager.get(SOUND_COLLECTING_TREE);
        selectionNotWorkingSound = assetManager.get(SOUND_SELECTION_NOT_WORKING);

        for (int i = 0; i < trainDoneSounds.length; i++) {
            trainDoneSounds[i] = assetManager.get(String.format(SOUND_TRAIN_DONE_FORMAT, i));
        }

        catapultSound = assetManager.get(SOUND_CATAPULT);
        healerSound = assetManager.get(SOUND_HEALER);
        winSound = assetManager.get(SOUND_WIN);
        loseSound = assetManager.get(SOUND_LOSE);
        reinforceSound = assetManager.get(SOUND_REINFORCE);
        thunderSound = assetManager.get(SOUND_THUNDER);
        unlockSound = assetManager.get(SOUND_UNLOCK);
        upgradeSound = assetManager.get(SOUND_UPGRADE);

        menuMusic = assetManager.get(MUSIC_MENU);

        for (int i = 0; i < gameMusic.length; i++) {
            gameMusic[i] = assetManager.get(String.format(MUSIC_GAME_FORMAT, i));
        }

        // Fetched after the main atlas work, but any order among the three atlases would work,
        // since every asset is already loaded at this point.
        atlas_button = assetManager.get(PACK_BUTTON);
        makeAtlasTexturesSmooth(atlas_button);
        start_level_select_1 = atlas_button.findRegion("start_lock");
        start_level_select_2 = atlas_button.findRegion("start_yellow");

        button_about_up = atlas_button.findRegion("button_about_up");
        button_about_down = atlas_button.findRegion("button_about_down");
        // The button atlas region names are the lookup keys and must be spelled exactly as stored
        // in data/button.atlas, even where they differ from the field names.
        button_setting_up = atlas_button.findRegion("botton_setting_up");
        button_setting_down = atlas_button.findRegion("botton_setting_down");
        button_music_up = atlas_button.findRegion("button_music_up");
        button_music_down = atlas_button.findRegion("button_music_down");
        button_sound_down = atlas_button.findRegion("button_sound_down");
        button_sound_up = atlas_button.findRegion("button_sound_up");
        button_share_up = atlas_button.findRegion("button_share_up");
        button_share_down = atlas_button.findRegion("button_share_down");
        button_share_fb_up = atlas_button.findRegion("button_share_fb_up");
        button_share_fb_down = atlas_button.findRegion("button_share_fb_down");

        button_play_up = atlas_button.findRegion("button_play_up");
        button_play_down = atlas_button.findRegion("button_play_down");
        button_rate_up = atlas_button.findRegion("button_rate_up");
        button_rate_down = atlas_button.findRegion("button_rate_down");
        button_more_games_up = atlas_button.findRegion("button_moregame_up");
        button_more_games_down = atlas_button.findRegion("button_moregame_down");
        button_upgrade_up = atlas_button.findRegion("button_upgrade_up");
        button_upgrade_down = atlas_button.findRegion("button_upgrade_down");
        button_next_level_up = atlas_button.findRegion("button_nextlevel_up");
        button_next_level_down = atlas_button.findRegion("button_nextlevel_down");
        button_upgrade_skill = atlas_button.findRegion("button_upgrade");
        button_map_up = atlas_button.findRegion("button_backmenu_up");
        button_map_down = atlas_button.findRegion("button_backmenu_down");
        button_replay_up = atlas_button.findRegion("button_replay_up");
        button_replay_down = atlas_button.findRegion("button_replay_down");
        buttonBack_up = atlas_button.findRegion("button_back_up");
        buttonBack_down = atlas_button.findRegion("button_back_down");
        icon_money = atlas_button.findRegion("icon_money");
        button_ok_up = atlas_button.findRegion("button_ok_up");
        button_ok_down = atlas_button.findRegion("button_ok_down");
        button_cancel_up = atlas_button.findRegion("button_cancel_up");
        button_cancel_down = atlas_button.findRegion("button_cancel_down");
        button_try_again_up = atlas_button.findRegion("button_try_agane_up");
        button_try_again_down = atlas_button.findRegion("button_try_agane_down");
        button_resetgame_down = atlas_button.findRegion("button_resetGem_down");
        button_resetgame_up = atlas_button.findRegion("button_resetGem_up");
        button_buy_down = atlas_button.findRegion("button_buy_down");
        button_buy_up = atlas_button.findRegion("button_buy_up");
        Button_resume_up = atlas_button.findRegion("button_resume_up");
        Button_resume_down = atlas_button.findRegion("button_resume_down");
        Button_restart_up = atlas_button.findRegion("button_restart_up");
        Button_restart_down = atlas_button.findRegion("button_restart_down");
        Button_levelSelect_up = atlas_button.findRegion("button_select_level_up");
        Button_levelSelect_down = atlas_button.findRegion("button_select_level_down");
        button_hearth_up = atlas_button.findRegion("button_hearth_up");
        button_hearth_down = atlas_button.findRegion("button_hearth_down");
        button_shop_up = atlas_button.findRegion("button_shop_up");
        button_shop_down = atlas_button.findRegion("button_shop_down");
        pauseBase = atlas_button.findRegion("board_pause");
        buildBase = atlas_button.findRegion("hub_building_select");
        BarWeaponHub = atlas_button.findRegion("bar_weapon_hud");
        Button_pause_up = atlas_button.findRegion("button_pause_up");
        Button_pause_down = atlas_button.findRegion("button_pause_down");
        button_check_down = atlas_button.findRegion("button_check_down");
        button_check_up = atlas_button.findRegion("button_check_up");
        button_cancel_d_down = atlas_button.findRegion("button_cancel_d_down");
        button_cancel_d_up = atlas_button.findRegion("button_cancel_d_up");
        button_hub_hearth_up = atlas_button.findRegion("button_hearth_hub_up");
        button_hub_solide_up = atlas_button.findRegion("button_call_soilider_up");
        button_hub_weapon_up = atlas_button.findRegion("button_weapon_hub_up");
        button_menu_shop_down = atlas_button.findRegion("button_menu_shop_down");
        button_menu_shop_up = atlas_button.findRegion("button_menu_shop_up");
        button_menu_upgrade_down = atlas_button.findRegion("button_menu_upgrade_down");
        button_menu_upgrade_up = atlas_button.findRegion("button_menu_upgrade_up");
        button_skip_up = atlas_button.findRegion("button_skip_up");
        button_skip_down = atlas_button.findRegion("button_skip_down");
        button_quit_down = atlas_button.findRegion("button_quit_down");
        button_quit_up = atlas_button.findRegion("button_quit_up");
        button_notication_up = atlas_button.findRegion("button_notification_up");
        button_notication_down = atlas_button.findRegion("button_notification_down");
        button_note_ok_down = atlas_button.findRegion("button_ok_note_down");
        button_note_ok_up = atlas_button.findRegion("button_ok_note_up");
        // Region names may contain spaces and apostrophes; they are passed through unchanged.
        button_note_dont_down = atlas_button.findRegion("button_don't it again_down");
        button_note_dont_up = atlas_button.findRegion("button_don't it again_up");
        button_invite_down = atlas_button.findRegion("button_invite_down");
        button_invite_up = atlas_button.findRegion("button_invite_up");
        button_refresh_down = atlas_button.findRegion("button_refresh_down");
        button_refresh_up = atlas_button.findRegion("button_refresh_up");
        button_ready_down = atlas_button.findRegion("button_ready_down");
        button_ready_up = atlas_button.findRegion("button_ready_up");
        button_send_down = atlas_button.findRegion("button_send_down");
        button_send_up = atlas_button.findRegion("button_send_up");
        button_attack_up = atlas_button.findRegion("button_attack_up");
        button_attack_down = atlas_button.findRegion("button_attack_down");
        button_defense_down = atlas_button.findRegion("button_defense_down");
        button_defense_up = atlas_button.findRegion("button_defense_up");
        button_name_palyer_up = atlas_button.findRegion("button_avatar_up");
        button_name_palyer_down = atlas_button.findRegion("button_avatar_down");
        button_highscore_up = atlas_button.findRegion("button_highscore_up");
        button_highscore_down = atlas_button.findRegion("button_highscore_down");
        button_play_multi_down = atlas_button.findRegion("button_multiplayer_down");
        button_play_multi_up = atlas_button.findRegion("button_multiplayer_up");
        button_play_enless_down = atlas_button.findRegion("button_enless_down");
        button_play_enless_up = atlas_button.findRegion("button_enless_up");
        button_findmatch_down = atlas_button.findRegion("button_find_a_match_down");
        button_findmatch_up = atlas_button.findRegion("button_find_a_match_up");
        button_waitopponent_down = atlas_button.findRegion("button_wait_for_apponent_down");
        button_waitopponent_up = atlas_button.findRegion("button_wait_for_apponent_up");
        button_help_down = atlas_button.findRegion("button_help_down");
        button_help_up = atlas_button.findRegion("button_help_up");
        button_main_up = atlas_button.findRegion("button_main_menu_up");
        button_main_down = atlas_button.findRegion("button_main_menu_down");
        button_submit_down = atlas_button.findRegion("button_summit_down");
        button_submit_up = atlas_button.findRegion("button_summit_up");
        button_preview_up = atlas_button.findRegion("button_preview_up");
        button_preview_down = atlas_button.findRegion("button_preview_down");
        button_next_down = atlas_button.findRegion("button_next_down");
        button_next_up = atlas_button.findRegion("button_next_up");
        button_gift_down = atlas_button.findRegion("button_gift_down");
        button_gift_up = atlas_button.findRegion("button_gift_up");
        button_endless_highscore_up = atlas_button.findRegion("button_endlass_highscore_up");
        button_endless_highscore_down = atlas_button.findRegion("button_endlass_highscore_down");
        button_mul_highscore_down = atlas_button.findRegion("button_multi_highscore_down");
        button_mul_highscore_up = atlas_button.findRegion("button_multi_highscore_up");
        button_hub_solider = atlas_button.findRegion("hub_soldier_house");
        button_hub_knight = atlas_button.findRegion("hub_knight");
        button_hub_archer = atlas_button.findRegion("hub_archer");
        button_thunder_up = atlas_button.findRegion("button_thunder_up");
        button_thunder_down = atlas_button.findRegion("button_thunder_down");
        button_note_cancel_down = atlas_button.findRegion("button_note_cancel_down");
        button_note_cancel_up = atlas_button.findRegion("button_note_cancel_up");
        button_thunder_weapon = atlas_button.findRegion("thunder_weapon");
        button_co_up = atlas_button.findRegion("button_co_up");
        button_co_down = atlas_button.findRegion("button_co_down");
        button_khong_down = atlas_button.findRegion("button_khong_down");
        button_khong_up = atlas_button.findRegion("button_khong_up");
        bar_house_fill = atlas_button.findRegion("housefill");
        bar_house_frame = atlas_button.findRegion("houseframe");
        bar_ware_frame = atlas_button.findRegion("ware_frame");
        bar_ware_fill = atlas_button.findRegion("warefill");
        bar_fog_fill = atlas_button.findRegion("button_fill_fog");
        bar_fog_frame = atlas_button.findRegion("button_frame_fog");
        bar_mFrameSelected = atlas_button.findRegion("bar_frame_selected");
        point_selectLevel = atlas_button.findRegion("point_line");
        gameHudBase = atlas_button.findRegion("base_game_hud");

        // Regions in this atlas are named by plain numbers, and together the four arrays below use
        // names 0 to 31 in order.
        atlas_icon_upgrade = assetManager.get(PACK_UPGRADE);
        makeAtlasTexturesSmooth(atlas_icon_upgrade);
        // A new array is made on each call, so any frames a caller kept from an earlier loaded()
        // call are not updated.
        upgrade_begin = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            upgrade_begin[i] = atlas_icon_upgrade.findRegion(i + "");
        }
        upgrade_in = new TextureRegion[20];
        for (int i = 0; i < 20; i++) {
            // Java evaluates this from left to right, so 3 + i is added as numbers before the
            // concatenation: i = 0 gives "3" and i = 19 gives "22", which continues right after
            // upgrade_begin.
            upgrade_in[i] = atlas_icon_upgrade.findRegion(3 + i + "");
        }
        upgrade_out = new TextureRegion[6];
        for (int i = 0; i < 6; i++) {
            // Offset 23 starts right after the last upgrade_in frame, giving names 23 to 28.
            upgrade_out[i] = atlas_icon_upgrade.findRegion(23 + i + "");
        }
        upgrade_end = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            // Offset 29 gives names 29 to 31, the end of the numbered run.
            upgrade_end[i] = atlas_icon_upgrade.findRegion(29 + i + "");
        }

        upgrade_lock_left = atlas_icon_upgrade.findRegion("lock_left");
        upgrade_lock_right = atlas_icon_upgrade.findRegion("lock_right");
        upgrade_note = atlas_icon_upgrade.findRegion("note");

        uigameover = atlas_icon_upgrade.findRegion("gameover");
        uiwingame = atlas_icon_upgrade.findRegion("wingame");

        upgrade_title = atlas_icon_upgrade.findRegion("title_upgrade");
        upgrade_star = atlas_icon_upgrade.findRegion("star_win");
        upgrade_border = atlas_icon_upgrade.findRegion("bar_select");
    }

    /**
     * Loads the file directly instead of through the AssetManager, so the texture is not counted
     * by getProgress() or freed by dispose(); the caller owns it and must dispose it. The file is
     * read at once on the calling thread, which for libGDX textures must be the thread that has
     * the GL context.
     */
    public static Texture createTextureSmoth(String fileName) {
        Texture texture = new Texture(Gdx.files.internal(fileName));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

}
