/*
 * Base for lazily created and optionally file-backed values. Depending on the subclass, value
 * holds the created object, the backing File, an AuthToken or a keyframe list. getOrCreate() fills
 * value from create() under the instance lock. save() writes writeState(), then the getVersion()
 * int, then writeToParcel() into a Parcel and writes its bytes to the File. load() reads them
 * back, checks validate(), then reads the version and passes it to readFromParcel(); writeState,
 * validate and reset are hooks that do nothing by default.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import animatable.AnimatableShapeValue;
import auth.AuthToken;

import com.airbnb.lottie.value.Keyframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import global.AppContext;

public abstract class Persistable implements AnimatableShapeValue {
   public final int type;
   public Object value;
   public static String sdkVersion;
   public static String deviceModel;
   public static String channel;
   public static boolean isDesktop = false;

   public Persistable() {
      this.type = 0;
   }

   public Persistable(Object value, int type) {
      this.type = type;
      this.value = value;
   }

   /**
    * Adds fixed format and SDK fields and device info to the params; the auth fields are added
    * only when value is an AuthToken with a non-null access token.
    */
   public Bundle buildParams() {
      Bundle params = new Bundle();
      params.putString("format", "json");
      params.putString("status_os", Build.VERSION.RELEASE);
      params.putString("status_machine", Build.MODEL);
      params.putString("status_version", Build.VERSION.SDK);
      params.putString("sdkv", "3.5.2.lite");
      params.putString("sdkp", "a");
      AuthToken token = (AuthToken)this.value;
      // Credentials are only sent while the token has not expired.
      if (token != null && token.accessToken != null) {
         if (System.currentTimeMillis() < token.expiresAt) {
            params.putString("access_token", token.accessToken);
            params.putString("oauth_consumer_key", token.appId);
            params.putString("openid", token.openId);
            params.putString("appid_for_getting_config", token.appId);
         }
      }

      Context context = AppContext.context;
      if (context == null) {
         context = null;
      }

      // Without a context, or without a stored "pf", the pf parameter falls back to
      // "openmobile_android".
      SharedPreferences preferences = context == null ? null : context.getSharedPreferences("pfStore", 0);
      if (isDesktop) {
         // Desktop pf joins the static model, SDK version and channel; any of them still null
         // appears as "null".
         params.putString("pf", "desktop_m_qq-" + deviceModel + "-android-" + sdkVersion + "-" + channel);
      } else {
         params.putString("pf", preferences == null ? "openmobile_android" : preferences.getString("pf", "openmobile_android"));
      }

      return params;
   }

   @Override
   public List getValues() {
      return (List)this.value;
   }

   @Override
   public boolean isEmpty() {
      List values = (List)this.value;
      // A single keyframe that is static also counts as empty, so an unanimated shape reports no
      // animation.
      return values.isEmpty() || values.size() == 1 && ((Keyframe)values.get(0)).isStatic();
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 1:
            StringBuilder builder = new StringBuilder();
            List values = (List)this.value;
            if (!values.isEmpty()) {
               builder.append("values=");
               builder.append(Arrays.toString(values.toArray()));
            }
            return builder.toString();
         default:
            return super.toString();
      }
   }

   public abstract Object create();

   // Creates the value lazily on first access.
   public Object getOrCreate() {
      Object result;
      synchronized(this) {
         // If create() returns null, the next call runs create() again.
         if (this.value == null) {
            this.value = this.create();
         }

         result = this.value;
      }

      return result;
   }

   public abstract int getVersion();

   public void load() {
      File file = (File)this.value;
      Parcel parcel = Parcel.obtain();

      try {
         FileInputStream stream = new FileInputStream(file);
         // The whole file is read with one read call; a short read raises IOException, which the
         // catch below swallows.
         int length = (int)file.length();
         byte[] bytes = new byte[length];
         int read;
         try {
            read = stream.read(bytes);
         } finally {
            stream.close();
         }
         if (read != length) {
            throw new IOException("Unable to read Persistence file.");
         }

         parcel.unmarshall(bytes, 0, length);
         parcel.setDataPosition(0);
         if (!this.validate(parcel)) {
            // The reset hook runs before the failure is reported, letting a subclass clear state
            // left by a bad file.
            this.reset();
            throw new IOException("Invalid persistence file.");
         }

         int version = parcel.readInt();
         this.readFromParcel(parcel, version);
      } catch (Exception e) {
         // Every failure leaves the current state as it was; a missing file is silently ignored,
         // while other errors are printed.
         if (!(e instanceof FileNotFoundException)) {
            e.printStackTrace();
         }
         return;
      } finally {
         // The Parcel is recycled on every path, including failures.
         parcel.recycle();
      }
   }

   public abstract void readFromParcel(Parcel parcel, int version);

   public void reset() {
   }

   /**
    * The write order (state, version, payload) must match what load() and validate() read back;
    * errors are printed and swallowed, which can leave a partly written file.
    */
   public void save() {
      Parcel parcel = Parcel.obtain();

      try {
         this.writeState(parcel);
         int version = this.getVersion();
         parcel.writeInt(version);
         this.writeToParcel(parcel);
         FileOutputStream stream = new FileOutputStream((File)this.value);
         try {
            byte[] bytes = parcel.marshall();
            stream.write(bytes);
         } finally {
            stream.close();
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         parcel.recycle();
      }

   }

   public void writeState(Parcel parcel) {
   }

   public abstract void writeToParcel(Parcel parcel);

   public boolean validate(Parcel parcel) {
      return true;
   }
}
