/*
 * Runs one battle level. The constructor loads the level background, builds the shared level
 * state, entity factory, UI, tutorial and turn-command manager, registers the entity systems and
 * creates the background entity. With no connection it plays single player with waves and star
 * upgrades. With a connection it plays PvP and stays not ready until LevelStartRunnable applies
 * both players' upgrades and spawns the initial produces after the handshake. Each update advances
 * the turn commands and checks for a result, which shows a result scene after a one-second
 * countdown; render draws the passive systems, effects, UI and tutorial.
 */
package com.talvovex.teemo.chat;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.battle.AnimationSystem;
import com.talvovex.teemo.battle.AttackSystem;
import com.talvovex.teemo.battle.BackgroundSystem;
import com.talvovex.teemo.battle.BattleSystem;
import com.talvovex.teemo.battle.CameraSystem;
import com.talvovex.teemo.battle.CleanupSystem;
import com.talvovex.teemo.battle.CollisionSystem;
import com.talvovex.teemo.battle.CombatEffectSystem;
import com.talvovex.teemo.battle.CommandSystem;
import com.talvovex.teemo.battle.DeadEntitySystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.GoldSystem;
import com.talvovex.teemo.battle.HealthChangeSystem;
import com.talvovex.teemo.battle.HealthSystem;
import com.talvovex.teemo.battle.HouseSystem;
import com.talvovex.teemo.battle.HudRenderSystem;
import com.talvovex.teemo.battle.InputSystem;
import com.talvovex.teemo.battle.LevelValueSystem;
import com.talvovex.teemo.battle.MoveSystem;
import com.talvovex.teemo.battle.MovementSystem;
import com.talvovex.teemo.battle.ParkingSystem;
import com.talvovex.teemo.battle.ProductionSystem;
import com.talvovex.teemo.battle.ReinforceSystem;
import com.talvovex.teemo.battle.RemovalSystem;
import com.talvovex.teemo.battle.ResourceSystem;
import com.talvovex.teemo.battle.SinglePlayerSyncSystem;
import com.talvovex.teemo.battle.SlowDownSystem;
import com.talvovex.teemo.battle.SpawnSystem;
import com.talvovex.teemo.battle.UpdateSystem;
import com.talvovex.teemo.battle.WaveSystem;
import com.talvovex.teemo.battle.WeaponAbilityAttacher;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.specific.TurnCommandManagerSinglePlayer;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.EndPoint;

public class LevelScene extends ExtendedScene {

	private OrthographicCamera camera = null;

	private LevelDef levelDef = null;
	/**
	 * Holds Error until the constructor reads the mode from the level definition.
	 */
	private LevelDef.PlayingMode playingMode = LevelDef.PlayingMode.Error;

	// wining condition
	private int winRequireGold = -1;
	private int winRequireTree = -1;
	private int winRequireSoldiers = -1;
	private int winRequireArchers = -1;
	private int winRequireKnights = -1;

	private World world = null;
	private LevelShared shared = null;
	private LevelEffectManager effectManager = null;
	private EntityFactory entityFactory = null;
	private LevelUI ui = null;
	private TurnCommandManager turnCommands = null;
	private TutorialManager tutorial = null;

	private CameraSystem cameraSystem = null;
	private DebugRenderSystem debugRenderSystem = null;
	private HudRenderSystem hudRenderSystem = null;
	private WaveSystem waveSystem = null;
	private BackgroundSystem backgroundSystem = null;
	private TextureRegion backgroundTexture = null;
	private float mapWidth = 0;
	private float mapHeight = 0;

	private Connection connection = null;

	/**
	 * Cleared in PvP until the handshake ends; while false, update only advances the turn commands
	 * and render draws nothing. Package-private so LevelStartRunnable can set it.
	 */
	boolean ready = true;

	/**
	 * Once a result is decided, countdown runs down from 1 second before pendingScene is shown;
	 * sceneSwitched then stops all further checks.
	 */
	private boolean resultPending = false;
	private float countdown = 1f;
	private ExtendedScene pendingScene = null;
	private boolean sceneSwitched = false;
	private boolean introShown = false;
	private boolean adsShown = false;

	public LevelScene(LevelDef levelDef) {
		this(levelDef, null, 0);
	}

	public LevelScene(LevelDef levelDef, Connection connection, int preferSide) {

		this.levelDef = levelDef;
		this.connection = connection;
		this.playingMode = this.levelDef.getPlayMode();
		// The mode comes from the level, so a PvP level opened through the one-argument
		// constructor, which passes a null connection, throws here.
		if (playingMode == LevelDef.PlayingMode.PvP && this.connection == null) {
			throw new Error("PvP require a connection");
		}
		this.winRequireGold = this.levelDef.getWinningRequireGold();
		this.winRequireTree = this.levelDef.getWinningRequireTree();
		this.winRequireSoldiers = this.levelDef.getWinningRequireNumSoldiers();
		this.winRequireArchers = this.levelDef.getWinningRequireNumArchers();
		this.winRequireKnights = this.levelDef.getWinningRequireNumKnights();

		// The background is data/lvlN.jpg for level index N, for example data/lvl7.jpg, and its
		// pixel size becomes the map size.
		backgroundTexture = Helper.loadTextureRegion(String.format(
				"data/lvl%d.jpg", levelDef.index));
		mapWidth = backgroundTexture.getRegionWidth();
		mapHeight = backgroundTexture.getRegionHeight();

		// The camera views 960x640 and starts centred on that area, the map's bottom-left part.
		camera = new OrthographicCamera(960f, 640f);
		camera.position.set(480f, 320f, 0);

		world = new World();
		// Both slots are filled in either mode: index 0 for the first player, index 1 for the
		// second side. In PvP neither is upgraded here; LevelStartRunnable applies both upgrade
		// sets later.
		LevelValues[] levelValues = new LevelValues[2];
		levelValues[0] = new LevelValues();
		if (this.connection != null) {
			levelValues[1] = new LevelValues();
		} else {
			// the local player's values get the star upgrades
			levelValues[0].upgrade(Config.getStarsUpgrade());
			levelValues[1] = new LevelValues();
		}

		shared = new LevelShared();
		shared.setPlayingMode(this.playingMode);
		// preferSide 0 maps to U.PLAYER and any other value to U.PLAYER_SECOND; the one-argument
		// constructor passes 0.
		shared.setPreferSide(preferSide == 0 ? U.PLAYER : U.PLAYER_SECOND);
		shared.setMapSize(mapWidth, mapHeight);
		shared.setSpawnPlaces(levelDef.spawnPlaces);
		shared.setGold(U.PLAYER, this.levelDef.getInitGold());
		shared.setTree(U.PLAYER, this.levelDef.getInitTree());
		// The second side's resources, fog range, reinforce timeout and parking place are set only
		// in PvP.
		if (this.connection != null) {
			shared.setGold(U.PLAYER_SECOND, this.levelDef.getInitGold());
			shared.setTree(U.PLAYER_SECOND, this.levelDef.getInitTree());
			shared.setFogRange(this.levelDef.getPvPFogRange());
		}
		shared.setCallReinforceTimeOut(U.PLAYER,
				levelValues[0].i(U.KF_CALL_REINFORCE_TIME_OUT));
		if (this.connection != null) {
			shared.setCallReinforceTimeOut(U.PLAYER_SECOND,
					levelValues[1].i(U.KF_CALL_REINFORCE_TIME_OUT));
		}
		shared.setReinforceParkingPlace(U.PLAYER, 0);
		if (this.connection != null) {
			// In PvP the second player uses the last parking place and the first player index 0.
			shared.setReinforceParkingPlace(U.PLAYER_SECOND,
					this.levelDef.parkingPlaces.size() - 1);
		}
		shared.setShowHealth(Config.isEnableHealth());
		shared.addStaticObstacles(world, this.levelDef.staticObstacles);

		effectManager = new LevelEffectManager(camera);
		entityFactory = new EntityFactory(this.levelDef.getThemeIndex(), world,
				shared, effectManager);
		entityFactory.setLevelValues(levelValues);

		// The multiplayer manager runs the handshake over the connection, receives messages
		// through its network listener, and calls LevelStartRunnable when the handshake is done.
		if (this.connection != null) {
			ready = false;
			TurnCommandManagerMultiplayer multiplayerCommands = new TurnCommandManagerMultiplayer(
					preferSide, this.connection, world, shared, levelValues,
					entityFactory, effectManager, new LevelStartRunnable(this,
							levelValues));
			connection.addListener(multiplayerCommands.getNetworkListener());
			this.turnCommands = multiplayerCommands;
		} else {
			this.turnCommands = new TurnCommandManagerSinglePlayer(world,
					shared, levelValues, entityFactory, effectManager);
		}
		ui = new LevelUI(camera, shared, levelValues, turnCommands);

		tutorial = new TutorialManager(camera, this.levelDef.tutorialSteps,
				shared);

		world.setSystem(new MovementSystem());
		world.setSystem(new WeaponAbilityAttacher());
		world.setSystem(new SlowDownSystem());
		world.setSystem(new UpdateSystem());
		world.setSystem(new ProductionSystem(shared));
		world.setSystem(new CombatEffectSystem(shared, effectManager));
		world.setSystem(new ResourceSystem(shared, levelValues));
		world.setSystem(new SpawnSystem(shared, entityFactory, effectManager));
		world.setSystem(new GoldSystem(shared));
		world.setSystem(new HouseSystem(shared));
		// PvP registers BattleSystem, while single player registers SinglePlayerSyncSystem in the
		// same slot.
		if (this.connection != null) {
			world.setSystem(new BattleSystem(shared));
		} else {
			world.setSystem(new SinglePlayerSyncSystem(shared));
		}
		world.setSystem(new ParkingSystem(this.levelDef.parkingPlaces));

		// Waves load from waves/N.wave for level index N. In PvP waveSystem stays null;
		// checkResult reads it only after the PvP branch has returned.
		if (this.connection == null) {
			// register wave system for single player only
			waveSystem = world
					.setSystem(new WaveSystem(this.levelDef.spawnPlaces, Gdx.files
							.internal(String.format("waves/%d.wave", this.levelDef.index)),
							entityFactory, shared, camera, tutorial));
		}

		world.setSystem(new AttackSystem(levelValues, entityFactory));
		world.setSystem(new LevelValueSystem(levelValues));
		world.setSystem(new HealthChangeSystem(shared, levelValues));
		world.setSystem(new DeadEntitySystem());
		world.setSystem(new AnimationSystem(shared));
		world.setSystem(new CommandSystem(shared, ui, turnCommands));
		world.setSystem(new MoveSystem(shared, entityFactory));

		world.setSystem(new CollisionSystem());
		world.setSystem(new RemovalSystem());
		world.setSystem(new ReinforceSystem(shared, levelValues, entityFactory));

		world.setSystem(new HealthSystem(shared, levelValues, entityFactory));
		world.setSystem(new CleanupSystem());

		InputSystem inputSystem = new InputSystem(camera, shared, turnCommands);
		world.setSystem(inputSystem);
		cameraSystem = world.setSystem(new CameraSystem(camera));

		if (Global.DEBUG_RENDER) {
			// Passing true registers the system as passive in Artemis, so the world does not
			// process it; render processes the debug and HUD systems itself, and update processes
			// the background system.
			debugRenderSystem = world.setSystem(new DebugRenderSystem(camera),
					true);
		}
		hudRenderSystem = world
				.setSystem(new HudRenderSystem(camera), true);
		backgroundSystem = new BackgroundSystem(camera, mapWidth, mapHeight);
		world.setSystem(backgroundSystem, true);

		// Comes after every setSystem call, because entities are created right after.
		world.initialize();

		Entity entity = world.createEntity();
		// The background entity is centred on the map and uses the loaded background region.
		entity.addComponent(new Transform(false, mapWidth / 2, mapHeight / 2,
				-10000));
		entity.addComponent(new Visual(backgroundTexture));
		entity.addComponent(new Scripting());
		entity.addToWorld();
		shared.setGameBackground(entity);

		if (this.connection == null) {
			// in multiplayer they are spawned once the handshake is done
			spawnInitialProduces();
		}

		// The scene itself stops receiving input from the multiplexer; input goes to the
		// processors added below instead.
		getInputMultiplexer().removeProcessor(this);

		addInputProcessorFirst(inputSystem);
		addInputProcessorFirst(backgroundSystem.getInputProcessor());
		addInputProcessorFirst(ui.getStage());
		addInputProcessorFirst(ui);
		// The tutorial takes input only when the level defines tutorial steps.
		if (tutorial.isHaveTutorial()) {
			addInputProcessorFirst(tutorial);
		}

	}

	final void spawnInitialProduces() {
		// Called directly in single player, and in PvP from LevelStartRunnable once the handshake
		// is done.
		for (ProduceDef produceDef : this.levelDef.producesDef) {
			entityFactory.create(produceDef).addToWorld();
		}
	}

	/**
	 * Decides the level result once per update: PvP ends when either main house is inactive,
	 * single player is lost when the player's main house falls, and won when the wave and resource
	 * conditions hold. A decision sets resultPending and normally a pendingScene, shown once the
	 * countdown ends.
	 */
	private void checkResult(final float elapsedTime) {
		if (sceneSwitched) {
			return;
		}
		if (resultPending) {
			// When countdown reaches zero the pending scene is shown once; if none was set,
			// resultPending is cleared so the checks run again next frame.
			countdown -= elapsedTime;
			if (countdown <= 0) {
				countdown = 0;
				if (pendingScene != null) {
					Director.setChildScene(pendingScene);
					pendingScene = null;
					sceneSwitched = true;
				} else {
					resultPending = false;
				}
			}
			return;
		}
		if (connection != null) {
			int selfSide = U.PLAYER;
			int opponentSide = U.PLAYER_SECOND;
			boolean selfAlive = shared.getMainHouse(selfSide).isActive();
			boolean opponentAlive = shared.getMainHouse(opponentSide)
					.isActive();

			// Play continues while both main houses are active.
			if (selfAlive && opponentAlive)
				return;

			resultPending = true;

			TurnCommandManagerMultiplayer multiplayerCommands = (TurnCommandManagerMultiplayer) turnCommands;
			String playerName = multiplayerCommands.getPlayerName();
			String oponentPlayerName = multiplayerCommands.getOtherPlayerName();
			// The winner is judged from this device's preferred side, which may be PLAYER_SECOND,
			// while the checks above use the two fixed sides.
			boolean winner = shared.getMainHouse(shared.getPreferSide())
					.isActive();
			connection.sendTCP(Multiplayer.MESSAGE_BATTLE_COMPLETE);
			this.pendingScene = new BattleCompleteScene(playerName,
					oponentPlayerName, winner);
			return;
		}

		boolean destroyed = !shared.getMainHouse(shared.getPreferSide())
				.isActive();
		if (destroyed) {
			resultPending = true;

			// Level index 50 ends in EndlessResultScene with a score instead of a lose screen.
			if (levelDef.index == 50) {
				int side = shared.getPreferSide();
				int wave = 1 + this.shared.getCurrentEnemyWaveIndex();
				int score = 10 * this.shared.getTotalEnemiesKilled();
				// The ratio is active time over total time, plus 1. For example 12 kills give
				// score 120; 30 active seconds out of 60 give ratio 1.5 and totalScore 180. The
				// wave shown is the current wave index plus 1.
				float ratio = 1.0f
						* this.shared.getActiveTime(side)
						/ this.shared.getTotalTime(side) + 1f;
				int totalScore = Math.round(score * ratio);
				pendingScene = new EndlessResultScene(wave, score, ratio,
						totalScore);
			} else {
				String cause = "You are defeated";
				pendingScene = new LoseLevelScene(levelDef.index, cause);
			}
			return;
		}

		int side = shared.getPreferSide();

		// Win checks start once a finite wave count is set and kills reach it, or at any time when
		// waves are infinite.
		if (this.waveSystem.getTotalWaves() != WaveSystem.INFINITE_WAVES
				&& this.shared.getTotalEnemiesKilled() >= this.waveSystem
						.getTotalWaves()
				|| this.waveSystem.getTotalWaves() == WaveSystem.INFINITE_WAVES) {
			// Each condition is tested only while all earlier ones held; conditionEnabled records
			// that at least one condition is in use.
			boolean conditionEnabled = false;
			boolean cleared = true;

			// check each condition
			if (winRequireGold != -1) {
				conditionEnabled = true;
				if (shared.getGold(side) < winRequireGold) {
					cleared = false;
				}
			}
			if (cleared && winRequireTree != -1) {
				conditionEnabled = true;
				if (shared.getTree(side) < winRequireTree) {
					cleared = false;
				}
			}
			if (cleared && winRequireSoldiers != -1) {
				conditionEnabled = true;
				if (shared.getNumAliveSoldiers(side) < winRequireSoldiers) {
					cleared = false;
				}
			}
			if (cleared && winRequireArchers != -1) {
				conditionEnabled = true;
				if (shared.getNumAliveArchers(side) < winRequireArchers) {
					cleared = false;
				}
			}
			if (cleared && winRequireKnights != -1) {
				conditionEnabled = true;
				if (shared.getNumAliveKnights(side) < winRequireKnights) {
					cleared = false;
				}
			}
			// With infinite waves and no conditions, the level is never won here.
			if (!conditionEnabled
					&& this.waveSystem.getTotalWaves() == WaveSystem.INFINITE_WAVES) {
				return;
			}

			// Returns only when waves are infinite and a condition failed, so such a level keeps
			// playing; with finite waves a failed condition goes on to the loss branch.
			if (!(!cleared
					&& this.waveSystem.getTotalWaves() != WaveSystem.INFINITE_WAVES
					|| cleared)) {
				return;
			}

			if (cleared) {
				resultPending = true;
				int[] results = LevelHelper.calculateLevelScore(shared,
						side);

				// Levels 0 to 2 replace the computed scores with the fixed tutorial scores.
				if (levelDef.index < 3) {// tutorial levels
					results = LevelHelper.calculateLevelScoreForTutorial();
				}

				// results holds the house, survival, kill and time scores in that order.
				int houseScore = results[0];
				int survivalScore = results[1];
				int killScore = results[2];
				int timeScore = results[3];
				int mainHouseLevel = shared.getMainHouseLevel(side);
				pendingScene = new LevelWinScene(levelDef.index,
						houseScore, survivalScore, killScore,
						timeScore, mainHouseLevel);
			} else {
				// The lose scene is built only when countdown is already 0. On the first failure
				// countdown is still 1, so no scene is set; when it runs out, resultPending is
				// cleared, and the next failed check builds the scene, which shows a frame later.
				// If the conditions are met in between, the win path runs instead.
				resultPending = true;
				if (countdown <= 0) {
					// Each unmet requirement adds its own line, for example "You don't have
					// enough:\n200 gold\n".
					String cause = "You don't have enough:\n";
					if (winRequireGold != -1
							&& shared.getGold(side) < winRequireGold) {
						cause += winRequireGold + " gold" + "\n";
					}
					if (winRequireTree != -1
							&& shared.getTree(side) < winRequireTree) {
						cause += winRequireTree + " tree" + "\n";
					}
					if (winRequireSoldiers != -1
							&& shared.getNumAliveSoldiers(side) < winRequireSoldiers) {
						cause += winRequireSoldiers + " footmen" + "\n";
					}
					if (winRequireArchers != -1
							&& shared.getNumAliveArchers(side) < winRequireArchers) {
						cause += winRequireArchers + " archers" + "\n";
					}
					if (winRequireKnights != -1
							&& shared.getNumAliveKnights(side) < winRequireKnights) {
						cause += winRequireKnights + " horsemen" + "\n";
					}
					pendingScene = new LoseLevelScene(levelDef.index, cause);
				}
			}
		}
	}

	@Override
	public boolean back() {
		// With dev levels on and left Control held, back reloads the level; otherwise it opens the
		// level menu as a child scene, passing the connection and whether one exists.
		if (Global.DEV_LEVELS && Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
			LevelHelper.loadAndGotoLevel(levelDef.index, true);
		} else {
			Director.setChildScene(new LevelMenuScene(this.connection,
					this.levelDef, this.connection != null));
		}
		return true;
	}

	@Override
	public void dispose() {
		// In PvP the other side is told this player quit; a Client end point is then closed and
		// stopped, while other end points are left open.
		if (this.connection != null) {
			this.connection.sendTCP(Multiplayer.MESSAGE_QUIT);
			EndPoint endPoint = this.connection.getEndPoint();
			if (endPoint instanceof Client) {
				endPoint.close();
				endPoint.stop();
			}
		}
		// Only the background texture is released here.
		backgroundTexture.getTexture().dispose();
	}

	@Override
	public boolean pause() {
		// Pausing opens the same menu as back.
		back();
		return true;
	}

	@Override
	public void render() {
		// Nothing is drawn before a PvP handshake completes.
		if (!ready)
			return;
		// Draws through the camera system, then processes the passive debug and HUD systems, so
		// the world does not run them.
		cameraSystem.render();
		if (Global.DEBUG_RENDER) {
			debugRenderSystem.process();
		}
		hudRenderSystem.process();
		effectManager.render();
		ui.render();
		if (Global.DEBUG) {
			Table.drawDebug(ui.getStage());
		}
		tutorial.render();
	}

	@Override
	public void show() {
		// Health display is re-read from Config each time the scene is shown, for example after
		// returning from the menu.
		shared.setShowHealth(Config.isEnableHealth());
		// The overview scene opens only for level 0, and only on the first show of this scene.
		if (!introShown) {
			introShown = true;
			if (levelDef.index == 0) {
				Director.setChildScene(new GameOverviewScene());
			}
		}
		if (!adsShown) {
			adsShown = true;
			// Ads appear from level index 4 on in single player, at most once per scene instance.
			if (levelDef.index >= 4 && this.connection == null) {
				Global.platformSpecific.showPopupAds(30);
			}
		}
		AudioManager.setMusic(ResourceManager.gameMusic[0]);
	}

	@Override
	public void update(float elapsedTime) {
		if (!ready) {
			// Before the handshake ends, only the turn commands advance, so the handshake can
			// finish.
			turnCommands.update(elapsedTime);
			return;
		}
		camera.update();
		// When updateTutorial returns true, the turn commands, result checks and effects wait that
		// frame; the background, UI and audio still update.
		if (!tutorial.updateTutorial(elapsedTime)) {
			turnCommands.update(elapsedTime);
			checkResult(elapsedTime);
			effectManager.update(elapsedTime);
		}
		backgroundSystem.process();
		ui.update(elapsedTime);
		AudioManager.update();
	}

}
