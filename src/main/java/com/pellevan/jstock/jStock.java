package com.pellevan.jstock;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Main class for the stock chart application. Initates user preferences and
 * builds the GUI.
 */
public class jStock extends JFrame {

    private GraphicsConfiguration gc;
    private Rectangle bounds;
    private JTabbedPane tabbedPane;
    private JPanel controlPanel;
    private ImageIcon weeklyIcon;
    private static Notes notes;
    private int tabIndex = 0;
    private HashMap tabMap = new HashMap();
    private static UserPreferences userPref;
    private JCheckBox drawBox;
    private JCheckBox weeklyButton;
    private JCheckBox notesBox;
    private JLabel ticker;
    private JTextField tickerInput;
    private JButton getStock;
    private JButton options;
    private JButton indicators;
    private JButton closeWin;
    private JButton quit;
    private JButton about;

    public jStock() {
        super("jStock charts");
        gc = getGraphicsConfiguration();
        bounds = gc.getBounds();
        // Places the frame at the left edge of its screen and 50 pixels below the top; bounds.x
        // and bounds.y are that screen's origin in virtual-desktop coordinates.
        setLocation(bounds.x, bounds.y + 50);
        System.out.println(bounds.toString());
        userPref = UserPreferences.getInstance();
        initComponents();
        // Runs after initComponents because getStock adds tabs to tabbedPane and reads the control
        // panel, and both must already exist.
        if (userPref.getEnableDB()) {
            loadWatchList();
        }

    }

    private void initComponents() {
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                close();
            }
        });
        weeklyIcon = new ImageIcon("weekly-s.png");
        tabbedPane = new JTabbedPane();
        tabbedPane.setPreferredSize(userPref.getUserDim());
        // Every component added to this pane must be a ChartPanel, because the listener casts the
        // selected component to one.
        tabbedPane.addChangeListener(new jStockTabbedListener());
        addControlPanel();
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(controlPanel, BorderLayout.SOUTH);
        pack();
        setVisible(true);
        // Focus requests are made after setVisible, since a component that is not yet displayable
        // can't take focus, so the ticker field has focus when the window appears.
        controlPanel.requestFocusInWindow();
        tickerInput.requestFocusInWindow();
    } // end of init

    /**
     * Fetch names of stocks to be preloaded
     */
    private void loadWatchList() {
        JstockDB jDB = JstockDB.getInstance();
        ArrayList watchList = jDB.loadWatchList();
        // Each saved ticker goes through getStock, so a ticker that fails to load is skipped and
        // does not stop the rest of the list.
        for (int i = 0; i < watchList.size(); i++) {
            TickerID watch = (TickerID) watchList.get(i);
            getStock(watch.getTickerName());
        }
    }

    private void addControlPanel() {
        controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout());


        drawBox = new JCheckBox("Draw");
        drawBox.setMnemonic(KeyEvent.VK_D);
        drawBox.setSelected(userPref.getDrawMode());

        weeklyButton = new JCheckBox("Show weekly");
        weeklyButton.setMnemonic(KeyEvent.VK_W);
        weeklyButton.setSelected(userPref.getShowWeekly());

        notesBox = new JCheckBox("Notes");
        notesBox.setMnemonic(KeyEvent.VK_N);
        notesBox.setSelected(userPref.getNotes());

        ticker = new JLabel("Ticker");
        tickerInput = new JTextField(5);

        getStock = new JButton("Get");
        getStock.setMnemonic(KeyEvent.VK_G);

        options = new JButton("Options");
        options.setMnemonic(KeyEvent.VK_O);
        indicators = new JButton("Indicators");
        indicators.setMnemonic(KeyEvent.VK_I);

        closeWin = new JButton("Close");
        closeWin.setMnemonic(KeyEvent.VK_C);
        quit = new JButton("Quit");
        quit.setMnemonic(KeyEvent.VK_Q);

        about = new JButton("About");
        about.setMnemonic(KeyEvent.VK_A);

        controlPanel.add(drawBox);
        controlPanel.add(weeklyButton);
        // The notes box is shown only when the database is enabled, but its listener below is
        // registered either way.
        if (userPref.getEnableDB()) {
            controlPanel.add(notesBox);
        }
        controlPanel.add(ticker);
        controlPanel.add(tickerInput);
        controlPanel.add(getStock);
        controlPanel.add(options);
        controlPanel.add(closeWin);
        controlPanel.add(quit);
        controlPanel.add(about);

        drawBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                changeDrawBoxState();
            }
        });

        weeklyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                changeWeeklyBoxState();
            }
        });

        notesBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                changeNotesState();            
            }

        });

        tickerInput.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String tickerName = tickerInput.getText();
                // Clears the field before the fetch so the next ticker can be typed at once, even
                // if this fetch fails.
                tickerInput.setText(null);
                getStock(tickerName);
            }
        });


        getStock.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String tickerName = tickerInput.getText();
                tickerInput.setText(null);
                getStock(tickerName);
            }
        });

        options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                showOptionsMenue();
            }
        });

        indicators.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                showIndicatorsMenue();
            }
        });

        closeWin.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                closeWin();
            }
        });

        quit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                close();
            }
        });

        about.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                about();
            }
        });
    }

    /**
     * Change the mode for the chart display.
     * false == mouse works as hand
     *  true == mouse works as pencil
     */
    private void changeDrawBoxState() {
        // flip the status in user preferences
        userPref.setDrawMode(!userPref.getDrawMode());
    }

    /**
     * Change status for whether or not the weekly chart should be shown.
     */
    private void changeWeeklyBoxState() {
        // flip the status in user preferences
        userPref.setShowWeekly(!userPref.getShowWeekly());
    }

    /**
     * Change status for whether or not the notes should be shown.
     */
    private void changeNotesState() {
        // flip the status in user preferences
        userPref.setNotes(!userPref.getNotes());
        // Notes are only fetched when the flag has just been turned on; turning it off leaves any
        // existing instance in place.
        if (userPref.getNotes())
            notes = Notes.getInstance();
    }

    private void getStock(String tickerName) {
        // check if desired stock is already loaded in a tab
        if (!tabMap.containsKey(tickerName)) {
            // this is a completely new stock
            tabIndex = tabMap.size();
            Integer value = new Integer(tabIndex);

            ChartPanel chartPanel = null;

            // On a failed lookup the method returns before tabMap changes, so the selection, pack
            // and notes refresh below are also skipped.
            try {
                chartPanel = new ChartPanel(tickerName);
            } catch (TickerNotFoundException ex) {
                System.out.println(" Caught exception in class jStock, method getStock");
                System.out.println(ex.getMessage());
                // fail to fetch ticker
                return;
            }
            if (chartPanel != null) {
                tabMap.put(tickerName, value);
                tabbedPane.addTab(tickerName, null, chartPanel, null);
                
                if (userPref.getShowWeekly()) {
                    // The weekly tab reuses the daily chart's data instead of fetching it again.
                    // Its title is the ticker plus one space, so it has its own key in tabMap and
                    // closeWin can remove it by title.
                    tabbedPane.addTab(tickerName + " ", weeklyIcon, new ChartPanel(chartPanel.getChartData()), null);
                    tabIndex = tabMap.size();
                    value = new Integer(tabIndex);
                    tabMap.put(tickerName + " ", value);
                // blank spaces to keep tabs as unique as possible
                }
            } else {
                System.out.println(" Loading chart for ticker " + tickerName + " failed");
            }
        } else {
            // the desired chart is already loaded
            // A repeated ticker reselects its tab by its title, since closing a tab moves the
            // later ones, and never adds a second tab.
            tabIndex = tabbedPane.indexOfTab(tickerName);
        }

        tabbedPane.setSelectedIndex(tabIndex);
        pack();
        setVisible(true);
        // The first call with notes enabled creates the Notes instance for this ticker; later
        // calls reuse it and only refresh it to the new ticker and exchange.
        if (userPref.getNotes())
            if (notes == null) {
                notes = Notes.getInstance(tickerName, userPref.getExchange());
            } else
                notes.refresh(tickerName, userPref.getExchange());
    }

    private void showOptionsMenue() {
        new PreferenceEditor();
    }

    private void showIndicatorsMenue() {
        System.out.println("Her kommer indiktor menyen");
        System.out.println("    -volum?");
        System.out.println("    -rsi");
        System.out.println("    -historisk volatilitet");
    }

    /**
     * Removes the selected tab and its tabMap key. The later tabs move one place left; getStock
     * finds an open tab by its title.
     */
    private void closeWin() {
        // use the currently selected tab as focus index
        tabIndex = tabbedPane.getSelectedIndex();
        // nothing to close when no tab is open
        if (tabIndex < 0) {
            // getSelectedIndex returns -1 when the pane has no tabs, and getTitleAt would throw
            // for that index.
            return;
        }
        // get the title of the selected field
        String tabTitle = tabbedPane.getTitleAt(tabIndex);
        // remove it from tabMap by key which is the ticker symbol
        tabMap.remove(tabTitle);
        // remove the tab
        tabbedPane.remove(tabIndex);
    }

    /**
     * Show about screen
     */
    private void about() {
        new About();
    }


    private void close() {
        // save all user preferences
        userPref.saveAll();
        DBManager justClosing= DBManager.getInstance();
        justClosing.closeConnection();
        // Exits the whole JVM, so any other open windows also close.
        System.exit(0);
    }

    public static void main(String[] args) {
        // Built on the event dispatch thread, so that a chart's paint can't move the daily series'
        // cursor while loadWatchList builds a weekly series from it.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                new jStock();
            }
        });
    }
}
