/*
 * Checks the mascot animation state machine, where tick either keeps the same object or returns
 * the next animation. That choice depends on the collision flags set on the walk and on the
 * MascotConfig it was built with. Wall and timeout choices are random, so the tests repeat many
 * draws and compare the set of class names seen. With first argument 3 only Z classes appear, with
 * 1 or 2 the timeout locks onto a preview, and the other two arguments gate the two special
 * animations.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class AnimationRulesTest extends RobolectricCase {

    /** The classes a walk's timeout picks, over many draws. */
    private static Set<String> timeouts(MascotConfig config) {
        Set<String> names = new HashSet<>();
        // Repeats collapse in the set, so it holds each distinct class once, and 400 draws from
        // each of two walks give rare choices many chances to show.
        for (int i = 0; i < 400; i++) {
            names.add(new WalkLeft(config).getTimeoutAnimation().getClass().getSimpleName());
            names.add(new ZWalkRight(config).getTimeoutAnimation().getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void walkAtTheWallClimbsOrTurnsButGroundOnlyOnlyTurns() {
        MascotConfig normal = new MascotConfig(0, 1, 1);
        Set<String> next = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            WalkLeft walk = new WalkLeft(normal);
            // With these flags the first tick must return the same object, so the walk carries on;
            // only the second flag pattern makes it leave.
            walk.setCollisions(true, true, false, true);
            assertSame(walk, walk.tick());
            walk.setCollisions(false, false, true, false);
            // Over 100 fresh walks both a climb and a turn must turn up, and nothing else may.
            next.add(walk.tick().getClass().getSimpleName());
        }
        assertEquals(Set.of("ClimbLeft", "WalkRight"), next);

        // With first argument 3 the Z walks never climb: each tested flag pattern sends them only
        // to the opposite Z walk.
        MascotConfig ground = new MascotConfig(3, 1, 1);
        for (int i = 0; i < 100; i++) {
            ZWalkLeft left = new ZWalkLeft(ground);
            left.setCollisions(true, true, false, true);
            assertSame(left, left.tick());
            left.setCollisions(false, false, true, false);
            assertTrue(left.tick() instanceof ZWalkRight);
            ZWalkRight right = new ZWalkRight(ground);
            right.setCollisions(false, false, false, true);
            assertTrue(right.tick() instanceof ZWalkLeft);
        }
    }

    @Test
    public void specialsPlayOnlyWhenUnlockedAndModesOneAndTwoPreviewThem() {
        for (String name : timeouts(new MascotConfig(0, 1, 1))) {
            assertFalse(name, name.contains("Special"));
        }
        for (String name : timeouts(new MascotConfig(3, 1, 1))) {
            assertTrue(name, name.startsWith("Z") && !name.contains("Special"));
        }
        // A zero second argument lets SpecialLeft and SpecialRight into the draws but not
        // Special2, while a zero third argument under first argument 3 does the reverse for the Z
        // classes.
        Set<String> first = timeouts(new MascotConfig(0, 0, 1));
        assertTrue(first.contains("SpecialLeft") && first.contains("SpecialRight"));
        assertFalse(first.toString(), first.toString().contains("Special2"));
        Set<String> second = timeouts(new MascotConfig(3, 1, 0));
        assertTrue(second.contains("ZSpecial2Left") && second.contains("ZSpecial2Right"));
        assertFalse(second.contains("ZSpecialLeft") || second.contains("ZSpecialRight"));

        assertEquals(Set.of("ZSpecialLeftPreview"), timeouts(new MascotConfig(1, 1, 1)));
        assertEquals(Set.of("ZSpecial2LeftPreview"), timeouts(new MascotConfig(2, 1, 1)));
        Animation preview = new ZSpecialLeftPreview(new MascotConfig(1, 1, 1));
        // In 200 ticks the preview never leaves its class, so it loops instead of timing out into
        // a walk.
        for (int i = 0; i < 200; i++) {
            preview = preview.tick();
            assertTrue(preview instanceof ZSpecialLeftPreview);
        }
    }

    @Test
    public void spriteGettersGiveTheCurrentFrame() {
        Animation walk = new WalkRight(new MascotConfig(0, 1, 1));
        assertEquals(0, walk.getSpriteImageIndex());
        // WalkRight's first frame is image 0, moving 2 in x and 0 in y for 6 ticks, so after 7
        // ticks image 1 is current.
        assertEquals(2, walk.getSpriteDx());
        assertEquals(0, walk.getSpriteDy());
        assertEquals(6, walk.getSpriteDuration());
        for (int i = 0; i < 7; i++) {
            walk.tick();
        }
        assertEquals(1, walk.getSpriteImageIndex());
    }

    @Test
    public void sprawlKeepsItsFacingAndSprawlAndZCreepHandTheirConfigToTheWalk() {
        MascotConfig config = new MascotConfig(0, 1, 1);
        Animation sprawl = new Sprawl(Animation.Direction.LEFT, config);
        Animation zSprawl = new ZSprawl(Animation.Direction.LEFT, config);
        assertTrue(sprawl.isFacingLeft() && zSprawl.isFacingLeft());
        Animation walk = sprawl.nextAnimation();
        Animation zWalk = zSprawl.nextAnimation();
        assertTrue(walk instanceof WalkLeft && zWalk instanceof ZWalkLeft);
        for (Animation next : new Animation[]{walk, zWalk, new ZCreepLeft(config).nextAnimation(), new ZCreepRight(config).nextAnimation()}) {
            // Checked by identity: each following walk holds the same MascotConfig object, not
            // just an equal one.
            assertSame(config, next.config);
        }
    }
}
