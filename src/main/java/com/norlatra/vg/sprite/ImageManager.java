/*
 * Loads named sprites from data/images/drawables.json into static caches, and tracks sprites that
 * have been placed into groups. Textures are cached by name, regions by a key of the form
 * name:XxYxWxH, and animations by a key that joins frame duration, play mode and region keys, so
 * repeated requests share one object. loadDrawables must run before the other static methods,
 * because it creates the maps they read. Each instance keeps two index-aligned arrays, one holding
 * placed drawables and one holding their groups, so that removing a drawable can also update its
 * group.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.sprite3.Group;

import java.util.HashMap;

public class ImageManager {
    private static HashMap<String, Texture> textures;
    private static HashMap<String, TextureRegion> regions;
    private static HashMap<String, Animation> animations;
    private static HashMap<String, Sprite> drawables;

    public static void loadDrawables () {
        // A reload disposes every texture from the previous load before the maps are replaced, so
        // regions, animations and sprites built on those textures are left pointing at disposed
        // textures.
        if (textures != null) {
            for (Texture t : textures.values()) {
                t.dispose();
            }
        }
        textures = new HashMap<String, Texture>();
        regions = new HashMap<String, TextureRegion>();
        animations = new HashMap<String, Animation>();
        drawables = new HashMap<String, Sprite>();
        JsonValue json = new JsonReader().parse(BattleUtils.getInternalFile("data/images/drawables.json"));
        for (int i = 0; i < json.size; ++i) {
            JsonValue entry = json.get(i);
            String name = entry.name;
            Sprite drawable;
            // An entry with a frame list 'a' becomes an animation. Otherwise, x, y, w and h
            // together select a region of texture 't', and if any of them is missing the whole
            // texture is used.
            if (!entry.has("a")) {
                if (entry.has("x") && entry.has("y") && entry.has("w") && entry.has("h")) {
                    TextureRegion r = getRegion(entry.getString("t"), entry.getInt("x"), entry.getInt("y"), entry.getInt("w"), entry.getInt("h"));
                    drawable = new Sprite(r);

                }
                else {
                    Texture t = loadTexture(entry.getString("t"));
                    drawable = new Sprite(t);
                }
            }
            else {
                Animation a = parseAnimation(entry);
                drawable = new Sprite(a);
            }
            drawable.scale = entry.getFloat("scale", 1f);
            addDrawable(name, drawable);
        }
    }

    private static Animation parseAnimation (JsonValue json) {
        // Create array of frames
        float duration = json.getFloat("s", 1f);
        // 'm' must exactly name a PlayMode constant, or valueOf throws IllegalArgumentException.
        // 's' is the frame duration and defaults to 1.
        PlayMode mode = PlayMode.valueOf(json.getString("m", PlayMode.NORMAL.name()));
        String[] patterns = null;
        if (json.has("p")) {
            JsonValue patternsJson = json.get("p");
            patterns = new String[patternsJson.size];
            for (int p = 0; p < patternsJson.size; ++p) {
                patterns[p] = regionKey(patternsJson.get(p));
            }
        }
        JsonValue framesJson = json.get("a");
        String[] frames = new String[framesJson.size];
        for (int i = 0; i < framesJson.size; ++i) {
            JsonValue frameJson = framesJson.get(i);
            // A numeric frame is an index into 'p', so 'p' must be present. For example, if 'p'
            // holds regions A and B and 'a' is [0, 1, 0], the frames are A, B, A.
            if (frameJson.isNumber()) {
                // member of pattern
                frames[i] = patterns[frameJson.asInt()];
            }
            else {
                // heterogeneous frames
                frames[i] = regionKey(frameJson);
            }
        }
        // Going through region keys lets getAnimation reuse an identical animation that has
        // already been built.
        return getAnimation(duration, mode, frames);
    }

    public static void addDrawable (String name, Sprite d) {
        Gdx.app.debug("Images", "Created drawable: " + name);
        // A duplicate name replaces the earlier sprite.
        drawables.put(name, d);
    }

    // Textures
    private static Texture loadTexture (String regionName) {
        if (!textures.containsKey(regionName)) {
            // For example, 'hero' opens images/hero.png. Its path without extension is
            // images/hero, and dropping the 7-character images/ prefix gives back 'hero' as the
            // cache key.
            FileHandle handle = BattleUtils.getInternalFile("images/" + regionName + ".png");
            String fullName = handle.pathWithoutExtension();
            // Remove images/
            String name = fullName.substring(7);
            if (!textures.containsKey(name)) {
                Gdx.app.debug("Images", "Loaded image: " + name);
                textures.put(name, new Texture(handle));
            }
        }
        return textures.get(regionName);
    }

    // Regions
    public static TextureRegion getRegion (String textureName, int x, int y, int width, int height) {
        String key = makeRegionKey(textureName, x, y, width, height);
        if (!regions.containsKey(key)) {
            Gdx.app.debug("Images", "Created region: " + key);
            TextureRegion region = new TextureRegion(loadTexture(textureName), x, y, width, height);
            regions.put(makeRegionKey(textureName, x, y, width, height), region);
            return region;
        }
        return regions.get(key);
    }

    // name:XxYxWxH
    public static TextureRegion parseRegion (String key) {
        // The texture name ends at the first colon, so it must not contain one. For example,
        // hero:0x16x32x32 gives texture hero, x 0, y 16, width 32 and height 32.
        String textureName = key.substring(0, key.indexOf(":"));
        String coords = key.substring(key.indexOf(":") + 1);
        String[] parts = coords.split("x");
        return getRegion(textureName, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    // Animations
    public static Animation getAnimation (float frameDuration, PlayMode mode, String... regionKeys) {
        // For example, duration 0.1, mode NORMAL and two frames give
        // 0.1+NORMAL+hero:0x0x16x16,hero:16x0x16x16. A null mode appears in the key as null and
        // leaves the animation's default play mode.
        String animKey = frameDuration + "+" + mode + "+";
        for (int k = 0; k < regionKeys.length; ++k) {
            animKey += regionKeys[k] + ((k + 1 < regionKeys.length) ? "," : "");
        }
        if (!animations.containsKey(animKey)) {
            TextureRegion[] frames = new TextureRegion[regionKeys.length];
            for (int i = 0; i < frames.length; ++i) {
                frames[i] = parseRegion(regionKeys[i]);
            }
            Animation anim = new Animation(frameDuration, frames);
            if (mode != null) {
                anim.setPlayMode(mode);
            }
            Gdx.app.debug("Images", "Created anim: " + animKey);
            animations.put(animKey, anim);
            return anim;
        }
        else {
            return animations.get(animKey);
        }
    }

    // Drawables
    public static Sprite getDrawable (String key) {
        return drawables.get(key);
    }

    // Region keys
    private static String regionKey (JsonValue json) {
        String textureName = json.getString("t");
        // When any coordinate is missing, the full texture is used; it is loaded here so that its
        // width and height can go into the key.
        if (!json.has("x") || !json.has("y") || !json.has("w") || !json.has("h")) {
            // Get full texture
            Texture tex = loadTexture(textureName);
            return makeRegionKey(textureName, 0, 0, tex.getWidth(), tex.getHeight());
        }
        else {
            return makeRegionKey(textureName, json.getInt("x"), json.getInt("y"), json.getInt("w"), json.getInt("h"));
        }
    }

    public static String makeRegionKey (String name, int x, int y, int w, int h) {
        return name + ":" + x + "x" + y +"x" + w + "x" + h;
    }
    /**
     * placedDrawables and listeners are index-aligned, and add and remove always change both
     * together.
     */
    Array<PlacedDrawable> placedDrawables = new Array<PlacedDrawable>();
    Array<Group> listeners;

    public ImageManager () {
        listeners = new Array<Group>();
    }

    public void add (PlacedDrawable d, Group group) {
        placedDrawables.add(d);
        listeners.add(group);
    }

    public void clearAll () {
        while (placedDrawables.size > 0) {
            // Each pass removes one pair, so the loop ends with both arrays empty.
            remove(placedDrawables.peek());
        }
    }

    public void remove (PlacedDrawable d) {
        // Matching is by identity, so if the same drawable was added twice, its first entry is
        // removed first.
        int index = placedDrawables.indexOf(d, true);
        if (index != -1) {
            placedDrawables.removeIndex(index);
            // The same index is removed from both arrays, which keeps them aligned, and the paired
            // group is then told to remove the drawable.
            Group g = listeners.removeIndex(index);
            g.remove(d);
        }
    }
}
