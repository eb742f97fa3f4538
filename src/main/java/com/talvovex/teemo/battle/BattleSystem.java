/*
 * Drives combat targeting between the two sides every frame. inserted and removed keep per-side
 * unit lists in step with the world. processEntities checks each unit's current target and
 * collects the units that may switch opponents, then sends idle units toward the enemy main house.
 * Last, pairUnits, sortByDistance and engage match nearby enemies. BattleData holds the chosen
 * target, Steering moves toward it, and Weapon takes it only while Steering reports the seek, so
 * the code keeps all three in agreement. The system also owns one fog entity placed over the
 * non-preferred side's main house and decides from preferred-side unit positions whether it stays
 * visible.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class BattleSystem extends EntitySystem {

    @Mapper private ComponentMapper<Side> SideCM;
    @Mapper private ComponentMapper<BattleData> BattleDataCM;
    @Mapper private ComponentMapper<Steering> SteeringCM;
    @Mapper private ComponentMapper<Transform> TransformCM;
    @Mapper private ComponentMapper<Weapon> WeaponCM;
    @Mapper private ComponentMapper<Border> BorderCM;
    @Mapper private ComponentMapper<Visual> VisualCM;
    @Mapper private ComponentMapper<Armor> ArmorCM;
    /**
     * Shared temporary vector used by every distance and position calculation here; each use
     * overwrites it, so a result (len, len2, x, y) must be read before the next calculation runs.
     */
    final private Vector2 scratch = new Vector2();

    private LevelShared level = null;
    float mapWidth = 0;
    float mapHeight = 0;

    /**
     * All live entities of each side, kept current by inserted and removed; assignTargets and
     * pairUnits read them every frame.
     */
    private ArrayList<Entity> playerUnits = new ArrayList<Entity>();
    private ArrayList<Entity> secondUnits = new ArrayList<Entity>();

    /**
     * Per-frame candidates that may be given a new opponent: entities inserted since the last
     * frame plus units picked in processEntities; both lists are emptied at the end of every
     * processEntities call.
     */
    private ArrayList<Entity> playerTargets = new ArrayList<Entity>();
    private ArrayList<Entity> secondTargets = new ArrayList<Entity>();

    /**
     * Rotation cursor in degrees for nextAngle, kept within [0, 360).
     */
    private float angle = 0;
    private float fogRange = 0;
    /**
     * Null until the first processEntities call spawns the fog, so that null check makes the fog
     * spawn only once.
     */
    private Visual fogVisual = null;
    private Touchable fogTouchable = null;

    @SuppressWarnings("unchecked")
    public BattleSystem(LevelShared level) {
        // Only entities with all five components reach inserted and processEntities; Armor and
        // Border are read through their mappers without being required here, so paired units are
        // expected to carry Armor and each main house a Border.
        super(Aspect.getAspectForAll(Side.class, BattleData.class, Steering.class,
                Transform.class, Weapon.class));

        this.level = level;
        this.mapWidth = this.level.getMapWidth();
        this.mapHeight = this.level.getMapHeight();
        // Fog range is copied once, so later changes to the level's range are not picked up by
        // this system.
        this.fogRange = this.level.getFogRange();
    }

    /**
     * Steps the cursor by 10 degrees and wraps it, so successive calls give 10, 20, …, 350, then
     * 360 which the loop turns into 0.
     */
    private float nextAngle() {

        angle += 10;

        while (angle >= 360) {
            angle -= 360;
        }

        return angle;
    }

    /**
     * Creates the fog entity at the given house position and keeps its Visual and Touchable in
     * fields for per-frame toggling; the scale is fogRange / 100, so a range of 300 draws the fog
     * at scale 3.
     */
    private void spawnFog(float x, float y) {
        Entity fog;
        fog = world.createEntity();
        fog.addComponent(new Transform(false, x, y, 9900));
        fog.addComponent(fogVisual = new Visual(ResourceManager.fog));
        fog.addComponent(fogTouchable = new Touchable(fogRange));
        fog.addToWorld();
        fogVisual.setScale(fogRange / 100);
    }

    /**
     * The seeker stops at its own weapon range from the target rather than at the target itself.
     */
    private void seekEntity(Entity seeker, Entity target) {

        Steering seekerSteering = SteeringCM.get(seeker);
        Weapon seekerWeapon = WeaponCM.get(seeker);

        seekerSteering.seekTarget(target, seekerWeapon.getRange());
    }

    /**
     * Sends each unit with no target toward the house, aiming at a point on the house's border
     * circle; units already holding a target are skipped, and nothing changes while the house is
     * inactive. Each assignment takes the next angle, so with border radius 50 the first unit aims
     * 50 units from the house centre at 10 degrees and the next at 20, spreading attackers around
     * the house instead of stacking them on one spot.
     */
    private void assignTargets(
            ArrayList<Entity> units,
            Entity house,
            Transform houseTransform,
            Border houseBorder) {

        for (int i = 0; i < units.size(); i++) {

            Entity unit = units.get(i);

            BattleData unitBattleData = BattleDataCM.get(unit);

            if (!house.isActive() || unitBattleData.getTarget() != null)
                continue;

            // Set target for the battle data
            unitBattleData.setTarget(house);

            // Set target for the steering
            Steering seekerSteering = SteeringCM.get(unit);
            Weapon seekerWeapon = WeaponCM.get(unit);

            scratch.set(houseBorder.getRadius(), 0).rotate(nextAngle());
            scratch.add(houseTransform.getX(), houseTransform.getY());

            seekerSteering.seekTargetAtPosition(
                    house, seekerWeapon.getRange(), scratch.x, scratch.y);
        }
    }

    /**
     * Reorders u from index p onward so that u[p + i] faces r[i] with a smaller summed squared
     * distance. For each slot i it tries every later slot k and swaps the two units when the
     * crossed pairing costs less than the current two pairs; each ARROW armor in a pair lowers
     * that pair's cost by 1000. Example: unit (0,0), rival (30,0), other unit (10,0), other rival
     * (100,0) give current 900 + 8100 = 9000 against swapped 400 + 10000 = 10400, so no swap.
     */
    private void sortByDistance(ArrayList<Entity> r, ArrayList<Entity> u, int p) {

        // i stops at whichever runs out first: the rivals in r or the units left in u after offset
        // p.
        for (int i = 0; i < r.size() && i < u.size() - p; i++) {

            Entity unit = u.get(p + i);
            Entity rival = r.get(i);
            float unitRivalDistance = 0;
            float currentTotal = 0;
            float swappedTotal = 0;

            Transform unitBattleTransform = TransformCM.get(unit);
            Transform rivalBattleTransform = TransformCM.get(rival);
            unitRivalDistance =
                    scratch.set(unitBattleTransform.getX(), unitBattleTransform.getY())
                            .sub(
                                    rivalBattleTransform.getX(),
                                    rivalBattleTransform.getY()).len2();

            // Check arrow
            Armor unitBattleArmor = ArmorCM.get(unit);
            if (unitBattleArmor.getKind() == Armor.ArmorKind.ARROW)
                unitRivalDistance -= 1000;
            Armor rivalBattleArmor = ArmorCM.get(rival);
            if (rivalBattleArmor.getKind() == Armor.ArmorKind.ARROW)
                unitRivalDistance -= 1000;

            // k covers every later unit in the window, including slots past the end of r that have
            // no rival of their own.
            for (int k = i + 1; k < u.size() - p; k++) {

                Entity otherUnit = u.get(p + k);
                Entity otherRival = null;

                Transform otherUnitBattleTransform = TransformCM.get(otherUnit);
                float otherUnitOtherRivalDistance = 0;
                float unitOtherRivalDistance = 0;

                // When slot k has no rival, only the cross distance to rival counts and the
                // otherRival terms stay 0.
                if (k < r.size()) {

                    otherRival = r.get(k);
                    Transform otherRivalBattleTransform = TransformCM.get(otherRival);

                    otherUnitOtherRivalDistance =
                            scratch.set(
                                    otherUnitBattleTransform.getX(),
                                    otherUnitBattleTransform.getY())
                                    .sub(
                                            otherRivalBattleTransform.getX(),
                                            otherRivalBattleTransform.getY()).len2();

                    unitOtherRivalDistance =
                            scratch.set(unitBattleTransform.getX(), unitBattleTransform.getY())
                                    .sub(
                                            otherRivalBattleTransform.getX(),
                                            otherRivalBattleTransform.getY()).len2();
                }

                float otherUnitRivalDistance =
                        scratch.set(
                                otherUnitBattleTransform.getX(),
                                otherUnitBattleTransform.getY()).sub(
                                rivalBattleTransform.getX(),
                                rivalBattleTransform.getY()).len2();

                // Check arrow

                Armor otherUnitBattleArmor = ArmorCM.get(otherUnit);
                if (otherUnitBattleArmor.getKind() == Armor.ArmorKind.ARROW) {
                    otherUnitRivalDistance -= 1000;
                    otherUnitOtherRivalDistance -= 1000;
                }

                if (otherRival != null) {
                    Armor otherRivalBattleArmor = ArmorCM.get(otherRival);
                    if (otherRivalBattleArmor.getKind() == Armor.ArmorKind.ARROW) {
                        unitOtherRivalDistance -= 1000;
                        otherUnitOtherRivalDistance -= 1000;
                    }
                }

                if (rivalBattleArmor.getKind() == Armor.ArmorKind.ARROW) {
                    otherUnitRivalDistance -= 1000;
                }
                if (unitBattleArmor.getKind() == Armor.ArmorKind.ARROW) {
                    unitOtherRivalDistance -= 1000;
                }

                // Count score

                currentTotal = unitRivalDistance + otherUnitOtherRivalDistance;
                swappedTotal = otherUnitRivalDistance + unitOtherRivalDistance;

                // Execute swap
                if (swappedTotal < currentTotal) {

                    // The two units trade places in u, so slot i now holds the cheaper match while
                    // the rival at i stays the same.
                    Entity tmp = u.get(p + k);

                    u.set(p + k, u.get(p + i));
                    u.set(p + i, tmp);

                    // Further comparisons use the swapped-in unit
                    unitRivalDistance = otherUnitRivalDistance;
                    unitBattleTransform = otherUnitBattleTransform;
                    unitBattleArmor = otherUnitBattleArmor;

                    continue;
                }
            }
        }
    }

    /**
     * Pairs opposing units in rounds. After the swap step r is the longer or equal list; each
     * round sortByDistance arranges the next u.size() entries of r to suit u, u[i] is offered to
     * r[p + i] through engage, and p advances by u.size(). Example: 2 entries in u and 5 in r give
     * rounds at p = 0, 2 and 4, the last pairing only r[4] with u[0].
     */
    private void pairUnits(
            boolean checkRange,
            ArrayList<Entity> r,
            ArrayList<Entity> u,
            Entity playerBattleHouse,
            Entity secondBattleHouse) {

        if (u.size() == 0 || r.size() == 0)
            return;

        // Which side is first?
        int p = 0;
        // Both callers pass the player list as r; side stays PLAYER_SECOND when r is kept as the
        // longer list and is PLAYER when the lists were swapped, and it sets the argument order so
        // engage always gets the player entity first.
        int side = U.PLAYER;

        if (r.size() > u.size() - p) {
            side = U.PLAYER_SECOND;
        } else {
            ArrayList<Entity> t = u;
            u = r;
            r = t;
        }

        // Go next

        int nextP = 0;

        // Each pass uses u.size() entries of r; the loop ends once no entries remain after p.
        while (u.size() > 0 && r.size() - p > 0) {

            nextP = u.size() + p;
            sortByDistance(u, r, p);

            // After sorting
            boolean anyUpdate = false;

            // In the last round r may have fewer than u.size() entries left, so the pairs stop
            // where r ends.
            for (int i = 0; i < u.size() && i < r.size() - p; i++) {

                Entity rival = u.get(i);
                Entity target = r.get(p + i);

                // Once a pair has engaged, the remaining pairs are skipped
                if (side == U.PLAYER_SECOND)
                    anyUpdate = anyUpdate
                            || engage(checkRange, target, rival, playerBattleHouse, secondBattleHouse);
                else
                    anyUpdate = anyUpdate
                            || engage(checkRange, rival, target, playerBattleHouse, secondBattleHouse);
            }

            p = nextP;
        }
    }

    /**
     * Makes a player-side unit and a second-side rival fight each other. With checkRange on, pairs
     * more than 400 apart (squared distance above 160000) are rejected and false is returned. Each
     * side's target is replaced only when it has none or is the enemy main house, so a unit
     * already fighting another unit keeps that fight. Returns true whenever the range check
     * passes, even if neither target changed.
     */
    private boolean engage(
            boolean checkRange,
            Entity unit,
            Entity rival,
            Entity playerBattleHouse,
            Entity secondBattleHouse) {

        Transform unitBattleTransform;
        Transform rivalBattleTransform;

        // Check range

        if (checkRange) {
            unitBattleTransform = TransformCM.get(unit);
            rivalBattleTransform = TransformCM.get(rival);
            scratch.set(unitBattleTransform.getX(), unitBattleTransform.getY())
                    .sub(rivalBattleTransform.getX(), rivalBattleTransform.getY());
            if (scratch.len2() > 160000)
                return false;
        }

        BattleData unitBattleData = BattleDataCM.get(unit);
        BattleData rivalBattleData = BattleDataCM.get(rival);

        // Reset target

        if (rivalBattleData.getTarget() == null
                || rivalBattleData.getTarget() == playerBattleHouse) {
            rivalBattleData.setTarget(unit);
            seekEntity(rival, unit);
        }

        if (unitBattleData.getTarget() == null
                || unitBattleData.getTarget() == secondBattleHouse) {
            unitBattleData.setTarget(rival);
            seekEntity(unit, rival);
        }

        return true;
    }

    /**
     * The system runs every frame with no condition.
     */
    @Override
    protected boolean checkProcessing() {
        return true;
    }

    /**
     * Puts each new entity in its side's unit list and in the candidate list, so a fresh unit can
     * be paired on the next processEntities; any side value other than the two players throws an
     * Error.
     */
    @Override
    protected void inserted(Entity e) {
        Side side = SideCM.get(e);
        int s = side.getSide();

        if (s == U.PLAYER) {
            playerUnits.add(e);
            playerTargets.add(e);
        } else if (s == U.PLAYER_SECOND) {
            secondUnits.add(e);
            secondTargets.add(e);
        } else {
            throw new Error("Battle with wrong side");
        }
    }

    /**
     * Order matters here: candidates are collected before pairUnits reads them, and assignTargets
     * runs before pairing so units just sent at a house can still be turned toward an enemy unit
     * by engage.
     */
    @Override
    protected void processEntities(ImmutableBag<Entity> bag) {

        // Loop variables
        Entity unit;

        Side side;
        int s;

        BattleData battleData;
        Entity target;

        Steering steering;
        Weapon weapon;

        Transform vTransform;

        // Update attacking, fog
        int preferedSide = level.getPreferSide();
        boolean updatePlayerTarget = level.isAttacking(U.PLAYER);
        boolean updateSecondTarget = level.isAttacking(U.PLAYER_SECOND);

        Entity playerHouse = level.getMainHouse(U.PLAYER);
        Entity secondHouse = level.getMainHouse(U.PLAYER_SECOND);

        // Both main houses are expected to exist and carry a Transform.
        Transform playerHouseVTransform = TransformCM.get(playerHouse);
        Transform secondHouseVTransform = TransformCM.get(secondHouse);

        // Create fog
        if (fogVisual == null) {
            if (preferedSide == U.PLAYER)
                spawnFog(secondHouseVTransform.getX(), secondHouseVTransform.getY());
            else
                spawnFog(playerHouseVTransform.getX(), playerHouseVTransform.getY());
        }

        // Toggle fog
        fogVisual.setEnabled(level.isShowOtherFog());
        // The flag applied here is the one computed during the previous frame, so fog visibility
        // trails unit movement by one frame; while the fog is hidden its touch radius is 0.
        fogTouchable.setRadius(level.isShowOtherFog() ? fogRange : 0);

        // Check if still show other side fog
        level.setShowOtherFog(true);
        // The flag is rebuilt each frame: it starts true and is cleared when either main house is
        // gone or, in the loop below, when a preferred-side unit comes within fogRange of the
        // enemy house.
        if (!playerHouse.isActive() || !secondHouse.isActive())
            level.setShowOtherFog(false);

        for (int i = 0; i < bag.size(); i++) {
            unit = bag.get(i);
            vTransform = TransformCM.get(unit);
            // Get data
            battleData = BattleDataCM.get(unit);
            target = battleData.getTarget();
            side = SideCM.get(unit);
            s = side.getSide();

            // Find target
            boolean findNewTarget = true;
            if (target != null) {
                //
                // First we see weapon target
                //
                weapon = WeaponCM.get(unit);

                // Battle data, weapon and steering all drop the target together when it has left
                // the world or neither side is attacking.
                if (!target.isActive() || (!updatePlayerTarget && !updateSecondTarget)) {
                    // Target not available anymore
                    battleData.setTarget(null);
                    weapon.setTarget(null);
                    // Stop battle
                    SteeringCM.get(unit).cancelSeek();
                    findNewTarget = true;
                } else {
                    // Target still ok :]
                    steering = SteeringCM.get(unit);
                    // The weapon takes the target only once steering reports the seek and loses it
                    // when the seek ends; a seek toward a different entity than the battle target
                    // breaks the rule the code keeps and throws.
                    if (steering.isSeeked() && weapon.getTarget() != battleData.getTarget()) {
                        if (steering.getTarget() != target)
                            throw new Error("Battle and Seeking do not have same target");
                        // assign target for weapon
                        weapon.setTarget(target);
                    } else if (!steering.isSeeked() && weapon.getTarget() != null) {
                        weapon.setTarget(null);
                    }

                    //
                    // Reset target
                    //
                    findNewTarget =
                            (target == secondHouse && secondUnits.size() > 0)
                                    || (target == playerHouse && playerUnits.size() > 0);

                    // House attackers stay open to retargeting while the defending side still has
                    // units. A unit bound for a house whose side has stopped attacking loses its
                    // target and seek, for example a unit on the second house while the player
                    // side is not attacking.
                    if ((target == secondHouse && !updatePlayerTarget)
                            || (target == playerHouse && !updateSecondTarget)) {
                        battleData.setTarget(null);
                        weapon.setTarget(null);
                        // Stop battle
                        SteeringCM.get(unit).cancelSeek();
                        findNewTarget = true;
                    }
                }
            }

            // A unit becomes a pairing candidate only while some side is attacking. If its own
            // side is attacking it must also be within fogRange of the enemy main house, with that
            // house still active; otherwise it qualifies anywhere.
            if (findNewTarget && (updatePlayerTarget || updateSecondTarget)) {
                scratch.set(vTransform.getX(), vTransform.getY());

                // Do not change target to units in fog
                if (s == U.PLAYER) {
                    if (!updatePlayerTarget
                            || (secondHouse.isActive()
                                    && (scratch.sub(
                                            secondHouseVTransform.getX(),
                                            secondHouseVTransform.getY())).len() <= fogRange)) {
                        playerTargets.add(unit);
                    }
                } else if (s == U.PLAYER_SECOND) {
                    if (!updateSecondTarget
                            || (playerHouse.isActive()
                                    && (scratch.sub(
                                            playerHouseVTransform.getX(),
                                            playerHouseVTransform.getY())).len() <= fogRange)) {
                        secondTargets.add(unit);
                    }
                }
            }

            // FOG for other side
            if (level.isShowOtherFog() && s == preferedSide) {

                // Once any preferred-side unit is within fogRange of the enemy main house the flag
                // turns false, e.g. range 300 and a unit 250 away; later units skip the check.
                if (preferedSide == U.PLAYER)
                    scratch.set(secondHouseVTransform.getX(), secondHouseVTransform.getY());
                else
                    scratch.set(playerHouseVTransform.getX(), playerHouseVTransform.getY());

                scratch.sub(vTransform.getX(), vTransform.getY());

                if (scratch.len() <= fogRange) {
                    level.setShowOtherFog(false);
                }
            }
        }

        //
        // Finish assign target
        //

        if (updatePlayerTarget)
            assignTargets(
                    playerUnits,
                    secondHouse,
                    secondHouseVTransform,
                    BorderCM.get(secondHouse));

        if (updateSecondTarget)
            assignTargets(
                    secondUnits,
                    playerHouse,
                    playerHouseVTransform,
                    BorderCM.get(playerHouse));

        //
        // Sort battle
        //

        pairUnits(
                !(updatePlayerTarget && updateSecondTarget),
                playerTargets,
                secondUnits,
                playerHouse,
                secondHouse);

        // Two passes: player candidates against all second-side units, then all player units
        // against second-side candidates. The range limit applies unless both sides are attacking,
        // in which case pairs form at any distance.
        pairUnits(
                !(updatePlayerTarget && updateSecondTarget),
                playerUnits,
                secondTargets,
                playerHouse,
                secondHouse);

        // Candidates last one frame; the next frame rebuilds them from newly inserted entities and
        // the loop above.
        playerTargets.clear();
        secondTargets.clear();
    }

    /**
     * Entities leave only the unit lists, since the candidate lists are emptied every frame.
     */
    @Override
    protected void removed(Entity e) {
        playerUnits.remove(e);
        secondUnits.remove(e);
    }
}
