/*
 * Holds the player's saved progress and settings in one Config instance that static methods read
 * and write, stored as JSON in a local file named config. init must run before any other call,
 * because every accessor dereferences the instance, which starts null. Loading falls back to a
 * fresh instance filled by firstInit when Helper returns null or an object of the wrong type.
 * Changes stay in memory until save writes the whole instance back. The per-world lists hold 25
 * entries and the per-upgrade lists hold 32, indexed by world or upgrade number.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Config {
    /**
     * Static fields belong to the class, not to the instance that saveFile writes, so they are
     * never part of the saved data.
     */
    private static transient final String CONFIG_SAVE_FILE_PATH = "config";
    private static transient Config instance = null;

    private String playerName = "";
    /**
     * These counters are kept as EncryptInt, so the saved file holds their encoded form. gem_reset
     * starts at 5, times_gem_reset at 1, and adsEnable at 1, which isAdsEnable reads as ads on.
     */
    private EncryptInt save_coin = new EncryptInt(0);
    private EncryptInt save_gem = new EncryptInt(0);
    private EncryptInt gem_reset = new EncryptInt(5);
    private EncryptInt times_gem_reset = new EncryptInt(1);
    private EncryptInt adsEnable = new EncryptInt(1);
    private int timesSharedFacebook = 0;

    private long playerUniqueID = 0l;
    private long playerUniqueIDEndless = 0l;

    private boolean soundEnable = true;
    private boolean musicEnable = true;

    private boolean firstPlay = true;
    private boolean firstPlayMultiplayer = true;

    private boolean noteDontShowAgain = false;

    private boolean tutorialUpagrade = true;

    /**
     * Per-world lists, each indexed 0 to 24 after firstInit. A worldId outside that range makes
     * the getters below throw IndexOutOfBoundsException.
     */
    private ArrayList<Boolean> unlockedLevels = new ArrayList<Boolean>();
    private ArrayList<Boolean> animationeffectLevel = new ArrayList<Boolean>();
    private ArrayList<Integer> startLevel = new ArrayList<Integer>();
    private ArrayList<Integer> levelScores = new ArrayList<Integer>();
    private ArrayList<Integer> mainHouseLevel = new ArrayList<Integer>();

    /**
     * Per-upgrade lists with 32 entries after firstInit, the same count as the CommponentUpgrade
     * IDs.
     */
    private ArrayList<Boolean> unlockedUpgrade = new ArrayList<Boolean>();
    private ArrayList<Integer> startUpgrade = new ArrayList<Integer>();

    private boolean enableHealth = false;

    public static int getGem() {
        return instance.save_gem.get();
    }

    public static int getGemReset() {
        return instance.gem_reset.get();
    }

    public static int getLevelScore(int worldId) {
        return instance.levelScores.get(worldId).intValue();
    }

    public static int getMainHouseLevel(int worldId) {
        return instance.mainHouseLevel.get(worldId);
    }

    public static String getPlayerName() {
        return instance.playerName;
    }

    public static long getPlayerUniqueID() {
        return instance.playerUniqueID;
    }

    public static long getPlayerUniqueIDEndless() {
        return instance.playerUniqueIDEndless;
    }

    public static int getStar() {
        return instance.save_coin.get();
    }

    /**
     * Returns the live list, so changes made through it alter the state that save writes.
     */
    public static ArrayList<Integer> getStarsUpgrade() {
        return instance.startUpgrade;
    }

    public static int getStartLevel(int worldId) {
        return instance.startLevel.get(worldId).intValue();
    }

    public static int getStartUpgrade(int i) {
        return instance.startUpgrade.get(i).intValue();
    }

    public static int getTimesGemReset() {
        return instance.times_gem_reset.get();
    }

    public static int getTimesSharedFacebook() {
        return instance.timesSharedFacebook;
    }

    public static void increaseTimesSharedFacebook() {
        instance.timesSharedFacebook++;
    }

    public static void init() {
        loadFile();
    }

    public static boolean isAdsEnable() {
        return instance.adsEnable.get() == 1;
    }

    public static boolean isAnimationNewLevel(int worldId) {
        return instance.animationeffectLevel.get(worldId).booleanValue();
    }

    public static boolean isEnableHealth() {
        return instance.enableHealth;
    }

    public static boolean isEnableTutorialUpgrade() {
        return instance.tutorialUpagrade;
    }

    public static boolean isFirstPlay() {
        return instance.firstPlay;
    }

    public static boolean isFirstPlayMultiplayer() {
        return instance.firstPlayMultiplayer;
    }

    public static boolean isMusicEnable() {
        return instance.musicEnable;
    }

    /**
     * Returns the stored noteDontShowAgain flag unchanged.
     */
    public static boolean isShowNoteFindMatch() {
        return instance.noteDontShowAgain;
    }

    public static boolean isSoundEnable() {
        return instance.soundEnable;
    }

    public static boolean isUnlockedLevel(int worldId) {
        return instance.unlockedLevels.get(worldId).booleanValue();
    }

    public static boolean isUnlockedUpgrade(int i) {
        return instance.unlockedUpgrade.get(i).booleanValue();
    }

    private static void loadFile() {
        Object obj = Helper.loadJsonObject(Gdx.files.local(CONFIG_SAVE_FILE_PATH), Config.class, true);
        // A null result from Helper leads straight to a fresh default instance.
        if (obj != null) {
            try {
                // A failed cast lands in the catch, which shows the player a platform message and
                // resets to defaults. The bad file stays on disk until the next save overwrites
                // it.
                instance = (Config) obj;
            } catch (Exception e) {
                if (Global.DEBUG) {
                    e.printStackTrace();
                }
                Global.platformSpecific.showBackgroundMessage(S.STRING_CONFIG_FILE_ERROR);
                instance = new Config();
                firstInit();
            }
        } else {
            instance = new Config();
            firstInit();
        }
    }

    public static boolean save() {
        return saveFile();
    }

    private static boolean saveFile() {
        // Writes the whole instance, including the EncryptInt fields in encoded form, and returns
        // Helper's success flag.
        return Helper.saveJsonObjet(Gdx.files.local(CONFIG_SAVE_FILE_PATH), instance, true);
    }

    public static void setAdsEnable(boolean b) {
        instance.adsEnable.set(b ? 1 : 0);
    }

    public static void setEnableHealth(boolean enableHealth) {
        instance.enableHealth = enableHealth;
    }

    public static void setFirstPlay(boolean value) {
        instance.firstPlay = value;
    }

    public static void setFirstPlayMultiplayer(boolean value) {
        instance.firstPlayMultiplayer = value;
    }

    public static void setGem(int value) {
        instance.save_gem.set(value);
    }

    public static void setGemReset(int value) {
        instance.gem_reset.set(value);
    }

    public static void setMusicEnable(boolean musicEnable) {
        // Unlike setSoundEnable, this acts on the current track at once, pausing or resuming it
        // through AudioManager.
        instance.musicEnable = musicEnable;
        AudioManager.toogleMusic(musicEnable);
    }

    public static void setPlayerName(String playerName) {
        instance.playerName = playerName;
    }

    public static void setPlayerUniqueID(long playerUniqueID) {
        instance.playerUniqueID = playerUniqueID;
    }

    public static void setPlayerUniqueIDEndless(long playerUniqueIDEndless) {
        instance.playerUniqueIDEndless = playerUniqueIDEndless;
    }

    public static void setShowNoteFindMatch(boolean value) {
        instance.noteDontShowAgain = value;
    }

    public static void setSoundEnable(boolean soundEnable) {
        // Affects only later play calls in AudioManager, which check this flag; sounds already
        // started keep playing.
        instance.soundEnable = soundEnable;
    }

    public static void setStart(int value) {
        instance.save_coin.set(value);
    }

    /**
     * Takes no value; each call lowers times_gem_reset by one.
     */
    public static void setTimesGemReset() {
        instance.times_gem_reset.decrease(1);
    }

    public static void setTutorialUpgrade(boolean value) {
        instance.tutorialUpagrade = value;
    }

    /**
     * The public add methods replace an existing entry with List.set, so the index must already
     * exist from firstInit or from the loaded file.
     */
    public static void addLevelScore(int worldId, int score) {
        instance.levelScores.set(worldId, score);
    }

    public static void addMainHouseLevel(int worldId, int value) {
        instance.mainHouseLevel.set(worldId, value);
    }

    public static void addAnimationNewLevel(int worldId, boolean b) {
        instance.animationeffectLevel.set(worldId, b);
    }

    public static void addStartLevel(int worldId, int value) {
        instance.startLevel.set(worldId, value);
    }

    public static void addUnlockedLevel(int worldId, boolean val) {
        instance.unlockedLevels.set(worldId, val);
    }

    public static void addStart(int n) {
        instance.save_coin.increase(n);
    }

    public static void addUnlockedUpgarade(int i, boolean val) {
        instance.unlockedUpgrade.set(i, val);
    }

    public static void addStartUpgrade(int i, int value) {
        instance.startUpgrade.set(i, value);
    }

    /**
     * Builds defaults on an empty instance. It creates 32 upgrades at value 0 with only upgrade 0
     * unlocked. It then creates 25 worlds with value 0, score 0 and main house level 0, with only
     * world 0 unlocked and flagged for the new-level animation. The private set helpers insert
     * with List.add(index, value), so each loop must fill its list in ascending order from index
     * 0.
     */
    private static void firstInit() {
        for (int i = 0; i < 32; i++) {
            setStartUpgrade(i, 0);
            if (i == 0) {
                setUnlockedUpgarade(i, true);
            } else {
                setUnlockedUpgarade(i, false);
            }
        }

        for (int i = 0; i < 25; i++) {
            setStartLevel(i, 0);
            instance.levelScores.add(0);
            Config.setMainHouseLevel(i, 0);
        }

        for (int i = 0; i < 25; i++) {
            if (i == 0) {
                setUnlockedLevel(i, true);
                setAnimationNewLevel(i, true);
            } else {
                setUnlockedLevel(i, false);
                setAnimationNewLevel(i, false);
            }
        }
    }

    /**
     * Inserts at worldId and shifts later entries up, unlike addAnimationNewLevel, which replaces.
     */
    private static void setAnimationNewLevel(int worldId, boolean b) {
        instance.animationeffectLevel.add(worldId, b);
    }

    private static void setMainHouseLevel(int worldId, int value) {
        instance.mainHouseLevel.add(worldId, value);
    }

    private static void setStartLevel(int worldId, int value) {
        instance.startLevel.add(worldId, value);
    }

    private static void setUnlockedLevel(int worldId, boolean val) {
        instance.unlockedLevels.add(worldId, val);
    }

    /**
     * Public, but it inserts like the private helpers. On a full list it adds a 33rd entry and
     * shifts the rest, whereas addUnlockedUpgarade replaces in place.
     */
    public static void setUnlockedUpgarade(int i, boolean val) {
        instance.unlockedUpgrade.add(i, val);
    }

    private static void setStartUpgrade(int i, int value) {
        instance.startUpgrade.add(i, value);
    }
}
