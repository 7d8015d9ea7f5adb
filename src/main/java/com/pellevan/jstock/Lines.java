/*
 * Keeps an ordered list of Line2D segments with a cursor: addLine appends, reset rewinds, and next
 * returns each line in turn and remembers it, so removeCurrentLine can delete the line last
 * returned.
 */
package com.pellevan.jstock;

import java.awt.geom.Line2D;
import java.util.ArrayList;

public class Lines {
    
    ArrayList lines = new ArrayList();
    Line2D currentLine;
    int currentPosition = 0;
    
    public void load(int index) {
        
    }
    
    public void reset() {
        currentPosition = 0;
    }
    
    /**
     * Advances the cursor and returns the next line, or null at the end.
     */
    public Line2D next() {
        if (currentPosition < lines.size()) {
            currentLine = (Line2D) lines.get(currentPosition++);
            return currentLine;
        } else {
            return null;
        }
    }
    
    public void addLine(double x1, double y1, double x2, double y2) {
        Line2D.Double l = new Line2D.Double(x1, y1, x2, y2);
        lines.add(l);
    }
    
    public void addLine(Line2D line) {
        lines.add(line);
    }
    
    public void removeCurrentLine() {
        // Removes the first element equal to the line last returned by next, and leaves
        // currentPosition unchanged.
        lines.remove(currentLine);
    }
    
    private void loadLines(int ticker) {
    }
    
}
