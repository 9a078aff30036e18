/*
 * Non-instantiable holder class; the private constructor prevents any construction.
 */
package com.ld.acc.space;

public final class ResourceIds
{

  private ResourceIds()
  {
  }
}
