/*
 * Checks the visualiser window through what it draws. Each test builds a TSPView, finds its window
 * by title and paints the content panel into an off-screen image. It then compares single pixels
 * with the expected background, city and edge colours. Windows left open are disposed after every
 * test.
 */
package com.calmevio.project.tsp.visualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmevio.project.tsp.instance.Location;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

public class TSPViewTest{
	// A at the bottom left, B above it (larger X is higher), C at the bottom right (larger Y is further right).
	private static final Location A = new Location(0, 0), B = new Location(10, 0), C = new Location(0, 10), D = new Location(10, 10);

	@After
	public void closeWindows(){
		// dispose() does not run the close operation, so the test JVM goes on.
		for(Frame f : Frame.getFrames()) f.dispose();
	}

	/**
	 * Fails the test instead of returning null when no such window is showing.
	 */
	private static JFrame shown(){
		for(Frame f : Frame.getFrames()){
			if(f.isShowing() && f.getTitle().equals("TSP Solution Visualiser")) return (JFrame) f;
		}
		throw new AssertionError("no visualiser window is showing");
	}

	/**
	 * Paints the panel at once into an image of the panel's own size; a panel not yet laid out has
	 * zero size, which BufferedImage rejects.
	 */
	private static BufferedImage paint(){
		JPanel panel = (JPanel) shown().getContentPane().getComponent(0);
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	private static void assertPixel(Color expected, BufferedImage image, int column, int row){
		assertEquals(expected, new Color(image.getRGB(column, row)));
	}

	@Test
	public void showsTourScaledToThePanel(){
		TSPView view = new TSPView(new Location[]{A, B, C});
		assertEquals(500, shown().getWidth());
		assertScaled(paint());
		// Coordinates that all lie below one fill the panel too.
		view.updateSolution(new Location[]{new Location(0, 0), new Location(0.5, 0), new Location(0, 0.5)});
		assertScaled(paint());
	}

	/**
	 * With default colours, (w-20, 20) lies off all three edges, so it shows background. B sits
	 * top left and C bottom right, and (10, h/2) falls on edge A to B down the left side.
	 */
	private static void assertScaled(BufferedImage image){
		int w = image.getWidth(), h = image.getHeight();
		assertPixel(Color.BLACK, image, w-20, 20);
		assertPixel(Color.GREEN, image, 10, 10);
		assertPixel(Color.GREEN, image, w-10, h-10);
		assertPixel(Color.RED, image, 10, h/2);
		// the closing edge from C back to A
		assertPixel(Color.RED, image, w/2, h-10);
	}

	@Test
	public void showsTourInGivenColours(){
		new TSPView(new Location[]{A, B, C}, Color.BLUE, Color.YELLOW);
		BufferedImage image = paint();
		assertPixel(Color.BLUE, image, 10, 10);
		assertPixel(Color.YELLOW, image, image.getWidth()/2, image.getHeight()-10);
	}

	@Test
	public void updateSolutionDrawsTheNewTour(){
		TSPViewerInterface view = new TSPView(new Location[]{A, B, C});
		BufferedImage image = paint();
		// This point lies on the top side between B and D: empty for the triangle, but on edge B
		// to D once D joins the tour.
		assertPixel(Color.BLACK, image, image.getWidth()/2, 10);
		view.updateSolution(new Location[]{A, B, D, C});
		image = paint();
		assertPixel(Color.RED, image, image.getWidth()/2, 10);
		assertPixel(Color.GREEN, image, image.getWidth()-10, 10);
	}

	/**
	 * Passes if any pixel is white in the first 100 columns of the 13 rows ending at mid-height,
	 * so the exact text position is not pinned.
	 */
	private static void assertMessageShown(BufferedImage image){
		boolean white = false;
		for(int row = image.getHeight()/2-12; row <= image.getHeight()/2; row++){
			for(int column = 0; column < 100; column++){
				white |= image.getRGB(column, row) == Color.WHITE.getRGB();
			}
		}
		assertTrue("no white message at mid-height", white);
	}

	@Test
	public void tourOfFewerThanTwoCitiesShowsMessage(){
		// System.out is swapped to capture the printed notice and restored in finally, so later
		// tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try{
			TSPView view = new TSPView(new Location[0]);
			assertMessageShown(paint());
			assertTrue(printed.toString().contains("No route to draw."));

			// The window's own repaints print too, so the one-city case is read off the image alone.
			view.updateSolution(new Location[]{A});
			assertMessageShown(paint());

			// A null tour is expected to be handled like an empty one.
			view.updateSolution(null);
			assertMessageShown(paint());
		}finally{
			System.setOut(out);
		}
	}

	@Test
	public void closingTheWindowEndsTheProgram(){
		new TSPView(new Location[]{A, B, C});
		assertEquals(JFrame.EXIT_ON_CLOSE, shown().getDefaultCloseOperation());
	}
}
