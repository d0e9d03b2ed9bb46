/*
 * Client-side proxy for the CDBImp interface: each public method forwards one operation either
 * across the ORB or, when the reference is colocated, straight to the local servant. On the remote
 * path the method writes its arguments to a request stream in declaration order, invokes it, then
 * reads the result or a declared user exception back from the reply. On the local path it brackets
 * the servant call with _servant_preinvoke and _servant_postinvoke and reports the outcome to a
 * ServantObjectExt. Every method runs inside an endless loop that restarts on RemarshalException
 * or a missing local servant. The methods share only the ids array and _opsClass.
 */
package alma.acsdaemon;

import alma.ACSErrTypeCommon.BadParameterEx;
import alma.ACSErrTypeCommon.BadParameterExHelper;
import alma.acsdaemonErrType.ServiceAlreadyRunningEx;
import alma.acsdaemonErrType.ServiceAlreadyRunningExHelper;
import alma.acsdaemonErrType.ServiceNotRunningEx;
import alma.acsdaemonErrType.ServiceNotRunningExHelper;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Every operation follows the same retry loop, so a change to the remote or local pattern in one
 * method usually has to be repeated in all seven.
 */
public class _CDBImpStub extends ObjectImpl implements CDBImp {
   private static final long serialVersionUID = 1L;
   /**
    * Repository IDs handed out by _ids(): this interface's own ID first, then the IDs of the other
    * types this reference also answers to.
    */
   private String[] ids = {"IDL:alma/acsdaemon/CDBImp:1.0", "IDL:alma/acsdaemon/ImpBase:1.0", "IDL:alma/acsdaemon/CDBSpell:1.0"};

   /**
    * Returns the field itself, not a copy, so a caller that writes into the array changes the IDs
    * every later call sees.
    */
   public String[] _ids() {
      return this.ids;
   }

   /**
    * Passed to every _servant_preinvoke call as the expected operations type, so the servant held
    * by the returned ServantObject can be cast to CDBImpOperations.
    */
   public static final Class _opsClass = CDBImpOperations.class;

   public void set_configuration_reference(short instance_number, ServiceInfo[] services_info) {
      // The loop is left only by return, break or a thrown exception; continue starts the whole
      // call again, re-checking whether the reference is local.
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // The true flag asks for a reply, so _invoke waits for the call to finish rather
               // than sending and moving on.
               _os = this._request("set_configuration_reference", true);
               _os.write_short(instance_number);
               // The short must be written before the ServiceInfo sequence, because the receiver
               // reads the arguments back in that same order.
               ServiceInfoSeqHelper.write(_os, services_info);
               _is = this._invoke(_os);
            } catch (RemarshalException rx) {
               // The ORB asked for the request to be sent again, for example after a forward; the
               // loop builds a fresh request from the same arguments.
               continue;
            } catch (ApplicationException ax) {
               // This operation declares no user exceptions, so any exception reply is unexpected;
               // its reply stream is closed and only the repository ID survives, in the message.
               String _id = ax.getId();

               try {
                  ax.getInputStream().close();
               } catch (IOException e) {
                  throw new RuntimeException("Unexpected exception " + e.toString());
               }

               throw new RuntimeException("Unexpected exception " + _id);
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }

            // A void operation needs nothing from the reply, which the finally has already
            // released.
            return;
         }

         // Reached only when the reference is colocated; the returned ServantObject gives direct
         // access to the servant in this process.
         ServantObject _so = this._servant_preinvoke("set_configuration_reference", _opsClass);
         if (_so == null) {
            // A null ServantObject means the local servant cannot take the call now; the loop
            // retries and may take the remote path this time.
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            try {
               _localServant.set_configuration_reference(instance_number, services_info);
               // The call succeeded; ServantObjectExt is told before return so it can finish its
               // per-call bookkeeping, while plain ServantObject has no such hook.
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }

               return;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               // The servant's exception reaches the caller unchanged once the ServantObjectExt
               // has been told the call failed.
               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            // Runs after every local attempt that obtained a servant, whatever the outcome,
            // pairing each _servant_preinvoke with one _servant_postinvoke.
            this._servant_postinvoke(_so);
         }
      }
   }

   public void start_rdb_cdb(DaemonCallback callback, short instance_number, boolean recovery, String config_name) throws BadParameterEx, ServiceAlreadyRunningEx {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // Arguments go out as callback, instance number, recovery flag, then config_name;
               // the receiver decodes them in exactly this order.
               _os = this._request("start_rdb_cdb", true);
               DaemonCallbackHelper.write(_os, callback);
               _os.write_short(instance_number);
               _os.write_boolean(recovery);
               _os.write_string(config_name);
               _is = this._invoke(_os);
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  // Declared user exceptions are matched by exact repository ID string, so an ID
                  // with another version suffix falls through to the RuntimeException below.
                  if(_id.equals("IDL:alma/ACSErrTypeCommon/BadParameterEx:1.0")) {
                     // The typed exception is decoded from the reply stream before the inner
                     // finally closes that stream, so the read always sees an open stream.
                     throw BadParameterExHelper.read(ax.getInputStream());
                  }

                  if(_id.equals("IDL:alma/acsdaemonErrType/ServiceAlreadyRunningEx:1.0")) {
                     throw ServiceAlreadyRunningExHelper.read(ax.getInputStream());
                  }

                  // Any repository ID other than the two declared ones ends up as an unchecked
                  // exception naming that ID.
                  throw new RuntimeException("Unexpected exception " + _id);
               } finally {
                  try {
                     ax.getInputStream().close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }

            // The operation returns nothing, so a reply without an exception means success.
            return;
         }

         ServantObject _so = this._servant_preinvoke("start_rdb_cdb", _opsClass);
         if(_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            try {
               _localServant.start_rdb_cdb(callback, instance_number, recovery, config_name);
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
               // break leaves the retry loop and the method returns; the postinvoke finally still
               // runs first.
               break;
            } catch (BadParameterEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (ServiceAlreadyRunningEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }

      }
   }

   public boolean ping() {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // ping takes no arguments, so the request carries only the operation name.
               _os = this._request("ping", true);
               _is = this._invoke(_os);
               // The boolean is read before returning, because the finally below releases the
               // reply stream as soon as the return runs.
               boolean _result = _is.read_boolean();
               // Returning from inside the try ends the remote branch, so control falls through to
               // the local code below only when the reference is local.
               return _result;
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  ax.getInputStream().close();
               } catch (IOException e) {
                  throw new RuntimeException("Unexpected exception " + e.toString());
               }

               // Like set_configuration_reference, ping declares no user exceptions, so every
               // exception reply becomes a RuntimeException.
               throw new RuntimeException("Unexpected exception " + _id);
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }
         }

         ServantObject _so = this._servant_preinvoke("ping", _opsClass);
         if (_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            boolean _result;
            try {
               // The result is kept in a local so that normalCompletion can be signalled before it
               // is returned.
               _result = _localServant.ping();
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }

               return _result;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }
      }
   }

   public void stop_cdb(DaemonCallback callback, short instance_number) throws BadParameterEx, ServiceNotRunningEx {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // Only the callback and instance number are sent; unlike the start operations there
               // is no recovery flag or location string.
               _os = this._request("stop_cdb", true);
               DaemonCallbackHelper.write(_os, callback);
               _os.write_short(instance_number);
               _is = this._invoke(_os);
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  if(_id.equals("IDL:alma/ACSErrTypeCommon/BadParameterEx:1.0")) {
                     throw BadParameterExHelper.read(ax.getInputStream());
                  }

                  // stop_cdb declares ServiceNotRunningEx where the start operations declare
                  // ServiceAlreadyRunningEx; both paths must keep the same pair of declared
                  // exceptions.
                  if(_id.equals("IDL:alma/acsdaemonErrType/ServiceNotRunningEx:1.0")) {
                     throw ServiceNotRunningExHelper.read(ax.getInputStream());
                  }

                  throw new RuntimeException("Unexpected exception " + _id);
               } finally {
                  try {
                     ax.getInputStream().close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }

            return;
         }

         ServantObject _so = this._servant_preinvoke("stop_cdb", _opsClass);
         if(_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            try {
               _localServant.stop_cdb(callback, instance_number);
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
               // Success on the local path; break ends the loop after the finally has run
               // _servant_postinvoke.
               break;
            } catch (BadParameterEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (ServiceNotRunningEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }

      }
   }

   public void shutdown() {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // The false flag sends the request without asking for a reply, so this call does
               // not wait for the operation to finish.
               _os = this._request("shutdown", false);
               _is = this._invoke(_os);
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  ax.getInputStream().close();
               } catch (IOException e) {
                  throw new RuntimeException("Unexpected exception " + e.toString());
               }

               // shutdown declares no user exceptions, so an exception reply surfaces as a
               // RuntimeException carrying its repository ID.
               throw new RuntimeException("Unexpected exception " + _id);
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }

            // No reply data is read for shutdown; once the streams are released the call is
            // complete.
            return;
         }

         ServantObject _so = this._servant_preinvoke("shutdown", _opsClass);
         if (_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            try {
               // On the local path the servant method runs in the caller's thread, so here the
               // caller does wait for it to finish.
               _localServant.shutdown();
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
               break;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }
      }

   }

   public void start_xml_cdb(DaemonCallback callback, short instance_number, boolean recovery, String xml_cdb_dir) throws BadParameterEx, ServiceAlreadyRunningEx {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // Same layout as start_rdb_cdb except that the final string is xml_cdb_dir instead
               // of config_name.
               _os = this._request("start_xml_cdb", true);
               DaemonCallbackHelper.write(_os, callback);
               _os.write_short(instance_number);
               _os.write_boolean(recovery);
               _os.write_string(xml_cdb_dir);
               _is = this._invoke(_os);
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  if(_id.equals("IDL:alma/ACSErrTypeCommon/BadParameterEx:1.0")) {
                     throw BadParameterExHelper.read(ax.getInputStream());
                  }

                  // A servant reporting this state replies with this ID, and the caller gets the
                  // typed ServiceAlreadyRunningEx rather than a generic failure.
                  if(_id.equals("IDL:alma/acsdaemonErrType/ServiceAlreadyRunningEx:1.0")) {
                     throw ServiceAlreadyRunningExHelper.read(ax.getInputStream());
                  }

                  throw new RuntimeException("Unexpected exception " + _id);
               } finally {
                  try {
                     ax.getInputStream().close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }

            return;
         }

         ServantObject _so = this._servant_preinvoke("start_xml_cdb", _opsClass);
         if(_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            try {
               _localServant.start_xml_cdb(callback, instance_number, recovery, xml_cdb_dir);
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }
               // The local call succeeded; break exits the loop once _servant_postinvoke has run.
               break;
            } catch (BadParameterEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (ServiceAlreadyRunningEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               throw ex;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }

      }
   }

   public ServiceState get_service_status(short instance_number) throws BadParameterEx {
      while(true) {
         if (!this._is_local()) {
            InputStream _is = null;
            OutputStream _os = null;

            try {
               // The instance number is the only argument and is written as a short, matching the
               // other operations.
               _os = this._request("get_service_status", true);
               _os.write_short(instance_number);
               _is = this._invoke(_os);
               // ServiceStateHelper decodes the result from the reply before the finally releases
               // the stream; the value is returned as soon as it is read.
               ServiceState _result = ServiceStateHelper.read(_is);
               return _result;
            } catch (RemarshalException rx) {
               continue;
            } catch (ApplicationException ax) {
               String _id = ax.getId();

               try {
                  // BadParameterEx is the only user exception declared here; every other
                  // repository ID becomes a RuntimeException below.
                  if(_id.equals("IDL:alma/ACSErrTypeCommon/BadParameterEx:1.0")) {
                     throw BadParameterExHelper.read(ax.getInputStream());
                  }

                  throw new RuntimeException("Unexpected exception " + _id);
               } finally {
                  try {
                     ax.getInputStream().close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }
            } finally {
               if (_os != null) {
                  try {
                     _os.close();
                  } catch (IOException e) {
                     throw new RuntimeException("Unexpected exception " + e.toString());
                  }
               }

               this._releaseReply(_is);
            }
         }

         // Reached only when the reference is local, because every remote attempt either returns,
         // throws or continues the loop.
         ServantObject _so = this._servant_preinvoke("get_service_status", _opsClass);
         if(_so == null) {
            continue;
         }

         CDBImpOperations _localServant = (CDBImpOperations)_so.servant;
         try {
            ServiceState _result;
            try {
               // The servant's result is held until normalCompletion has been signalled, then
               // returned to the caller.
               _result = _localServant.get_service_status(instance_number);
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).normalCompletion();
               }

               return _result;
            } catch (BadParameterEx ex) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(ex);
               }

               // The checked BadParameterEx is rethrown as is, so local and remote callers see the
               // same exception type for a bad instance number.
               throw ex;
            } catch (RuntimeException re) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(re);
               }

               throw re;
            } catch (Error err) {
               if(_so instanceof ServantObjectExt) {
                  ((ServantObjectExt)_so).exceptionalCompletion(err);
               }

               throw err;
            }
         } finally {
            this._servant_postinvoke(_so);
         }
      }
   }
}
