package com.calmevio.project.tsp.visualiser;

import com.calmevio.project.tsp.instance.Location;

/**
 * Uses the visualiser as a solver would: shows one tour, then a better one about three seconds later.
 * Closing the window ends the program.
 */
public class Example{
	public static void main(String[] args) throws InterruptedException{
		Location a = new Location(0, 0), b = new Location(4, 1), c = new Location(7, 6);
		Location d = new Location(3, 9), e = new Location(1.5, 5);

		// The first tour's edges a to c and b to d cross; the second tour has no crossing.
		TSPViewerInterface view = new TSPView(new Location[]{a, c, b, d, e});
		Thread.sleep(3000);
		view.updateSolution(new Location[]{a, b, c, d, e});
	}
}
