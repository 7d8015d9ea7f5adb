/*
 * Opens the editor, checks that it shows the current values, edits several fields and presses OK.
 * It then checks the frame is gone, each valid value has reached the preferences and an unparsable
 * one has not, and the next chart uses the new folder, extension and stick width.
 */
package com.pellevan.jstock;

import java.io.File;

import junit.framework.TestCase;

/**
 * The Options editor, as jStock's Options button opens it.
 */
public class PreferenceEditorTest extends TestCase {

    public void testOkAppliesValues() throws Exception {
        UserPreferences userPref = UserPreferences.getInstance();
        // Set first, so the field starts as "14" and the test can see that "abc" leaves it.
        userPref.setRsiDays(14);
        File file = ChartPanelTest.writeQuotes("taa.txt", ChartPanelTest.tradingDays(20));

        PreferenceEditor editor = new PreferenceEditor();
        assertEquals(userPref.getFilePath(), editor.filePath.getText());
        assertEquals("14", editor.rsiDays.getText());
        editor.filePath.setText(file.getParent() + File.separator);
        editor.extension.setText("txt");
        editor.pixelPrStick.setText("8");
        editor.rsiDays.setText("abc");
        editor.scalingFactorChartVolume.setText("0.3");
        editor.ok.doClick();

        // After dispose the frame is no longer displayable.
        assertFalse(editor.isDisplayable());
        assertEquals(8, userPref.getPixelPrStick());
        assertEquals("a number that does not parse is left", 14, userPref.getRsiDays());
        assertEquals(0.3, userPref.getScalingFactorChartVolume(), 1e-9);
        // the next Get reads from the new folder with the new extension
        ChartPanel panel = new ChartPanel("taa");
        assertEquals(8, ((CandleStickPanel) panel.getComponent(0)).pixPrDay);
    }
}
