/*
 * Holds one account's ID, its device IDs (initially empty), and a tree node labelled with the
 * account ID.
 */
package daldaRio;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class SQLAccountData {
	String AccountID;
	Vector<String> DeviceID;
	DefaultMutableTreeNode treeNode;
	
	SQLAccountData(String AccountID){
		this.AccountID = AccountID;
		DeviceID = new Vector<String>();
		treeNode = new DefaultMutableTreeNode(AccountID);
	}
}
