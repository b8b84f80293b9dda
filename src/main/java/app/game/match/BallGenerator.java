package app.game.match;

import com.torrorel.colorlines.game.model.Ball;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Generates colored balls; one in every 16 balls is a multi ball.
 */
public class BallGenerator {
    public Random random;
    public int generatedCount;
    public int multiBallIndex;

    /**
     * Constructor.
     */
    public BallGenerator() {
        random = new Random();
        generatedCount = 0;
        // nextInt(15) gives 0..14, so the 16th ball of a round (counter 15) is never the multi
        // ball. There is exactly one multi ball per 16.
        multiBallIndex = random.nextInt(15);
    }

    /**
     * Generate balls, a multi ball when the counter reaches the chosen index.
     * @param count number of balls to generate
     * @return generated balls
     */
    public List<Ball> generateBalls(int count) {
        // A count of 0 returns an empty list; a negative count throws IllegalArgumentException
        // here.
        List<Ball> ballsGenerated = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Ball ball;
            if (generatedCount == multiBallIndex) {
                // multi ball
                ball = new Ball(Ball.BallColor.MULTI, Ball.BallType.BALL);
            } else {
                // one of the first 7 colors
                int colorToGenerate = random.nextInt(7);
                // Only indexes 0..6 of BallColor.values() are used, so the first seven constants
                // must be the plain colors.
                ball = new Ball(Ball.BallColor.values()[colorToGenerate], Ball.BallType.BALL);
            }
            // after 16 balls a new round starts
            if (generatedCount == 15) {
                // zero for next round, calculate index for next multi ball
                generatedCount = 0;
                multiBallIndex = random.nextInt(15);
            } else {
                // The counter persists across calls, so a round spans calls. With 3 balls per
                // call, one round of 16 covers about six calls.
                generatedCount++;
            }
            ballsGenerated.add(ball);
        }
        return ballsGenerated;
    }
}
