/*
 * Declares the seven daemon operations that the CDBImp reference type extends and CDBImpDaemon
 * implements. Instance numbers travel as shorts, and starting, stopping and querying a CDB declare
 * the user exceptions that a reply may carry.
 */
package alma.acsdaemon;

import alma.ACSErrTypeCommon.BadParameterEx;
import alma.acsdaemonErrType.ServiceAlreadyRunningEx;
import alma.acsdaemonErrType.ServiceNotRunningEx;

/**
 * The operations of the CDBImp interface, as the stub forwards them and a servant implements them.
 */
public interface CDBImpOperations {
   boolean ping();

   void set_configuration_reference(short instance_number, ServiceInfo[] services_info);

   /**
    * The example client and the tests pass null for the callback.
    */
   void start_xml_cdb(DaemonCallback callback, short instance_number, boolean recovery, String xml_cdb_dir) throws BadParameterEx, ServiceAlreadyRunningEx;

   void start_rdb_cdb(DaemonCallback callback, short instance_number, boolean recovery, String config_name) throws BadParameterEx, ServiceAlreadyRunningEx;

   void stop_cdb(DaemonCallback callback, short instance_number) throws BadParameterEx, ServiceNotRunningEx;

   ServiceState get_service_status(short instance_number) throws BadParameterEx;

   void shutdown();
}
