/*
 * Example client of the CDBImp daemon: makes the stub from an IOR and performs one operation.
 * Usage: CDBImpExample IOR OPERATION [ARGUMENTS], the operation one of
 *   ping
 *   set_configuration_reference INSTANCE TYPE NAME HOST [TYPE NAME HOST ...]
 *   start_xml_cdb INSTANCE DIR [recovery]
 *   start_rdb_cdb INSTANCE CONFIG_NAME [recovery]
 *   stop_cdb INSTANCE
 *   get_service_status INSTANCE
 *   shutdown
 * A declared user exception is printed by class name and ends the run with status 1.
 */
import alma.acsdaemon.CDBImp;
import alma.acsdaemon.ServiceInfo;
import alma.acsdaemon._CDBImpStub;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CORBA.portable.ObjectImpl;

public class CDBImpExample {
   public static void main(String[] args) {
      ORB orb = ORB.init(new String[0], null);
      int status = 0;
      try {
         _CDBImpStub daemon = new _CDBImpStub();
         daemon._set_delegate(((ObjectImpl) orb.string_to_object(args[0]))._get_delegate());
         System.out.println(call(daemon, args));
      } catch (UserException ex) {
         System.out.println(ex.getClass().getName());
         status = 1;
      } finally {
         orb.shutdown(true);
      }
      if (status != 0) {
         System.exit(status);
      }
   }

   private static String call(CDBImp daemon, String[] args) throws UserException {
      String operation = args[1];
      boolean recovery = args.length > 4 && args[4].equals("recovery");
      switch (operation) {
         case "ping":
            return "ping: " + daemon.ping();
         case "set_configuration_reference":
            ServiceInfo[] services = new ServiceInfo[(args.length - 3) / 3];
            for (int i = 0; i < services.length; i++) {
               services[i] = new ServiceInfo(args[3 + 3 * i], args[4 + 3 * i], args[5 + 3 * i]);
            }
            daemon.set_configuration_reference(Short.parseShort(args[2]), services);
            break;
         case "start_xml_cdb":
            daemon.start_xml_cdb(null, Short.parseShort(args[2]), recovery, args[3]);
            break;
         case "start_rdb_cdb":
            daemon.start_rdb_cdb(null, Short.parseShort(args[2]), recovery, args[3]);
            break;
         case "stop_cdb":
            daemon.stop_cdb(null, Short.parseShort(args[2]));
            break;
         case "get_service_status":
            return "get_service_status: " + daemon.get_service_status(Short.parseShort(args[2]));
         case "shutdown":
            daemon.shutdown();
            break;
         default:
            throw new IllegalArgumentException("Unknown operation " + operation);
      }
      return operation + " returned";
   }
}
