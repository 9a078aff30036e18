/*
 * Process-wide settings kept in statics; the environment starts as PRODUCT, and the volatile
 * fields can be replaced from any thread.
 */
package app.market;

public abstract class MarketConfig {
   public static volatile String cachedRegion;
   public static String versionCode;
   public static volatile Environment2 environment;

   static {
      environment = Environment2.PRODUCT;
   }
}
