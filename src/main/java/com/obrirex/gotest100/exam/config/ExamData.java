/*
 * Holds the three lists the parser fills, in document order: score rates, simulation categories
 * and repository categories. The find methods scan linearly and return the first entry with the
 * id, or null. The getters return the lists themselves, so callers' changes affect this object.
 */
package com.obrirex.gotest100.exam.config;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ExamData {

	protected List scoreRates = new LinkedList();
	protected List simulations = new LinkedList();
	protected List categories = new LinkedList();

	public final SimulationCategory findSimulation(int id) {
		Iterator i = this.simulations.iterator();
		while (null != i && i.hasNext()) {
			SimulationCategory s = (SimulationCategory) i.next();
			if (s.getId() == id) {
				return s;
			}
		}

		return null;
	}

	public final List getScoreRates() {
		return scoreRates;
	}

	public final ExamCategory findCategory(int id) {
		Iterator i = this.categories.iterator();
		while (null != i && i.hasNext()) {
			ExamCategory c = (ExamCategory) i.next();
			if (c.getId() == id) {
				return c;
			}
		}
		return null;
	}

	public final List getSimulations() {
		return simulations;
	}

	public final List getCategories() {
		return categories;
	}
}
