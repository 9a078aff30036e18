/*
 * Pairs two byte arrays; the constructor stores the given references and the getters return those
 * same arrays.
 */
package com.ld.sdk.charge.qrcode.core.encoder;

/**
 * <p>Holds a pair of byte arrays.</p>
 */
final class BytePair {

  private final byte[] first;
  private final byte[] second;

  public BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  public byte[] getFirst() {
    return first;
  }

  public byte[] getSecond() {
    return second;
  }
}
