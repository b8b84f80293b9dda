/*
 * Calls generateBalls(16) twenty times and requires exactly one MULTI ball in every batch, so the
 * rule must hold each time, not on average.
 */
package app.game.match;

import static org.junit.Assert.assertEquals;

import com.torrorel.colorlines.game.model.Ball;

import org.junit.Test;

public class BallGeneratorTest {
    @Test
    public void oneMultiBallInEverySixteen() {
        BallGenerator generator = new BallGenerator();
        for (int round = 0; round < 20; round++) {
            int multi = 0;
            for (Ball ball : generator.generateBalls(16)) {
                if (ball.getColor() == Ball.BallColor.MULTI) multi++;
            }
            assertEquals(1, multi);
        }
    }
}
