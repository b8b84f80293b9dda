package app.game.ui;

import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Cell;

import ads.ParticleAssets;
import app.effects.BallTrace;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import common.scene.util.ActorUtils;

import java.util.List;

/**
 * Board with its tiles, balls and particle effects.
 */
public class BoardGroup extends Group {
    public float cellSize;
    /**
     * Balls are indexed [column][row]; an entry is null where the cell has no ball.
     */
    public BallActor[][] balls = new BallActor[9][9];
    public BallTrace selectionEffect;
    public BallTrace trace;
    public ParticleEffectPool removeEffectPool;
    public Group content;
    public final ParticleAssets assets;

    /**
     * Constructor.
     * @param centerX horizontal center
     * @param centerY vertical center
     */
    public BoardGroup(float centerX, float centerY) {
        // The board is 792 x 792 px. Shifting by half (396) centers it on centerX and centerY.
        setBounds(centerX - 396.0F, centerY - 396.0F, 792.0F, 792.0F);
        assets = ParticleAssets.instance;
        // board background
        TextureRegion darkCell = assets.findRegion("cell_dark");
        TextureRegion lightCell = assets.findRegion("cell_light");
        // 792 / 9 = 88. PathMoveAction and FloatingScoreLabel hard-code the same 88, so change
        // them together.
        cellSize = 88.0F;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // create board tile with dark or light image
                boolean even = (x + y) % 2 == 0;
                TextureRegion region = even ? darkCell : lightCell;
                Image tile = new Image(region);
                // position from left bottom
                tile.setBounds(x * cellSize, y * cellSize, cellSize, cellSize);
                addActor(tile);
            }
        }
        // group for content
        content = new Group();
        addActor(content);
        // position and size of the content group
        ActorUtils.setCenteredBounds(content, this.getWidth() / 2, this.getHeight() /2, this.getWidth(), this.getHeight());
        // reusable move trail
        BallTrace moveTrace = new BallTrace(assets.loadEffect("ball_move_trace"));
        trace = moveTrace;
        content.addActor(moveTrace);
        // prepare the emitters of the remove effect
        ParticleEffect singleRemove = assets.loadEffect("ball_remove");
        int size = singleRemove.getEmitters().size;
        for (int i = 0; i < size; i++) {
            ParticleEmitter particle = singleRemove.getEmitters().get(i);
            particle.setContinuous(false);
            particle.duration = 0;
            particle.durationTimer = 0;
        }
        // pool for the remove effect
        removeEffectPool = new ParticleEffectPool(singleRemove, 5, 81);
        BallTrace moveTrace2 = new BallTrace(assets.loadEffect("ball_move_trace"));
        selectionEffect = moveTrace2;
        content.addActor(moveTrace2);
        // touch input
        addListener(new BoardInputListener(this));
    }

    /**
     * Afterwards every entry is null, and each former actor has had remove() called once.
     */
    public void clearBalls() {
        for (int tx = 0; tx < balls.length; tx++) {
            for (int ty = 0; ty < balls[tx].length; ty++) {
                BallActor ball = balls[tx][ty];
                if (ball != null) {
                    ball.remove();
                    balls[tx][ty] = null;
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
        actor.setVisible(false);
        // add to the ui
        addActor(actor);
        // register
        balls[tx][ty] = actor;
        // hide, shrink at once, show and grow back
        Action action = Actions.scaleBy(-0.5F, -0.5F, 0.0F, null);
        Action action2 = Actions.scaleBy(0.5F, 0.5F, 0.2F);
        Action hideAction = Actions.visible(false);
        Action showAction = Actions.visible(true);
        Pool<SequenceAction> pool = Pools.get(SequenceAction.class);
        SequenceAction sequence = pool.obtain();
        sequence.setPool(pool);
        sequence.addAction(hideAction);
        sequence.addAction(action);
        sequence.addAction(showAction);
        sequence.addAction(action2);
        // The ball is hidden before it is shrunk, so it never shows at full size before popping
        // in.
        actor.addAction(sequence);
    }

    /**
     * Action moving a ball along a path together with its particle trace.
     */
    public static class PathMoveAction extends SequenceAction {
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
            trace.effect.reset(true);
            moveTraceTo(trace, firstCell);
            rotateToward(firstCell, cells.get(0));
            // start the trace effect
            Runnable dynRun = new Runnable() {
                @Override
                public void run() {
                    trace.effect.start();
                }
            };
            Action start = Actions.run(dynRun);
            addAction(start);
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
                Action rotateTraceNow = Actions.run(dynRun3);
                addAction(rotateTraceNow);
                // move by one cell
                Action moveTraceNow = Actions.moveBy(posX, posY, 0.08F);
                addAction(moveTraceNow);
                Runnable dynRun2 = new Runnable() {
                    @Override
                    public void run() {
                        // After each step the trace snaps to the center of the reached cell.
                        moveTraceTo(trace, animatedCell);
                    }
                };
                Action moveBackNow = Actions.run(dynRun2);
                addAction(moveBackNow);
                // on move done notify
                Action onMoveDone = Actions.run(onSingleMove);
                addAction(onMoveDone);
                // continue from this cell
                prevCell = animatedCell;
            }
            Action onAllMoveDone = Actions.run(onFullMove);
            addAction(onAllMoveDone);
        }

        /**
         * from (3,3) to (2,3): dx is 1, so 180, flip 0, rotation 180. from (2,4) to (2,3): dx 0,
         * flip 1, rotation -90.
         */
        public final void rotateToward(Cell from, Cell to) {
            ParticleEmitter particle = trace.effect.getEmitters().get(0);
            // sum from spawn angle and rotation to be
            int flip = from.getY() - to.getY();
            int angle = from.getX() - to.getX() > 0 ? 180 : 0;
            int rotation = angle - (flip * 90);
            ParticleEmitter.ScaledNumericValue motion = particle.getAngle();
            // set as new start angle
            motion.setHigh(rotation);
        }

        /**
         * This is the cell center in board pixels: (2,3) gives (220, 308).
         */
        public final void moveTraceTo(BallTrace trace, Cell cell) {
            trace.setPosition((cell.getX() + 0.5f) * 88.0F,
                    (cell.getY() + 0.5f) * 88.0F);
        }
    }
}
