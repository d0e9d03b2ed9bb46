/*
 * Two-valued enumeration whose constants register themselves under their wire value. As a result,
 * from_int returns the same object that was sent.
 */
package alma.acsdaemon;

/**
 * Whether the service of an instance is running.
 */
public class ServiceState implements org.omg.CORBA.portable.IDLEntity {
   private static final long serialVersionUID = 1L;
   /**
    * The constructor fills this array, so it must be declared before RUNNING and NOT_RUNNING;
    * otherwise their stores would hit a null array.
    */
   private static final ServiceState[] __array = new ServiceState[2];

   public static final ServiceState RUNNING = new ServiceState(0, "RUNNING");
   public static final ServiceState NOT_RUNNING = new ServiceState(1, "NOT_RUNNING");

   private final int __value;
   private final String __name;

   protected ServiceState(int value, String name) {
      __value = value;
      __name = name;
      __array[value] = this;
   }

   public int value() {
      return __value;
   }

   public static ServiceState from_int(int value) {
      if (value < 0 || value >= __array.length) {
         throw new org.omg.CORBA.BAD_PARAM();
      }
      return __array[value];
   }

   public String toString() {
      return __name;
   }
}
