/*
 * Calls the reflected method on args[0] with the integer 5 and args[2], and returns its String
 * result. args[1] and args[2] must be Integers, and any failure is wrapped in a RuntimeException.
 */
package reflect;

import app.invocation.InvocationData;

public final class SingletonInvoker {
   public static final SingletonInvoker INSTANCE;

   static {
      INSTANCE = new SingletonInvoker();
   }

   public String invokeString(InvocationData data) {
      try {
         Object[] args = data.args;
         Object[] invokeArgs = data.args;
         Object receiver = args[0];
         ((Integer) args[1]).intValue();
         ((Integer) invokeArgs[2]).intValue();
         return (String) data.method.invoke(receiver, 5, invokeArgs[2]);
      } catch (Throwable e) {
         throw new RuntimeException(e);
      }
   }
}
