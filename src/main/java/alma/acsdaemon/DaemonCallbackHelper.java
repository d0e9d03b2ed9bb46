/*
 * Reads a callback reference from a request and copies its delegate into a new
 * _DaemonCallbackStub, so the servant receives a typed reference, or null for a nil reference.
 * Write passes the reference to write_Object unchanged.
 */
package alma.acsdaemon;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals a DaemonCallback reference; a nil reference travels as null.
 */
public abstract class DaemonCallbackHelper {
   public static DaemonCallback read(InputStream istream) {
      org.omg.CORBA.Object obj = istream.read_Object();
      if (obj == null) {
         return null;
      }
      _DaemonCallbackStub stub = new _DaemonCallbackStub();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate());
      return stub;
   }

   public static void write(OutputStream ostream, DaemonCallback value) {
      ostream.write_Object(value);
   }
}
