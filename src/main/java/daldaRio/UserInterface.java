package daldaRio;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.jdic.web.BrMap;

/**************************************************************************
* Description: UserInterface is the program's main window: a tree of the
* accounts and their devices, the map with one marker per device and a
* DateChooser that picks the time the markers show.
*
**************************************************************************/

public class UserInterface extends JFrame {

	/**************************************
	* fields shared with updateInterface()
	**************************************/
	static Connection connection;
	static Vector<SQLAccountData> accounts;
	static BrMap map;
	static JTree tree;
	static DateChooser dateChooser;
	// markers on the map, by device tree node
	static Hashtable<TreeNode, GPSPoint> points = new Hashtable<TreeNode, GPSPoint>();

	/****************************************************
	* UserInterface() constructor builds the window from
	* the accounts read from the database.
	****************************************************/
	public UserInterface() throws SQLException {
		super ("daldaRio");
		accounts = loadAccounts();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Cuentas");
		for (SQLAccountData account : accounts)
			root.add (account.treeNode);
		tree = new JTree (root);
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow (i);
		tree.addTreeSelectionListener (e -> showSelection());
		map = new BrMap();
		dateChooser = new DateChooser ("Fecha");
		addWindowListener (dateChooser);

		add (new JScrollPane (tree), BorderLayout.WEST);
		add (map, BorderLayout.CENTER);
		add (dateChooser, BorderLayout.EAST);
		setDefaultCloseOperation (DISPOSE_ON_CLOSE);
		setSize (1000, 600);
	}

	/****************************************************
	* loadAccounts() reads one SQLAccountData per account
	* with its device IDs and a tree node per device.
	****************************************************/
	static Vector<SQLAccountData> loadAccounts() throws SQLException {
		Vector<SQLAccountData> list = new Vector<SQLAccountData>();
		ResultSet rs = connection.createStatement().executeQuery (
		  "SELECT accountID, deviceID FROM Device ORDER BY accountID, deviceID");
		while (rs.next()) {
			if (list.isEmpty() || !list.lastElement().AccountID.equals (rs.getString (1)))
				list.add (new SQLAccountData (rs.getString (1)));
			SQLAccountData account = list.lastElement();
			account.DeviceID.add (rs.getString (2));
			account.treeNode.add (new DefaultMutableTreeNode (rs.getString (2)));
		}
		rs.close();
		return list;
	}

	/****************************************************
	* updateInterface() replaces the map's markers with
	* one per device at its latest position at or before
	* the given time, in seconds since the epoch.
	****************************************************/
	public static void updateInterface (long seconds) {
		for (GPSPoint p : points.values())
			p.remove (map);
		points.clear();
		try {
			PreparedStatement st = connection.prepareStatement (
			  "SELECT latitude, longitude FROM EventData WHERE accountID = ? AND deviceID = ?"
			  + " AND timestamp <= ? ORDER BY timestamp DESC LIMIT 1");
			st.setLong (3, seconds);
			for (SQLAccountData account : accounts) {
				st.setString (1, account.AccountID);
				for (int i = 0; i < account.DeviceID.size(); i++) {
					st.setString (2, account.DeviceID.get (i));
					ResultSet rs = st.executeQuery();
					if (rs.next()) {
						GPSPoint p = new GPSPoint (rs.getDouble (1), rs.getDouble (2),
						  account.DeviceID.get (i));
						p.add (map);
						points.put (account.treeNode.getChildAt (i), p);
					}
					rs.close();
				}
			}
			st.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		showSelection();
	}

	/****************************************************
	* showSelection() turns the selected device's marker
	* blue and the others green.
	****************************************************/
	static void showSelection() {
		Object selected = tree.getLastSelectedPathComponent();
		for (TreeNode node : points.keySet())
			if (node == selected)
				points.get (node).changeToBlue (map);
			else
				points.get (node).changeToGreen (map);
	}

	public static void main (String[] args) throws Exception {
		Properties settings = new Properties();
		settings.load (new FileInputStream ("daldaRio.properties"));
		connection = DriverManager.getConnection (settings.getProperty ("url"),
		  settings.getProperty ("user"), settings.getProperty ("password"));
		new UserInterface().setVisible (true);
	}
}
