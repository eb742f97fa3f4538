/*
 * Drives a level's scripted timeline from a text waves file: the constructor parses it into an
 * ordered event list, and each frame processSystem advances elapsed time, runs the next event once
 * its time is reached, and spawns queued enemies. Positive times are enemy waves; negative codes
 * mark tutorial, resource, reinforcement, scene and dialog events, which run as soon as they are
 * next in line. Wave progress is reported to LevelShared, and infinity mode rewinds to a stored
 * event index and time after the list runs out.
 */
package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.StreamUtils;
import com.talvovex.teemo.chat.LevelTargetDialogScene;
import com.talvovex.teemo.chat.MessageWithTextScene;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Scanner;

public class WaveSystem extends VoidEntitySystem {
	public static int INFINITE_WAVES = -1;
	
	/**
	 * Event codes are stored in the time column of the file; any positive time marks an enemy wave
	 * instead.
	 */
	private static final int TYPE_TUTORIAL = -1;
	private static final int TYPE_RESOURCE = -2;
	private static final int TYPE_REINFORCE = -3;
	private static final int TYPE_SCENE = -5;
	private static final int TYPE_DIALOG = -6;
	
	private static final Vector2 TMP_POSITION = new Vector2();
	/**
	 * An enemy queued to appear at an absolute elapsed time; type keeps the file's enemy type,
	 * which is reduced by one only when the enemy is created.
	 */
	private static class ScheduledSpawn {
		private int type = 0;
		private float x = 0;
		private float y = 0;
		private float time = 0;
		private ScheduledSpawn(int type, float x, float y, float time) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.time = time;
		}
	}
	/**
	 * One group from a wave line: count enemies of enemyType from spawn circle circleIndex, spread
	 * over interval seconds.
	 */
	private static class SpawnEntry {
		private int circleIndex = 0;
		private int enemyType = 0;
		private int count = 0;
		private float interval = 0;
	}
	

	// Variable captured from constructor
	private ArrayList<CircleData> spawnCircles = null;
	private EntityFactory entityFactory = null;
	private LevelShared level = null;
	private TutorialManager tutorialManager = null;
	
	private float elapsedTime = 0;
	private ArrayList<WaveEvent> events = new ArrayList<WaveEvent>();
	private int eventIndex = 0;
	
	private boolean infinite = false;
	/**
	 * Where the timeline rewinds to in infinity mode once all events are used: an elapsed time and
	 * an event index.
	 */
	private int     infinityStartTime = 0;
	private int     infinityStartIndex = 0;
	
	/**
	 * Sum of every spawn count in the file.
	 */
	private int totalEnemyCount = 0;

	/**
	 * Number of wave lines with at least one spawn group; replaced by INFINITE_WAVES in infinity
	 * mode.
	 */
	private int waveCount = 0;
	private int currentWave = 0;
	/**
	 * Time of the most recently started wave, used as the base of the progress ratio.
	 */
	private float lastWaveStartTime = 0;
	
	private float timeRatio = 0;

	private LinkedList<ScheduledSpawn> pendingSpawns = new LinkedList<ScheduledSpawn>();

	public WaveSystem(ArrayList<CircleData> spawnCircles, FileHandle waveFile,
			EntityFactory entityFactory, LevelShared level, OrthographicCamera cam,
			TutorialManager tutorialManager) {

		this.spawnCircles = spawnCircles;
		this.entityFactory = entityFactory;
		this.level = level;
		this.tutorialManager = tutorialManager;

		loadWaves(waveFile);
		
		// A parse failure sets events to null in loadWaves, so a bad or empty file stops
		// construction with an Error.
		if (events == null || events.size() == 0) {
			throw new Error("Waves file may be incorrect or have no data about waves");
		}
		eventIndex = 0;
		if (infinite) {
			waveCount = INFINITE_WAVES;
		}
		level.setTotalEnemyWaves(waveCount);
	}

	private static class WaveEvent {
		public float time = 0;
	}
	
	// Wave data structures
	private static class WaveGroup extends WaveEvent {
		public ArrayList<SpawnEntry> spawns = new ArrayList<SpawnEntry>();
	}
	
	private static class TutorialEvent extends WaveEvent {
		public float stepId = 0;
		public String stepName = "";
	}
	
	private static class SceneEvent extends WaveEvent {
		public String title = "";
		public String message = "";
	}
	
	private static class ResourceEvent extends SceneEvent {
		public int goldAmount = 0;
		public int treeAmount = 0;
	}
	
	private static class ReinforceEvent extends SceneEvent {
		public int reinforceType = 0;
		public int reinforceCount = 0;
		public int reinforceLevel = 0;
		public int reinforceSlot = 0;
	}
	
	private static class DialogEvent extends SceneEvent {
		public String extraText = "";
	}
	/**
	 * Each line starts with a time. A positive time is followed by groups of four values (circle
	 * index, enemy type, count, interval); e.g. "12 0 3 5 4" spawns five type-3 enemies from
	 * circle 0 over 4 seconds at time 12. Negative codes read their numbers from the same line and
	 * their texts from the lines after it. A line reading infinity is followed by a line giving
	 * the restart index and time.
	 */
	private void loadWaves(FileHandle waveFile) {
		InputStream input = null;
		try {
			input = waveFile.read(); 
			BufferedReader in = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			Scanner scanner = new Scanner(in);
			scanner.useLocale(Locale.US);
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				Scanner lineScanner = new Scanner(line);
				if (line.equalsIgnoreCase("infinity")) {
					lineScanner.close();
					lineScanner = new Scanner(scanner.nextLine());
					infinite = true;
					// The infinity line adds no event; the line after it supplies the start index
					// first, then the start time.
					infinityStartIndex = parseWaveInt(lineScanner.next());
					infinityStartTime = parseWaveInt(lineScanner.next());
				} else {
					float time = parseWaveFloat(lineScanner.next());

					WaveEvent event = null;
					
					if (time > 0) {
						// Enemy wave
						WaveGroup sub = new WaveGroup();
						event = sub;
						sub.time = time;

						// Tokens are taken four at a time, so a trailing partial group throws and
						// discards the whole file.
						while (lineScanner.hasNext()) {
							SpawnEntry spawnEntry = new SpawnEntry();
							spawnEntry.circleIndex = parseWaveInt(lineScanner.next());
							spawnEntry.enemyType = parseWaveInt(lineScanner.next());
							spawnEntry.count = parseWaveInt(lineScanner.next());
							spawnEntry.interval = parseWaveFloat(lineScanner.next());
							sub.spawns.add(spawnEntry);
							totalEnemyCount += spawnEntry.count;
						}

						if (sub.spawns.size() > 0) {
							waveCount++;
						}
					} else if (time == TYPE_TUTORIAL) {
						// Tutorial step ID
						TutorialEvent sub = new TutorialEvent();
						event = sub;

						sub.time = TYPE_TUTORIAL;
						sub.stepId = parseWaveFloat(lineScanner.next());
						// Text fields consume whole following lines, so those lines are never
						// parsed as events.
						sub.stepName = scanner.nextLine();
					} else if (time == TYPE_RESOURCE) {
						// Resource
						ResourceEvent sub = new ResourceEvent();
						event = sub;

						sub.time = TYPE_RESOURCE;
						sub.goldAmount = parseWaveInt(lineScanner.next());
						sub.treeAmount = parseWaveInt(lineScanner.next());
						sub.title = scanner.nextLine();
						sub.message = scanner.nextLine();
					} else if (time == TYPE_REINFORCE) {
						// Reinforce
						ReinforceEvent sub = new ReinforceEvent();
						event = sub;

						sub.time = TYPE_REINFORCE;
						sub.reinforceType = parseWaveInt(lineScanner.next());
						sub.reinforceCount = parseWaveInt(lineScanner.next());
						sub.reinforceLevel = parseWaveInt(lineScanner.next());
						sub.reinforceSlot = parseWaveInt(lineScanner.next());
						sub.title = scanner.nextLine();
						sub.message = scanner.nextLine();
					} else if (time == TYPE_SCENE) {
						// Scene
						SceneEvent sub = new SceneEvent();
						event = sub;

						sub.time = TYPE_SCENE;
						sub.title = scanner.nextLine();
						sub.message = scanner.nextLine();
					} else if (time == TYPE_DIALOG) {
						// Dialog
						DialogEvent sub = new DialogEvent();
						event = sub;
						
						sub.time = TYPE_DIALOG;
						sub.title = scanner.nextLine();
						sub.message = scanner.nextLine();
						sub.extraText = scanner.nextLine();
					} else {
						// A time of 0 or an unknown code invalidates the whole file
						throw new IllegalArgumentException("Unknown wave line: " + line);
					}
					
					events.add(event);
				}

				lineScanner.close();
			}
			scanner.close();
			in.close();
			input.close();
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
			events = null;
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}
	
	public int getTotalWaves() {
		// Outside infinity mode this is the total of all spawn counts read from the file.
		return infinite ? INFINITE_WAVES : totalEnemyCount;
	}

	
	// Parses an integer from the waves file
	public int parseWaveInt(String num) {
		return Integer.parseInt(num);
	}

	// Parses a float from the waves file
	public float parseWaveFloat(String num) {
		return Float.parseFloat(num);
	}
	
	@Override
	protected void initialize() {
	}

	@Override
	protected void processSystem() {
		float dt = world.getDelta();
		elapsedTime += dt;

		// Calculate time ratio to next *enemy* wave
		int nextWaveIndex = eventIndex;

		// Skips non-wave events and empty wave groups to find the next enemy wave.
		while (true) {
			if (nextWaveIndex >= events.size()) break;
			WaveEvent event = events.get(nextWaveIndex);
			if (!(event instanceof WaveGroup) || ((WaveGroup)event).spawns.size() == 0) {
				nextWaveIndex ++;
				continue;
			}
			
			break;
		}
		if (nextWaveIndex < events.size()) {
			WaveEvent event = events.get(nextWaveIndex);
			float delta = event.time - lastWaveStartTime;
			// Example: last wave at 10, next wave at 40 and elapsed 25 give (25 - 10) / 30 = 0.5.
			timeRatio = (elapsedTime - lastWaveStartTime) / delta;
		} else {
			// Have no more enemy wave in the remaining events
			timeRatio = 0;
		}
		level.setTimeRatioToNextEnemyWave(timeRatio);

		// Spawn waves
		if (eventIndex < events.size()) {
			float waveTime = events.get(eventIndex).time;
			// Negative-coded events always pass this check, so each runs on the first frame it is
			// next in line.
			if (elapsedTime >= waveTime) {
				WaveEvent event = events.get(eventIndex);
				
				if (waveTime > 0) {
					WaveGroup waveGroup = (WaveGroup) event;
					for (SpawnEntry spawnEntry : waveGroup.spawns) {
						CircleData currentCircle = spawnCircles.get(spawnEntry.circleIndex);
						boolean delayedSpawn = spawnEntry.interval > 0;
						// Example: count 4 over interval 8 gives 2, so the enemies are queued at
						// elapsed +0, +2, +4 and +6.
						float spawnInterval = spawnEntry.interval/spawnEntry.count;

						for (int i = 0; i < spawnEntry.count; i++) {
							// Each enemy lands at a random point in a square of side twice the
							// radius centred on the circle, so points near the corners fall
							// outside the circle itself.
							TMP_POSITION.set(
									currentCircle.ox + (Global.rand.nextFloat()-0.5f)*2*currentCircle.radius,
									currentCircle.oy + (Global.rand.nextFloat()-0.5f)*2*currentCircle.radius);
							
							if (!delayedSpawn) {
								entityFactory.create(
										new ProduceDef(ProduceDef.ProductType.Enemy, 
												U.ENEMY, spawnEntry.enemyType-1, 
												TMP_POSITION.x, TMP_POSITION.y)
								).addToWorld();
							} else {
								pendingSpawns.add(new ScheduledSpawn(spawnEntry.enemyType, 
										TMP_POSITION.x,TMP_POSITION.y, 
										elapsedTime + spawnInterval*i));
							}
						}
					}

					// Only groups with spawns advance the wave counter, matching how waveCount is
					// counted in loadWaves.
					if (waveGroup.spawns.size() > 0) {
						currentWave += 1;
						lastWaveStartTime = event.time;
						this.level.setCurrentEnemyWaveIndex(currentWave);
					}
				} else if (waveTime == TYPE_TUTORIAL) {
					TutorialEvent tutorial = (TutorialEvent)event;
					
					boolean displayedSuccessful = this.tutorialManager.nextTutorial(tutorial.stepId, tutorial.stepName);
					if (!displayedSuccessful) {
						// If can not display this tutorial, roll back so it is tried again next frame
						elapsedTime -= dt;
						// With the increment below this leaves eventIndex unchanged, and undoing
						// dt pauses the timeline while the tutorial waits.
						eventIndex --;
					}
				} else if (waveTime == TYPE_RESOURCE) {
					ResourceEvent res = (ResourceEvent)event;
					
					// Add gold
					this.level.addResource(U.PLAYER, U.GOLD, res.goldAmount);
					// Add tree
					this.level.addResource(U.PLAYER, U.TREE, res.treeAmount);
							
					// Display a message to notify player know
					Director.setChildScene(new LevelTargetDialogScene(res.title, res.message));
						
				} else if (waveTime == TYPE_REINFORCE) {
					ReinforceEvent reinforce = (ReinforceEvent)event;
					
					// Reinforce it
					LevelHelper.callReinforce(
							U.PLAYER, this.level, this.entityFactory, 
							this.level.getReinforceParkingPlaceIndex(U.PLAYER), 
							reinforce.reinforceType, reinforce.reinforceCount,
							reinforce.reinforceLevel, reinforce.reinforceSlot);
					
					// Display a message to notify player know
					Director.setChildScene(new LevelTargetDialogScene(reinforce.title, reinforce.message));
					
				} else if (waveTime == TYPE_SCENE) {
					SceneEvent scene = (SceneEvent)event;
					Director.setChildScene(new LevelTargetDialogScene(scene.title, scene.message));
				} else if (waveTime == TYPE_DIALOG) {
					DialogEvent dialog = (DialogEvent)event;
					Director.setChildScene(new MessageWithTextScene(
							dialog.title, dialog.message, dialog.extraText));
				}
				
				eventIndex ++;
			}
		} else {
			// Infinity mode
			if (infinite && pendingSpawns.isEmpty()) {
				// The rewind waits until every queued enemy has spawned; elapsed time and the
				// progress base both jump back to the stored start time.
				elapsedTime = infinityStartTime;
				eventIndex = this.infinityStartIndex;
				lastWaveStartTime = infinityStartTime;
			}
		}
		
		// Spawn delayed enemies
		Iterator<ScheduledSpawn> itor = pendingSpawns.iterator();
		while (itor.hasNext()) {
			ScheduledSpawn spawn = itor.next();
			// The strict comparison means an enemy queued at the current elapsed time appears on a
			// later frame.
			if (spawn.time < elapsedTime) {
				entityFactory.create(new ProduceDef(ProduceDef.ProductType.Enemy, 
										U.ENEMY, 
										spawn.type - 1, spawn.x, spawn.y)
				).addToWorld();
				itor.remove();
			}
		}
	}
}
