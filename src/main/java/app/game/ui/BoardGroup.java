package app.game.ui;

import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Cell;

import ads.ParticleAssets;
import app.effects.BallTrace;

import java.util.List;

/**
 * Board with its tiles, balls and particle effects.
 */
public class BoardGroup extends e.b.a.u.a.e_2 {
    public float cellSize;
    /**
     * Tiles are indexed [column][row]; an entry is null where the cell has no ball.
     */
    public BallActor[][] tiles = new BallActor[9][9];
    public BallTrace secondTrace;
    public BallTrace trace;
    public e.b.a.r.q.g_2 removeEffect;
    public e.b.a.u.a.e_2 content;
    public final ParticleAssets assets;

    /**
     * Constructor.
     * @param centerX horizontal center
     * @param centerY vertical center
     */
    public BoardGroup(float centerX, float centerY) {
        // The board is 792 x 792 px. Shifting by half (396) centers it on centerX and centerY.
        F(centerX - 396.0F, centerY - 396.0F, 792.0F, 792.0F);
        assets = ParticleAssets.instance;
        // board background
        e.b.a.r.q.n darkCell = assets.findRegion("cell_dark");
        e.b.a.r.q.n lightCell = assets.findRegion("cell_light");
        // 792 / 9 = 88. PathMoveAction and FloatingScoreLabel hard-code the same 88, so change
        // them together.
        cellSize = 88.0F;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // create board tile with dark or light image
                boolean even = (x + y) % 2 == 0;
                e.b.a.r.q.n region = even ? darkCell : lightCell;
                e.b.a.u.a.k.i tile = new e.b.a.u.a.k.i(region);
                // position from left bottom
                tile.F(x * cellSize, y * cellSize, cellSize, cellSize);
                Q(tile);
            }
        }
        // group for content
        content = new e.b.a.u.a.e_2();
        Q(content);
        // position and size of the content group
        d.d.a.b_2.G(content, this.k / 2, this.l_2 /2, this.k, this.l_2);
        // reusable move trail
        BallTrace moveTrace = new BallTrace(assets.loadEffect("ball_move_trace"));
        trace = moveTrace;
        content.Q(moveTrace);
        // prepare the emitters of the remove effect
        e.b.a.r.q.f_2 singleRemove = assets.loadEffect("ball_remove");
        int size = singleRemove.a.e_4;
        for (int i = 0; i < size; i++) {
            e.b.a.r.q.h particle = singleRemove.a.get(i);
            particle.b0 = false;
            particle.W = 0;
            particle.X = 0;
        }
        // pool for the remove effect
        removeEffect = new e.b.a.r.q.g_2(singleRemove, 5, 81);
        BallTrace moveTrace2 = new BallTrace(assets.loadEffect("ball_move_trace"));
        secondTrace = moveTrace2;
        content.Q(moveTrace2);
        // touch input
        m(new BoardInputListener(this));
    }

    /**
     * Afterwards every tile is null, and each former actor has had D() called once.
     */
    public void clearTiles() {
        for (int tx = 0; tx < tiles.length; tx++) {
            for (int ty = 0; ty < tiles[tx].length; ty++) {
                BallActor tile = tiles[tx][ty];
                if (tile != null) {
                    tile.D();
                    tiles[tx][ty] = null;
                }
            }
        }
    }

    /**
     * Initialize status of actor and add to scene.
     * @param tx column of tile
     * @param ty row of tile
     * @param ball ball to place
     */
    public final void placeBall(int tx, int ty, Ball ball) {
        // The actor is centered in its cell: tx 2 gives 2 * 88 + 44 = 220.
        BallActor actor = new BallActor(ball, tx * cellSize + cellSize / 2,
                ty * cellSize + cellSize / 2);
        // be invisible first
        actor.g_3 = false;
        // add to the ui
        Q(actor);
        // register
        tiles[tx][ty] = actor;
        // hide, shrink at once, show and grow back
        e.b.a.u.a.a action = d.d.a.b_2.B(-0.5F, -0.5F, 0.0F, null);
        e.b.a.u.a.a action2 = d.d.a.b_2.A(0.5F, 0.5F, 0.2F);
        e.b.a.u.a.a hideAction = d.d.a.b_2.K(false);
        e.b.a.u.a.a showAction = d.d.a.b_2.K(true);
        e.b.a.v.t pool = e.b.a.v.u.b(e.b.a.u.a.j.n.class);
        e.b.a.u.a.a pooled = (e.b.a.u.a.a) pool.d();
        pooled.c = pool;
        e.b.a.u.a.j.n sequence = (e.b.a.u.a.j.n) pooled;
        sequence.d_5.c(hideAction);
        if (sequence.a_4 != null) {
            hideAction.d(sequence.a_4);
        }
        sequence.d_5.c(action);
        if (sequence.a_4 != null) {
            action.d(sequence.a_4);
        }
        sequence.d_5.c(showAction);
        if (sequence.a_4 != null) {
            showAction.d(sequence.a_4);
        }
        sequence.d_5.c(action2);
        if (sequence.a_4 != null) {
            action2.d(sequence.a_4);
        }
        // The ball is hidden before it is shrunk, so it never shows at full size before popping
        // in.
        actor.k(sequence);
    }

    /**
     * Action moving a ball along a path together with its particle trace.
     */
    public static class PathMoveAction extends e.b.a.u.a.j.n {
        public BallTrace trace;

        /**
         * Constructor.
         * @param cells to move over
         * @param trace particle trail
         * @param onSingleMove run after each step
         * @param onFullMove run after the whole move
         */
        public PathMoveAction(List<Cell> cells, final BallTrace trace, Runnable onSingleMove, Runnable onFullMove) {
            // This removes the caller's first cell. The path needs at least two cells, or
            // cells.get(0) below throws IndexOutOfBoundsException.
            this.trace = trace;
            // first cell is where the ball starts
            Cell firstCell = cells.get(0);
            cells.remove(0);
            trace.effect.b(true);
            moveTraceTo(trace, firstCell);
            rotateToward(firstCell, cells.get(0));
            // start the trace effect
            Runnable dynRun = new Runnable() {
                @Override
                public void run() {
                    trace.effect.c();
                }
            };
            // z is static, so calling it through a null-typed reference does not throw.
            e.b.a.u.a.a start = ((d.d.a.b_2) null).z(dynRun);
            d_5.c(start);
            if (this.a_4 != null) {
                start.d(this.a_4);
            }
            // animations for each move
            Cell prevCell = firstCell;
            for (final Cell animatedCell : cells) {
                // offset in px
                float posX = (animatedCell.getX() - prevCell.getX()) * 88;
                float posY = (animatedCell.getY() - prevCell.getY()) * 88;
                // The previous cell is captured so the trace is turned from the new cell back
                // toward the old one, trailing behind the ball.
                final Cell moveTo = prevCell;
                // rotate move trace
                Runnable dynRun3 = new Runnable() {
                    @Override
                    public void run() {
                        rotateToward(animatedCell, moveTo);
                    }
                };
                e.b.a.u.a.a rotateTraceNow = ((d.d.a.b_2) null).z(dynRun3);
                d_5.c(rotateTraceNow);
                if (this.a_4 != null) {
                    rotateTraceNow.d(this.a_4);
                }
                // move by one cell
                e.b.a.u.a.a moveTraceNow = ((d.d.a.b_2) null).v(posX, posY, 0.08F);
                d_5.c(moveTraceNow);
                if (this.a_4 != null) {
                    moveTraceNow.d(this.a_4);
                }
                Runnable dynRun2 = new Runnable() {
                    @Override
                    public void run() {
                        // After each step the trace snaps to the center of the reached cell.
                        moveTraceTo(trace, animatedCell);
                    }
                };
                e.b.a.u.a.a moveBackNow = ((d.d.a.b_2) null).z(dynRun2);
                d_5.c(moveBackNow);
                if (this.a_4 != null) {
                    moveBackNow.d(this.a_4);
                }
                // on move done notify
                e.b.a.u.a.a onMoveDone = ((d.d.a.b_2) null).z(onSingleMove);
                d_5.c(onMoveDone);
                if (this.a_4 != null) {
                    onMoveDone.d(this.a_4);
                }
                // continue from this cell
                prevCell = animatedCell;
            }
            e.b.a.u.a.a onAllMoveDone = ((d.d.a.b_2) null).z(onFullMove);
            d_5.c(onAllMoveDone);
            if (this.a_4 != null) {
                onAllMoveDone.d(this.a_4);
            }
        }

        /**
         * from (3,3) to (2,3): dx is 1, so 180, flip 0, rotation 180. from (2,4) to (2,3): dx 0,
         * flip 1, rotation -90.
         */
        public final void rotateToward(Cell from, Cell to) {
            e.b.a.r.q.h particle = trace.effect.a.get(0);
            // sum from spawn angle and rotation to be
            int flip = from.getY() - to.getY();
            int angle = from.getX() - to.getX() > 0 ? 180 : 0;
            int rotation = angle - (flip * 90);
            e.b.a.r.q.h.f_2 motion = particle.j_3;
            // set as new start angle
            motion.g = rotation;
            motion.h_3 = rotation;
        }

        /**
         * This is the cell center in board pixels: (2,3) gives (220, 308).
         */
        public final void moveTraceTo(BallTrace trace, Cell cell) {
            trace.J((cell.getX() + 0.5f) * 88.0F,
                    (cell.getY() + 0.5f) * 88.0F);
        }
    }
}
