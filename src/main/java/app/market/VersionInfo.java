/*
 * Plain mutable holder for an account name, a count, a package name and a path.
 */
package app.market;

public final class VersionInfo {
   public String accountName;
   public int count;
   public String packageName;
   public String path;
}
