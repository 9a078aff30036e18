package com.ld.acc.mine;

public final class R {
  private R() {
  }
}
