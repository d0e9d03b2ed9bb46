package alma.acsdaemon;

/**
 * Client-side proxy for a DaemonCallback reference read from a stream.
 */
public class _DaemonCallbackStub extends org.omg.CORBA.portable.ObjectImpl implements DaemonCallback {
   private static final long serialVersionUID = 1L;
   private static final String[] ids = {"IDL:alma/acsdaemon/DaemonCallback:1.0"};

   public String[] _ids() {
      return ids.clone();
   }
}
