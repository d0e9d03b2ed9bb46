package alma.acsdaemon;

/**
 * One service of a configuration reference: its type, its name and the host it runs on.
 */
public final class ServiceInfo implements org.omg.CORBA.portable.IDLEntity {
   private static final long serialVersionUID = 1L;

   public String service_type;
   public String service_name;
   public String host;

   public ServiceInfo(String service_type, String service_name, String host) {
      this.service_type = service_type;
      this.service_name = service_name;
      this.host = host;
   }
}
