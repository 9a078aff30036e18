/*
 * Picks which update-service endpoint is used: production, staging or preview, each with a base
 * URL that ends in "/".
 */
package app.market;

public enum Environment2 {
   PRODUCT("https://api.developer.xiaomi.com/autoupdate/"),
   STAGING("http://staging.api.developer.n.xiaomi.com/autoupdate/"),
   PREVIEW("http://preview.api.developer.appstore.pt.xiaomi.com/autoupdate/");

   public final String baseUrl;

   private Environment2(String baseUrl) {
      this.baseUrl = baseUrl;
   }

   public String getBaseUrl() {
      return this.baseUrl;
   }
}
