/*
 * Holds an application context taken from a drawable callback, plus a caller-supplied property
 * map; the name field is always set to null.
 */
package app.ipc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ContextHolder2 {
   public static final Object LOCK = new Object();
   public final Context context;
   public final String name;
   public final Map properties;

   public ContextHolder2(Drawable.Callback callback, Map properties) {
      if (!TextUtils.isEmpty((CharSequence) null)) {
         throw null;
      } else {
         this.name = null;
         this.properties = properties;
         // Only a View callback yields a context, and its application context is kept rather than
         // the view's own.
         if (!(callback instanceof View)) {
            this.context = null;
         } else {
            this.context = ((View) callback).getContext().getApplicationContext();
         }

      }
   }
}
