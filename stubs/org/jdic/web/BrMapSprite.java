/* Plain stand-in for the browser map component's sprite, which no registry serves:
 * a list of points (x = latitude, y = longitude) that BrMap projects and hands to paint(). */
package org.jdic.web;

import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Vector;

public class BrMapSprite {
	public Vector<Point2D> LLs = new Vector<Point2D>();

	public BrMapSprite(String name, Object owner) {
	}

	public void paint(Graphics g, int[] x, int[] y) {
	}
}
