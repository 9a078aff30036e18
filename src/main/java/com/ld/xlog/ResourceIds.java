/*
 * Declares an empty final class; the private constructor blocks instantiation.
 */
package com.ld.xlog;

public final class ResourceIds {
  private ResourceIds() {
  }
}
