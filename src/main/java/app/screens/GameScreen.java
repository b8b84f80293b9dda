package app.screens;

import ads.AppHost;
import ads.Game;
import ads.ParticleAssets;
import app.game.match.GamePresenter;
import app.game.core.screens.ui.GameBoard;

public class GameScreen implements e.b.a.n {

    public final GameBoard renderer;
    public final GamePresenter controller;

    public final e.b.a.u.a.h stage;

    public final e.b.a.r.k background;

    public final e.b.a.r.q.l batch;
    public final int width;
    public final int height;
    public final int scaledWidth;
    public final int scaledHeight;

    public GameScreen(final Game game, final AppHost app) {
        super();
        new e.b.a.r.a(1013755135);
        final ParticleAssets resources = ParticleAssets.instance;
        float w = d.d.a.b_2.d_5.getWidth();
        float h = d.d.a.b_2.d_5.getHeight();
        d.d.a.b_2.c.log("ColorLines", "w=" + w);
        d.d.a.b_2.c.log("ColorLines", "h=" + h);
        float camW = 800;
        // World width is fixed at 800 and height follows the screen aspect, e.g. 1080x1920 gives
        // camH = 800*1920/1080 ≈ 1422.2.
        float camH = (camW * h) / w;
        d.d.a.b_2.c.log("ColorLines", "camW=" + camW);
        d.d.a.b_2.c.log("ColorLines", "camH=" + camH);
        e.b.a.v.i0.a viewport = new e.b.a.v.i0.a(camW, camH);
        this.stage = new e.b.a.u.a.h(viewport);

        this.renderer = new GameBoard(stage);
        this.controller = new GamePresenter(renderer, app, game);
        background = ParticleAssets.instance.skin;
        width = d.d.a.b_2.d_5.getWidth();
        height = d.d.a.b_2.d_5.getHeight();
        // scaledWidth comes out at about 800 and scaledHeight at camH truncated, e.g. 1422 for
        // 1080x1920.
        float factor = camW / width;
        scaledWidth = (int) (width * factor);
        scaledHeight = (int) (height * factor);
        batch = new e.b.a.r.q.l();
    }

    @Override
    public void c(int width, int height) {
        // Only the viewport is updated; camH keeps the aspect of the size seen at construction.
        stage.a_4.a(width, height, false);
    }

    @Override
    public void a() {
        d.d.a.b_2.f.setInputProcessor(this.stage);
    }

    @Override
    public void b(float delta) {
        // 16384 is GL_COLOR_BUFFER_BIT. The background is drawn before the stage so actors appear
        // on top of it.
        d.d.a.b_2.h_3.glClear(16384);
        batch.a();
        batch.c(background, 0, 0, width,
                height, 0, 0, scaledWidth,
                scaledHeight, false, false);
        batch.f();
        this.stage.a(delta);
        this.stage.e();
    }

    @Override
    public void d() {
        d.d.a.b_2.f.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // Stage and batch belong to this screen; the background comes from the shared
        // ParticleAssets and is not disposed here.
        stage.d();
        batch.b();
        d.d.a.b_2.c.log("GameScreen", "Game screen disposed");
    }

    @Override
    public void k() {
        d.d.a.b_2.c.log("GameScreen", "pause called");
        controller.pauseGame();
    }

    @Override
    public void p() {
        // Only logs; the pauseGame call made in k() is not undone here.
        d.d.a.b_2.c.log("GameScreen", "resume called");
    }
}
