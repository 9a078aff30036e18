/*
 * Dialog button listener that starts the market update for any button and any dialog that fires
 * it.
 */
package app.market;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MarketUpdater.launchMarketUpdate();
   }
}
