/*
 * Draws a logarithmic candlestick chart of a LogDataSeries with volume bars, a price grid, week
 * markers and a status line, and lets the user either select one stick or draw free lines on it.
 * paint() recomputes the plot area from the panel size and margins, asks the series for the period
 * that fits, then draws axes, week labels, status text and user lines, and finally the grid and
 * sticks once the vertical log scale has been recomputed. Mouse handlers, fed by the listener
 * ChartPanel installs, update the stroke end points, the inherited newLine flag and the selected
 * stick, then repaint.
 */
package com.pellevan.jstock;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class CandleStickPanel extends ChartPanel {

 /**
  * Start (x1, y1) and end (x2, y2) of the line being drawn, in panel pixels; these hide the
  * same-named fields of ChartPanel.
  */
 double x1 = 0;
 double x2 = 0;
 double y1 = 0;
 double y2 = 0;
 
 /**
  * Index of the selected stick within the displayed period, counted from the left; -1 means none,
  * and draw-mode presses reset it to that.
  */
 int stickNumber = -1;
 /**
  * True once a stroke has an end point, so drawLines shows it as a preview.
  */
 boolean printLine = false;

 int width,height = 0;
 int numberOfSticksToDisplay,tMargin,bMargin,lMargin,rMargin,pixPrDay;
 // pixels per unit of log10 value
 double scaleY = 0;

 /**
  * log10 of the lowest and highest grid prices, set by resetGraphicsVariables on each paint.
  */
 double logMin;
 double logMax = 0;

 LogDataSeries logDS;
 
 private static UserPreferences userPrefs = UserPreferences.getInstance();

 Lines drawnLines;

 /**
  * Natural log of 10, used to turn Math.log results into base-10 logs.
  */
 static final double log10 = Math.log(10d);

//--------------------------------------------------------------
// Constructor
 public CandleStickPanel (LogDataSeries lDS) {

	logDS = lDS;
	addKeyListener();
	drawnLines = new Lines();
	initGraphicVariables();
	setVisible(true);
	repaint();
 }
//--------------------------------------------------------------
 public void mouseDrag (int x,int y) {

	// While newLine is still set, as after a click in selection mode, a drag event only records
	// the start point; later drag events move the end point and repaint the preview. This handler
	// does not check draw mode.
	if (newLine) {
   System.out.println(" Why here? newLine is: " + newLine);
	 newLine = false;
	 printLine = false;
	 x1 = x;
	 y1 = y;
	} else {
	 printLine = true;
	 x2 = x;
	 y2 = y;
	 setVisible(true);
	 repaint();
	} 
 }
//--------------------------------------------------------------
 public void mouseClick (int x,int y){

  // Focus is requested so that key events reach the listener installed by addKeyListener.
  boolean focus = this.requestFocusInWindow(false);
  System.out.println(" Focus: " + focus);
  if (!userPrefs.getDrawMode()) {
	 newLine = true;
	 // Turns the click position into a stick index by whole sticks from the left margin; with
	 // lMargin 50 and pixPrDay 6, x = 80 gives (80 - 50) / 6 = 5.
	 stickNumber = (x - lMargin)/pixPrDay;
	 repaint();
  }
 }
//--------------------------------------------------------------
public void mousePress (int x,int y){

	// Press and release alternate on newLine: a press with newLine true records the start point
	// and clears it, and the matching release records the end point, stores the line and sets it
	// again.
	if (userPrefs.getDrawMode()) {
	 stickNumber = -1;
	 if (newLine) {
	  newLine = false;
	  printLine = false;
	  x1 = x;
	  y1 = y;
	 } else {
	  newLine = true;
	  printLine = true;
	  x2 = x;
	  y2 = y;
	 }
	 repaint();
  }
 }
//--------------------------------------------------------------
 public void mouseRelease (int x,int y){

	if (userPrefs.getDrawMode()) {
	 stickNumber = -1;
	 if (newLine) {
	  newLine = false;
	  printLine = false;
	  x1 = x;
	  y1 = y;
	 } else {
	  newLine = true;
	  printLine = true;
	  x2 = x;
	  y2 = y;
	  
	  // Stored lines are replayed by drawLines on every later paint while draw mode is on.
	  drawnLines.addLine(x1,y1,x2,y2);
	  repaint();
	 }
  } 
 }
//--------------------------------------------------------------
 public void paint (Graphics g) {

  Graphics2D g2d = (Graphics2D) g;
  super.paint(g2d);

  Line2D line = new Line2D.Double();

  // The panel's current size, padded, is written back to the preferences on every paint.
  userPrefs.setXSize(getWidth()+5);
  userPrefs.setYSize(getHeight()+27);

  width = getWidth() - lMargin - rMargin;
	height = getHeight() - tMargin - bMargin;
  
  // Sticks that fit the plot width; a 600 pixel plot at 6 pixels per stick shows 100, and the
  // series picks its current period from that count.
  numberOfSticksToDisplay = width / userPrefs.getPixelPrStick();

	g2d.draw(line);

	logDS.setCurrentPeriode(numberOfSticksToDisplay);

	drawXaxis(g2d);

	if (logDS.isWeekly())
	 drawWeeklyNumbers(g2d);
	else 
	 drawWeekNumbers(g2d);

	drawStatusField(g2d);
	
	// drawStatusField and drawLines run before resetGraphicsVariables, so they use scaleY and
	// logMin from the previous paint.
	drawLines(g2d);
	// Must precede drawYaxis and drawCandleSticks, which map prices to y with scaleY and logMin of
	// the current period.
	resetGraphicsVariables();
	drawYaxis(g2d);
	drawCandleSticks(g2d);
 } // end of paint
//--------------------------------------------------------------
 private void drawCandleSticks(Graphics2D g2d) {
  int y0 = 34;
  double y2 = 0;
  double scaleVol = 0.0;
  // The series' largest volume maps to this many pixels; a 400 pixel plot with factor 0.25 gives a
  // 100 pixel tallest bar.
  double volPix = height * userPrefs.getScalingFactorChartVolume();

  scaleVol = volPix/logDS.maxVol;
  
	y0 = height + tMargin;

  LogTradingData lTD = new LogTradingData();
	Line2D line = new Line2D.Double();
	Rectangle2D rect = new Rectangle2D.Double();
	// Restarts iteration at the period start; i counts every record, usable or not, so each x
	// stays tied to the record's position.
	logDS.resetCurrentPeriode();
	int i = 0;
  
	while (logDS.hasNextLTD()) {
	 lTD = logDS.getNextLTD();

   if (lTD == null)
   	System.out.println("CandleStickPanel, drawCandleSticks: Error - lTD is null");
	 else if (!lTD.isUsable()) {
		// Unusable records leave an empty slot; only faulty and dropped ones get their status
		// letter printed near the top.
		if (lTD.status == Constants.faulty || lTD.status == Constants.drop) {
		 g2d.setColor(Color.black);
		 double x = i*pixPrDay + lMargin;
		 g2d.drawString(String.valueOf(lTD.status),(float)x,(float)tMargin + 6);
		}
	 
	 } else {

		// y grows downward from the axis at y0; with logX the log of the larger of open and close,
		// as ChartData sets it for weekly data, y is the body top and h its height. Height 400
		// with grid 10 to 100 gives logMin 1 and scaleY 400, so log price 1.5 sits 200 pixels
		// above the axis.
		double y = y0 - (scaleY * (lTD.logX - logMin));
		double h = scaleY * lTD.logDiff;
		double x = i*pixPrDay + lMargin;
		
		rect.setRect(x, y, pixPrDay-1, h);
	  
	  // Horizontal centre of the slot, where the volume bar and the high-low wick are drawn.
	  double x1 = x + pixPrDay/2 - 1;
	  double y1 = y0 - (scaleY * (lTD.logHigh - logMin));
	  y2 = y0 - (scaleY * (lTD.logLow - logMin));
  
	  g2d.setColor(Color.red);
   line.setLine(x1,y0,x1,y0-(lTD.volume*scaleVol));
	  g2d.draw(line);
   g2d.setColor(Color.black);
   line.setLine(x1,y1,x1,y2);
	  g2d.draw(line);
	  
	  // A zero-height body is drawn as a flat line; rising sticks (open below close) are filled
	  // white, others stay black from the wick colour.
	  if (h == 0) {
		 line.setLine(x, y, x+pixPrDay-1, y);
		 g2d.draw(line);
	  } else if (lTD.open < lTD.close)
		 g2d.setColor(Color.white);

	  g2d.fill(rect);

	 } // End if else 
	 
	 i++;
	} // end of while
 } // end of method drawCandleSticks
//--------------------------------------------------------------
 private void drawYaxis(Graphics2D g2d) {

	int yStop = 0;
	String str = "";

	// Draw y-asis
	int x = lMargin;
	int yStart = tMargin;
	yStop = yStart + height;
	Line2D line = new Line2D.Double(x,yStop,x,yStart);
	g2d.draw(line);

	// Grid lines run from yMin to yMax in steps of stepSize with the same log mapping as the
	// sticks, reaching 5 pixels left of the axis as ticks.
	for (double i = logDS.yMin; i<=logDS.yMax; i+=logDS.stepSize) {
	 
	 double y = height + tMargin - (scaleY * ((Math.log(i)/log10) - logMin));
	 line.setLine(width+lMargin,y,lMargin-5,y);
	 g2d.draw(line);
	 str = String.valueOf(i);

	 // Labels longer than 4 characters are cut to 3, for example 12.75 becomes "12.", but keep
	 // all digits before the point, so 1000.0 becomes "1000".
	 if (str.length() > 4)
		str = str.substring(0,Math.max(3, str.indexOf('.')));
			
	 // Labels go at a fixed x of 10, inside the left margin, 5 pixels below their grid line.
	 g2d.drawString(str,10,(int) y+5);
	}
 } // end of method drawYaxis
//--------------------------------------------------------------
 private void drawXaxis (Graphics2D g2d) {

	int y = 0;
	y = height + tMargin;
	int xStart = lMargin;
	int xStop = xStart + width;
	Line2D line = new Line2D.Double(xStart,y,xStop,y);
	g2d.draw(line);
 } // End method drawXaxis
//--------------------------------------------------------------
 private void drawWeekNumbers (Graphics2D g2d) {

	Line2D line = new Line2D.Double();
	logDS.resetCurrentPeriode();
	int currentWeek;
	// In the daily chart the first tick sits after the days of the first week, and each later week
	// is taken as 5 sticks wide.
	int numberOfPix = lMargin + (logDS.numberOfDaysInFirstWeek() * pixPrDay);
	// This value is overwritten by the loop's first call, so the first week number returned is not
	// drawn; the loop stops when 0 is returned.
	currentWeek = logDS.getNextWeekNumber();
	int pixPrWeek = 5*pixPrDay;
	double y0 = height + tMargin;

	g2d.setColor(Color.black);
	
	for (currentWeek = logDS.getNextWeekNumber(); currentWeek != 0; currentWeek = logDS.getNextWeekNumber()) {
	  line.setLine(numberOfPix,y0,numberOfPix,y0+5);
	  g2d.draw(line);
	  numberOfPix = numberOfPix + pixPrWeek;
	  // After advancing, the label is placed 4 days back from the new tick, one day right of the
	  // tick just drawn.
	  g2d.drawString(new Integer(currentWeek).toString(),numberOfPix-(4*pixPrDay),(int) y0+20);
	}
 } // End of drawWeeknumbers
//--------------------------------------------------------------
 private void drawWeeklyNumbers (Graphics2D g2d){
	Line2D line = new Line2D.Double();
	logDS.resetCurrentPeriode();
	int currentWeek;
	int numberOfPix = lMargin;
	double y0 = height + tMargin;
	int i = 1;
	g2d.setColor(Color.black);
	// In the weekly chart each stick is a week; a 5 pixel tick and label go on every fifth stick,
	// with i reset to 0 and then incremented back to 1.
	for (currentWeek = logDS.getNextWeekNumber(); currentWeek != 0; currentWeek = logDS.getNextWeekNumber()) {
   numberOfPix = numberOfPix + pixPrDay;
   if (i == 5) {
    line.setLine(numberOfPix+1,y0,numberOfPix+1,y0+i);
    g2d.draw(line);
    g2d.drawString(new Integer(currentWeek).toString(),numberOfPix-4,(int) y0+20);
    i = 0;
	 }
	 i++;
	}
} // end of drawWeeklyNumbers
//--------------------------------------------------------------
 private void drawLines (Graphics2D g2d) {

  if (userPrefs.getDrawMode()) {
   // Rewinds the stored lines so all of them are redrawn from the first on each paint.
   drawnLines.reset();
   Line2D line = drawnLines.next();
   while (line != null) {
   	g2d.draw(line);
   	line = drawnLines.next();
   }
   if (printLine) {
   	Line2D tempLine = new Line2D.Double();
   	tempLine.setLine(x1,y1,x2,y2);
   	g2d.draw(tempLine);
   }
  }
 
  // Inverts the price mapping to get the price at the start point's height.
  double value = Math.exp(((height + tMargin - y1)/scaleY + logMin) * log10);
  System.out.println(" y1 is: " + y1 + " Value of y1 is: " + value);
} // end of drawLines
//--------------------------------------------------------------
 private void drawStatusField (Graphics2D g2d) {
	String selected = "";
  double high,low;
  
	LogTradingData lTD = logDS.getResult(logDS.getStartOfPeriode());
	Date first = lTD.day;
	lTD = logDS.getResult(logDS.getEndOfPeriode());	
	Date last = lTD.day;
	high = logDS.tradedHighInPeriode;
	low = logDS.tradedLowInPeriode;

	// Selected stuff
   if (!userPrefs.getDrawMode()) {
    int startPeriode = logDS.getStartOfPeriode();
    int lengthPeriode = logDS.getEndOfPeriode() - startPeriode;

    // -1, or a click right of the last stick, shows no selection; lengthPeriode is end minus
    // start, so the last stick has index lengthPeriode.
    if (stickNumber < 0 || stickNumber > lengthPeriode)
     selected = "";
    else {
     lTD = logDS.getResult(startPeriode + stickNumber);
     selected = "  SELECTED - Day: " + lTD.day.toString() + " Open: " + lTD.open + " High: " + lTD.high + " Low: " + lTD.low + " Close: " + lTD.close + " Vol: " + lTD.volume;
    
     markSelectedStick(g2d, lTD);
    }
   }
	
	g2d.drawString("PERIODE - From: " + first.toString() + " To: " + last.toString() + " High: " + new Double(high).toString()
		+ " Low: " + new Double(low).toString() + selected,lMargin,tMargin-6);

 } // end of drawStatusField
//--------------------------------------------------------------
 private void markSelectedStick (Graphics2D g2d, LogTradingData lTD) {

  if (stickNumber >= 0) {
 	Line2D line = new Line2D.Double();

  // Draw a border around

  int x = lMargin + pixPrDay * stickNumber - 1;
  double y0 = height + tMargin;
  double y1 = y0 - (scaleY * (lTD.logHigh - logMin));

  // the vertical lines 
  g2d.setColor(Color.gray);
  boolean draw = true;
  // Dashes of 4 pixels with 4 pixel gaps, toggled by draw, run from the stick's high down to the
  // axis on both edges of its slot.
  for (double y = y1; y < y0; y +=4d) {
   if (draw) {
   	line.setLine(x,y,x,y+4);
   	g2d.draw(line);
    line.setLine(x + pixPrDay,y,x + pixPrDay,y+4);
    g2d.draw(line);
   }
    draw = !draw;
  }

  // and the horizontal one
  line.setLine(x,y1,x + pixPrDay,y1);
  g2d.draw(line);
  
  g2d.setColor(Color.black);
  }
 }
//--------------------------------------------------------------
 private void addKeyListener() {

   // Key events are only reported to the console.
   addKeyListener(new KeyListener() {
    public void keyPressed(KeyEvent e) {
    	System.out.println(" Key pressed");
     int key = e.getKeyCode();
     if (key == KeyEvent.VK_TAB)
       System.out.println(" Tab pressed");
    }
    public void keyReleased(KeyEvent e) {
    	System.out.println(" Key released");
    }
    public void keyTyped(KeyEvent e) {
    	System.out.println(" Key typed");
    }
   });
 }
//--------------------------------------------------------------
 private void resetGraphicsVariables() {
	logDS.findYScaleLimits();
  	logMin = Math.log(logDS.yMin)/log10;
  	logMax = Math.log(logDS.yMax)/log10;
	scaleY = height / (logMax - logMin);
 } // end of resetGraphicsVariables()
//--------------------------------------------------------------
 private void initGraphicVariables() {
	// Runs from the constructor, before layout, so width and height may not match the final size;
	// paint recomputes them, while pixPrDay stays fixed for the panel's life.
	tMargin = userPrefs.getTMargin();
	bMargin = userPrefs.getBMargin();
	lMargin = userPrefs.getLMargin();
	rMargin = userPrefs.getRMargin();

    width = getWidth() - lMargin - rMargin;
	height = getHeight() - tMargin - bMargin;

	pixPrDay = userPrefs.getPixelPrStick();
 } // end of initGraphicVariables()
} // end of class
