/*
 * Marshals ServiceNotRunningEx as its repository ID alone, the same ID its constructor passes to
 * UserException. Read raises MARSHAL on any other ID and otherwise returns a new, field-less
 * instance.
 */
package alma.acsdaemonErrType;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals ServiceNotRunningEx as its repository ID.
 */
public abstract class ServiceNotRunningExHelper {
   private static final String _id = "IDL:alma/acsdaemonErrType/ServiceNotRunningEx:1.0";

   public static String id() {
      return _id;
   }

   public static ServiceNotRunningEx read(InputStream istream) {
      String id = istream.read_string();
      if (!_id.equals(id)) {
         throw new org.omg.CORBA.MARSHAL("Expected " + _id + ", read " + id);
      }
      return new ServiceNotRunningEx();
   }

   public static void write(OutputStream ostream, ServiceNotRunningEx value) {
      ostream.write_string(_id);
   }
}
