package com.ld.sdk.charge.qrcode.core.encoder;

import java.util.Arrays;

/**
 * <p>Represents a 2D matrix of byte cells. In function arguments below, x is the column position,
 * and y is the row position. The ordering is always x, y.</p>
 *
 * <p>The cells are stored row-major: {@code bits[y][x]}.</p>
 */
public final class BitMatrix {

  private final byte[][] bits;
  private final int width;
  private final int height;

  /**
   * Creates an empty {@code BitMatrix}.
   *
   * @param width    bit matrix width
   * @param height   bit matrix height
   */
  public BitMatrix(final int width, final int height) {
    // Rows come first because cells are indexed bits[y][x]. A new matrix has every cell 0.
    bits = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Returns the live backing array, so writes through it change this matrix.
   */
  public byte[][] getBits() {
    return bits;
  }

  /**
   * Renders the matrix row by row: " 0" and " 1" for those values, two spaces for any other value.
   */
  @Override
  public String toString() {
    // Each cell prints as two characters, e.g. width 3 gives 6 characters per row before the
    // newline. The capacity is only a starting size, since the builder grows as needed.
    final int max = width * 2;
    final StringBuilder result = new StringBuilder(max * height + 2);
    for (int i = 0; i < height; i++) {
      byte[] bitsi = bits[i];
      for (int j = 0; j < width; j++) {
        byte bit = bitsi[j];
        switch (bit) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

  /**
   * There is no bounds check: x outside [0, width) or y outside [0, height) throws
   * ArrayIndexOutOfBoundsException.
   */
  public byte get(final int x, final int y) {
    return bits[y][x];
  }

  /**
   * <p>Sets the given cell to the given value.</p>
   *
   * @param x The horizontal component (i.e. which column)
   * @param y The vertical component (i.e. which row)
   */
  public void set(final int x, final int y, final int value) {
    // The cast keeps only the low 8 bits of value, e.g. 257 is stored as 1.
    bits[y][x] = (byte) value;
  }

  /**
   * Sets the given cell to 1 if {@code value} is true, else to 0.
   *
   * @param x The horizontal component (i.e. which column)
   * @param y The vertical component (i.e. which row)
   */
  public void setBoolean(final int x, final int y, final boolean value) {
    bits[y][x] = (byte) (value ? 1 : 0);
  }

  /**
   * Sets all cells to the given value.
   */
  public void fill(final byte value) {
    for (byte[] bitsi : bits) {
      Arrays.fill(bitsi, value);
    }
  }
}
