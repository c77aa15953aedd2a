/* Small working replacement for the chart server that GPSPoint.makeMarker asks for pin images:
 * run as `java stubs/ChartServer.java PORT` and start the program with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers a pin request with a PNG pin of
 * the requested colour with the ID on it, its tip 13 px from the left and 30 px from the top;
 * anything else gets a 404. */

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ChartServer {
	// chl=pin'i\'[ID'-2'f\hv'a\]h\]o\COLOR'fC\...
	static final Pattern PIN = Pattern.compile(
		"^GET \\S*/chart\\?\\S*chl=pin'i\\\\'\\[(.*?)'-2'f\\\\hv'a\\\\]h\\\\]o\\\\([0-9A-Fa-f]{6})'\\S* HTTP");

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		while (true)
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(
					new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				String line = in.readLine();
				for (String h = line; h != null && !h.isEmpty(); h = in.readLine())
					;
				Matcher m = PIN.matcher(line == null ? "" : line);
				OutputStream out = s.getOutputStream();
				if (!m.find()) {
					out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
					continue;
				}
				byte[] png = pin(m.group(1), new Color(Integer.parseInt(m.group(2), 16)));
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: "
					+ png.length + "\r\n\r\n").getBytes());
				out.write(png);
			}
	}

	// a rounded head with the ID on it above a tail whose tip is at (13, 30)
	static byte[] pin(String id, Color color) throws Exception {
		Font font = new Font(Font.SANS_SERIF, Font.BOLD, 11);
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		int width = Math.max(27, g.getFontMetrics(font).stringWidth(id) + 8);
		BufferedImage img = new BufferedImage(width, 31, BufferedImage.TYPE_INT_ARGB);
		g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillRoundRect(0, 0, width - 1, 21, 10, 10);
		g.fillPolygon(new int[] {8, 18, 13}, new int[] {20, 20, 30}, 3);
		g.setColor(Color.BLACK);
		g.drawRoundRect(0, 0, width - 2, 20, 10, 10);
		g.setFont(font);
		g.drawString(id, 4, 15);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return png.toByteArray();
	}
}
