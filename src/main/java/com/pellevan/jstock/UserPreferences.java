/*
 * Holds the application's user settings in one Properties table, which is read from and written to
 * a properties file given by a relative name. Construction first fills every key with a default
 * and then overlays whatever the file contains, so each getter finds a value. Getters parse the
 * stored text on every call, print a message and fall back to a fixed value when parsing fails.
 * Setters change only memory until saveAll writes the whole table back. getInstance hands out one
 * shared object, created on first use.
 */
package com.pellevan.jstock;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/*
 Class used to encapsulate user choices
 */

public class UserPreferences {

    /**
     * Created lazily by getInstance and then reused; the private constructors keep other classes
     * from making further objects.
     */
    private static UserPreferences instance;  // Used for singleton pattern

    /**
     * Single store for all settings, indexed by the static key strings below; every value is held
     * as text and converted by the getters.
     */
    private Properties prop;   // Contains jStock file properties
    /**
     * One Dimension object reused by getUserDim, so every call returns this same object with
     * freshly set sizes.
     */
    private Dimension userDim = new Dimension(); //Used to store the user window size

    /* Data contained in jStock.properties */
    private static String filePath = "Directory for datafiles";
    /**
     * Each key string is both the lookup name and the name written into the file, so renaming one
     * makes values saved under the old name ignored, and the default is used instead.
     */
    private static String extension = "Default file extension";
    private static String xSize = "Display length";
    private static String ySize = "Display height";
    private static String xOffset = "X offset";
    private static String yOffset = "Y offset";
    private static String lMargin = "Left margin (pixels)";
    private static String rMargin = "Right margin (pixels)";
    private static String tMargin = "Top margin (pixels)";
    private static String bMargin = "Bottom margin (pixels)";
    private static String drawMode = "Draw mode";
    private static String showWeekly = "Show weekly charts";
    private static String notes = "Window for notes open or not";
    private static String pixelPrStick = "Pixels per stick";    // How many pixels pr stick contains
    private static String rsiDays = "RSI periode (days)"; // #days used for Relative Strength
    private static String scalingFactorChart = "Chart scaling factor";
    private static String scalingFactorChartVolume = "Volume scaling factor";
    private static String scalingFactorRsi = "RSI scaling factor";
    private static String numberOfDays = " Number of days";
    private static String exchange = "Exchange";

    /* Database */
    private static String enableDB = "Enable db support";
    /**
     * The database keys work like the display keys: they get defaults in loadProperties and are
     * then overlaid by the file.
     */
    private static String jdbcDriver = "JBDC Driver";
    private static String dbHost = "DB Host";
    private static String dbName = "DB Name";
    private static String dbUser = "DB User";
    private static String dbPW = "DB Password";


    /**
     * Relative file name used for both loading and saving, so it resolves against the process's
     * working directory.
     */
    private String fname;

    /**
     * Used by getInstance; the file is read at once, so the first call to getInstance is what
     * touches the disk.
     */
    private UserPreferences() {
        fname = "jStock.properties";
        loadProperties();
    }

    private UserPreferences(String fName) {
        this.fname = fName;
        loadProperties();
    }

    /**
     * Defaults must be set before loadUserPref runs, so that keys missing from the file still have
     * a value instead of making getProperty return null.
     */
    private void loadProperties() {
        prop = new Properties();

        prop.setProperty(filePath,"/pub/stockdata/analyse/");
        prop.setProperty(extension,"php");
        prop.setProperty(xSize,"800");
        prop.setProperty(ySize,"600");
        prop.setProperty(xOffset,"50");
        prop.setProperty(yOffset,"50");

        prop.setProperty(lMargin,"70");
        prop.setProperty(rMargin,"30");
        prop.setProperty(tMargin,"20");
        prop.setProperty(bMargin,"50");

        prop.setProperty(showWeekly,"false");
        prop.setProperty(drawMode,"false");
        prop.setProperty(notes,"false");

        prop.setProperty(pixelPrStick,"4");

        prop.setProperty(rsiDays,"14");

        prop.setProperty(scalingFactorChart,"1");
        prop.setProperty(scalingFactorChartVolume,"0.2");
        prop.setProperty(scalingFactorRsi,"0.15");

        prop.setProperty(numberOfDays,"1200");
        prop.setProperty(exchange, "ose");

        /* Database */
        prop.setProperty(enableDB,"false");
        prop.setProperty(jdbcDriver,"org.postgresql.Driver");
        prop.setProperty(dbHost,"dbhost.example");
        prop.setProperty(dbName,"jstock");
        prop.setProperty(dbUser,"jstock");
        prop.setProperty(dbPW,"<db-password>");



        // Runs last, so that values from the file replace the defaults above key by key.
        loadUserPref();
    }

    /**
     * There can be only one default user (i.e. jStock)
     * @return the user
     */
    public static UserPreferences getInstance() {
        // The first call builds the object and loads the file; every later call returns that same
        // object.
        if (instance == null)
            instance = new UserPreferences();

        return instance;
    }

    /**
     * @return the user dimensions (i.e. the size of the viewport)
     */
    public Dimension getUserDim() {
        // The sizes are re-read on each call, so changes made through setXSize or setYSize show up
        // here. Because the same object is returned every time, a caller holding it will see it
        // overwritten by the next call.
        userDim.setSize(getXSize(), getYSize());
        return userDim;
    }

    /**
     *
     * @return the base file path where all data files are stored
     */
    public String getFilePath() {
        return prop.getProperty(filePath);
    }

    /**
     *
     * @return the extension for the data files.
     */
    public String getExtension() {
        return prop.getProperty(extension);
    }


    /**
     * @return the left margin
     */
    public int getLMargin() {
        // Starts at 0 so that unparsable text, such as "abc", yields a margin of 0 after the
        // message is printed; the other margin getters follow the same pattern.
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(lMargin));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getLMargin: NumberFormatException");}
        return i;
    }

    /**
     *
     * @return the right margin
     */
    public int getRMargin() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(rMargin));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getRMargin: NumberFormatException");}
        return i;
    }

    /**
     *
     * @return the top margin
     */
    public int getTMargin() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(tMargin));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getTMargin: NumberFormatException");}
        return i;
    }

    /**
     *
     * @return the bottom margin
     */
    public int getBMargin() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(bMargin));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getBMargin: NumberFormatException");}
        return i;
    }

    /**
     * @return the draw mode (true, false) if true, the user can draw arrows etc. If false, mouse actions will move the chart window
     */
    public boolean getDrawMode() {
        // Only the text false, in any letter case, gives false: "FALSE" reads as false, while any
        // other text, such as "no" or "0", reads as true.
        String s = prop.getProperty(drawMode);
        if (s.equalsIgnoreCase("false"))
            return false;

        return true;
    }

    /**
     *
     * @param mode the draw mode
     */
    public void setDrawMode(boolean mode) {
        // String.valueOf writes "true" or "false", which getDrawMode reads back to the same value.
        prop.setProperty(drawMode,String.valueOf(mode));
    }

    /**
     *
     * @return true if weekly charts should be shown, false otherwise
     */
     public boolean getShowWeekly() {
        String s = prop.getProperty(showWeekly);
        if (s.equalsIgnoreCase("false"))
            return false;

        return true;
    }

    public void setShowWeekly(boolean mode) {
        prop.setProperty(showWeekly,String.valueOf(mode));
    }

    /**
     * @return true if the window for notes is open, false otherwise
     */
    public boolean getNotes() {
        String s = prop.getProperty(notes);
        if (s.equalsIgnoreCase("false"))
            return false;

        return true;
    }

    public void setNotes(boolean val) {
        prop.setProperty(notes,String.valueOf(val));
    }

    /**
     *
     * @return the number of pixels per stick, 4 if the setting is invalid
     */
    public int getPixelPrStick() {
        // Unlike the margin getters, an unparsable value here yields 4, matching the default,
        // rather than 0.
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(pixelPrStick));
            return i;
        }

        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getPixelPrStick: NumberFormatException");}
        return 4;
    }

    /**
     *
     * @param pixels No of pixels between each stick
     */
    public void setPixelPrStick(int pixels) {
        prop.setProperty(pixelPrStick,String.valueOf(pixels));
    }


    /**
     *
     * @param s No of pixels between each stick
     */
    public void setPixelPrStick(String s) {
        // Stores the text unchecked; a non-numeric value is caught only later, when
        // getPixelPrStick parses it and returns 4.
        prop.setProperty(pixelPrStick,s);
    }

    /**
     * An unparsable period gives 0 days rather than the default of 14.
     */
    public int getRsiDays() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(rsiDays));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getRsiDays: NumberFormatException");}
        return i;
    }

    public void setRsiDays(int periode) {
        prop.setProperty(rsiDays,String.valueOf(periode));
    }


    /**
     *
     * @return the y-size of the window (i.e. viewport)
     */
    public int getYSize() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(ySize));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getYSize: NumberFormatException");}
        return i;
    }

    public void setYSize(int ySize) {
        // The parameter shadows the key field, so this.ySize is needed to name the key; without
        // it, the number itself would be used as the key.
        prop.setProperty(this.ySize,String.valueOf(ySize));
    }

    /**
     *
     * @return the x-size of the window (i.e. viewport)
     */
    public int getXSize() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(xSize));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getXSize: NumberFormatException");}
        return i;
    }

    public void setXSize(int xSize) {
        prop.setProperty(this.xSize,String.valueOf(xSize));
    }

    /**
     *
     * @return the scaling factor for the chart
     */
    public double getScalingFactorChart() {
        double i = 0;
        try {
            // Accepts decimal text such as "1" or "0.2"; if parsing fails, the result stays 0,
            // which makes the chart scaling factor zero.
            i = Double.parseDouble(prop.getProperty(scalingFactorChart));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getScalingFactorChart: NumberFormatException");}
        return i;
    }

    public void setScalingFactorChart(double factor) {
        prop.setProperty(this.scalingFactorChart,String.valueOf(factor));
    }

    /**
     *
     * @return the scaling factor for the volume
     */
    public double getScalingFactorChartVolume() {
        double i = 0;
        try {
            i = Double.parseDouble(prop.getProperty(scalingFactorChartVolume));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getScalingFactorChartVolume: NumberFormatException");}
        return i;
    }

    public void setScalingFactorChartVolume(double factor) {
        prop.setProperty(this.scalingFactorChartVolume,String.valueOf(factor));
    }

    /**
     *
     * @return the scaling factor for the RSI
     */
    public double getScalingFactorRsi() {
        double i = 0;
        try {
            i = Double.parseDouble(prop.getProperty(scalingFactorRsi));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getScalingFactorRsi: NumberFormatException");}
        return i;
    }

    public void setScalingFactorRsi(double factor) {
        prop.setProperty(this.scalingFactorRsi,String.valueOf(factor));
    }

    /**
     * The only public way to persist settings; every setter changes just the in-memory table.
     */
    public void saveAll() {
        saveUserPref();
    }

    private void saveUserPref() {
        // Each save opens the file afresh, replacing its earlier contents with the full current
        // table, defaults included. An IOException is only printed, so saveAll gives its caller no
        // sign that the write failed.
        try (FileOutputStream out = new FileOutputStream(fname)) {
            // The stream is closed after storing. The file name also serves as the header comment
            // line.
            prop.store(out, fname);
            System.out.println("Saving preferences");
        }
        catch (IOException e) { System.out.println("Cannot save properties file " + fname);}
    }

    private void loadUserPref() {
        try (FileInputStream in = new FileInputStream(fname)) {
            // Loading adds to the defaults instead of replacing them; the stream is closed after.
            prop.load(in);
        }
        catch (IOException e) {
            // A missing or unreadable file leaves the defaults in place; they are then written out
            // so that the next start finds a complete file.
            System.out.println("Cannot load properties file " + fname);

            saveUserPref();
            System.out.println("Continuing with application defaults");
        }
    }


    /**
     * Returns 0 when the stored text is not a whole number.
     */
    public int getNumberOfDays() {
        int i = 0;
        try {
            i = Integer.parseInt(prop.getProperty(numberOfDays));
        }


        catch (NumberFormatException e) {System.out.println("Class UserPreferences, method getXSize: NumberFormatException");}
        return i;
    }

    public String getExchange() {
      // Returns the text as stored, with no check against any list of exchanges.
      return prop.getProperty(exchange);
    }

    public void setExchange(String exch) {
        prop.setProperty(exchange,exch);
    }

    public boolean getEnableDB( ) {
        String s = prop.getProperty(enableDB);
        // Uses the same test as the other flags: anything other than false, ignoring case, turns
        // database support on.
        if (s.equalsIgnoreCase("false"))
            return false;

        return true;
    }

    public void setEnableDB(boolean enableDB ) {
        prop.setProperty(this.enableDB,String.valueOf(enableDB));
    }

    public String getJdbcDriver ( ) {
        return  prop.getProperty(jdbcDriver);
    }

    public void setJdbcDriver(String jdbcDriver) {
        prop.setProperty(this.jdbcDriver,jdbcDriver);
    }

    public String getDbHost ( ) {
        return  prop.getProperty(dbHost);
    }

    public String getDbName ( ) {
        return  prop.getProperty(dbName);
    }

    public String getDbPW ( ) {
        return  prop.getProperty(dbPW);
    }

    public String getDbUser ( ) {
        return  prop.getProperty(dbUser);
    }

    public void setDbHost(String dbHost) {
        prop.setProperty(this.dbHost,dbHost);
    }

    public void setDbName(String dbName) {
        prop.setProperty(this.dbName,dbName);
    }

    public void setDbPW(String dbPW) {
        prop.setProperty(this.dbPW,dbPW);
    }

    public void setDbUser(String dbUser) {
        prop.setProperty(this.dbUser,dbUser);
    }

    public void setExtension(String ext) {
        prop.setProperty(extension, ext);
    }

    /**
     * Stored exactly as given; the default ends with a separator, and getFilePath returns whatever
     * is set here without adding one.
     */
    public void setFilePath(String fPath) {
        prop.setProperty(filePath, fPath);
    }
}
