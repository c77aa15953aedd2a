/*
 * Runs the real main window against a database reset to a small known data set, then checks the
 * account tree, the markers that pressing "ok" on the DateChooser puts on the map, window closing
 * and selection colouring. All tests share UserInterface's static fields and one window, so each
 * test that needs markers first calls ok to rebuild them instead of relying on test order.
 */
package daldaRio;

import static daldaRio.DateChooserTest.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserInterfaceTest {

	@BeforeAll
	static void start() throws Exception {
		Properties settings = new Properties();
		settings.load (new FileInputStream ("daldaRio.properties"));
		// Uses the same properties file as main, so it clears and refills whatever database the
		// program itself would open.
		try (Connection c = DriverManager.getConnection (settings.getProperty ("url"),
		  settings.getProperty ("user"), settings.getProperty ("password"));
		  Statement st = c.createStatement()) {
			st.executeUpdate ("DELETE FROM EventData");
			st.executeUpdate ("DELETE FROM Device");
			st.executeUpdate ("INSERT INTO Device VALUES ('acme', 'd1'), ('acme', 'd2'), ('beta', 'd3')");
			// Three devices under two accounts; the (11, 21) assertion below reads each row as
			// account, device, timestamp, latitude, longitude. d2's only row is at 5000, later
			// than any row of d1 or d3.
			st.executeUpdate ("INSERT INTO EventData VALUES ('acme', 'd1', 1000, 10, 20),"
			  + " ('acme', 'd1', 2000, 11, 21), ('acme', 'd1', 3000, 12, 22),"
			  + " ('acme', 'd2', 5000, 30, 40), ('beta', 'd3', 1500, -5, -6)");
		}
		// main opens its own connection and shows the window; the static fields read below are set
		// by it.
		UserInterface.main (new String[0]);
	}

	static TreeNode device (int account, int device) {
		// Indexes follow loadAccounts' ordering by account, then device: (0, 0) is acme/d1, (0, 1)
		// is acme/d2 and (1, 0) is beta/d3.
		return ((TreeNode)UserInterface.tree.getModel().getRoot()).getChildAt (account).getChildAt (device);
	}

	static void ok (long seconds) throws Exception {
		// Runs on the event thread and waits, so the press and whatever it triggers have finished
		// before the caller asserts.
		SwingUtilities.invokeAndWait (() -> {
			UserInterface.dateChooser.getCalendar().setTimeInMillis (seconds * 1000);
			press (UserInterface.dateChooser, "ok");
		});
	}

	@Test
	void treeListsAccountsAndDevices() {
		Window window = SwingUtilities.getWindowAncestor (UserInterface.map);
		assertTrue (window.isShowing());
		assertEquals (window, SwingUtilities.getWindowAncestor (UserInterface.dateChooser));
		assertEquals (window, SwingUtilities.getWindowAncestor (UserInterface.tree));
		TreeNode root = (TreeNode)UserInterface.tree.getModel().getRoot();
		assertEquals (2, root.getChildCount());
		assertEquals ("acme", root.getChildAt (0).toString());
		assertEquals ("d2", device (0, 1).toString());
		assertEquals ("beta", root.getChildAt (1).toString());
		assertEquals ("d3", device (1, 0).toString());
		assertEquals (1, root.getChildAt (1).getChildCount());
	}

	@Test
	void okShowsEachDeviceAtItsLatestPositionAndClosingCancels() throws Exception {
		ok (5000);
		assertEquals (3, UserInterface.map.getSprites().size());
		// At 2000, d1's latest row is the one at exactly 2000 (the query uses <=), d3's is at 1500
		// and d2 has none yet, so two markers remain; the drop from three shows the old ones were
		// removed first.
		ok (2000);
		assertTrue (UserInterface.dateChooser.getOk());
		// Expected in microseconds: 2000 s times 1,000,000.
		assertEquals (2000L * 1000000, UserInterface.dateChooser.getMicroTime());
		assertEquals (2, UserInterface.map.getSprites().size());
		GPSPoint d1 = UserInterface.points.get (device (0, 0));
		assertEquals (new Point2D.Double (11, 21), d1.greenSprite.LLs.get (0));
		assertTrue (UserInterface.map.getSprites().contains (d1.greenSprite));
		assertNull (UserInterface.points.get (device (0, 1)));

		// as the window tells its listeners; disposing it is Swing's part
		Window window = SwingUtilities.getWindowAncestor (UserInterface.map);
		// Calling the listeners directly skips JFrame's dispose-on-close handling, so the window
		// stays up for the other tests.
		for (WindowListener l : window.getWindowListeners())
			l.windowClosing (new WindowEvent (window, WindowEvent.WINDOW_CLOSING));
		assertEquals (-1, UserInterface.dateChooser.getMicroTime());
	}

	@Test
	void selectedDeviceTurnsBlue() throws Exception {
		ok (5000);
		// Setting the selection fires the tree's selection listener, which recolours the markers.
		SwingUtilities.invokeAndWait (() -> UserInterface.tree.setSelectionPath (
		  new TreePath (((DefaultMutableTreeNode)device (1, 0)).getPath())));
		GPSPoint d3 = UserInterface.points.get (device (1, 0));
		GPSPoint d1 = UserInterface.points.get (device (0, 0));
		assertFalse (d3.green);
		assertTrue (UserInterface.map.getSprites().contains (d3.blueSprite));
		assertFalse (UserInterface.map.getSprites().contains (d3.greenSprite));
		// d1 is not selected, so it keeps its green sprite on the map.
		assertTrue (d1.green && UserInterface.map.getSprites().contains (d1.greenSprite));
	}
}
