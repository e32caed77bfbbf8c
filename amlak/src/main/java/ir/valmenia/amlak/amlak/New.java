/*
 * Collects a rental listing from a form of text fields and spinners, asks the user to confirm it,
 * then inserts it into a SQL Server table over JDBC through the jTDS driver. The save button
 * checks field lengths and opens either the confirmation dialog or a warning; confirming disables
 * the button, shows a progress bar and, after a delay, calls isOnline, which checks connectivity
 * before calling savetodatabase. savetodatabase first calls topid to claim an id from a counter
 * row, then date to build a Jalali date string, reading both back from fields, and only then runs
 * the insert. Each database step opens its own connection through connectiondb, and all of it runs
 * on the main thread.
 */
package ir.valmenia.amlak.amlak;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

public class New extends AppCompatActivity {

    EditText tbname,tbmobile,tbarea,tbrahn,tbrent,tbaddress;
    Button idsavebtn;
    Spinner rentkind, melkkind, tabagheh, dockind, rooms,addemakanat;
    ArrayAdapter adapterrentkind, adaptermelkkind, adaptertabaghehd, adapterdockind, adapterrooms,adapteraddemakanat;
    /**
     * Formatted Jalali date, written by date() and read by savetodatabase for the datereg column.
     */
    String date;
    ProgressBar progressBar;
    /**
     * topid is the id used for the insert; top is the next counter value written back to the
     * record row.
     */
    Integer topid, top;
    /**
     * Free-text facilities field, also filled by appending choices from the addemakanat spinner.
     */
    EditText amkanat;

    /**
     * Binds the views, fills each spinner from its string-array resource and wires the listeners;
     * nothing reaches the database until the user confirms a save.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        tbname = (EditText) findViewById(R.id.tbname);
        tbmobile = (EditText) findViewById(R.id.tbmobile);
        tbarea = (EditText) findViewById(R.id.tbarea);
        tbrahn = (EditText) findViewById(R.id.tbrahnprice);
        tbrent = (EditText) findViewById(R.id.tbrent);
        tbaddress = (EditText) findViewById(R.id.tbaddress);
        idsavebtn = (Button) findViewById(R.id.idsavebtn);
        amkanat=(EditText)findViewById(R.id.tbemkanat);

        progressBar = (ProgressBar) findViewById(R.id.progressBar3);

        rentkind = (Spinner) findViewById(R.id.sprentkind);
        adapterrentkind = ArrayAdapter.createFromResource(this, R.array.spinner_options, android.R.layout.simple_list_item_1);
        rentkind.setAdapter(adapterrentkind);

        melkkind = (Spinner) findViewById(R.id.spmelkkind);
        adaptermelkkind = ArrayAdapter.createFromResource(this, R.array.melkKind, android.R.layout.simple_list_item_1);
        melkkind.setAdapter(adaptermelkkind);

        tabagheh = (Spinner) findViewById(R.id.sptabagheh);
        adaptertabaghehd = ArrayAdapter.createFromResource(this, R.array.tabagheh, android.R.layout.simple_list_item_1);
        tabagheh.setAdapter(adaptertabaghehd);

        dockind = (Spinner) findViewById(R.id.spdockind);
        adapterdockind = ArrayAdapter.createFromResource(this, R.array.dockind, android.R.layout.simple_list_item_1);
        dockind.setAdapter(adapterdockind);

        rooms = (Spinner) findViewById(R.id.sproom);
        adapterrooms = ArrayAdapter.createFromResource(this, R.array.room, android.R.layout.simple_list_item_1);
        rooms.setAdapter(adapterrooms);

        addemakanat = (Spinner) findViewById(R.id.spadd);
        adapteraddemakanat = ArrayAdapter.createFromResource(this, R.array.emkanat, android.R.layout.simple_list_item_1);
        addemakanat.setAdapter(adapteraddemakanat);
        amkanat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus into the facilities text drops focus from the facilities spinner.
                if(hasFocus)
                    addemakanat.clearFocus();
            }
        });
        // Append the chosen facility to the facilities text field
        addemakanat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Each selection adds a space plus the item text, so picking items one after
                // another builds a space-separated list. Android also fires this once when the
                // spinner is first laid out, so the item at position 0 is appended at start, and
                // picking the already-selected item again does not fire it.
                amkanat.setText(amkanat.getText()+" "+addemakanat.getSelectedItem().toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        idsavebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Address and name need more than 3 characters, mobile at least 8 and area at
                // least 1. For example, a name of "Ali" (3 characters) fails and shows the warning
                // dialog instead of the confirmation.
                if (tbaddress.getText().toString().length() > 3 && tbname.getText().toString().length() > 3 && tbmobile.getText().toString().length() >= 8 && tbarea.getText().toString().length() >= 1) {
                    alert();
                } else {
                    check();
                }
            }
        });

    }

    /**
     * Confirmation dialog. Yes starts the save chain and No leaves the form as it is.
     */
    public void alert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("توجه");
        alertDialog.setMessage("آیا مایلید ذخیره شود ؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The button stays disabled during the save; only the offline branches re-enable
                // it, and success closes the activity.
                idsavebtn.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // The Handler posts to the main thread, so the database calls inside the runnable
                // block the UI until they return; the bar is hidden only after isOnline finishes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isOnline();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 800);
            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                idsavebtn.setEnabled(true);
                dialog.cancel();
            }
        });
        alertDialog.show();

    }

    /**
     * Both branches return false, and the caller ignores the result; the method is used for its
     * side effects of saving or showing the offline toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            savetodatabase();

        } else {
            Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
            // Re-enabled so the user can try again once connected.
            idsavebtn.setEnabled(true);

        }
        return false;
    }

    /**
     * Returns an open connection, or null if loading the driver or connecting throws; in that case
     * a toast shows the exception message and the save button is disabled.
     */
    public Connection connectiondb() {
        Connection connection = null;
        String ConnectionURL = null;
        try {
            // permitAll lifts the StrictMode check that would otherwise throw when the network is
            // used on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Loading the jTDS class by name lets DriverManager find the driver for the jtds URL.
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();

            // The host comes from the db.host system property, with a default when it is not set.
            ConnectionURL = "jdbc:jtds:sqlserver://" + System.getProperty("db.host", "db.example") + ";databaseName=DB_NAME;user=DB_USER;password=DB_PASSWORD;";
            connection = DriverManager.getConnection(ConnectionURL);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            idsavebtn.setEnabled(false);
        }
        return connection;
    }

    /**
     * Success dialog; its button closes the activity, so the form is not reused after a save.
     */
    public void finishok() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("با موفقیت ذخیره شد کارشناس بعد از بررسی با شما تماس خواهد گرفت");

        builder.setPositiveButton("موفق باشید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Warning shown when validation fails; its button only dismisses the dialog.
     */
    public void check() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("فیلد ها را کامل نمایید");

        builder.setPositiveButton("باشه", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Inserts one row built from the form. If connectiondb returns null, prepareStatement throws,
     * and that error, like any insert failure, ends in the catch, which shows an error toast and
     * leaves the button disabled.
     */
    public void savetodatabase() {
        Connection con = null;
        try {

            // topid must run before the insert because it sets the id field; if it fails it sets
            // topid to null. If it finds no connection, topid keeps its earlier value, which is
            // null on the first save.
            topid();
            if (topid == null) return;
            date();
            String insertTableSQL = "insert into capicity(id,rentkind,melkkind,dockind,tabagheh,rooms,area,rahnprice,rentprice,tozihat,address,owner,mobile,refrence,datereg,confirm,member,region) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            con = connectiondb();
            PreparedStatement pst = con.prepareStatement(insertTableSQL);
            // The same id fills both the id and refrence columns.
            pst.setString(1, Integer.toString(topid));
            pst.setString(2, rentkind.getSelectedItem().toString());
            pst.setString(3, melkkind.getSelectedItem().toString());
            pst.setString(4, dockind.getSelectedItem().toString());
            pst.setString(5, tabagheh.getSelectedItem().toString());
            pst.setString(6, rooms.getSelectedItem().toString());
            pst.setString(7, tbarea.getText().toString());
            // Thousands separators are stripped, so "1,500,000" is stored as "1500000".
            pst.setString(8, tbrahn.getText().toString().replace(",", ""));
            pst.setString(9, tbrent.getText().toString().replace(",", ""));
            pst.setString(10, amkanat.getText().toString());
            pst.setString(11, tbaddress.getText().toString());
            pst.setString(12, tbname.getText().toString());
            pst.setString(13, tbmobile.getText().toString());
            pst.setString(14, Integer.toString(topid));
            pst.setString(15, date);
            // Fixed values: confirm is always "WAIT", and member and region are both "sabzevar".
            pst.setString(16, "WAIT");
            pst.setString(17, "sabzevar");
            pst.setString(18, "sabzevar");
            pst.executeUpdate();
            pst.close();
            // Only reached after executeUpdate returns, so the success dialog means the row was
            // written.
            finishok();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "خطا در ذخیره اطلاعات", Toast.LENGTH_SHORT).show();
            idsavebtn.setEnabled(false);
        } finally {
            try {
                if (con != null) con.close();
            } catch (SQLException e) {
            }
        }
    }

    // Reads the current record id and stores the next one back
    public void topid() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Checked again here, separately from isOnline.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            Connection con = null;
            try {

                String selectTableQuery = "select idcapicity from record where ID =1";
                con = connectiondb();
                Statement statement = con.createStatement();
                ResultSet rs = statement.executeQuery(selectTableQuery);
                // With a stored counter of 57, topid becomes 57 and top becomes 58.
                if (rs.next()) {
                    topid = Integer.parseInt(rs.getString("idcapicity"));
                    top = Integer.parseInt(rs.getString("idcapicity"));
                    top = top + 1;

                }
                rs.close();
                statement.close();

                // Writes top back to row 1, so the next save reads 58. The read and the update run
                // as separate statements on one connection, with no transaction around them.
                String insertTableSQL = "update record set idcapicity =? where ID =?";
                PreparedStatement ru = con.prepareStatement(insertTableSQL);
                ru.setString(1, Integer.toString(top));
                ru.setString(2, "1");
                ru.executeUpdate();
                ru.close();

            } catch (Exception e) {
                // A null topid tells savetodatabase to stop before inserting.
                topid = null;
                Toast.makeText(getApplicationContext(), "خطا در اطلاعات", Toast.LENGTH_SHORT).show();
                idsavebtn.setEnabled(false);
            } finally {
                try {
                    if (con != null) con.close();
                } catch (SQLException e) {
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
            idsavebtn.setEnabled(true);
        }
    }

    /**
     * Converts today's Gregorian date to Jalali and formats it as year/month/day with two-digit
     * month and day. On failure a toast is shown and the date field keeps its earlier value.
     */
    public void date() {
        try {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            JalaliCalendar.gDate miladdate = new JalaliCalendar.gDate(year, month, day);
            JalaliCalendar.gDate jalalidate = JalaliCalendar.MiladiToJalali(miladdate);
            String mah = Integer.toString(jalalidate.getMonth());
            // A single-digit month gets a leading zero, so 3 becomes "03"; the day on the next
            // lines is padded the same way.
            if (Integer.toString(jalalidate.getMonth()).length() == 1)
                mah = "0" + mah;
            String roz = Integer.toString(jalalidate.getDay());
            if (Integer.toString(jalalidate.getDay()).length() == 1)
                roz = "0" + roz;
            date = Integer.toString(jalalidate.getYear()) + "/" + mah + "/" + roz;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "خطا در تاریخ", Toast.LENGTH_SHORT).show();
        }

    }
}
