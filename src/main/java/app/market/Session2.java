/*
 * Plain holder for a token, its secret and an expiry time.
 */
package app.market;

public final class Session2 {
   public String token;
   public String secret;
   public long expiry;
}
