package alma.acsdaemonErrType;

/**
 * Raised when a service is asked to stop on an instance where it does not run.
 */
public final class ServiceNotRunningEx extends org.omg.CORBA.UserException {
   private static final long serialVersionUID = 1L;

   public ServiceNotRunningEx() {
      super(ServiceNotRunningExHelper.id());
   }
}
