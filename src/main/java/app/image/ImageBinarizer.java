/*
 * Converts a luminance source into black and white bits for barcode decoding. getBlackMatrix
 * computes the full bit matrix once and caches it in matrix. Images under 40 pixels in either
 * dimension use one global threshold from a 32-bucket histogram of four sample rows. Larger images
 * compare each 8x8 block with the average black point of the 5x5 blocks around it. getBlackRow
 * thresholds a single row from its own histogram, and both methods reset and reuse the same
 * buckets and luminances scratch arrays on every call.
 */
package app.image;

import java.lang.reflect.Array;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public final class ImageBinarizer extends Binarizer {
    /**
     * Zero-length start value, so the first call that needs a row buffer always allocates one of
     * the image width.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Null until the first getBlackMatrix call, which fills it; later calls return the same
     * matrix.
     */
    public BitMatrix matrix;
    /**
     * Histogram scratch space: bucket i counts luminances from 8*i to 8*i+7, so the bucket index
     * is value >> 3.
     */
    public final int[] buckets = new int[32];
    /**
     * Row buffer handed to getRow; it is replaced by a larger array whenever it is shorter than
     * the image width.
     */
    public byte[] luminances = EMPTY_BYTES;

    public ImageBinarizer(LuminanceSource luminanceSource) {
        super(luminanceSource);
    }

    // Picks the deepest valley between the two highest peaks of the histogram.
    public static int estimateBlackPoint(int[] histogram) throws NotFoundException {
        // The first pass finds the tallest bucket, taking the lowest index on ties because the
        // test is strict; maxBucketCount ends with that same height.
        int length = histogram.length;
        int index = 0;
        int maxBucketCount = 0;
        int firstPeakSize = 0;
        int firstPeak = 0;
        for (int bucket = 0; bucket < length; bucket++) {
            int count = histogram[bucket];
            if (count > firstPeakSize) {
                firstPeak = bucket;
                firstPeakSize = count;
            }
            if (count > maxBucketCount) {
                maxBucketCount = count;
            }
        }
        // The second peak is scored by count times squared distance from the first, so a far
        // bucket can win over a taller near one: with the first peak at 5, bucket 20 holding 10
        // scores 2250, while bucket 8 holding 100 scores 900.
        int secondPeak = 0;
        int secondPeakScore = 0;
        while (index < length) {
            int distance = index - firstPeak;
            int score = histogram[index] * distance * distance;
            if (score > secondPeakScore) {
                secondPeak = index;
                secondPeakScore = score;
            }
            index++;
        }
        // From here firstPeak is the darker peak and secondPeak the brighter one.
        if (firstPeak > secondPeak) {
            int swap = firstPeak;
            firstPeak = secondPeak;
            secondPeak = swap;
        }
        // The peaks must lie more than length/16 buckets apart, which is 3 or more for 32 buckets.
        // A flat or empty histogram leaves both peaks at one index and throws NotFoundException.
        if (secondPeak - firstPeak > length / 16) {
            int bestValleyScore = -1;
            int bestValley = secondPeak - 1;
            // Only the buckets strictly between the peaks are scored, by squared distance from the
            // dark peak, times distance to the light peak, times how far the bucket falls below
            // the tallest count. Starting bestValleyScore at -1 ensures the first candidate is
            // always taken.
            for (int valley = bestValley; valley > firstPeak; valley--) {
                int fromFirst = valley - firstPeak;
                int score = (fromFirst * fromFirst) * (secondPeak - valley) * (maxBucketCount - histogram[valley]);
                if (score > bestValleyScore) {
                    bestValley = valley;
                    bestValleyScore = score;
                }
            }
            // Shifting left by 3 turns the bucket index back into the lowest luminance of that
            // bucket, for example bucket 12 becomes 96.
            return bestValley << 3;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final BitMatrix getBlackMatrix() throws NotFoundException {
        int top;
        int left;
        // Both branches store their result, so this work runs once per instance.
        if (this.matrix == null) {
            LuminanceSource source = getLuminanceSource();
            int width = source.getWidth();
            int height = source.getHeight();
            if (width < 40 || height < 40) {
                // Small images: one global threshold from a histogram of four sample rows.
                BitMatrix bitMatrix = new BitMatrix(width, height);
                byte[] buffer = this.luminances;
                // getRow is given the shared buffer, so it must hold at least one full row.
                if (buffer.length < width) {
                    this.luminances = new byte[width];
                }
                // The histogram is shared with getBlackRow, so it is cleared before counting.
                for (int bucket = 0; bucket < 32; bucket++) {
                    this.buckets[bucket] = 0;
                }
                // Samples rows at one to four fifths of the height and only the middle three
                // fifths of each row. For width 30 that is x from 6 to 23, giving 72 samples.
                for (int fifth = 1; fifth < 5; fifth++) {
                    byte[] row = source.getRow((fifth * height) / 5, this.luminances);
                    int right = (width * 4) / 5;
                    for (int x = width / 5; x < right; x++) {
                        int bucket = (row[x] & 0xff) >> 3;
                        int[] histogram = this.buckets;
                        histogram[bucket] = histogram[bucket] + 1;
                    }
                }
                int blackPoint = estimateBlackPoint(this.buckets);
                // getMatrix is read row-major, with the pixel at (x, y) at index y*width + x.
                byte[] pixels = source.getMatrix();
                for (int y = 0; y < height; y++) {
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        // A pixel is black when strictly darker than the black point.
                        if ((pixels[offset + x] & 0xff) < blackPoint) {
                            bitMatrix.set(x, y);
                        }
                    }
                }
                this.matrix = bitMatrix;
            } else {
                // Larger images: a local threshold per 8x8 block, averaged over a 5x5 block neighbourhood.
                byte[] pixels = source.getMatrix();
                // Block counts round up so that partial edge blocks are covered, for example width
                // 45 gives 5 full blocks plus 1 partial, 6 in all.
                int subWidth = width >> 3;
                if ((width & 7) != 0) {
                    subWidth++;
                }
                int subHeight = height >> 3;
                if ((height & 7) != 0) {
                    subHeight++;
                }
                // Blocks near the far edges are shifted back to start at width-8 or height-8, so
                // they overlap the previous block instead of reading past the image. For width 45
                // the sixth block starts at 37, not 40.
                int maxYOffset = height - 8;
                int maxXOffset = width - 8;
                // Builds an int[subHeight][subWidth] array holding one black point per block.
                int[][] blackPoints = (int[][]) Array.newInstance(Integer.TYPE, subHeight, subWidth);
                for (int blockY = 0; blockY < subHeight; blockY++) {
                    int yOffset = blockY << 3;
                    if (yOffset > maxYOffset) {
                        yOffset = maxYOffset;
                    }
                    for (int blockX = 0; blockX < subWidth; blockX++) {
                        int xOffset = blockX << 3;
                        if (xOffset > maxXOffset) {
                            xOffset = maxXOffset;
                        }
                        int offset = (yOffset * width) + xOffset;
                        int row = 0;
                        int sum = 0;
                        int min = 255;
                        int max = 0;
                        // Scans the 8 rows of the block, adding each pixel to sum and tracking the
                        // minimum and maximum.
                        while (true) {
                            if (row >= 8) {
                                break;
                            }
                            for (int col = 0; col < 8; col++) {
                                int pixel = pixels[offset + col] & 0xff;
                                sum += pixel;
                                if (pixel < min) {
                                    min = pixel;
                                }
                                if (pixel > max) {
                                    max = pixel;
                                }
                            }
                            // When the range passes 24, the inner loop advances row to 8 and the
                            // row++ below pushes it to 9, which ends the outer loop. min and max
                            // are therefore frozen at the values reached so far.
                            if (max - min > 24) {
                                // Enough contrast: only the sum of the remaining rows is needed.
                                while (true) {
                                    row++;
                                    offset += width;
                                    if (row >= 8) {
                                        break;
                                    }
                                    for (int col = 0; col < 8; col++) {
                                        sum += pixels[offset + col] & 0xff;
                                    }
                                }
                            }
                            row++;
                            offset += width;
                        }
                        // Shifting right by 6 divides by the 64 pixels of the block.
                        int average = sum >> 6;
                        // A low-contrast block defaults to half its minimum. Away from the first
                        // row and column it may take a weighted average of its neighbours' black
                        // points instead. With left 100, above 80 and above-left 60, that average
                        // is (200+80+60)/4 = 85, which replaces the default when min is below 85.
                        if (max - min <= 24) {
                            average = min / 2;
                            if (blockY > 0 && blockX > 0) {
                                int[] above = blackPoints[blockY - 1];
                                int aboveValue = above[blockX];
                                int[] current = blackPoints[blockY];
                                int previousX = blockX - 1;
                                int neighborAverage = ((current[previousX] * 2) + aboveValue + above[previousX]) / 4;
                                if (min < neighborAverage) {
                                    average = neighborAverage;
                                }
                            }
                        }
                        blackPoints[blockY][blockX] = average;
                    }
                }
                BitMatrix bitMatrix2 = new BitMatrix(width, height);
                for (int blockY = 0; blockY < subHeight; blockY++) {
                    int yOffset = blockY << 3;
                    if (yOffset > maxYOffset) {
                        yOffset = maxYOffset;
                    }
                    // The centre of the 5x5 window is clamped into [2, subHeight-3] so every row
                    // it reads exists. Images 40 or more pixels high have at least 5 block rows.
                    // With 6 block rows, rows 0 and 1 use centre 2 and row 5 uses centre 3.
                    int maxTop = subHeight - 3;
                    if (blockY < 2) {
                        top = 2;
                    } else if (blockY <= maxTop) {
                        top = blockY;
                    } else {
                        top = maxTop;
                    }
                    for (int blockX = 0; blockX < subWidth; blockX++) {
                        int xOffset = blockX << 3;
                        if (xOffset > maxXOffset) {
                            xOffset = maxXOffset;
                        }
                        int maxLeft = subWidth - 3;
                        if (blockX < 2) {
                            left = 2;
                        } else if (blockX <= maxLeft) {
                            left = blockX;
                        } else {
                            left = maxLeft;
                        }
                        int sum = 0;
                        // Adds the 25 block black points of the window, and the integer division
                        // below averages them.
                        for (int z = -2; z <= 2; z++) {
                            int[] blackRow = blackPoints[top + z];
                            sum = blackRow[left] + blackRow[left - 1] + blackRow[left + 1] + blackRow[left - 2] + blackRow[left + 2] + sum;
                        }
                        int average = sum / 25;
                        int offset = (yOffset * width) + xOffset;
                        for (int y = 0; y < 8; y++) {
                            for (int x = 0; x < 8; x++) {
                                // This path counts a pixel equal to the threshold as black, unlike
                                // the strict test in the small-image path. Pixels in overlapping
                                // edge blocks stay set if either block sets them, because bits are
                                // only ever set here.
                                if ((pixels[offset + x] & 0xff) <= average) {
                                    bitMatrix2.set(xOffset + x, yOffset + y);
                                }
                            }
                            offset += width;
                        }
                    }
                }
                this.matrix = bitMatrix2;
            }
        }
        return this.matrix;
    }

    @Override
    public final BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        // A caller's row is reused only when it is at least width bits long; its words are zeroed
        // because bits below are only ever set.
        if (row == null || row.getSize() < width) {
            row = new BitArray(width);
        } else {
            for (int i = 0; i < row.getBitArray().length; i++) {
                row.getBitArray()[i] = 0;
            }
        }
        byte[] buffer = this.luminances;
        if (buffer.length < width) {
            this.luminances = new byte[width];
        }
        // Unlike the matrix path, every pixel of the row goes into the histogram.
        for (int bucket = 0; bucket < 32; bucket++) {
            this.buckets[bucket] = 0;
        }
        byte[] pixels = source.getRow(y, this.luminances);
        for (int x = 0; x < width; x++) {
            int[] histogram = this.buckets;
            int bucket = (pixels[x] & 0xff) >> 3;
            histogram[bucket] = histogram[bucket] + 1;
        }
        // Throws NotFoundException when the row lacks two well-separated peaks.
        int blackPoint = estimateBlackPoint(this.buckets);
        // Rows under 3 pixels have no pixel with two neighbours, so plain thresholding is used.
        if (width < 3) {
            for (int x = 0; x < width; x++) {
                if ((pixels[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            // Sharpen each pixel against its two neighbours before thresholding.
            int left = pixels[0] & 0xff;
            int center = pixels[1] & 0xff;
            for (int x = 1; x < width - 1; x++) {
                int right = pixels[x + 1] & 0xff;
                if ((((center * 4) - left) - right) / 2 < blackPoint) {
                    row.set(x);
                }
                // Slides the three-pixel window right by one pixel.
                left = center;
                center = right;
            }
        }
        return row;
    }

    @Override
    public final Binarizer createBinarizer(LuminanceSource source) {
        // The new binarizer starts with its own empty cache and scratch arrays.
        return new ImageBinarizer(source);
    }
}
