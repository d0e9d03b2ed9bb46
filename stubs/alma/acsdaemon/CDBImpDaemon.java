/*
 * Stand-in for the daemon that serves CDBImp, which starts CDB services on other machines and
 * cannot be had here. It keeps real state, which instance numbers have a CDB running and from
 * what, and answers every operation from it, but starts no process: each start and stop prints a
 * line instead. Its main serves one servant and writes the reference's IOR to a file, whole at once.
 */
package alma.acsdaemon;

import alma.ACSErrTypeCommon.BadParameterEx;
import alma.ACSErrTypeCommon.BadParameterExHelper;
import alma.acsdaemonErrType.ServiceAlreadyRunningEx;
import alma.acsdaemonErrType.ServiceAlreadyRunningExHelper;
import alma.acsdaemonErrType.ServiceNotRunningEx;
import alma.acsdaemonErrType.ServiceNotRunningExHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

public class CDBImpDaemon extends Servant implements InvokeHandler, CDBImpOperations {
   private static final String[] ids = {"IDL:alma/acsdaemon/CDBImp:1.0"};

   private final ORB orb;
   /** What each running instance's CDB was started from. */
   private final Map<Short, String> running = new HashMap<>();

   public CDBImpDaemon(ORB orb) {
      this.orb = orb;
   }

   /** Serves a daemon in the ORB's RootPOA and returns its reference. */
   public static org.omg.CORBA.Object activate(ORB orb) throws Exception {
      POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
      poa.the_POAManager().activate();
      return poa.servant_to_reference(new CDBImpDaemon(orb));
   }

   /** Usage: CDBImpDaemon IOR_FILE. Serves until shutdown. */
   public static void main(String[] args) throws Exception {
      ORB orb = ORB.init(args, null);
      Path part = Files.writeString(Path.of(args[0] + ".part"), orb.object_to_string(activate(orb)));
      Files.move(part, Path.of(args[0]), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
      orb.run();
   }

   public String[] _all_interfaces(POA poa, byte[] objectId) {
      return ids.clone();
   }

   public OutputStream _invoke(String method, InputStream in, ResponseHandler handler) {
      try {
         switch (method) {
            case "ping": {
               OutputStream out = handler.createReply();
               out.write_boolean(ping());
               return out;
            }
            case "set_configuration_reference":
               set_configuration_reference(in.read_short(), ServiceInfoSeqHelper.read(in));
               return handler.createReply();
            case "start_xml_cdb":
               start_xml_cdb(DaemonCallbackHelper.read(in), in.read_short(), in.read_boolean(), in.read_string());
               return handler.createReply();
            case "start_rdb_cdb":
               start_rdb_cdb(DaemonCallbackHelper.read(in), in.read_short(), in.read_boolean(), in.read_string());
               return handler.createReply();
            case "stop_cdb":
               stop_cdb(DaemonCallbackHelper.read(in), in.read_short());
               return handler.createReply();
            case "get_service_status": {
               ServiceState state = get_service_status(in.read_short());
               OutputStream out = handler.createReply();
               ServiceStateHelper.write(out, state);
               return out;
            }
            case "shutdown":
               shutdown();
               return handler.createReply();
            default:
               throw new BAD_OPERATION(method);
         }
      } catch (BadParameterEx ex) {
         OutputStream out = handler.createExceptionReply();
         BadParameterExHelper.write(out, ex);
         return out;
      } catch (ServiceAlreadyRunningEx ex) {
         OutputStream out = handler.createExceptionReply();
         ServiceAlreadyRunningExHelper.write(out, ex);
         return out;
      } catch (ServiceNotRunningEx ex) {
         OutputStream out = handler.createExceptionReply();
         ServiceNotRunningExHelper.write(out, ex);
         return out;
      }
   }

   public boolean ping() {
      return true;
   }

   public synchronized void set_configuration_reference(short instance_number, ServiceInfo[] services_info) {
      for (ServiceInfo info : services_info) {
         System.out.println("Instance " + instance_number + " service " + info.service_type + " " + info.service_name + " on " + info.host);
      }
   }

   /**
    * This stub ignores the callback and does all its work before returning, whereas the real
    * daemon starts the service in the background and reports the outcome through the callback; the
    * same holds for start_rdb_cdb and stop_cdb.
    */
   public void start_xml_cdb(DaemonCallback callback, short instance_number, boolean recovery, String xml_cdb_dir) throws BadParameterEx, ServiceAlreadyRunningEx {
      checkInstance(instance_number);
      if (!new File(xml_cdb_dir).isDirectory()) {
         throw new BadParameterEx();
      }
      start(instance_number, recovery, "XML CDB in " + xml_cdb_dir);
   }

   public void start_rdb_cdb(DaemonCallback callback, short instance_number, boolean recovery, String config_name) throws BadParameterEx, ServiceAlreadyRunningEx {
      checkInstance(instance_number);
      if (config_name.isEmpty()) {
         throw new BadParameterEx();
      }
      start(instance_number, recovery, "RDB CDB of " + config_name);
   }

   public synchronized void stop_cdb(DaemonCallback callback, short instance_number) throws BadParameterEx, ServiceNotRunningEx {
      checkInstance(instance_number);
      String source = running.remove(instance_number);
      if (source == null) {
         throw new ServiceNotRunningEx();
      }
      System.out.println("Instance " + instance_number + " stopped " + source);
   }

   public synchronized ServiceState get_service_status(short instance_number) throws BadParameterEx {
      checkInstance(instance_number);
      return running.containsKey(instance_number) ? ServiceState.RUNNING : ServiceState.NOT_RUNNING;
   }

   public void shutdown() {
      System.out.println("Daemon shutting down");
      orb.shutdown(false);
   }

   private synchronized void start(short instance_number, boolean recovery, String source) throws ServiceAlreadyRunningEx {
      if (running.containsKey(instance_number)) {
         throw new ServiceAlreadyRunningEx();
      }
      running.put(instance_number, source);
      System.out.println("Instance " + instance_number + " started " + source + (recovery ? " in recovery mode" : ""));
   }

   private static void checkInstance(short instance_number) throws BadParameterEx {
      if (instance_number < 0 || instance_number > 9) {
         throw new BadParameterEx();
      }
   }
}
