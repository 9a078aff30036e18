/*
 * Reads Android system properties by reflection on android.os.SystemProperties, looking up its
 * get(String, String) method once in the static initializer. get() returns the property value, or
 * the given default when the value is empty or the call fails; failures are logged through
 * MarketHandler.logError.
 */
package app.market;

import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class SystemPropertyReader {
   public static final Class systemPropertiesClass;
   public static final Method getMethod;

   static {
      Class propertiesClass = null;
      Method method = null;
      try {
         propertiesClass = Class.forName("android.os.SystemProperties");
         method = propertiesClass.getDeclaredMethod("get", String.class, String.class);
      } catch (Exception e) {
         MarketHandler.logError(e.getMessage(), e);
      }
      // If the lookup failed, both fields stay null, and each later get() call fails inside its
      // try block and returns the default.
      systemPropertiesClass = propertiesClass;
      getMethod = method;
   }

   public static String get(String key, String defaultValue) {
      try {
         // The class object is passed as the receiver, which is ignored because the method is
         // static.
         String value = (String)getMethod.invoke(systemPropertiesClass, key, defaultValue);
         boolean empty = TextUtils.isEmpty(value);
         if (!empty) {
            defaultValue = value;
         }
      } catch (Exception e) {
         MarketHandler.logError(e.getMessage(), e);
      }

      return defaultValue;
   }
}
