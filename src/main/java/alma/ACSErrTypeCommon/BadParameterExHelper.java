/*
 * Reads and writes BadParameterEx as its repository ID string alone, since the exception has no
 * fields. The exception's constructor takes the same ID from id(), and read raises MARSHAL when
 * the stream names any other ID.
 */
package alma.ACSErrTypeCommon;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals BadParameterEx as its repository ID.
 */
public abstract class BadParameterExHelper {
   private static final String _id = "IDL:alma/ACSErrTypeCommon/BadParameterEx:1.0";

   public static String id() {
      return _id;
   }

   public static BadParameterEx read(InputStream istream) {
      String id = istream.read_string();
      if (!_id.equals(id)) {
         throw new org.omg.CORBA.MARSHAL("Expected " + _id + ", read " + id);
      }
      return new BadParameterEx();
   }

   public static void write(OutputStream ostream, BadParameterEx value) {
      ostream.write_string(_id);
   }
}
