/*
 * An object whose six untyped fields mean different things depending on the constructor, which
 * records its choice in type. fetchOuid treats listener as an OpenID BinderProxy and fills
 * packageName and signatureHash from the context when they are empty. It then sends one binder
 * transaction that returns the OUID. toString describes the fields only for type 6. The other
 * constructors store animation values, Boolean and Double settings, five lists, or font asset
 * state for a drawable.
 */
package app.ipc;

import app.market.Persistable;
import app.compat2.OpenIdServiceConnection;

import app.animatable.AnimatableScaleValue;
import app.animatable.AnimatableValue;

import app.animation.AnimationDriver;

import app.openid.OpenIdInterface;
import app.openid.BinderProxy;

import app.logging.Logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public final class OpenIdFetcher {
   public int type;
   public Object listener;
   public Object packageName;
   public Object signatureHash;
   public Object lock;
   public Object extra;

   /**
    * fetchOuid casts first and second to String and scaleValue to BinderProxy, so with this
    * constructor it only works when they hold those types or null.
    */
   public OpenIdFetcher(AnimatableScaleValue scaleValue, Persistable first, AnimatableValue startValue, AnimatableValue endValue, Persistable second, int type) {
      this.type = type;
      this.listener = scaleValue;
      this.signatureHash = first;
      this.lock = startValue;
      this.extra = endValue;
      packageName = second;
   }

   /**
    * An empty or null reply becomes "", and a RemoteException from the transaction propagates. A
    * successful package or hash lookup is cached in the fields, so later calls skip the package
    * manager.
    */
   public String fetchOuid(Context context) throws RemoteException {
      if (TextUtils.isEmpty((String) packageName)) {
         packageName = context.getPackageName();
      }

      // If no hash can be made (package not found, no signatures, or SHA1 unavailable),
      // signatureHash stays null and the lookup runs again on the next call.
      if (TextUtils.isEmpty((String) signatureHash)) {
         String ownPackage = (String) packageName;
         String hash = null;
         Signature[] signatures;
         try {
            // 64 = PackageManager.GET_SIGNATURES
            signatures = context.getPackageManager().getPackageInfo(ownPackage, 64).signatures;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            signatures = null;
         }

         if (signatures != null && signatures.length > 0) {
            byte[] certificate = signatures[0].toByteArray();

            try {
               MessageDigest digest = MessageDigest.getInstance("SHA1");
               if (digest != null) {
                  byte[] hashBytes = digest.digest(certificate);
                  StringBuilder builder = new StringBuilder();
                  // Two lowercase hex digits per byte
                  for (byte b : hashBytes) {
                     // OR-ing 256 always gives three hex digits, so substring(1, 3) keeps a
                     // leading zero: 0x0A gives "10a" then "0a", and -1 masked to 255 gives "1ff"
                     // then "ff".
                     builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                  }
                  hash = builder.toString();
               }
            } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
            }
         }

         signatureHash = hash;
      }

      OpenIdInterface service = (OpenIdInterface) this.listener;
      String callerPackage = (String) packageName;
      String callerSignature = (String) signatureHash;
      BinderProxy binderProxy = (BinderProxy) service;
      binderProxy.getClass();
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String ouid;

      try {
         // The service reads the token, caller package, signature hash and the literal "OUID" in
         // this order; readException rethrows any error the service wrote before the result
         // string.
         data.writeInterfaceToken("com.heytap.openid.IOpenID");
         data.writeString(callerPackage);
         data.writeString(callerSignature);
         data.writeString("OUID");
         binderProxy.remote.transact(1, data, reply, 0);
         reply.readException();
         ouid = reply.readString();
      } finally {
         reply.recycle();
         data.recycle();
      }

      String result = ouid;
      if (TextUtils.isEmpty(ouid)) {
         result = "";
      }

      return result;
   }

   @Override
   public String toString() {
      // flags is always printed as -1, and extra must be a Bundle or null for the cast to succeed.
      switch (type) {
         case 6:
            String targetPkgName = (String) packageName;
            String targetClassName = (String) listener;
            String content = (String) signatureHash;
            return "targetPkgName:" + targetPkgName + ", targetClassName:" + targetClassName + ", content:" + content + ", flags:" + -1 + ", bundle:" + (Bundle) extra;
         default:
            return super.toString();
      }
   }

   /**
    * Type 4 gets five new lists and falls through to the break; type 6 leaves every field null;
    * any other type gets a new lock object and an OpenIdServiceConnection holding this instance.
    */
   public OpenIdFetcher(int type) {
      this.type = type;
      switch (type) {
         case 4:
            this.listener = new ArrayList();
            this.signatureHash = new ArrayList();
            this.lock = new ArrayList();
            this.extra = new ArrayList();
            this.packageName = new ArrayList();
         case 6:
            break;
         default:
            this.listener = null;
            this.packageName = null;
            this.signatureHash = null;
            this.lock = new Object();
            this.extra = new OpenIdServiceConnection(this);
      }
   }

   public OpenIdFetcher(Boolean enabled, Double first) {
      this(enabled, first, (Double) null);
   }

   public OpenIdFetcher(Boolean enabled, Double first, Double second) {
      this(enabled, first, second, Boolean.FALSE, (Double) null);
   }

   /**
    * extra is true only when enabled and flag are both true. A null enabled throws on unboxing,
    * and so does a null flag when enabled is true.
    */
   public OpenIdFetcher(Boolean enabled, Double first, Double second, Boolean flag, Double third) {
      type = 5;
      this.listener = enabled;
      this.signatureHash = first;
      this.lock = second;
      boolean both;
      if (enabled && flag) {
         both = true;
      } else {
         both = false;
      }

      this.extra = both;
      this.packageName = third;
   }

   /**
    * packageName holds the ".ttf" suffix here. extra is the view's AssetManager, or null with a
    * logged warning when the callback is not a View.
    */
   public OpenIdFetcher(Drawable.Callback callback) {
      this.type = 0;
      this.listener = new AnimationDriver();
      this.signatureHash = new HashMap();
      this.lock = new HashMap();
      this.packageName = ".ttf";
      if (!(callback instanceof View)) {
         Logger.warn("LottieDrawable must be inside of a view for images to work.");
         this.extra = null;
      } else {
         this.extra = ((View) callback).getContext().getAssets();
      }

   }
}
