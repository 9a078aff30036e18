package com.ld.sdk.charge.qrcode.core.encoder;


/**
 * <p>Utility methods for mask patterns and their penalty scores.</p>
 */
final class QrMaskUtil {

  /**
   * Applies penalty rule 1 horizontally and vertically and returns the summed score.
   */
  public static int calcPenaltyScore(final BitMatrix matrix) {
    // Rules 2 to 4 are not part of this sum.
    return calcRule1Penalty(matrix, true) + calcRule1Penalty(matrix, false);
  }

  /**
   * <p>Applies mask penalty rule 1 and returns the resulting score.</p>
   * <p>Finds runs of consecutive horizontal or vertical cells with the same value. Each run of
   * length 5 or more adds 3 plus the number of cells beyond 5.</p>
   * Example: a run of 5 equal cells gives a penalty score of 3 + (5-5) = 3
   */
  private static int calcRule1Penalty(final BitMatrix matrix, final boolean isHorizontal) {
    //i control row, j control column if isHorizontal. Otherwise, i controls columns, j controls rows.
    int score = 0;
    int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] bits = matrix.getBits();
    for (int i = 0; i < iLimit; i++) {
      int countSameModules = 0;
      // Starting at -1 makes the first cell of each line open a new run, as long as cells hold 0
      // or 1.
      byte lastModule = -1;
      for (int j = 0; j < jLimit; j++) {
        byte module = isHorizontal ? bits[i][j] : bits[j][i]; // verify whether current module is equal to last module
        if (module == lastModule) {
          countSameModules++;
        } else {
          // A run is scored only when it ends, e.g. a run of 7 adds 3 + 2 = 5.
          if (countSameModules >= 5) score += 3 + (countSameModules - 5);
          countSameModules = 1;
          lastModule = module; // change the last module
        }
      }
      // Scores the run still open at the end of the line, which the loop above never closes.
      if (countSameModules >= 5) score += 3 + (countSameModules - 5);
    }
    return score;
  }

  /**
   * Counts the 2x2 blocks whose four cells have the same value. Each such block adds 3 to the score.
   */
  public static int calcRule2Penalty(final BitMatrix matrix) {
    byte[][] modulesBits = matrix.getBits();
    final int matrixWidth = matrix.getWidth();
    final int matrixHeight = matrix.getHeight();
    int score = 0;
    for (int i = 0; i < matrixHeight - 1; i++) // the last row has no row below it to form a 2x2 block
    {
      final byte[] modulesBitsi = modulesBits[i];
      for (int j = 0; j < matrixWidth - 1; j++) // the last column has no column right of it to form a 2x2 block
      {
        byte thisModule = modulesBitsi[j];
        byte nextModule = modulesBitsi[j + 1];
        byte neighbourModule = modulesBits[i + 1][j];
        byte diagonalModule = modulesBits[i + 1][j + 1];
        if (thisModule == nextModule && thisModule == neighbourModule &&
            thisModule == diagonalModule) {
          score++;
        }
      }
    }
    // Overlapping blocks each count: a 3x3 area of equal cells holds four 2x2 blocks and scores
    // 12.
    return score * 3;
  }

  /**
   * Finds the pattern 1 0 1 1 1 0 1 in rows and columns that has four cells without a 1 directly
   * before or after it. Each such pattern adds 40 to the score.
   */
  public static int calcRule3Penalty(final BitMatrix matrix) {
    byte[][] modulesBits = matrix.getBits();
    final int matrixWidth = matrix.getWidth();
    final int matrixHeight = matrix.getHeight();
    int score = 0;
    for (int i = 0; i < matrixHeight; i++) {
      for (int j = 0; j < matrixWidth; j++) {
        byte[] moduleBitsi = modulesBits[i];
        // The check j + 6 < width comes first, so the && chain never reads past the row end.
        // Vertical matches use the same rule with i and the height.
        boolean bend = j + 6 < matrixWidth &&
            moduleBitsi[j] == 1 &&
            moduleBitsi[j + 1] == 0 &&
            moduleBitsi[j + 2] == 1 &&
            moduleBitsi[j + 3] == 1 &&
            moduleBitsi[j + 4] == 1 &&
            moduleBitsi[j + 5] == 0 &&
            moduleBitsi[j + 6] == 1;

        boolean vend = i + 6 < matrixHeight &&
            modulesBits[i][j] == 1 &&
            modulesBits[i + 1][j] == 0 &&
            modulesBits[i + 2][j] == 1 &&
            modulesBits[i + 3][j] == 1 &&
            modulesBits[i + 4][j] == 1 &&
            modulesBits[i + 5][j] == 0 &&
            modulesBits[i + 6][j] == 1;
        if (bend) {
          // Ranges are half-open: [j-4, j) is the four cells before the pattern and [j+7, j+11)
          // the four after. Parts beyond the matrix edge are clipped, so an edge counts as clear.
          final boolean space4Left = isRangeClear(moduleBitsi, j - 4, j); // verify if there are 4 clear cells before or after the pattern
          final boolean space4Right = isRangeClear(moduleBitsi, j + 7, j + 11);
          final boolean has4Spaces = space4Left || space4Right;
          if (has4Spaces) {
            score++;
          }
        }
        if (vend) {
          final boolean space4Above = isColumnRangeClear(modulesBits, j, i - 4, i); // verify if there are 4 clear cells above or below the pattern
          final boolean space4Below = isColumnRangeClear(modulesBits, j, i + 7, i + 11);
          final boolean has4Spaces = space4Above || space4Below;
          if (has4Spaces) {
            score++;
          }
        }
      }
    }
    return score * 40; // for each pattern found add 40 to the final score
  }

  /**
   * Scores how far the share of dark cells (value 1) is from half of all cells,
   * in steps of 10 percent, each step adding 10.
   */
  public static int calcRule4Penalty(final BitMatrix matrix) {
    byte[][] bits = matrix.getBits();
    final int width = matrix.getWidth();
    final int height = matrix.getHeight();
    int darkCellsCount = 0; //dark cells, 1 value in bits
    for (int i = 0; i < height; i++) {
      final byte[] bitsi = bits[i];
      for (int j = 0; j < width; j++) {
        if (bitsi[j] == 1) {
          darkCellsCount++; // count the number of dark cells
        }
      }
    }
    final int matrixSize = matrix.getHeight() * matrix.getWidth();
    // Multiplying by 10 before dividing keeps the 10-percent steps in integer math. E.g. 441 cells
    // with 300 dark gives |600 - 441| * 10 / 441 = 3, so 30. A matrix with zero cells throws
    // ArithmeticException.
    return (Math.abs(darkCellsCount * 2 - matrixSize) * 10 / matrixSize) * 10;
  }

  /**
   * @return true if the array has not any 1 value from [a, b) index
   */
  private static boolean isRangeClear(final byte[] array, final int a, final int b) {
    // Indices outside the array are never read, so a window past either end checks only the part
    // that exists. An empty window returns true.
    final int arrayLength = array.length;
    final int start = Math.max(a, 0); // don't choose a start index < 0
    final int end = Math.min(b, arrayLength); // don't choose an end index > arrayLength
    for (int i = start; i < end; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return true if the column has not any 1 value from [a, b) index
   */
  private static boolean isColumnRangeClear(final byte[][] array, final int column, final int a, final int b) {
    // array.length is the row count here, so clipping is against the matrix height.
    final int arrayLength = array.length;
    final int start = Math.max(a, 0); // don't choose a start index < 0
    final int end = Math.min(b, arrayLength); // don't choose an end index > arrayLength
    for (int i = start; i < end; i++) {
      if (array[i][column] == 1) {
        return false;
      }
    }
    return true;
  }

  /************************ MASK CONDITIONS ************************/

  /**
   * <p>Evaluates the condition of the given mask pattern (0 to 7) for the cell at (i, j).</p>
   *
   * @return true if the cell has to be reversed (flip 0 <-> 1)
   */
  public static boolean isMaskCondition(final int maskPattern, final int i, final int j) {
    // A cell flips when the chosen expression is 0, e.g. pattern 2 with i = 6 gives 6 % 3 = 0.
    int intermediate;
    switch (maskPattern) {
      case 0:
        intermediate = (j + i) & 1;
        break;
      case 1:
        intermediate = j & 1;
        break;
      case 2:
        intermediate = i % 3;
        break;
      case 3:
        intermediate = (j + i) % 3;
        break;
      case 4:
        intermediate = ((i / 3) + (j / 2)) & 1;
        break;
      case 5: {
        int product = j * i;
        // The sum is 0 only when the product is both even and a multiple of 3: product 6 flips,
        // product 4 does not.
        intermediate = (product & 1) + product % 3;
        break;
      }
      case 6: {
        int product = j * i;
        // Only the parity of the sum matters here, e.g. product 1 gives (1 + 1) & 1 = 0 and flips.
        intermediate = ((product % 3) + (product & 1)) & 1;
        break;
      }
      case 7:
        intermediate = ((j * i % 3) + ((j + i) & 1)) & 1;
        break;
      default:
        // A pattern outside 0 to 7 throws instead of returning a value.
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return intermediate == 0;
  }

}
