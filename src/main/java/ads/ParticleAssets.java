package ads;

import com.torrorel.colorlines.Constants;

import e.b.a.v.e0;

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
 * Holds the shared bundle, atlas, skins and loaded effects; the single instance is created when
 * the class loads.
 */
public class ParticleAssets {
    public static final String[] soundEvents;
    public static ParticleAssets instance;
    public e.b.a.v.h bundle;
    public e.b.a.r.q.m atlas;
    public e.b.a.r.k skin;
    public Map<Constants.Theme, e.b.a.r.k> skinsByTheme;
    public Map<String, e.b.a.r.q.b_2> regionsByName;
    public HashMap<String, e.b.a.o.d_2> effectTemplates;
    public ArrayList<e.b.a.r.q.f_2> effects;
    public e.b.a.o.c_2 effectLoader;
    public Constants.Theme theme;

    static {
        soundEvents = new String[] { "appear", "disappear", "nopath", "move", "music", "newhighscore", "gameover" };
        // Created after soundEvents is set, in the same static block.
        ParticleAssets.instance = new ParticleAssets();
    }

    public ParticleAssets() {
        this.skinsByTheme = new HashMap<Constants.Theme, e.b.a.r.k>();
        this.regionsByName = new HashMap<String, e.b.a.r.q.b_2>();
        this.effects = new ArrayList<e.b.a.r.q.f_2>();
        // findRegion tries theme-suffixed regions first, so this default changes which images are
        // found.
        this.theme = Constants.Theme.CLASSIC;
    }

    /**
     * Looks up the key in the bundle and fills in the arguments.
     */
    public String format(String key, final Object... args) {
        e.b.a.v.h bundle = this.bundle;
        e0 formatter = bundle.d;
        String pattern = bundle.a(key);
        MessageFormat messageFormat = formatter.a;
        // With a MessageFormat the text goes through it; otherwise only {n} indices are
        // substituted.
        if (messageFormat != null) {
            // Escape quotes and doubled left braces for MessageFormat.
            formatter.b.l(0);
            // Rebuilds into formatter.b, which is reset first.
            int length = pattern.length();
            boolean changed = false;
            for (int i = 0; i < length; i++) {
                char ch = pattern.charAt(i);
                // A lone quote would open a quoted section in MessageFormat, so it is doubled.
                if (ch == '\'') {
                    formatter.b.f("''");
                    changed = true;
                } else if (ch == '{') {
                    int next = i + 1;
                    while (next < length && pattern.charAt(next) == '{') {
                        next++;
                    }
                    // A run of n braces gives n/2 quoted literal braces, plus one opening brace
                    // when n is odd: "{{{0}" becomes "'{'{0}".
                    int braceCount = next - i;
                    int escapedCount = braceCount / 2;
                    if (escapedCount > 0) {
                        formatter.b.e('\'');
                        do {
                            formatter.b.e('{');
                        } while (--escapedCount > 0);
                        formatter.b.e('\'');
                        changed = true;
                    }
                    if (braceCount % 2 != 0) {
                        formatter.b.e('{');
                    }
                    // Skips the rest of the run; the loop's i++ then moves past it.
                    i = next - 1;
                } else {
                    formatter.b.e(ch);
                }
            }
            // If nothing was escaped, the original pattern is used unchanged.
            if (changed) {
                pattern = formatter.b.toString();
            }
            messageFormat.applyPattern(pattern);
            pattern = formatter.a.format(args);
        } else {
            // Replace {n} placeholders by the arguments; "{{" stands for a literal brace.
            formatter.b.l(0);
            int length = pattern.length();
            // -1 outside braces; inside them, the index built from the digits read so far.
            int argIndex = -1;
            boolean changed = false;
            for (int i = 0; i < length; i++) {
                char ch = pattern.charAt(i);
                if (argIndex < 0) {
                    if (ch == '{') {
                        int next = i + 1;
                        // "{{" writes one literal brace and skips the second.
                        if (next < length && pattern.charAt(next) == '{') {
                            formatter.b.e(ch);
                            i = next;
                        } else {
                            argIndex = 0;
                        }
                        changed = true;
                    } else {
                        // Closing braces outside an argument are copied as they are.
                        formatter.b.e(ch);
                    }
                } else if (ch == '}') {
                    // "{12}" reads 1, then 12, and throws with fewer than 13 args. With no args,
                    // "{}" also fails here first.
                    if (argIndex >= args.length) {
                        throw new IllegalArgumentException("Argument index out of bounds: " + argIndex);
                    }
                    // An empty "{}" is rejected.
                    if (pattern.charAt(i - 1) == '{') {
                        throw new IllegalArgumentException("Missing argument index after a left curly brace");
                    }
                    // Null arguments print as "null".
                    if (args[argIndex] == null) {
                        formatter.b.f("null");
                    } else {
                        formatter.b.f(args[argIndex].toString());
                    }
                    argIndex = -1;
                } else {
                    // Only decimal digits may stand between braces; spaces and signs throw.
                    if (ch < '0' || ch > '9') {
                        throw new IllegalArgumentException("Unexpected '" + ch
                                + "' while parsing argument index");
                    }
                    argIndex = (ch - '0') + argIndex * 10;
                }
            }
            // A pattern ending inside a brace is an error.
            if (argIndex >= 0) {
                throw new IllegalArgumentException("Unmatched braces in the pattern.");
            }
            if (changed) {
                pattern = formatter.b.toString();
            }
        }
        return pattern;
    }

    /**
     * Loads particles/<id>.p, binds each emitter's images to atlas regions and records the effect;
     * throws if an image has no region.
     */
    public e.b.a.r.q.f_2 loadEffect(final String id) {
        final e.b.a.r.q.f_2 effect = new e.b.a.r.q.f_2();
        final e.b.a.q.a effectFile = d.d.a.b_2.g_3.internal("particles/" + id + ".p");
        final e.b.a.r.q.m atlas = this.atlas;
        InputStream stream = effectFile.read();
        effect.a.clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream), 512);
            // Each emitter parses its own block; the line read after it separates emitters, and
            // end of file stops the loop.
            do {
                final e.b.a.r.q.h emitter = new e.b.a.r.q.h(reader);
                effect.a.c(emitter);
            } while (reader.readLine() != null);
        } catch (IOException ex) {
            // Read errors are rethrown unchecked with the file name.
            throw new e.b.a.v.g_2("Error loading effect: " + effectFile, ex);
        } finally {
            // Errors on close are ignored so they cannot replace the parse result or its
            // exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        for (int emitterIndex = 0; emitterIndex < effect.a.e_4; ++emitterIndex) {
            final e.b.a.r.q.h emitter = effect.a.get(emitterIndex);
            if (emitter.F.e_4 != 0) {
                final e.b.a.v.a<e.b.a.r.q.k> sprites = new e.b.a.v.a<>();
                for (final String imagePath : emitter.F) {
                    // Only the bare name without extension is matched: "C:\fx\star.png" becomes
                    // "star". Backslashes are turned into slashes first.
                    final String imageName = new File(imagePath.replace('\\', '/')).getName();
                    // 46 is '.'.
                    final int lastDotIndex = imageName.lastIndexOf(46);
                    String fMinusXT = imageName;
                    if (lastDotIndex != -1) {
                        fMinusXT = imageName.substring(0, lastDotIndex);
                    }
                    e.b.a.r.q.k sprite = null;
                    // The first region with a matching name wins; its fields pick which sprite
                    // type is built.
                    for (int regionIndex = 0, n = atlas.b.e_4; regionIndex < n; ++regionIndex) {
                        if (atlas.b.get(regionIndex).i.equals(fMinusXT)) {
                            final e.b.a.r.q.m.b_2 region = atlas.b.get(regionIndex);
                            if (region.l == region.n && region.m == region.o) {
                                if (region.p) {
                                    (sprite = new e.b.a.r.q.k(region)).m(0.0f, 0.0f, region.g, region.f);
                                    sprite.k(true);
                                    break;
                                } else {
                                    sprite = new e.b.a.r.q.k(region);
                                    break;
                                }
                            } else {
                                sprite = new e.b.a.r.q.m.c_2(region);
                                break;
                            }
                        }
                    }
                    if (sprite == null) {
                        throw new IllegalArgumentException("SpriteSheet missing image: " + fMinusXT);
                    }
                    sprites.c(sprite);
                }
                emitter.x = sprites;
                if (sprites.e_4 == 0) {
                    continue;
                }
                // Stops at the first empty particle slot.
                for (int particleIndex = 0; particleIndex < emitter.z.length; ++particleIndex) {
                    final e.b.a.r.q.h.c_2 particle = emitter.z[particleIndex];
                    if (particle == null) {
                        break;
                    }
                    e.b.a.r.q.k sprite2 = null;
                    // Pick the sprite by the emitter's sprite mode.
                    switch (emitter.y.ordinal()) {
                        case 1: {
                            sprite2 = sprites.o();
                            break;
                        }
                        case 0: {
                            sprite2 = sprites.h();
                            break;
                        }
                        case 2: {
                            // With u = 250, t = 1000 and 4 sprites, percent 0.75 gives index 3;
                            // the min caps percent 1 at the last sprite.
                            final float percent = 1.0f - particle.u / (float) particle.t;
                            final int index = particle.O = (int) Math.min(percent * sprites.e_4, (float) (sprites.e_4 - 1));
                            sprite2 = sprites.get(index);
                            break;
                        }
                    }
                    particle.d(sprite2);
                    particle.p(sprite2.h(), sprite2.i());
                }
            }
        }
        effects.add(effect);
        return effect;
    }

    public e.b.a.r.q.n findRegion(final String name) {
        // Tries the theme-suffixed name, e.g. name_CLASSIC, then the plain name; throws if neither
        // exists.
        e.b.a.r.q.m.b_2 region = this.atlas.b(name + "_" + this.theme.name());
        if (region != null) {
            return region;
        }
        region = this.atlas.b(name);
        if (region != null) {
            return region;
        }
        throw new IllegalArgumentException("TextureRegion not found:" + name);
    }

    public e.b.a.u.a.l.j createRegionImage(final String name) {
        return new e.b.a.u.a.l.j(this.findRegion(name));
    }
}
