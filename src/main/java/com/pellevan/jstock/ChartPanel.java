/*
 * Container for one stock chart: it loads the data, sizes and adds a candlestick panel, and
 * forwards its mouse events to it. The String constructor reads a daily series from the file named
 * by the preferences, while the ChartData constructor charts the weekly series derived from given
 * data. CandleStickPanel also extends this class through the no-argument constructor and uses its
 * newLine flag.
 */
package com.pellevan.jstock;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.MouseInputListener;

public class ChartPanel extends JPanel {

 // Variables
 private static Dimension rsiDim;              // The Dim of the rsiPanel
 /**
  * Both sizes are static, so every chart panel shares and overwrites them.
  */
 private static Dimension candleDim;        // The Dim of the candlestick panel
 private static UserPreferences userPrefs = UserPreferences.getInstance();

 /**
  * Shared by all chart panels and created on the first refresh with notes enabled.
  */
 private static Notes notes;

 private String ticker;
 private JPanel rsiPanel;
 private CandleStickPanel candleStick;
 private ChartData cD;
 private JTextField msg;
 
 // Graphics variables
 double x1 = 0;
 double x2 = 0;
 double y1 = 0;
 double y2 = 0;
 /**
  * Read and written by CandleStickPanel's mouse handlers; true means the next event starts a new
  * line.
  */
 boolean newLine = true;

 // Methods
//--------------------------------------------------------------
 public ChartPanel() {
 }
//--------------------------------------------------------------
 public ChartPanel(String tick) throws TickerNotFoundException {

  ticker = tick;
  cD = new ChartData(ticker);

  // A file path "data/", ticker ABC and extension txt give "data/ABC.txt".
  String fname = userPrefs.getFilePath() + ticker + "." + userPrefs.getExtension();
  cD.loadLogDataSeries(fname, userPrefs.getNumberOfDays());

  // Set before the panels are made, because updatePanelsSize splits this panel's width and height.
  setSize(userPrefs.getUserDim());

  makePanels();
  mouseInput();
 }
//--------------------------------------------------------------
 public ChartPanel (Boolean b) {
	 
 }
//--------------------------------------------------------------
 public ChartPanel(ChartData chData) {

 cD = chData;
 ticker = cD.getTicker();
 setSize(userPrefs.getUserDim());
 makeWeeklyPanel();
 mouseInput();
 }
//--------------------------------------------------------------
 public ChartData getChartData() {
  return cD;
 }
//--------------------------------------------------------------
 private void makePanels() {

  candleDim = new Dimension();

  // rsiDim exists only when RSI days are configured.
  if (userPrefs.getRsiDays() > 0)
   rsiDim = new Dimension();
  
  candleStick = new CandleStickPanel(cD.getLogDataSeries());
  updatePanelsSize();
  setLayout(new BorderLayout());
  add(candleStick, BorderLayout.CENTER);

  if (rsiPanel != null) {
   add(rsiPanel,BorderLayout.SOUTH);
   System.out.println("Class ChartPanel, rsiPanel not null and added to layoutmanager");
  }
 }
//--------------------------------------------------------------
 private void makeWeeklyPanel() {

  candleDim = new Dimension();
  candleStick = new CandleStickPanel(cD.getWeeklyLogDataSeries());
  updatePanelsSize();
  setLayout(new BorderLayout());
  add(candleStick, BorderLayout.CENTER);
 }
//--------------------------------------------------------------
 private void updatePanelsSize() {
  
  if (userPrefs.getRsiDays() == 0)
   rsiDim = null;
  
  // Share of the height for the candlestick panel; factors 3 and 1 give 0.75, so an 800 pixel
  // panel gives 600 to the chart and 200 to the RSI part.
  double scaling = userPrefs.getScalingFactorChart() / (userPrefs.getScalingFactorChart() + userPrefs.getScalingFactorRsi());

  if (rsiDim != null)
   rsiDim.setSize(getWidth(), getHeight() * (1 - scaling));
      
  candleDim.setSize(getWidth(), getHeight() * scaling);
  candleStick.setSize(candleDim);

  System.out.println("Størrelsen på candleDim er: " + candleDim.toString());
 }
//--------------------------------------------------------------
 private void mouseInput() {

  // One listener object serves both mouse and motion events; moves, enters and exits are ignored.
  MouseInputListener mil = new MouseInputListener() {
   public void mousePressed (MouseEvent e) {
   	candleStick.mousePress (e.getX(),e.getY());
   }
   //-------------------------------------
   public void mouseDragged (MouseEvent e) {
   	candleStick.mouseDrag (e.getX(),e.getY());
   }
   //-------------------------------------
   public void mouseMoved (MouseEvent e) {}
   //-------------------------------------
   public void mouseClicked (MouseEvent e) {
   	candleStick.mouseClick (e.getX(),e.getY());
   }
   //-------------------------------------
   public void mouseReleased (MouseEvent e) {
   	candleStick.mouseRelease (e.getX(),e.getY());
   }
   //-------------------------------------
   public void mouseEntered (MouseEvent e) {}
   //-------------------------------------
   public void mouseExited (MouseEvent e) {}      
  };

  candleStick.addMouseListener (mil);
  candleStick.addMouseMotionListener (mil);

  add(candleStick);
  setVisible(true);
  candleStick.repaint();
 }
//--------------------------------------------------------------
public void refresh() {

 // Notes are only touched when enabled; later refreshes reuse the one instance with the current
 // ticker and exchange.
 if (userPrefs.getNotes()) {
  if (notes == null)
   notes = Notes.getInstance(ticker, userPrefs.getExchange());
  else
  	notes.refresh(ticker, userPrefs.getExchange());
 }
}
//--------------------------------------------------------------
 public void paint(Graphics g) {

  Graphics2D g2d = (Graphics2D) g;
  super.paint(g2d);
 }
}
