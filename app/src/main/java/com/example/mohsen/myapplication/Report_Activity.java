/*
 * Builds a report screen whose spinner choices and first query depend on the "Kind" intent extra,
 * then lists rows from the sabt table 30 at a time, newest id first. LoadSpinner runs kindreport
 * off the UI thread to fill the spinner adapter and the initial Query, and caches the kind in
 * kindintent, which getdata later reads. Each spinner selection after the first rebuilds Query for
 * the chosen item and starts loadMyTask, which clears the list and calls getdata. Scrolling to the
 * end triggers the load-more listener, which rewrites the id bound in Query from top and appends
 * the next page. Query, top, kindintent and geterReportItems are shared by all of these paths.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Report_Activity extends AppCompatActivity {
    Sql sql;
    private LinearLayoutManager mLayoutManager;
    /**
     * Exclusive upper bound on row id for the next page. It starts above any expected id so the
     * first page holds the newest rows, and getdata lowers it as rows arrive.
     */
    Integer top = 10000000;
    String kindintent;
    ArrayAdapter adaptorlistvahed;
    private RecyclerView resycleReportt;
    String Query;
    private ProgressBar progressBar;
    /**
     * Counts spinner selections so the listener can tell the initial event apart from a user
     * choice.
     */
    Integer firstlod = 0;
    databaseHelper dbhami;
    Spinner VahedSpinner;
    TextView tbtitr, tbtitle;
    /**
     * Rows backing the report adapter. A null entry stands for the temporary loading row added
     * during load-more.
     */
    List<GeterReportItem> geterReportItems;
    DatePersian D;
    private RecyeclerViewReportItem adopterReport;
    Handler handler;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured font applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        handler = new Handler();
        D = new DatePersian();
        D.date();
        dbhami = new databaseHelper(this);
        // Runs before any query is built; every query built later reads the static
        // databaseHelper.MobileNumber.
        dbhami.readMobile();
        sql = new Sql();

        progressBar = (ProgressBar) findViewById(R.id.progressBarReport);
        geterReportItems = new ArrayList<>();
        resycleReportt = (RecyclerView) findViewById(R.id.RecyclerViewReport);
        resycleReportt.setHasFixedSize(true);
        resycleReportt.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);

        resycleReportt.setLayoutManager(mLayoutManager);
        progressBar.setVisibility(View.INVISIBLE);
        VahedSpinner = (Spinner) findViewById(R.id.spinnerReport);
        tbtitle = (TextView) findViewById(R.id.textView4);
        tbtitr = (TextView) findViewById(R.id.textView158);
        // The adapter wraps the same list that the tasks fill, but it is attached to the
        // RecyclerView only in loadMyTask.onPostExecute.
        adopterReport = new RecyeclerViewReportItem(geterReportItems, this, resycleReportt);
        // Without a connection the spinner is never filled, so no report can be requested from
        // this screen.
        if (InternetConnection.checkConnection(Report_Activity.this)) {
            new LoadSpinner().execute();
        } else {
            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
        }
        VahedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every new selection restarts paging from the top of the id range.
                top = 10000000;

                if (InternetConnection.checkConnection(Report_Activity.this)) {
                    // the first selection is the one fired when the adapter is attached; skip it
                    if (firstlod == 0) {
                        firstlod = firstlod + 1;
                    } else {

                        // Kinds "01" and "02" differ only in the kindid filter. For these
                        // resource-backed ArrayAdapters, getSelectedItemId returns the selected
                        // position, so babatid is matched against that position.
                        if (getIntent().getExtras().getString("Kind").equals("01")) {
                            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and babatid ='" + VahedSpinner.getSelectedItemId() + "' and codeaddress='" + databaseHelper.MobileNumber + "' and kindid='ax' order by id Desc";
                        }
                        if (getIntent().getExtras().getString("Kind").equals("02")) {
                            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and babatid ='" + VahedSpinner.getSelectedItemId() + "' and codeaddress='" + databaseHelper.MobileNumber + "' and kindid='bx' order by id Desc";

                        }
                        if (getIntent().getExtras().getString("Kind").equals("03")) {
                            // For kind "03" the spinner rows come from obtenerconectiondb, so the
                            // selected position indexes idvahed. Position 0 is the placeholder
                            // row, whose id is empty.
                            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and babatid ='" + idvahed.get(VahedSpinner.getSelectedItemPosition()) + "' order by id Desc";

                        }
                        // loadMyTask clears the list and runs getdata on a worker thread.
                        new loadMyTask().execute();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adopterReport.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Appends a null placeholder row at the end and tells the adapter about it before
                // the next page is fetched.
                geterReportItems.add(null);
                adopterReport.notifyItemInserted(geterReportItems.size() - 1);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The placeholder has to be removed before getdata appends, otherwise a
                        // null would stay between the two pages.
                        geterReportItems.remove(geterReportItems.size() - 1);
                        adopterReport.notifyItemRemoved(geterReportItems.size());
                        // the query was built with the first page's top; move it below the last loaded id
                        Query = Query.replaceFirst("id <'\\d+'", "id <'" + top + "'");
                        // Here getdata runs inside the handler callback on the thread that posted
                        // it, not in an AsyncTask.
                        getdata();

                        adopterReport.notifyDataSetChanged();
                        adopterReport.setLoaded();
                        adopterReport.counter = adopterReport.counter + 1;


                    }
                }, 200);

            }

        });

    }


    /**
     * Fetches the spinner entries and the initial query in the background, then attaches the
     * adapter on the UI thread.
     */
    class LoadSpinner extends AsyncTask<Integer, Integer, String> {
        String Errror = "";

        @Override
        protected String doInBackground(Integer... params) {


            try {
                kindreport();


            } catch (Exception e) {

                Errror = e.toString();
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

            // Attaching the adapter fires the spinner's initial onItemSelected, which the firstlod
            // check swallows.
            VahedSpinner.setAdapter(adaptorlistvahed);

            tbtitr.setText(getIntent().getExtras().getString("Name"));
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), " در حال دریافت اطلاعات", Toast.LENGTH_SHORT).show();
            try {
                // On the first run adaptorlistvahed is still null, and the empty catch absorbs the
                // resulting exception.
                adaptorlistvahed.clear();
            } catch (Exception es) {
            }
        }


    }

    /**
     * Reloads the report from scratch for the current Query.
     */
    class loadMyTask extends AsyncTask<Integer, Integer, String> {
        String Errror = "";

        @Override
        protected String doInBackground(Integer... params) {


            try {
                getdata();

            } catch (Exception e) {

                Errror = e.toString();
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            resycleReportt.setAdapter(adopterReport);

            // Uses the selected spinner entry's text as the list title.
            tbtitle.setText(VahedSpinner.getSelectedItem().toString());
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), " در حال دریافت اطلاعات" + Errror, Toast.LENGTH_SHORT).show();
            // The adapter is detached and the list cleared before the background fetch.
            // onPostExecute reattaches it once the new rows are in.
            resycleReportt.setAdapter(null);
            geterReportItems.clear();
        }


    }

    /**
     * Chooses the spinner entries and the initial Query from the "Kind" extra. "01" and "02" use
     * string-array resources, while "03" reads its entries from the database through
     * obtenerconectiondb, which is why this runs on a worker thread. Any other kind leaves the
     * adapter and Query unchanged.
     */
    public void kindreport() {
        top = 1000000;
        kindintent = getIntent().getExtras().getString("Kind");
        if (kindintent.equals("01")) {
            adaptorlistvahed = ArrayAdapter.createFromResource(this, R.array.Title_Daramad , android.R.layout.simple_list_item_1);
            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and babatid => '0' and babatid <= '30' and codeaddress='" + databaseHelper.MobileNumber + "' and kindid='ax' order by id Desc";
        }
         if (kindintent.equals("02")) {
            adaptorlistvahed = ArrayAdapter.createFromResource(this, R.array.Title_Hazineh , android.R.layout.simple_list_item_1);
            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and  babatid => '0' and babatid <= '30' and codeaddress='" + databaseHelper.MobileNumber + "' and kindid='bx' order by id Desc";
        }
          if (kindintent.equals("03")) {
              adaptorlistvahed = new ArrayAdapter(this, android.R.layout.simple_list_item_1, obtenerconectiondb());
            Query = "select  top(30) * from  sabt where id <'" + String.valueOf(top) + "' and codeaddress='" + databaseHelper.MobileNumber + "' order by id Desc";
        }
    }

    /**
     * Runs Query and appends one GeterReportItem per row to geterReportItems. Rows arrive in
     * descending id order, so top ends at the smallest id read. If no rows come back, both top and
     * the list stay unchanged. Because this can run off the UI thread, the offline and error cases
     * report through runOnUiThread toasts.
     */
    public void getdata() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String kideString = "";

                Statement stmt = sql.connectiondb().createStatement();
                ResultSet rs = stmt.executeQuery(Query);
                while (rs.next()) {
                    // The first item field is the block column for kinds "01" and "02" and the
                    // kind column for "03". It depends on kindintent, which kindreport sets.
                    if (kindintent.equals("01")) {
                        kideString = rs.getString("block");
                    }
                    if (kindintent.equals("02")) {
                        kideString = rs.getString("block");
                    }
                    if (kindintent.equals("03")) {
                        kideString = rs.getString("kind");
                    }

                    // With an English default locale, a price of 1500000 is formatted as
                    // "1,500,000" followed by the fixed currency word.
                    geterReportItems.add(new GeterReportItem(

                            kideString,
                            rs.getString("datereg"),

                            String.format("%,d", Integer.parseInt(rs.getString("price"))) + " تومان"

                    ));
                    // next page starts below the last loaded id
                    top = Integer.parseInt(rs.getString("id"));

                }
                rs.close();
                stmt.close();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (
                final Exception e)

        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Parallel lists: the label at index i in names belongs to the infovahed row whose id sits at
     * index i in idvahed. They are fields, so each call to obtenerconectiondb appends to them.
     */
    List<String> names = new ArrayList<String>();
    List<String> idvahed = new ArrayList<String>();

    /**
     * Builds the spinner labels for kind "03" from a parameterized query filtered by the mobile
     * number, in ascending id order. On failure it still returns names, holding whatever was added
     * before the error.
     */
    public List<String> obtenerconectiondb() {

        try {
            // The placeholder label is paired with an empty id so that spinner positions line up
            // with indexes in idvahed.
            names.add("انتخاب کنید");
            idvahed.add("");


            PreparedStatement pst = sql.connectiondb().prepareStatement("select bolok ,vahed ,id from infovahed  where codeaddress =? order by id Asc");
            pst.setString(1, databaseHelper.MobileNumber);


            ResultSet rs = pst.executeQuery();

            while (rs.next()) {

                // Each label joins the bolok and vahed columns with fixed words.
                names.add(" بلوک " + rs.getString("bolok") + " واحد " + rs.getString("vahed"));

                idvahed.add(rs.getString("id"));

            }
            rs.close();
            pst.close();


        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        return names;

    }


}
