/*
 * Marshals ServiceAlreadyRunningEx as nothing but its repository ID, which the exception's
 * constructor also takes from id(). Read consumes that string, raises MARSHAL if it names another
 * exception, and otherwise returns a new instance.
 */
package alma.acsdaemonErrType;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals ServiceAlreadyRunningEx as its repository ID.
 */
public abstract class ServiceAlreadyRunningExHelper {
   private static final String _id = "IDL:alma/acsdaemonErrType/ServiceAlreadyRunningEx:1.0";

   public static String id() {
      return _id;
   }

   public static ServiceAlreadyRunningEx read(InputStream istream) {
      String id = istream.read_string();
      if (!_id.equals(id)) {
         throw new org.omg.CORBA.MARSHAL("Expected " + _id + ", read " + id);
      }
      return new ServiceAlreadyRunningEx();
   }

   public static void write(OutputStream ostream, ServiceAlreadyRunningEx value) {
      ostream.write_string(_id);
   }
}
