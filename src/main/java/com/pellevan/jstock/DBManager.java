package com.pellevan.jstock;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * This class handles the connection to the database
 *
 */
public class DBManager {

    static String dbdriver;
    String user;
    String pw;
    String host;
    String dbName;
    String URL;
    Connection con = null;
    static DBManager instance;
    UserPreferences userPref = UserPreferences.getInstance();
    
    /**
     * A private constructor which loads JDBC driver, prepares connection
     * string
     *
     */    
    private DBManager(){
        // dbdriver is static but set through this, so every new instance overwrites the value
        // shared by the class.
        this.dbdriver = userPref.getJdbcDriver();
        this.user = userPref.getDbUser();
        this.host = userPref.getDbHost();
        this.pw = userPref.getDbPW();
        this.dbName = userPref.getDbName();
        try {
            // A missing driver is only reported; construction still completes and getConnection
            // will fail later.
            Class.forName(dbdriver);
        } catch (Exception e){
            System.out.println("Class DBManager: Could not find " +
                    "driver for DB " + dbdriver);
        }
        // The URL carries the user and password as query parameters, so any log line that prints
        // URL also prints the password.
        URL = new StringBuffer("jdbc:postgresql://").append(host).append("/").
                        append(dbName).append("?user=").append(user).
                        append("&password=").append(pw).toString();
    }
    
    /**
     * The method used to access the singleton implementation
     * @return a instance of DBmanager
     */
    public static DBManager getInstance(){
        // The check and creation are not synchronized, so two threads calling this at once can
        // each build an instance.
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }
    
    /**
     * The method allows the creation of new connection with the database or
     * reuse of the old connection.
     * 
     * @return a Connection to the Database defined in the user preferences
     */
    public Connection getConnection(){
        // One connection is created lazily and reused; if creation fails, con stays null and null
        // is returned, so the next call tries again.
        if (con == null) {
            try {
                con = DriverManager.getConnection(URL);
            } catch (Exception e) {
                System.out.println("Class DBManager: Could not create connection to"
                        + host + "/" + dbName);
                System.out.println(e);
            }
        }
        return con;
    }
    
    /**
     * Closes database connection
     */
    public void closeConnection() {
        // con is reset to null after closing, so a later getConnection opens a new connection.
        if (con != null) {
            try {
                con.close();
            } catch (Exception e) {
                 e.printStackTrace();
            }
            con = null;
        }
        System.out.println("Class DBManager: DBConnection closed");
    }
    
    /**
     * A wrapper method for executing sql-commnds on database
     * @param sql String which are to be executed on db
     * @return number of rows affected, 0 on error
     */
    public static int executeUpdate(String sql){
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        int rowCount;
        // A null connection from getConnection fails on createStatement and lands in the catch,
        // giving 0.
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            rowCount = sqlStmnt.executeUpdate(sql);
            sqlStmnt.close();
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not execute " + sql);
            e.printStackTrace();
            // Callers cannot tell a failure from an update that matched no rows, since both return
            // 0.
            rowCount = 0;
        }
        return rowCount;
    }
}
