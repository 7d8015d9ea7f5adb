/*
 * Shows every user preference as an editable row and writes the rows back when OK is pressed. The
 * constructor fills a two-column grid from the UserPreferences singleton: text fields through
 * addField, plus one checkbox for database support. OK runs apply, which copies every control into
 * the preferences, and then disposes the frame. The RSI days and the three scaling factors go
 * through number, so text that does not parse leaves that preference as it was. All other fields
 * pass their text as it stands.
 */
package com.pellevan.jstock;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame for editing the user preferences; the constructor builds and shows it. OK applies the
 * values and closes it; closing it otherwise changes nothing.
 */
public class PreferenceEditor extends JFrame {

 /**
  * Fetched once, when the editor is built; all fields start from this object and apply writes back
  * to it.
  */
 private UserPreferences userPref = UserPreferences.getInstance();
 private JPanel pan;

 /**
  * Package-visible: the test in the same package reads and sets these fields directly.
  */
 JTextField filePath, extension, pixelPrStick, rsiDays, scalingFactorChart,
   scalingFactorChartVolume, scalingFactorRsi, exchange, jdbcDriver, dbHost, dbName, dbUser, dbPW;
 JCheckBox enableDB;
 JButton ok;

 //----------------------------------------
 public PreferenceEditor() {

   super("Options");

   // Must exist before the first addField call, which adds its label and field to this panel.
   pan = new JPanel();
   // Zero rows means as many rows as needed, and two columns, so each label and its control share
   // one row.
   pan.setLayout(new GridLayout(0, 2));
   filePath = addField("Directory for datafiles", userPref.getFilePath());
   extension = addField("Default file extension", userPref.getExtension());
   pixelPrStick = addField("Pixels per stick", String.valueOf(userPref.getPixelPrStick()));
   rsiDays = addField("RSI periode (days)", String.valueOf(userPref.getRsiDays()));
   scalingFactorChart = addField("Chart scaling factor", String.valueOf(userPref.getScalingFactorChart()));
   scalingFactorChartVolume = addField("Volume scaling factor", String.valueOf(userPref.getScalingFactorChartVolume()));
   scalingFactorRsi = addField("RSI scaling factor", String.valueOf(userPref.getScalingFactorRsi()));
   exchange = addField("Exchange", userPref.getExchange());
   // Built by hand because addField makes only text fields; its label goes in first to keep the
   // label-then-control pairing of the grid.
   enableDB = new JCheckBox();
   enableDB.setSelected(userPref.getEnableDB());
   pan.add(new JLabel("Enable db support"));
   pan.add(enableDB);
   jdbcDriver = addField("JDBC Driver", userPref.getJdbcDriver());
   dbHost = addField("DB Host", userPref.getDbHost());
   dbName = addField("DB Name", userPref.getDbName());
   dbUser = addField("DB User", userPref.getDbUser());
   dbPW = addField("DB Password", userPref.getDbPW());

   ok = new JButton("OK");
   ok.addActionListener(new ActionListener() {

     public void actionPerformed(ActionEvent event) {
       // The fields are read before the frame is disposed.
       apply();
       dispose();
     }
   });

   getContentPane().add(pan, BorderLayout.CENTER);
   getContentPane().add(ok, BorderLayout.SOUTH);
   pack();
   setVisible(true);
 }

 private JTextField addField(String label, String value) {
   // 25 is the width in columns.
   JTextField field = new JTextField(value, 25);
   pan.add(new JLabel(label));
   pan.add(field);
   return field;
 }

 /**
  * Hands the values to the user preferences; jStock saves them on Quit.
  */
 private void apply() {
   userPref.setFilePath(filePath.getText());
   userPref.setExtension(extension.getText());
   // Passed as text, unlike the four numeric fields below, which go through number first.
   userPref.setPixelPrStick(pixelPrStick.getText());
   // intValue truncates, so "14.7" sets 14 days; "abc" gives null and leaves the old value.
   Double d = number(rsiDays);
   if (d != null)
     userPref.setRsiDays(d.intValue());
   d = number(scalingFactorChart);
   if (d != null)
     userPref.setScalingFactorChart(d.doubleValue());
   d = number(scalingFactorChartVolume);
   if (d != null)
     userPref.setScalingFactorChartVolume(d.doubleValue());
   d = number(scalingFactorRsi);
   if (d != null)
     userPref.setScalingFactorRsi(d.doubleValue());
   userPref.setExchange(exchange.getText());
   userPref.setEnableDB(enableDB.isSelected());
   userPref.setJdbcDriver(jdbcDriver.getText());
   userPref.setDbHost(dbHost.getText());
   userPref.setDbName(dbName.getText());
   userPref.setDbUser(dbUser.getText());
   userPref.setDbPW(dbPW.getText());
 }

 /**
  * @return the field's number, or null if it does not parse; its preference then stays as it was
  */
 private Double number(JTextField field) {
   try {
     // Double.valueOf trims surrounding whitespace and accepts forms such as "1e3" (1000.0); empty
     // text throws and gives null.
     return Double.valueOf(field.getText());
   }
   catch (NumberFormatException e) {System.out.println("Class PreferenceEditor, method apply: NumberFormatException");}
   return null;
 }
}
