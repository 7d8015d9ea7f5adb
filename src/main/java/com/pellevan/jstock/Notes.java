package com.pellevan.jstock;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The one window for a ticker's notes, kept in the database, with buttons to save them and to
 * put the ticker on or take it off the watch list.
 */
public class Notes extends JFrame {

 /**
  * Shared by every caller; getInstance creates it once.
  */
 private static Notes instance;

 String ticker;
 String exchange;
 JTextArea text;
 JLabel status;
 JButton save;
 JButton watch;

 //----------------------------------------
 private Notes() {

   super("Notes");

   text = new JTextArea(15, 40);
   text.setLineWrap(true);
   text.setWrapStyleWord(true);
   save = new JButton("Save");
   watch = new JButton("Watch");
   // The status label shows whatever the database call returns, such as " Notes saved".
   status = new JLabel(" ");

   JPanel pan = new JPanel();
   // Left-aligned, so the buttons stay put when the status message changes
   pan.setLayout(new FlowLayout(FlowLayout.LEFT));
   pan.add(save);
   pan.add(watch);
   pan.add(status);
   getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
   getContentPane().add(pan, BorderLayout.SOUTH);

   save.addActionListener(new ActionListener() {

     public void actionPerformed(ActionEvent event) {
       // saveNotes receives only the text. It writes to the ticker of the last loadNotes call,
       // which refresh makes.
       status.setText(JstockDB.getInstance().saveNotes(text.getText()));
     }
   });

   watch.addActionListener(new ActionListener() {

     public void actionPerformed(ActionEvent event) {
       // No ticker is shown before the first refresh
       if (ticker != null)
         status.setText(JstockDB.getInstance().toggleWatchList(ticker, exchange));
     }
   });

   pack();
   // Showing happens here, so the first getInstance call opens the window.
   setVisible(true);
 }

 /**
  * @return the notes window, created and shown on the first call
  */
 public static Notes getInstance() {
   if (instance == null)
     instance = new Notes();
   return instance;
 }

 public static Notes getInstance(String ticker, String exchange) {
   // getInstance() runs first, so instance is set before it is returned.
   getInstance().refresh(ticker, exchange);
   return instance;
 }

 /**
  * Shows the notes saved for the ticker
  */
 public void refresh(String ticker, String exchange) {
   this.ticker = ticker;
   this.exchange = exchange;
   // This load also selects the ticker that Save writes to.
   String str = JstockDB.getInstance().loadNotes(ticker, exchange);
   // No saved notes shows an empty area, not the previous ticker's text.
   text.setText(str == null ? "" : str);
   // Clears the message left from the previous ticker.
   status.setText(" ");
   setTitle("Notes - " + ticker);
   // A closed JFrame is hidden by default, not disposed, so this brings the same window back.
   setVisible(true);
 }
}
