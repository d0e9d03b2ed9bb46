/*
 * Converts a ServiceInfo array to stream values and back. Both directions must keep the order
 * type, name, host, because the three strings carry no tags.
 */
package alma.acsdaemon;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals a sequence of ServiceInfo: its length as a long, then each struct's three strings.
 */
public abstract class ServiceInfoSeqHelper {
   public static ServiceInfo[] read(InputStream istream) {
      // The length read first sizes the array, so a zero length gives an empty array, and a
      // negative one throws NegativeArraySizeException.
      ServiceInfo[] value = new ServiceInfo[istream.read_long()];
      for (int i = 0; i < value.length; i++) {
         value[i] = new ServiceInfo(istream.read_string(), istream.read_string(), istream.read_string());
      }
      return value;
   }

   public static void write(OutputStream ostream, ServiceInfo[] value) {
      ostream.write_long(value.length);
      for (ServiceInfo info : value) {
         ostream.write_string(info.service_type);
         ostream.write_string(info.service_name);
         ostream.write_string(info.host);
      }
   }
}
