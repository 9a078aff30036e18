/*
 * Computes one lazily created value whose kind picks the rule. Kind 0 reads the MIUI version
 * property and yields the market package name on MIUI, or an empty string elsewhere. Kind 1, and
 * any other kind, gets that package name through MarketHandler.marketPackage.getOrCreate() and
 * asks the package manager whether it is enabled. Callers are expected to use getOrCreate(), which
 * caches the result of create().
 */
package app.market;

import android.os.Parcel;
import android.text.TextUtils;

public final class AppStateProvider extends Persistable {
   public final int kind;

   public AppStateProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object create() {
      switch (this.kind) {
         case 0:
            // The property is read once into a shared static, and every later call reuses it; when
            // the property is missing the reader returns "-1", which counts as not MIUI.
            if (MarketHandler.miuiVersionCode == null) {
               MarketHandler.miuiVersionCode = SystemPropertyReader.get("ro.miui.ui.version.code", "-1");
            }

            // The market package is only reported on MIUI.
            return !TextUtils.isEmpty(MarketHandler.miuiVersionCode) && !"-1".equals(MarketHandler.miuiVersionCode) ? "com.xiaomi.market" : "";
         case 1:
         default:
            String packageName = (String)MarketHandler.marketPackage.getOrCreate();
            // The same Boolean.FALSE result serves both the empty-package case and the
            // lookup-failure case.
            Boolean disabled = Boolean.FALSE;
            // An empty name, as returned off MIUI, gives false without querying the package
            // manager.
            if (TextUtils.isEmpty(packageName)) {
               return disabled;
            } else {
               try {
                  // getApplicationEnabledSetting throws for a package that is not installed; the
                  // catch turns that into false.
                  int setting = MarketHandler.context.getPackageManager().getApplicationEnabledSetting(packageName);
                  // Default and explicitly enabled states both count as enabled.
                  return setting == 0 || setting == 1;
               } catch (Exception e) {
                  return disabled;
               }
            }
      }
   }

   // This provider is never persisted.
   @Override
   public int getVersion() {
      throw new UnsupportedOperationException();
   }

   @Override
   public void readFromParcel(Parcel parcel, int version) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void writeToParcel(Parcel parcel) {
      throw new UnsupportedOperationException();
   }
}
