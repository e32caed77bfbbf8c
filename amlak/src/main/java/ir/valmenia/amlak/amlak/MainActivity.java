/*
 * Shows property listings from the capicity table of a SQL Server database and adds more rows as
 * the list is scrolled. onCreate wires the adapter and the click handlers. MyTask then fetches the
 * first page in the background and attaches the adapter only after that page is in. Later pages
 * come through the adapter's load-more callback, which shows a progress row, waits 700 ms, then
 * calls getdata on the main thread. Both paths append to cantantelista, the list the adapter
 * holds, and both read and move the shared cursor top.
 */
package ir.valmenia.amlak.amlak;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The listings, newest first, 10 to a page; a tapped listing opens in More.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Shared with the adapter by reference, so rows that getdata adds show up after a notify call;
     * a null entry stands for the progress row.
     */
    List<CantanteModelo> cantantelista;
    private RecyeclerViewAdaptador adaptadorcantante;
    private RecyclerView recyclerViewcantante;
    private ProgressBar progressBar;
    /** Paging cursor: the next page takes the ids below this one. */
    Integer top = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar) findViewById(R.id.progressBarmain);
        cantantelista = new ArrayList<>();
        recyclerViewcantante = (RecyclerView) findViewById(R.id.recyclerViewcantante);
        recyclerViewcantante.setLayoutManager(new LinearLayoutManager(this));
        // Must come after setLayoutManager: the adapter adds its scroll listener only if the
        // RecyclerView already has a LinearLayoutManager.
        adaptadorcantante = new RecyeclerViewAdaptador(cantantelista, this, recyclerViewcantante);
        adaptadorcantante.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null entry makes the adapter's getItemViewType return VIEW_PROG, so the last
                // row is drawn as a spinner while the next page is fetched.
                cantantelista.add(null);
                adaptadorcantante.notifyItemInserted(cantantelista.size() - 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Takes the placeholder back out before getdata appends, so real rows
                        // never sit after a stale null.
                        cantantelista.remove(cantantelista.size() - 1);
                        adaptadorcantante.notifyItemRemoved(cantantelista.size());
                        getdata();
                        adaptadorcantante.notifyDataSetChanged();
                        // Clears the adapter's loading flag so a later scroll can ask for another
                        // page.
                        adaptadorcantante.setLoaded();
                        // Counts pages asked for; the adapter compares its item count with
                        // counter*10 to see that a page came back short and stops asking.
                        adaptadorcantante.counter = adaptadorcantante.counter + 1;
                    }
                }, 700);
            }
        });
        recyclerViewcantante.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getBaseContext(), More.class);
                        // More reads this extra as NAME and uses it as the id in its single-row
                        // query.
                        intent.putExtra("NAME", cantantelista.get(position).getHide());
                        startActivity(intent);
                    }
                }));
        findViewById(R.id.btnnew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), New.class));
            }
        });
        findViewById(R.id.btnfav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), Faveiort.class));
            }
        });
        // Runs getdata off the main thread; onPostExecute then hides the spinner and attaches the
        // adapter.
        new MyTask().execute();
    }

    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            getdata();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            recyclerViewcantante.setAdapter(adaptadorcantante);
        }
    }

    /**
     * The host comes from the db.host system property, with a fixed default. Any failure leaves
     * connn null, which getdata's catch absorbs, so the page adds nothing.
     */
    public Connection connectiondb() {
        Connection connn = null;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
            connn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + System.getProperty("db.host", "203.0.113.10") + ";databaseName=exampledb;user=DB_USER;password=DB_PASSWORD;");
        } catch (Exception ex) {
        }
        return connn;
    }

    /** Appends the next 10 listings below top and moves top to the smallest id read. */
    public void getdata() {
        try {
            // Reads at most 10 rows with an id below top, in descending order, so the last row
            // read holds the smallest id of the page.
            PreparedStatement statement = connectiondb().prepareStatement("select top(10) * from capicity where id < ? order by id desc");
            statement.setInt(1, top);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // The price column is parsed as a long and grouped with "%,d", e.g. "1500000"
                // becomes "1,500,000" (the separator follows the default locale). A value that
                // does not parse throws and ends the page at that row.
                cantantelista.add(new CantanteModelo(rs.getString("rentkind") + " " + rs.getString("melkkind") + " " + rs.getString("area") + " متر",
                        "قیمت  : " + String.format("%,d", Long.parseLong(rs.getString("rahnprice"))) + " تومان",
                        "کد ملک : " + rs.getString("id"), rs.getString("chapter"), rs.getString("datereg"), rs.getString("id"),
                        rs.getString("qtyphone"), rs.getString("four")));
                // Since rows arrive in descending id order, top ends at the smallest id read. For
                // example, ids 57..48 leave top at 48, and the next page starts at 47. An empty
                // page leaves top unchanged.
                top = Integer.parseInt(rs.getString("id"));
            }
            rs.close();
            statement.close();
        } catch (Exception e) {
        }
    }
}
