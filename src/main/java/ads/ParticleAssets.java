/*
 * Keeps the game's shared assets in one static instance that is built when the class loads. Text
 * comes from the I18NBundle through format, which fills in arguments. Particle effects are parsed
 * from internal files, and their emitter images are resolved against the texture atlas. Images are
 * looked up first in a form for the current theme and then by their plain name. The bundle and
 * atlas fields are filled in from outside, and they must be set before format, loadEffect or
 * findRegion is called.
 */
package ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import com.torrorel.colorlines.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the shared bundle, atlas, backgrounds and effects; the single instance is created when
 * the class loads.
 */
public class ParticleAssets {
    /**
     * Names of the game's sound events.
     */
    public static final String[] soundEvents;
    /**
     * Assigned once in the static block after soundEvents, so it is ready as soon as the class is
     * loaded.
     */
    public static ParticleAssets instance;
    public I18NBundle bundle;
    /**
     * Source of every region used by loadEffect and findRegion.
     */
    public TextureAtlas atlas;
    public Texture background;
    public Map<Constants.Theme, Texture> backgroundsByTheme;
    public Map<String, BitmapFont> fonts;
    public HashMap<String, Sound> sounds;
    /**
     * Every effect built by loadEffect is appended here.
     */
    public ArrayList<ParticleEffect> effects;
    public Music music;
    /**
     * Chooses the suffix findRegion tries first; it starts as CLASSIC.
     */
    public Constants.Theme theme;

    static {
        soundEvents = new String[] { "appear", "disappear", "nopath", "move", "music", "newhighscore", "gameover" };
        ParticleAssets.instance = new ParticleAssets();
    }

    public ParticleAssets() {
        this.backgroundsByTheme = new HashMap<Constants.Theme, Texture>();
        this.fonts = new HashMap<String, BitmapFont>();
        this.effects = new ArrayList<ParticleEffect>();
        this.theme = Constants.Theme.CLASSIC;
    }

    /**
     * Looks up the key in the bundle and fills in the arguments.
     */
    public String format(String key, final Object... args) {
        // The bundle field must be set, or this line's use of it throws NullPointerException.
        I18NBundle bundle = this.bundle;
        // The bundle's own formatter is not public; the same buffer and MessageFormat are built
        // here: a MessageFormat in the bundle's locale unless libGDX's simple formatter is on.
        StringBuilder buffer = new StringBuilder();
        String pattern = bundle.get(key);
        MessageFormat messageFormat = I18NBundle.getSimpleFormatter() ? null
                : new MessageFormat("", bundle.getLocale());
        if (messageFormat != null) {
            // Escape quotes and doubled left braces for MessageFormat.
            buffer.setLength(0);
            // Rebuilds into buffer, which is reset first.
            int length = pattern.length();
            boolean changed = false;
            // Example: "it's {{0}}" becomes "it''s '{'0}", which MessageFormat prints as "it's
            // {0}", with no argument filled in.
            for (int i = 0; i < length; i++) {
                char ch = pattern.charAt(i);
                if (ch == '\'') {
                    buffer.append("''");
                    changed = true;
                } else if (ch == '{') {
                    // Counts the run of left braces that starts at i.
                    int next = i + 1;
                    while (next < length && pattern.charAt(next) == '{') {
                        next++;
                    }
                    int braceCount = next - i;
                    // Each pair of braces becomes one quoted literal brace. An odd brace left over
                    // stays a placeholder opener: "{{{0}" becomes "'{'{0}", which prints a literal
                    // brace followed by argument 0.
                    int escapedCount = braceCount / 2;
                    if (escapedCount > 0) {
                        buffer.append('\'');
                        do {
                            buffer.append('{');
                        } while (--escapedCount > 0);
                        buffer.append('\'');
                        changed = true;
                    }
                    if (braceCount % 2 != 0) {
                        buffer.append('{');
                    }
                    // Moves i to the last brace of the run so the loop's i++ continues after it.
                    i = next - 1;
                } else {
                    buffer.append(ch);
                }
            }
            // The rebuilt string is used only if something was escaped.
            if (changed) {
                pattern = buffer.toString();
            }
            messageFormat.applyPattern(pattern);
            pattern = messageFormat.format(args);
        } else {
            // Replace {n} placeholders by the arguments; "{{" stands for a literal brace.
            buffer.setLength(0);
            int length = pattern.length();
            // -1 means outside a placeholder; 0 or more is the index being read inside braces.
            int argIndex = -1;
            boolean changed = false;
            for (int i = 0; i < length; i++) {
                char ch = pattern.charAt(i);
                if (argIndex < 0) {
                    if (ch == '{') {
                        int next = i + 1;
                        // "{{" writes a single literal brace and skips both characters.
                        if (next < length && pattern.charAt(next) == '{') {
                            buffer.append(ch);
                            i = next;
                        } else {
                            argIndex = 0;
                        }
                        changed = true;
                    } else {
                        buffer.append(ch);
                    }
                } else if (ch == '}') {
                    // An index beyond the supplied arguments throws; with no arguments even "{}"
                    // fails here, before the empty-index check runs.
                    if (argIndex >= args.length) {
                        throw new IllegalArgumentException("Argument index out of bounds: " + argIndex);
                    }
                    // "{}" with no digits is rejected.
                    if (pattern.charAt(i - 1) == '{') {
                        throw new IllegalArgumentException("Missing argument index after a left curly brace");
                    }
                    // A null argument is printed as the text "null".
                    if (args[argIndex] == null) {
                        buffer.append("null");
                    } else {
                        buffer.append(args[argIndex].toString());
                    }
                    argIndex = -1;
                } else {
                    // Only digits may appear inside braces, so "{ 0}" throws.
                    if (ch < '0' || ch > '9') {
                        throw new IllegalArgumentException("Unexpected '" + ch
                                + "' while parsing argument index");
                    }
                    // Builds the index one digit at a time: "{12}" gives 1 and then 12.
                    argIndex = (ch - '0') + argIndex * 10;
                }
            }
            // A pattern that ends inside an open placeholder throws. A lone '}' outside a
            // placeholder is copied unchanged. Example: "{0} of {1}" with 3 and 5 gives "3 of 5".
            if (argIndex >= 0) {
                throw new IllegalArgumentException("Unmatched braces in the pattern.");
            }
            if (changed) {
                pattern = buffer.toString();
            }
        }
        return pattern;
    }

    public ParticleEffect loadEffect(final String id) {
        final ParticleEffect effect = new ParticleEffect();
        // Reads the internal file particles/<id>.p.
        final FileHandle effectFile = Gdx.files.internal("particles/" + id + ".p");
        final TextureAtlas atlas = this.atlas;
        InputStream stream = effectFile.read();
        effect.getEmitters().clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream), 512);
            // Each ParticleEmitter constructor reads one emitter block, and readLine then consumes
            // the separator line; the loop ends at the end of the file.
            do {
                final ParticleEmitter emitter = new ParticleEmitter(reader);
                effect.getEmitters().add(emitter);
            } while (reader.readLine() != null);
        } catch (IOException ex) {
            // Read errors are rethrown as GdxRuntimeException naming the file.
            throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
        } finally {
            // Errors while closing the reader are ignored so they cannot hide the result or an
            // earlier exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        for (int emitterIndex = 0; emitterIndex < effect.getEmitters().size; ++emitterIndex) {
            final ParticleEmitter emitter = effect.getEmitters().get(emitterIndex);
            // Emitters without image paths keep no sprites.
            if (emitter.getImagePaths().size != 0) {
                final Array<Sprite> sprites = new Array<>();
                for (final String imagePath : emitter.getImagePaths()) {
                    // Backslashes are turned into slashes so that paths saved on Windows also
                    // reduce to the file name, which then loses its extension: "images\spark.png"
                    // gives "spark".
                    final String imageName = new File(imagePath.replace('\\', '/')).getName();
                    final int lastDotIndex = imageName.lastIndexOf('.');
                    String baseName = imageName;
                    if (lastDotIndex != -1) {
                        baseName = imageName.substring(0, lastDotIndex);
                    }
                    Sprite sprite = null;
                    // Linear scan that takes the first atlas region whose name matches exactly.
                    for (int regionIndex = 0, n = atlas.getRegions().size; regionIndex < n; ++regionIndex) {
                        if (atlas.getRegions().get(regionIndex).name.equals(baseName)) {
                            final TextureAtlas.AtlasRegion region = atlas.getRegions().get(regionIndex);
                            // A region whose packed size equals its original size had no
                            // whitespace stripped, so a plain Sprite can show it.
                            if (region.packedWidth == region.originalWidth && region.packedHeight == region.originalHeight) {
                                if (region.rotate) {
                                    (sprite = new Sprite(region)).setBounds(0.0f, 0.0f, region.getRegionHeight(), region.getRegionWidth());
                                    sprite.rotate90(true);
                                    break;
                                } else {
                                    sprite = new Sprite(region);
                                    break;
                                }
                            } else {
                                // Stripped regions use AtlasSprite, which keeps the original size
                                // and offsets.
                                sprite = new TextureAtlas.AtlasSprite(region);
                                break;
                            }
                        }
                    }
                    if (sprite == null) {
                        // Loading fails if any image name is missing from the atlas.
                        throw new IllegalArgumentException("SpriteSheet missing image: " + baseName);
                    }
                    sprites.add(sprite);
                }
                // setSprites also gives each live particle its sprite by the emitter's sprite mode
                // (single: the first, random, animated: by the particle's elapsed life), stopping at
                // the first empty particle slot; with no sprites it does nothing more.
                emitter.setSprites(sprites);
            }
        }
        // Every call adds a new effect, so loading the same id twice stores two entries.
        effects.add(effect);
        return effect;
    }

    public TextureRegion findRegion(final String name) {
        // Example: "ball" with the CLASSIC theme tries "ball_CLASSIC" first, then "ball", and
        // throws if neither exists.
        TextureAtlas.AtlasRegion region = this.atlas.findRegion(name + "_" + this.theme.name());
        if (region != null) {
            return region;
        }
        region = this.atlas.findRegion(name);
        if (region != null) {
            return region;
        }
        throw new IllegalArgumentException("TextureRegion not found:" + name);
    }

    public TextureRegionDrawable createRegionImage(final String name) {
        // Throws the same IllegalArgumentException as findRegion when the name is not found.
        return new TextureRegionDrawable(this.findRegion(name));
    }
}
