/*
 * Hosts the in-game libGDX screen: a Stage over an 800-unit-wide fit viewport whose height follows
 * the device aspect ratio. Each frame the stage is drawn over a full-screen background texture.
 * The stage is handed to a UI renderer and to a presenter that drives the game, and pausing the
 * screen forwards to the presenter.
 */
package app.screens;

import ads.AppHost;
import ads.Game;
import ads.ParticleAssets;
import app.game.match.GamePresenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class GameScreen implements Screen {

    public final app.game.ui.GameScreen renderer;
    public final GamePresenter controller;

    public final Stage stage;

    public final Texture background;

    public final SpriteBatch batch;
    public final int width;
    public final int height;
    public final int scaledWidth;
    public final int scaledHeight;

    public GameScreen(final Game game, final AppHost app) {
        super();
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        Gdx.app.log("ColorLines", "w=" + w);
        Gdx.app.log("ColorLines", "h=" + h);
        float camW = 800;
        // World height keeps the screen's aspect ratio at 800 units wide. For example, a 1080x1920
        // screen gives 800*1920/1080, about 1422 units.
        float camH = (camW * h) / w;
        Gdx.app.log("ColorLines", "camW=" + camW);
        Gdx.app.log("ColorLines", "camH=" + camH);
        FitViewport viewport = new FitViewport(camW, camH);
        this.stage = new Stage(viewport);

        this.renderer = new app.game.ui.GameScreen(stage);
        this.controller = new GamePresenter(renderer, app, game);
        background = ParticleAssets.instance.background;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // scaledWidth comes out at about 800, and scaledHeight is the screen height in the same
        // units; for example, 1920*(800/1080) truncates to 1422. Together they set the texture
        // region sampled from the background.
        float factor = camW / width;
        scaledWidth = (int) (width * factor);
        scaledHeight = (int) (height * factor);
        batch = new SpriteBatch();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void render(float delta) {
        // The screen is cleared first. The background is drawn before the stage so actors appear
        // on top of it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Drawn in raw screen pixels with the batch's default projection, not through the stage's
        // viewport.
        batch.draw(background, 0, 0, width,
                height, 0, 0, scaledWidth,
                scaledHeight, false, false);
        batch.end();
        this.stage.act(delta);
        this.stage.draw();
    }

    @Override
    public void hide() {
        // Releasing the input processor stops the hidden stage from receiving touches.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
        Gdx.app.log("GameScreen", "Game screen disposed");
    }

    @Override
    public void pause() {
        Gdx.app.log("GameScreen", "pause called");
        controller.pauseGame();
    }

    @Override
    public void resume() {
        // Only logs; the pauseGame call made in pause() is not undone here.
        Gdx.app.log("GameScreen", "resume called");
    }
}
