/*
 * Decodes a Data Matrix symbol from a binarised image along one of two paths. With the
 * PURE_BARCODE hint, it measures the module size from the first black run, takes the grid size
 * from the bounding box of all black pixels and samples one pixel per module. Otherwise it locates
 * the white rectangle around the symbol, finds the solid L edges by their transition counts,
 * estimates the fourth corner and samples a grid between the four corners. Both paths pass a bit
 * matrix to the zxing Decoder and wrap its output in a Result.
 */
package barcode.datamatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p6.c_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;
import com.google.zxing.datamatrix.decoder.Decoder;
import v8.l_2;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

  /**
   * A shared zero-length array, returned as the result points on the pure path, where no corners
   * are located.
   */
  public static final l_2[] EMPTY_POINTS = new l_2[0];

  public final Decoder decoder = new Decoder();

  @Override
  public final Result decode(BinaryBitmap image,
                     Map hints) throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    l_2[] points;
    // Any map that holds the PURE_BARCODE key takes this path; the key's value is not read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = image.getBlackMatrix();
      int[] topLeft  = bits.getTopLeftOnBit();
      int[] bottomRight  = bits.getBottomRightOnBit();
      // An image with no black pixel has no bounding box, so there is nothing to decode.
      if (topLeft == null || bottomRight == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Walk right from the top-left corner while black to measure one module
      int width = bits.getWidth();
      int edge = topLeft[0];
      while (edge < width && bits.get(edge, topLeft[1])) {
        edge++;
      }
      // A black run that reaches the right edge gives no module width to measure.
      if (edge == width) {
        throw NotFoundException.getNotFoundInstance();
      }
      // The width in pixels of the first black run on the top row. For example, a topLeft x of 10
      // with the first white pixel at 14 gives a module size of 4.
      int moduleSize = edge - topLeft[0];
      if (moduleSize == 0) {
        throw NotFoundException.getNotFoundInstance();
      }

      int top = topLeft[1];
      int bottom = bottomRight[1];
      int left = topLeft[0];
      int right = bottomRight[0];

      // Integer division truncates. For example, a box spanning x 10 to 49 is 40 pixels, so with
      // module size 4 the matrix is 10 modules wide, and a 41-pixel span would still give 10.
      int matrixWidth = (right - left + 1) / moduleSize;
      int matrixHeight = (bottom - top + 1) / moduleSize;
      // Guards against a bounding box smaller than one module, which would make the division 0.
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Push in the "border" by half the module width so that we start
      // sampling in the middle of the module. Just in case the image is a
      // little off, this will help recover.
      int nudge = moduleSize / 2;
      top += nudge;
      left += nudge;

      // Now just read off the bits
      BitMatrix image2 = new BitMatrix(matrixWidth, matrixHeight);
      // Rows are read at top plus y times moduleSize, with top already nudged to the module
      // centre. For example, with module size 4 and top 10 nudged to 12, row 2 is read at pixel
      // row 12+8=20.
      for (int y = 0; y < matrixHeight; y++) {
        int iOffset = top + y * moduleSize;
        for (int x = 0; x < matrixWidth; x++) {
          if (bits.get(left + x * moduleSize, iOffset)) {
            image2.set(x, y);
          }
        }
      }

      decoderResult = decoder.decode(image2);
      points = EMPTY_POINTS;
    } else {
      c_2 detector = new c_2(image.getBlackMatrix(),
          20);
      // Corners of the white rectangle around the symbol
      l_2[] cornerPoints = l_2.of(((WhiteRectangleDetector) detector.s).detect());
      l_2 pointA = cornerPoints[0];
      l_2 pointB = cornerPoints[1];
      l_2 pointC = cornerPoints[2];
      l_2 pointD = cornerPoints[3];

      // The two sides with the fewest transitions form the solid "L" edge
      ArrayList transitions = new ArrayList<>(4);
      // Counts the four sides A-B, A-C, B-D and C-D, so A and D are opposite corners, as are B and
      // C.
      transitions.add(detector.transitionsBetween(pointA, pointB));
      transitions.add(detector.transitionsBetween(pointA, pointC));
      transitions.add(detector.transitionsBetween(pointB, pointD));
      transitions.add(detector.transitionsBetween(pointC, pointD));
      // d9.ResultPointsAndTransitionsComparator decides the order, and only the first two entries
      // are used after sorting.
      Collections.sort(transitions, new d9.ResultPointsAndTransitionsComparator());
      d9.ResultPointsAndTransitions firstSide = (d9.ResultPointsAndTransitions) transitions.get(0);
      d9.ResultPointsAndTransitions secondSide = (d9.ResultPointsAndTransitions) transitions.get(1);

      // The corner shared by both sides is counted twice
      HashMap pointCount = new HashMap<>();
      // Counts the endpoints of the two chosen sides. The shared corner gets 2 and each far end
      // gets 1, so three distinct keys are expected.
      c_2.increment(pointCount, firstSide.from);
      c_2.increment(pointCount, firstSide.to);
      c_2.increment(pointCount, secondSide.from);
      c_2.increment(pointCount, secondSide.to);
      l_2 firstCorner = null;
      l_2 sharedCorner = null;
      l_2 lastCorner = null;
      // If the two sides picked are opposite each other, no key reaches 2, sharedCorner stays null
      // and the check below throws.
      for (Map.Entry entry : (Set<Map.Entry>) pointCount.entrySet()) {
        l_2 point = (l_2) entry.getKey();
        if (((Integer) entry.getValue()).intValue() == 2) {
          sharedCorner = point;
          continue;
        }
        if (firstCorner == null) {
          firstCorner = point;
          continue;
        }
        lastCorner = point;
      }
      if (firstCorner == null || sharedCorner == null || lastCorner == null) {
        throw NotFoundException.getNotFoundInstance();
      }
      l_2[] corners = {firstCorner, sharedCorner, lastCorner};
      // l_2.orderBestPatterns reorders the array in place. The three reads below depend on that order.
      l_2.orderBestPatterns(corners);
      l_2 bottomRight = corners[0];
      l_2 bottomLeft = corners[1];
      l_2 topLeft = corners[2];

      // The fourth corner is the one that is not part of the "L"
      l_2 topRight = pointA;
      // When pointA is one of the L corners, the first of B, C and D missing from pointCount is
      // taken; pointA is kept only when it is missing itself.
      if (pointCount.containsKey(pointA)) {
        if (!pointCount.containsKey(pointB)) {
          topRight = pointB;
        } else if (!pointCount.containsKey(pointC)) {
          topRight = pointC;
        } else {
          topRight = pointD;
        }
      }

      d9.ResultPointsAndTransitions topTransitions = detector.transitionsBetween(topLeft, topRight);
      d9.ResultPointsAndTransitions rightTransitions = detector.transitionsBetween(bottomRight, topRight);
      int topCount = topTransitions.transitions;
      // Rounds an odd transition count up to even and adds 2. For example, 15 transitions give
      // 16+2=18, and 14 give 16.
      int dimensionTop = ((topCount & 1) == 1 ? topCount + 1 : topCount) + 2;
      int rightCount = rightTransitions.transitions;
      int dimensionRight = ((rightCount & 1) == 1 ? rightCount + 1 : rightCount) + 2;
      float topLeftY = topLeft.getY();
      float topLeftX = topLeft.getX();
      float topRightY = topRight.getY();
      float topRightX = topRight.getX();
      float bottomRightY = bottomRight.getY();
      float bottomRightX = bottomRight.getX();
      BitMatrix bits;
      // The symbol counts as square when neither side count reaches 7/4 of the other. For example,
      // 18 and 20 pass, since 72<140 and 80<126. 10 and 20 fail, since 80 is not below 70, so the
      // rectangular branch runs.
      if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
        // Square symbol
        int dimension = Math.min(dimensionRight, dimensionTop);
        // The smaller count serves as the module count of both sides.
        float bottomLength = MathUtils.round(l_2.distance(bottomLeft, bottomRight));
        float dimensionValue = dimension;
        // correctionTop is one module's length measured along the bottom edge. Stepping that far
        // past topRight, in the topLeft-to-topRight direction, gives candidateTop. For example, a
        // bottom length of 100 with dimension 20 gives a 5-pixel step.
        float correctionTop = bottomLength / dimensionValue;
        float topLength = MathUtils.round(l_2.distance(topLeft, topRight));
        l_2 candidateTop = new l_2((topRightX - topLeftX) / topLength * correctionTop + topRightX,
            correctionTop * ((topRightY - topLeftY) / topLength) + topRightY);
        // Builds the second candidate the same way: one module of the left edge's length, stepped
        // past topRight in the bottomRight-to-topRight direction.
        float correctionRight = MathUtils.round(l_2.distance(bottomLeft, topLeft)) / dimensionValue;
        float rightLength = MathUtils.round(l_2.distance(bottomRight, topRight));
        l_2 candidate = new l_2((topRightX - bottomRightX) / rightLength * correctionRight + topRightX,
            correctionRight * ((topRightY - bottomRightY) / rightLength) + topRightY);
        // Only candidates that pass detector.isValid are used. If both pass, the one whose transition
        // counts from topLeft and bottomRight differ less wins, and a tie goes to candidateTop. If
        // neither passes, topRight is unchanged.
        if (!detector.isValid(candidateTop)) {
          if (!detector.isValid(candidate)) {
            candidate = null;
          }
        } else if (detector.isValid(candidate)) {
          d9.ResultPointsAndTransitions topToCandidateTop = detector.transitionsBetween(topLeft, candidateTop);
          d9.ResultPointsAndTransitions rightToCandidateTop = detector.transitionsBetween(bottomRight, candidateTop);
          int topDifference = Math.abs(topToCandidateTop.transitions - rightToCandidateTop.transitions);
          d9.ResultPointsAndTransitions topToCandidate = detector.transitionsBetween(topLeft, candidate);
          d9.ResultPointsAndTransitions rightToCandidate = detector.transitionsBetween(bottomRight, candidate);
          if (topDifference <= Math.abs(topToCandidate.transitions - rightToCandidate.transitions)) {
            candidate = candidateTop;
          }
        } else {
          candidate = candidateTop;
        }
        if (candidate != null) {
          topRight = candidate;
        }
        // Recounts both sides toward the chosen top-right corner before sampling.
        d9.ResultPointsAndTransitions topSide = detector.transitionsBetween(topLeft, topRight);
        d9.ResultPointsAndTransitions rightSide = detector.transitionsBetween(bottomRight, topRight);
        // Takes the larger count plus one, rounded up to even, as both grid dimensions. For
        // example, counts of 15 and 16 give 17, then 18.
        int maxTransitions = Math.max(topSide.transitions, rightSide.transitions) + 1;
        int evenDimension = (maxTransitions & 1) == 1 ? maxTransitions + 1 : maxTransitions;
        // Passes the four corners in topLeft, bottomLeft, bottomRight, topRight order, with the
        // same dimension twice.
        bits = c_2.sampleGrid((BitMatrix) detector.r, topLeft, bottomLeft, bottomRight, topRight, evenDimension, evenDimension);
      } else {
        // Rectangular symbol
        float correctionTop = (float) MathUtils.round(l_2.distance(bottomLeft, bottomRight)) / dimensionTop;
        float topLength = MathUtils.round(l_2.distance(topLeft, topRight));
        l_2 candidate = new l_2((topRightX - topLeftX) / topLength * correctionTop + topRightX,
            correctionTop * ((topRightY - topLeftY) / topLength) + topRightY);
        // Each correction here divides by its own side's dimension, unlike the square branch,
        // which uses one shared dimension.
        float correctionRight = (float) MathUtils.round(l_2.distance(bottomLeft, topLeft)) / dimensionRight;
        float rightLength = MathUtils.round(l_2.distance(bottomRight, topRight));
        l_2 candidateRight = new l_2((topRightX - bottomRightX) / rightLength * correctionRight + topRightX,
            correctionRight * ((topRightY - bottomRightY) / rightLength) + topRightY);
        if (!detector.isValid(candidate)) {
          if (!detector.isValid(candidateRight)) {
            candidate = null;
          } else {
            candidate = candidateRight;
          }
        } else if (detector.isValid(candidateRight)) {
          // When both candidates pass, each is scored by how far its transition counts from
          // topLeft and bottomRight differ from dimensionTop and dimensionRight. candidateRight
          // wins only with a strictly smaller total, and if neither candidate passes, topRight is
          // unchanged.
          int topError = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate).transitions);
          int candidateError = Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate).transitions) + topError;
          int topErrorRight = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidateRight).transitions);
          if (candidateError > Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidateRight).transitions) + topErrorRight) {
            candidate = candidateRight;
          }
        }
        if (candidate != null) {
          topRight = candidate;
        }
        d9.ResultPointsAndTransitions topSide = detector.transitionsBetween(topLeft, topRight);
        d9.ResultPointsAndTransitions rightSide = detector.transitionsBetween(bottomRight, topRight);
        // Each side count is rounded up to even on its own, so the two grid dimensions can differ.
        // For example, counts of 17 and 35 give 18 by 36.
        int topSideCount = topSide.transitions;
        int evenTop = (topSideCount & 1) == 1 ? topSideCount + 1 : topSideCount;
        int rightSideCount = rightSide.transitions;
        int evenRight = (rightSideCount & 1) == 1 ? rightSideCount + 1 : rightSideCount;
        bits = c_2.sampleGrid((BitMatrix) detector.r, topLeft, bottomLeft, bottomRight, topRight, evenTop, evenRight);
      }
      points = new l_2[]{topLeft, bottomLeft, bottomRight, topRight};
      decoderResult = decoder.decode(bits);
    }
    // The result points are the four corners on the detected path and an empty array on the pure
    // path.
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        points,
        BarcodeFormat.DATA_MATRIX);
    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public final Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // The same as passing no hints, so the detected path always runs.
    return decode(image, null);
  }

  @Override
  public final void reset() {
  }

}
