/*
 * Checks ParticleAssets.format against real bundle files on both I18NBundle formatter paths, plus
 * one launcher check that the remove-ads dialog shows a price. load sets the global formatter flag
 * and replaces the singleton's bundle. The @After hook puts the flag back to the MessageFormat
 * path.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.torrorel.colorlines.LauncherTestBase;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/** ParticleAssets.format over the bundle the game loads (i18n/strings), on both formatter paths. */
public class TextFormatTest extends LauncherTestBase {
    private final ParticleAssets assets = ParticleAssets.instance;

    @After
    public void messageFormatAgain() {
        // The flag is static in I18NBundle, so without this reset a test ending on the simple path
        // would change formatting for every later test.
        I18NBundle.setSimpleFormatter(false);
    }

    private void load(String path, boolean simple) {
        I18NBundle.setSimpleFormatter(simple);
        assets.bundle = I18NBundle.createBundle(new FileHandle(new File(path)));
    }

    @Test
    public void removeAdsDialogShowsThePrice() {
        launch();
        tap("Remove ads");
        find("Remove all ads for $1.99");
    }

    @Test
    public void gameTextsOnBothPaths() {
        for (boolean simple : new boolean[] { false, true }) {
            load("src/main/assets/i18n/strings", simple);
            assertEquals("120 points short of the record", assets.format("dialog.text.gameOver", 120));
            assertEquals("New record: 950", assets.format("dialog.text.newHighScore", 950));
            assertEquals("Combo +25", assets.format("popup.score.combo", 25));
            // A null argument comes out as the text "null" on both paths.
            assertEquals("Remove all ads for null", assets.format("dialog.text.removeAdsInfo", (Object) null));
            assertEquals("Don't show again", assets.format("dialog.cb.notShow"));
            load("src/test/resources/i18n/formats", simple);
            assertEquals("It's {7}", assets.format("escaped", 7));
            // The pattern refers to index 10, so it needs eleven arguments and takes "k" from the
            // last one; the plain-path test below passes one argument and gets index 10 out of
            // bounds.
            assertEquals("#k", assets.format("tenth", 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, "k"));
        }
    }

    @Test
    public void plainPathRejectsBadPatterns() {
        load("src/main/assets/i18n/strings", true);
        rejects("dialog.text.gameOver", "Argument index out of bounds: 0");
        load("src/test/resources/i18n/formats", true);
        rejects("tenth", "Argument index out of bounds: 10", 1);
        rejects("empty", "Missing argument index after a left curly brace", 1);
        rejects("sign", "Unexpected '-' while parsing argument index", 1);
        rejects("open", "Unmatched braces in the pattern.", 1);
    }

    private void rejects(String key, String message, Object... args) {
        try {
            // fail is reached only if format returns, and its message is the unexpected output.
            // The AssertionError from fail is not an IllegalArgumentException, so it escapes the
            // catch and fails the test.
            fail(assets.format(key, args));
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
