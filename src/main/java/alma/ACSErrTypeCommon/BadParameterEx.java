package alma.ACSErrTypeCommon;

/**
 * Raised when an argument of a daemon operation is not acceptable.
 */
public final class BadParameterEx extends org.omg.CORBA.UserException {
   private static final long serialVersionUID = 1L;

   public BadParameterEx() {
      super(BadParameterExHelper.id());
   }
}
