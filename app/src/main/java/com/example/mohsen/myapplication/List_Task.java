/*
 * Shows pages of rows from the shoghl table whose kindid equals the Kind extra, under a header
 * taken from the Title extra, and opens Detail_Task for a tapped row. onCreate builds the list and
 * adapter and, when a connection is present, starts LoadMyTask. LoadMyTask fetches the first page
 * on a worker thread and only then attaches the adapter. onResume installs a load-more listener
 * that shows a null placeholder row, then 700 ms later drops it and fetches the next page. Both
 * paths append to geterTasks and advance the shared top cursor through getdata.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.content.Intent;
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

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class List_Task extends AppCompatActivity {
    private RecyclerView recyclerViewTask;
    private LinearLayoutManager mLayoutManager;
          private ProgressBar progressBar;
          /**
           * Shares geterTasks with this activity, so rows added to the list appear once the
           * adapter is notified.
           */
          private RecyeclerViewListTask adaptadorTask ;
          /**
           * Backing list for the adapter; a null entry stands for the pending load-more row.
           */
          List<GeterTask> geterTasks;
      /**
       * Taken from the Kind extra and bound as the kindid parameter of every page query.
       */
      String kind;
      /**
       * Paging cursor: each query takes ids at or below this value, and it then moves to just below
       * the last id read. It starts high so the first page begins at the newest rows.
       */
      Integer top=100000;
      TextView textView;
      Sql con;
  @Override
    protected void attachBaseContext(Context newBase) {
         super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Requires the starting intent to carry Kind and Title extras; getExtras() is read without a
     * null check.
     */
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
      setContentView(R.layout.list_task);
      textView=findViewById(R.id.textView9);
      kind= getIntent().getExtras().getString("Kind");
       textView.setText(getIntent().getExtras().getString("Title"));
       con=new Sql();
       progressBar=(ProgressBar)findViewById(R.id.progressBar24);
         geterTasks =new ArrayList<>();
         recyclerViewTask=(RecyclerView)findViewById(R.id.recyclerViewTask);
           final Handler handler=new Handler();
           recyclerViewTask.setHasFixedSize(true);
           recyclerViewTask.setNestedScrollingEnabled(true);
         mLayoutManager = new  LinearLayoutManager(this);
           recyclerViewTask.setLayoutManager(mLayoutManager);
           progressBar.setVisibility(View.VISIBLE);
              // Built now but attached to the RecyclerView only in LoadMyTask.onPostExecute, after
              // the first page is in the list.
              adaptadorTask =new  RecyeclerViewListTask(geterTasks,this,recyclerViewTask);
           // Without a connection a toast is shown, no load starts and the progress bar made
           // visible above stays on screen.
           if(InternetConnection.checkConnection(this)){
               new LoadMyTask().execute();
           }
           else{
               Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست" ,Toast.LENGTH_SHORT).show();
           }

           recyclerViewTask.addOnItemTouchListener(
                 new  RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                     @Override
                     public void onItemClick(View view, int position) {
                         progressBar.setVisibility(View.VISIBLE);
                         // Looks up the tapped row's view holder by adapter position; its
                         // lainerback layout is tinted as press feedback.
                         final LinearLayout Linerlayout =  (LinearLayout)recyclerViewTask.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lainerback);
                         // The row's code is read from the hint of TbTitleTask, not its text, and
                         // is sent to Detail_Task as the Code extra.
                         final TextView CodeHint=(TextView) recyclerViewTask.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbTitleTask);
                         Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                         // The tint and progress bar stay for 150 ms; then both are reset and
                         // Detail_Task starts.
                         handler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 progressBar.setVisibility(View.INVISIBLE);
                                 Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                 Intent intent = new Intent( List_Task.this,Detail_Task.class);
                                 intent.putExtra("Code", CodeHint.getHint().toString());
                                 startActivity(intent);
                             }
                         }, 150);
                     }
                 })
         );
    }
       /**
        * Registers the load-more listener on every resume; the adapter decides when it fires.
        */
       protected void onResume() {
         super.onResume();
         adaptadorTask.setOnLoadMoreListener( new OnLoadMoreListener() {
             @Override
             public void onLoadMore() {
                 // Appends a null placeholder at the end and tells the adapter about that one new
                 // position.
                 geterTasks.add(null);
                  adaptadorTask.notifyItemInserted(geterTasks.size() - 1);
                 Handler handler = new Handler();
                 handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         // Removes the last entry, the placeholder. After removal size() equals
                         // its old index: with 20 rows plus the null, index 20 goes and size() is
                         // 20 again, the value passed to notifyItemRemoved.
                         geterTasks.remove(geterTasks.size() - 1);
                         adaptadorTask.notifyItemRemoved(geterTasks.size());
                         // getdata runs on the main thread here, through the handler created on
                         // it; the list is refreshed after it returns.
                         getdata();
                            adaptadorTask.notifyDataSetChanged();
                                adaptadorTask.setLoaded();
                                   // counter is an adapter field raised once per loaded page.
                                   adaptadorTask.counter= adaptadorTask.counter+1;
                     }
                 }, 700);
             }
         });
       }
    /**
     * Appends up to 20 rows to geterTasks, on the AsyncTask worker thread for the first page and on
     * the main thread for load-more. A failure is shown as a toast and leaves the list as it was.
     */
    public  void getdata(){
         try{
             // SQL Server TOP syntax: at most 20 rows of this kind with id at or below top, newest
             // first. Example: with top 100000 and ids 250 down to 231 returned, top becomes 230
             // and the next page starts at 230.
             String sql="select top(20) * from  shoghl where kindid=? and id<=? order by id desc";
             PreparedStatement st = con.connectiondb().prepareStatement(sql);
             st.setString(1, kind);
             // top is bound as an int, so its Integer value is unboxed here.
             st.setInt(2, top);
             ResultSet rs = st.executeQuery();
             while (rs.next()) {
                   geterTasks.add(new GeterTask(rs.getString("company"),rs.getString("name"),rs.getString("star"),rs.getString("city"),rs.getString("image"),rs.getString("id")));
                   // Ids come back in descending order, so after the loop top is just below the
                   // smallest id of this page.
                   top=Integer.parseInt(rs.getString("id"))-1;
            }
               rs.close();
               st.close();
    }
    catch(final Exception e){
        // getdata may run on the AsyncTask worker, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
     }
    class LoadMyTask extends AsyncTask<Integer, Integer, String> {
         /**
          * Shows the progress bar on the main thread before the worker starts.
          */
         protected void onPreExecute() {progressBar.setVisibility(View.VISIBLE); }
         protected String doInBackground(Integer... values) {
             getdata();
             return "Task Completed.";
         }
         /**
          * Runs after getdata has filled geterTasks, so the adapter is attached with the first
          * page already present.
          */
         protected void onPostExecute(String result) {
             progressBar.setVisibility(View.GONE);
             recyclerViewTask.setAdapter( adaptadorTask );
         }
     }
}
