/*
 * Shows a travelling-salesman tour in a Swing window. The constructor opens a frame that holds an
 * inner panel, and updateSolution hands each new route to that panel, which then repaints. On
 * every paint the panel fills the background black, draws the closed tour in the route colour, and
 * then draws the cities as dots on top. Both are scaled from the route's own coordinate bounds
 * into the panel, with a 10-pixel margin. The two colours are kept in the outer view and read by
 * the panel when it paints.
 */
package com.calmevio.project.tsp.visualiser;

import com.calmevio.project.tsp.instance.Location;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TSPView extends JFrame implements TSPViewerInterface{
	private static final long serialVersionUID = -7066509516892991728L;
	private TSPPanel panel;
	/**
	 * Fill colour for the city dots, green by default.
	 */
	private final Color cities;
	/**
	 * Line colour for the tour edges, red by default.
	 */
	private final Color routes;
	
	public TSPView(Location[] route){
		this(route, Color.GREEN, Color.RED);
	}
	public TSPView(Location[] route, Color cities, Color routes){
		this.cities = cities;
		this.routes = routes;
		
		panel = new TSPPanel(route);
		// The panel is shown in a separately created frame, and closing that window ends the
		// application.
		JFrame frame = new JFrame();
		frame.setTitle("TSP Solution Visualiser");
		frame.setSize(500, 500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.setVisible(true);
	}

	@Override
	public void updateSolution(Location[] route) {
		// Only the route is swapped and a repaint is requested; the actual drawing happens later
		// in paintComponent.
		panel.updateSolution(route);
	}
	
	@SuppressWarnings("serial")
	class TSPPanel extends JPanel{
		private static final long serialVersionUID = 1295525707913147839L;
		private Location[] route;

		public TSPPanel(Location[] route){
			this.route = route;
		}

		//Linearly rescales d from [in_min, in_max] to [out_min, out_max].
		int map(double d, double in_min, double in_max, long out_min, long out_max) {
			// For d = 5 over [0, 10] into [10, 490] this gives 5 * 480 / 10 + 10 = 250, and the
			// cast truncates any fraction toward zero.
			return (int) ((d-in_min) * (out_max-out_min) / (in_max - in_min) + out_min);
		}

		public void updateSolution(Location[] route){
			this.route = route;

			repaint();
		}

		public void drawRoute(Location[] route, Graphics g, Color c){
			// An empty or one-location route has no edge, so a notice is written at half height
			// instead; paintComponent still calls drawCities afterwards.
			if(route == null ||route.length <=1){
				g.setColor(Color.WHITE);
				System.out.println("No route to draw.");
				g.drawString("There was no route to draw...", 0, (int)(getHeight()/2.0));
				return;
			}

			g.setColor(c);

			int width = getWidth(), height = getHeight();

			// The orElse defaults apply only to an empty array.
			double max_x = Arrays.stream(route).mapToDouble(l->l.getX()).max().orElse(1.0);
			double max_y = Arrays.stream(route).mapToDouble(l->l.getY()).max().orElse(1.0);
			double min_x = Arrays.stream(route).mapToDouble(l->l.getX()).min().orElse(0.0);
			double min_y = Arrays.stream(route).mapToDouble(l->l.getY()).min().orElse(0.0);

			for(int i = 0; i < route.length-1; i++){
				Location l1 = route[i];
				Location l2 = route[i+1];

				// Location x goes on the vertical screen axis and is subtracted from the height,
				// so a larger x is drawn higher up.
				int x1 = height - map(l1.getX(), min_x, max_x, 10, height-10);
				int x2 = height - map(l2.getX(), min_x, max_x, 10, height-10);

				int y1 = map(l1.getY(), min_y, max_y, 10, width-10);
				int y2 = map(l2.getY(), min_y, max_y, 10, width-10);

				//Swap x, y for correct graph plot.
				g.drawLine(y1, x1, y2, x2);
			}

			// Closing edge from the last location back to the first, which makes the drawn tour a
			// loop.
			Location l1 = route[route.length-1];
			Location l2 = route[0];

			int x1 = height - map(l1.getX(), min_x, max_x, 10, height-10);
			int x2 = height - map(l2.getX(), min_x, max_x, 10, height-10);

			int y1 = map(l1.getY(), min_y, max_y, 10, width-10);
			int y2 = map(l2.getY(), min_y, max_y, 10, width-10);

			//Swap x, y for correct graph plot.
			g.drawLine(y1, x1, y2, x2);
		}

		public void drawCities(Location[] route, Graphics g, Color c){
			if(route == null){
				return;
			}
			g.setColor(c);

			double max_x = Arrays.stream(route).mapToDouble(l->l.getX()).max().orElse(1.0);
			double max_y = Arrays.stream(route).mapToDouble(l->l.getY()).max().orElse(1.0);
			double min_x = Arrays.stream(route).mapToDouble(l->l.getX()).min().orElse(0.0);
			double min_y = Arrays.stream(route).mapToDouble(l->l.getY()).min().orElse(0.0);

			for(Location l : route){
				// Same scaling as in drawRoute, so each 4-pixel dot is centred on the ends of the
				// route lines.
				int x = getHeight() - map(l.getX(), min_x, max_x, 10, getHeight()-10);
				int y = map(l.getY(), min_y, max_y, 10, getWidth()-10);

				//Swap x, y for correct graph plot
				g.fillOval(y-2, x-2, 4, 4);
			}
		}

		@Override
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			// Draw on a copy: Swing goes on painting with g after this method returns.
			g = g.create();

			int width = getWidth();
			int height = getHeight();

			//Draw Background
			g.setColor(Color.BLACK); //Background color
			// The route is drawn before the cities so that the dots sit on top of the lines.
			g.fillRect(0, 0, width, height);

			//Draw route
			drawRoute(route, g, routes);
			// Draw cities
			drawCities(route, g, cities);

			//release the graphics context
			g.dispose();
		}
	}
}
