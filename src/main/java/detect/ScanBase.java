/*
 * Base for a ZXing one-dimensional reader. It gives subclasses reusable counter, score and weight
 * arrays, with four entries per side. Its static helpers adjust one counter by score and test
 * whether four counters have an acceptable proportion.
 */
package detect;

import com.google.zxing.oned.OneDReader;

public abstract class ScanBase extends OneDReader {
    public final int[] cornerCounts = new int[4];
    public final int[] edgeCounts = new int[2 * 4];
    public final float[] cornerScores = new float[4];
    public final float[] cornerWeights = new float[4];
    /**
     * Each is half the length of edgeCounts, so four entries.
     */
    public final int[] leftCounts = new int[edgeCounts.length / 2];
    public final int[] rightCounts = new int[edgeCounts.length / 2];
    /**
     * Scans only as many scores as there are counters, and ties go to the earliest index. For
     * example, scores [0.3,0.1,0.1,0.5] decrement counters[1].
     */
    public static void decrementLeastScored(float[] scores, int[] counters) {
        /* Find and decrement the lowest score */
        float lowestScore = scores[0];
        int lowestPos = 0;
        for (int i = 1; i < counters.length; i++) {
            float score = scores[i];
            if (score < lowestScore) {
                lowestScore = score;
                lowestPos = i;
            }
        }
        counters[lowestPos]--;
    }

    /**
     * Mirrors decrementLeastScored; for example, scores [0.2,0.9,0.9,0.1] increment counters[1].
     */
    public static void incrementBestScored(float[] scores, int[] counters) {
        /* Find and increment the highest score */
        float highestScore = scores[0];
        int highestPos = 0;
        for (int i = 1; i < counters.length; i++) {
            float score = scores[i];
            if (score > highestScore) {
                highestScore = score;
                highestPos = i;
            }
        }
        counters[highestPos]++;
    }

    /**
     * Checks that the first two counters make up a bounded share of the first four, and that all
     * counters stay within a tenfold spread. For example, [10,10,2,2] gives 20/24 ≈ 0.833, and 10
     * < 2×10, so it returns true. All zeros give NaN, which fails the range test and returns
     * false.
     */
    public static boolean isPlausibleRatio(int[]counters) {
        float rowFactor = (float)(counters[0]+counters[1]) /
                (counters[0]+counters[1]+counters[2]+counters[3]);
        if (rowFactor >= 0.7916667f && rowFactor <= 0.89285713f) {
            /* Largest counter must stay below ten times the smallest */
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int counter : counters) {
                if (counter > max) {
                    max = counter;
                }
                if (counter < min) {
                    min = counter;
                }
            }
            if (max < min * 10) {
                return true;
            }
        }
        return false;
    }
}
