package alma.acsdaemon;

/**
 * The reference through which the daemon may report on a request; the library calls nothing on it.
 */
public interface DaemonCallback extends org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
