/*
 * Represents one map marker as two prebuilt sprites, green and blue, that share one
 * latitude/longitude point. The green field records which sprite is taken to be on the BrMap, so
 * remove and the change methods take that one out before adding the other.
 */
package daldaRio;

import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.jdic.web.BrMap;
import org.jdic.web.BrMapSprite;

public class GPSPoint {
	BrMapSprite greenSprite;
	BrMapSprite blueSprite;


	public GPSPoint(double latitude, double longitude, final String ID){
		// build the green and blue marker sprites
		greenSprite=new BrMapSprite("duke",null) {


			// Each sprite builds its icon once, when it is constructed, from the ID and its own
			// hex colour.
			ImageIcon img=makeMarker(ID, "10FF10");

			@Override
			public void paint(Graphics g,int[] x,int[] y){
				// Draws the icon 13 px left of and 30 px above the first projected coordinate.
				img.paintIcon(null, g, x[0]-13, y[0]-30);
			}


		};
		blueSprite=new BrMapSprite("duke",null) {


			ImageIcon img=makeMarker(ID, "4060FF");

			@Override
			public void paint(Graphics g,int[] x,int[] y){
				img.paintIcon(null, g, x[0]-13, y[0]-30);
			}


		};

		// Both sprites get the same point, stored with latitude as x and longitude as y, so
		// swapping colour never moves the marker.
		greenSprite.LLs.add(new Point2D.Double(latitude,longitude));
		blueSprite.LLs.add(new Point2D.Double(latitude,longitude));
	}


	public ImageIcon makeMarker(String ID, String color)
	{
		ImageIcon marker;
		try {  
			// The ID and colour are spliced into the query text unescaped. If the URL cannot be
			// formed, a bundled image resource is used instead.
			URL markerURL = new URL(
					"http://chart.apis.google.com/chart?cht=d&chdp=mapsapi&chl=pin'i\\'["
							+ ID
							+ "'-2'f\\hv'a\\]h\\]o\\"+color+"'fC\\000000'tC\\000000'eC\\Lauto'f\\&ext=.png");
			marker = new ImageIcon(markerURL);
		} catch (MalformedURLException ex) { 
			marker = new ImageIcon(getClass().getResource(
					"../../../images/pin30_green_dot.png"));
		}
		return marker;
	}


	public void add(BrMap m){
		m.getSprites().add(greenSprite);
	}



	public void remove(BrMap m){
		m.getSprites().remove(green? greenSprite : blueSprite);
	}

	/**
	 * Starts true to match add, which puts the green sprite on the map.
	 */
	boolean green = true;

	public void changeColor(BrMap m){
		m.getSprites().remove(green? greenSprite : blueSprite);
		m.getSprites().add(green? blueSprite : greenSprite);
		green = !green;
	}

	public void changeToGreen(BrMap m){
		m.getSprites().remove(green? greenSprite : blueSprite);
		m.getSprites().add(greenSprite);
		green = true;
	}

	public void changeToBlue(BrMap m){
		m.getSprites().remove(green? greenSprite : blueSprite);
		m.getSprites().add(blueSprite);
		green = false;
	}



}
