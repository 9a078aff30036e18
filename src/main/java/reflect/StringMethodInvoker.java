/*
 * Invokes a static method with the first four entries of args and returns its String result. On
 * any exception in that call it returns args[1] instead, cast to String.
 */
package reflect;

import app.invocation.InvocationData;

import java.util.Arrays;

public final class StringMethodInvoker {
   public String invokeStringMethod(InvocationData data) {
      Object[] args = data.args;
      Object[] invokeArgs = data.args;
      Arrays.toString(args);
      try {
         return (String) data.method.invoke(null, invokeArgs[0], invokeArgs[1], invokeArgs[2], invokeArgs[3]);
      } catch (Throwable e) {
         e.toString();
         // Falls back to the second argument
         return (String) invokeArgs[1];
      }
   }
}
