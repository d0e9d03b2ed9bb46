package alma.acsdaemonErrType;

/**
 * Raised when a service is asked to start on an instance where it already runs.
 */
public final class ServiceAlreadyRunningEx extends org.omg.CORBA.UserException {
   private static final long serialVersionUID = 1L;

   public ServiceAlreadyRunningEx() {
      super(ServiceAlreadyRunningExHelper.id());
   }
}
