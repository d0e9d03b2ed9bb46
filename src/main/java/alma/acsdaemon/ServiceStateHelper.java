/*
 * Sends a state as its integer value and reads it back through from_int, so an unknown value such
 * as 2 ends in BAD_PARAM.
 */
package alma.acsdaemon;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals a ServiceState as its index, a long.
 */
public abstract class ServiceStateHelper {
   public static ServiceState read(InputStream istream) {
      return ServiceState.from_int(istream.read_long());
   }

   public static void write(OutputStream ostream, ServiceState value) {
      ostream.write_long(value.value());
   }
}
