/*
 * Receives each new tour as an ordered array of locations to display.
 */
package com.calmevio.project.tsp.visualiser;

import com.calmevio.project.tsp.instance.Location;

public interface TSPViewerInterface {
	public void updateSolution(Location[] route);
}
