package com.pellevan.jstock;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * jStockTabbedListener handles events for the chart tabs
 */
public class jStockTabbedListener implements ChangeListener {

    /**
     * The source of the event asks for the tab that is active.
     * The associated ChartPanel is refreshed.
     * @param ce the ChangeEvent registered
     */
    public void stateChanged(ChangeEvent ce) {
        JTabbedPane tab = (JTabbedPane)ce.getSource();
	// Once the last tab is removed, the selected component is null. The cast assumes every tab
	// holds a ChartPanel.
	ChartPanel chartPanel = (ChartPanel)tab.getSelectedComponent();
	// no tab is selected once the last one has been closed
	if (chartPanel != null)
	    chartPanel.refresh();
    }

}
