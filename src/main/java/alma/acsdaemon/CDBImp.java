package alma.acsdaemon;

/**
 * The CDBImp interface as a CORBA object reference.
 */
public interface CDBImp extends CDBImpOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
