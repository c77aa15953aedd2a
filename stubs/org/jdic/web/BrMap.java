/* Plain stand-in for the browser map component, which no registry serves: no map tiles,
 * it fits all sprites' points inside itself (north up) and lets each sprite paint itself. */
package org.jdic.web;

import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;

public class BrMap extends JComponent {
	static final int MARGIN = 40;

	private final Vector<BrMapSprite> sprites = new Vector<BrMapSprite>() {
		@Override
		public synchronized boolean add(BrMapSprite s) {
			repaint();
			return super.add(s);
		}

		@Override
		public synchronized boolean remove(Object s) {
			repaint();
			return super.remove(s);
		}
	};

	public Vector<BrMapSprite> getSprites() {
		return sprites;
	}

	@Override
	protected void paintComponent(Graphics g) {
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
		for (BrMapSprite s : sprites)
			for (Point2D p : s.LLs) {
				minLat = Math.min(minLat, p.getX());
				maxLat = Math.max(maxLat, p.getX());
				minLon = Math.min(minLon, p.getY());
				maxLon = Math.max(maxLon, p.getY());
			}
		for (BrMapSprite s : sprites) {
			int[] x = new int[s.LLs.size()];
			int[] y = new int[x.length];
			for (int i = 0; i < x.length; i++) {
				x[i] = project(s.LLs.get(i).getY() - minLon, maxLon - minLon, getWidth());
				y[i] = project(maxLat - s.LLs.get(i).getX(), maxLat - minLat, getHeight());
			}
			s.paint(g, x, y);
		}
	}

	// offset within span onto a side of size pixels; a zero span falls in the middle
	private static int project(double offset, double span, int size) {
		return span == 0 ? size / 2 : MARGIN + (int) (offset / span * (size - 2 * MARGIN));
	}
}
