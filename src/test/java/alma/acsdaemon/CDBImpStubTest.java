/*
 * Checks each CDBImp operation through the stub: its result, the instance state it leaves and the
 * user exception raised for each refusal. One client ORB serves the whole class, but setup starts
 * a fresh daemon for every test, so running instances never carry over between tests.
 */
package alma.acsdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import alma.ACSErrTypeCommon.BadParameterEx;
import alma.acsdaemonErrType.ServiceAlreadyRunningEx;
import alma.acsdaemonErrType.ServiceNotRunningEx;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Each test but the colocated one starts the stand-in daemon through its main, in its own ORB, and
 * calls it through a stub in the client's ORB, so every call takes the remote path.
 */
public class CDBImpStubTest {
   private static ORB clientOrb;
   private Thread daemonThread;
   private _CDBImpStub daemon;
   /**
    * Must name an existing directory, since start_xml_cdb refuses any other path with
    * BadParameterEx.
    */
   private final String xmlDir = System.getProperty("java.io.tmpdir");

   @BeforeClass
   public static void startClientOrb() {
      clientOrb = ORB.init(new String[0], null);
   }

   @AfterClass
   public static void stopClientOrb() {
      clientOrb.shutdown(true);
   }

   @Before
   public void startDaemon() throws Exception {
      Path ior = Files.createTempFile("cdbimp", ".ior");
      // If the daemon's main fails, the RuntimeException ends only this thread; the test thread
      // does not receive it.
      daemonThread = new Thread(() -> {
         try {
            CDBImpDaemon.main(new String[] {ior.toString()});
         } catch (Exception ex) {
            throw new RuntimeException(ex);
         }
      });
      daemonThread.start();
      // Waits up to 200 times 50 ms, about 10 seconds, for the file to become non-empty. The
      // daemon moves its finished IOR file into place atomically, so a non-empty file is complete.
      for (int i = 0; i < 200 && Files.size(ior) == 0; i++) {
         Thread.sleep(50);
      }
      daemon = stub(clientOrb.string_to_object(Files.readString(ior)));
      Files.delete(ior);
   }

   @After
   public void stopDaemon() throws Exception {
      // A test that has already shut the daemon down, such as shutdownEndsTheDaemon, leaves no
      // server to call.
      if (daemonThread.isAlive()) {
         daemon.shutdown();
         daemonThread.join(10000);
      }
   }

   private static _CDBImpStub stub(org.omg.CORBA.Object obj) {
      _CDBImpStub stub = new _CDBImpStub();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate());
      return stub;
   }

   @Test
   public void pingAnswersTrue() {
      // False here shows that the call crosses from the client ORB to the daemon's ORB.
      assertFalse(daemon._is_local());
      assertTrue(daemon.ping());
   }

   @Test
   public void setConfigurationReferenceHandsOnEachService() {
      // For this operation the daemon only prints, and it runs in this JVM, so its lines reach the
      // captured buffer before the reply returns. The finally block restores System.out even if
      // the call fails.
      PrintStream stdout = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         daemon.set_configuration_reference((short) 3, new ServiceInfo[] {
            new ServiceInfo("naming", "Naming", "hostA"), new ServiceInfo("manager", "Manager", "hostB")});
      } finally {
         System.setOut(stdout);
      }
      assertEquals("Instance 3 service naming Naming on hostA\nInstance 3 service manager Manager on hostB\n",
            printed.toString().replace(System.lineSeparator(), "\n"));
   }

   @Test
   public void startXmlCdbRunsOnceAnInstance() throws Exception {
      daemon.start_xml_cdb(null, (short) 0, false, xmlDir);
      assertEquals(ServiceState.RUNNING, daemon.get_service_status((short) 0));
      assertThrows(ServiceAlreadyRunningEx.class, () -> daemon.start_xml_cdb(null, (short) 0, false, xmlDir));
   }

   @Test
   public void startRdbCdbRunsTheInstance() throws Exception {
      // 9 is the highest instance that checkInstance accepts. The second start fails even though
      // its recovery flag differs, because only the instance's presence in the running map counts.
      daemon.start_rdb_cdb(null, (short) 9, true, "TestConfig");
      assertEquals(ServiceState.RUNNING, daemon.get_service_status((short) 9));
      assertThrows(ServiceAlreadyRunningEx.class, () -> daemon.start_rdb_cdb(null, (short) 9, false, "TestConfig"));
   }

   @Test
   public void stopCdbStopsOnlyARunningInstance() throws Exception {
      daemon.start_rdb_cdb(null, (short) 1, false, "TestConfig");
      daemon.stop_cdb(null, (short) 1);
      assertEquals(ServiceState.NOT_RUNNING, daemon.get_service_status((short) 1));
      assertThrows(ServiceNotRunningEx.class, () -> daemon.stop_cdb(null, (short) 1));
   }

   @Test
   public void getServiceStatusFollowsTheInstance() throws Exception {
      assertEquals(ServiceState.NOT_RUNNING, daemon.get_service_status((short) 2));
      daemon.start_xml_cdb(null, (short) 2, false, xmlDir);
      assertEquals(ServiceState.RUNNING, daemon.get_service_status((short) 2));
      assertEquals(ServiceState.NOT_RUNNING, daemon.get_service_status((short) 3));
   }

   @Test
   public void badParametersAreRefused() throws Exception {
      // 10 and -1 lie just outside 0..9. The missing directory and the empty name pass the
      // instance check but fail their own, and instance 0 still reads NOT_RUNNING afterwards.
      assertThrows(BadParameterEx.class, () -> daemon.get_service_status((short) 10));
      assertThrows(BadParameterEx.class, () -> daemon.stop_cdb(null, (short) -1));
      assertThrows(BadParameterEx.class, () -> daemon.start_xml_cdb(null, (short) 0, false, xmlDir + "/no such dir"));
      assertThrows(BadParameterEx.class, () -> daemon.start_rdb_cdb(null, (short) 0, false, ""));
      assertEquals(ServiceState.NOT_RUNNING, daemon.get_service_status((short) 0));
   }

   @Test
   public void shutdownEndsTheDaemon() throws Exception {
      daemon.shutdown();
      daemonThread.join(10000);
      assertFalse(daemonThread.isAlive());
   }

   @Test
   public void colocatedCallsReachTheServant() throws Exception {
      // A fresh ORB holding the servant itself makes the reference local, so _is_local is true.
      // local.shutdown then ends this ORB through the servant.
      ORB orb = ORB.init(new String[0], null);
      _CDBImpStub local = stub(CDBImpDaemon.activate(orb));
      assertTrue(local._is_local());
      assertTrue(local.ping());
      local.start_xml_cdb(null, (short) 4, false, xmlDir);
      assertEquals(ServiceState.RUNNING, local.get_service_status((short) 4));
      // Instance 4 already runs an XML CDB, and one map covers both kinds, so an RDB start there
      // is refused too.
      assertThrows(ServiceAlreadyRunningEx.class, () -> local.start_rdb_cdb(null, (short) 4, false, "TestConfig"));
      local.shutdown();
   }
}
