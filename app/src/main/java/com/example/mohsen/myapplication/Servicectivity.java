/*
 * Shows a paged list of rows from the mashaghel table, ten at a time with the newest id first.
 * LoadMyTask loads the first page on a worker thread and attaches the adapter afterwards. Later
 * pages come from the load-more listener, which adds a null loading row, removes it after 700 ms
 * and calls getdata directly. The shared field top carries the paging position between calls.
 * Tapping a row highlights it and, after 150 ms, opens List_Task with the row's displayed code and
 * title as the "Kind" and "Title" extras.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Servicectivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private RecyclerView recyclerViewServ;
    private RecyeclerViewServiceItem adaptadorServ;
    private LinearLayoutManager mLayoutManager;
    List<GeterServiceItem> geterServiceItems;
    Sql con;
    /**
     * Exclusive upper id bound for the next page. It starts at 100000, so only ids below that are
     * ever listed.
     */
    Integer top = 100000;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        con = new Sql();

        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        geterServiceItems = new ArrayList<>();
        recyclerViewServ = (RecyclerView) findViewById(R.id.recyclerViewService);

        // Shared by the click callback to delay opening the next screen.
        final Handler handler = new Handler();
        recyclerViewServ.setHasFixedSize(true);
        recyclerViewServ.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);

        recyclerViewServ.setLayoutManager(mLayoutManager);
        // Stays visible until the first page is attached in LoadMyTask.onPostExecute.
        progressBar.setVisibility(View.VISIBLE);

        adaptadorServ = new RecyeclerViewServiceItem(geterServiceItems, this, recyclerViewServ);
        if (InternetConnection.checkConnection(Servicectivity.this)) {
            new LoadMyTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
        }
        recyclerViewServ.addOnItemTouchListener
                (new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        if (geterServiceItems.get(position) == null) return; // the loading row
                        progressBar.setVisibility(View.VISIBLE);
                        // The tapped row's views are looked up through its view holder, so the
                        // highlight and the extras come from what that row displays.
                        final LinearLayout Linerlayout = (LinearLayout) recyclerViewServ.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lainerback);
                        final TextView code = (TextView) recyclerViewServ.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbCode);
                        final TextView Title = (TextView) recyclerViewServ.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbItem);
                        // The row is highlighted now and restored after 150 ms, so the tap shows
                        // before the next screen opens.
                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                Intent intent = new Intent(Servicectivity.this, List_Task.class);
                                // The extras are the text of the row's TbCode and TbItem views.
                                intent.putExtra("Kind", code.getText().toString());
                                intent.putExtra("Title", Title.getText().toString());

                                startActivity(intent);
                            }
                        }, 150);

                    }
                }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        adaptadorServ.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Appends a null loading row at the end and notifies the adapter before fetching.
                geterServiceItems.add(null);
                adaptadorServ.notifyItemInserted(geterServiceItems.size() - 1);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The placeholder is removed before getdata appends, so it never stays
                        // between pages.
                        geterServiceItems.remove(geterServiceItems.size() - 1);
                        adaptadorServ.notifyItemRemoved(geterServiceItems.size());
                        // Runs inside the handler callback on the thread that posted it, not in
                        // LoadMyTask.
                        getdata();

                        adaptadorServ.notifyDataSetChanged();
                        adaptadorServ.setLoaded();
                        adaptadorServ.counter = adaptadorServ.counter + 1;


                    }
                }, 700);

            }

        });

    }

    /**
     * Loads the first page in the background. getdata catches its own exceptions, so
     * doInBackground needs no try block.
     */
    class LoadMyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {


            getdata();

            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            // The adapter is attached only after the first page is in the list.
            recyclerViewServ.setAdapter(adaptadorServ);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fetches up to ten rows with id below top and appends them. For example, if a page returns
     * ids 57, 55 and 48, top ends at 48, so the next call asks for id < 48. With no rows, top is
     * unchanged.
     */
    public void getdata() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                Statement stmt = con.connectiondb().createStatement();
                ResultSet rs = stmt.executeQuery("select top(10) * from  mashaghel where id <" + top + "  order by id desc");
                while (rs.next()) {
                    geterServiceItems.add(new GeterServiceItem(
                            rs.getString("name"), rs.getString("kind")));
                    top = Integer.parseInt(rs.getString("id"));

                }
                rs.close();
                stmt.close();
            } else {
                // Toasts go through runOnUiThread because getdata can run on the AsyncTask worker
                // thread.
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show(); } });
            }
        } catch (
                final Exception e)

        {
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }


    }
}
