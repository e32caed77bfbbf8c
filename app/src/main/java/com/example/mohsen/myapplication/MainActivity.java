/*
 * Shows one of three paged news feeds and opens More with the full record of a tapped row. Three
 * buttons set kind to "a", "bb" or "ccc", which select the akhbar, firenews and zelzal tables.
 * Nothing loads at start: a button clears the list, resets the adapter's counter and loading flag
 * and the top cursor, sets kind, and starts MyTask. MyTask detaches the adapter, fills
 * cantantelista on a worker thread through the loader for kind, and reattaches it. The load-more
 * listener from onResume adds a placeholder and 700 ms later fetches the next 15 rows of the same
 * kind. A tap stores the row's id label in title1, and MyTaskstart looks the row up with
 * loaddataDB, packs it into intentmore and starts More.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
     /**
      * Each query asks it for a connection through connectiondb().
      */
     Sql con;
    /**
     * title1 holds the TbId label of the last tapped row; kind names the current feed and decides
     * which table every loader and loaddataDB use.
     */
    String title1,kind;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list shared with the adapter; a null entry is the load-more placeholder row.
     */
    List<CantanteModelo> cantantelista;
    private ProgressBar progressBar;
    private RecyeclerViewAdaptador adaptadorcantante;
    private RecyclerView recyclerViewcantante;
    /**
     * Created fresh in MyTaskstart.onPreExecute, filled by loaddataDB on the worker and started in
     * onPostExecute, so extras never carry over from an earlier tap.
     */
    Intent intentmore;
    /**
     * Paging cursor, null until a feed button sets it to 1000000; each loader reads rows with id
     * strictly below it and leaves it at the smallest id read. Example: a page with ids 500 down
     * to 486 leaves 486, and the next page starts at 485.
     */
    Integer top;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
          con=new Sql();
          progressBar=(ProgressBar)findViewById(R.id.progressBarmain);
          cantantelista =new ArrayList<>();
          recyclerViewcantante=(RecyclerView)findViewById(R.id.recyclerViewcantante);
          // Main-thread handler used for the home button's 800 ms delay.
          final Handler handler=new Handler();
          recyclerViewcantante.setHasFixedSize(true);
          recyclerViewcantante.setNestedScrollingEnabled(true);
          mLayoutManager = new  LinearLayoutManager(this);
          recyclerViewcantante.setLayoutManager(mLayoutManager);
          // Hidden at start because no feed is loaded until a button is pressed.
          progressBar.setVisibility(View.INVISIBLE);
          // Attached to the RecyclerView only by MyTask.onPostExecute.
          adaptadorcantante =new  RecyeclerViewAdaptador(cantantelista,this,recyclerViewcantante);
          recyclerViewcantante.addOnItemTouchListener(
                new  RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                        public void onItemClick(View view, int position) {
                            if (cantantelista.get(position) == null) return; // the loading row
                            progressBar.setVisibility(View.VISIBLE);
                            // The row is tinted and untinted within this same call, as is the
                            // progress bar.
                            final  LinearLayout  Linerlayout =  (LinearLayout)recyclerViewcantante.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lainerback);
                            Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            // Reads the label the loaders build, a fixed prefix followed by the
                            // id; loaddataDB strips the prefix to get the id back.
                            title1 =((TextView)recyclerViewcantante.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbId)).getText().toString();
                            progressBar.setVisibility(View.INVISIBLE);
                            Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                            // Only a connected device starts the lookup; otherwise a toast is
                            // shown and nothing opens.
                            if(InternetConnection.checkConnection(MainActivity.this)){
                              new MyTaskstart().execute();
                           }
                            else{
                                Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست" ,Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                );
        Button    buttonhome=(Button)findViewById(R.id.homeButton);
        buttonhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shows during the 800 ms before the home feed is reset and
                // loaded.
                progressBar.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                @Override
                    public void run() {
                                             // List, counter, loading flag, top and kind are all
                                             // set before MyTask starts, since its worker reads
                                             // kind and each loader reads top.
                                             cantantelista.clear();
                                             adaptadorcantante.notifyDataSetChanged();
                                               adaptadorcantante.counter=1;
                                                  adaptadorcantante.loading=false;
                                                     // Starts the cursor high so the first page is the
                                                     // newest 15 rows below it.
                                                     top=1000000;
                                                            kind="a";
                                                    if(InternetConnection.checkConnection(MainActivity.this)){
                                                         new MyTask().execute();
                                                       }
                                                    else{
                                                           Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست" ,Toast.LENGTH_SHORT).show();
                                                       }
                                                }
                                          }, 800);
                    }
              });
            Button    btnSearch=(Button)findViewById(R.id.SearchBtn);
            btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                                        // Same reset as the home button, for the "bb" feed, done
                                        // at once without a delay.
                                        cantantelista.clear();
                                        adaptadorcantante.notifyDataSetChanged();
                                      adaptadorcantante.counter=1;
                                   adaptadorcantante.loading=false;
                                  top=1000000;
                               kind="bb";
                if(InternetConnection.checkConnection(MainActivity.this)){
                    new MyTask().execute();
                }
                 else{
                     Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست" ,Toast.LENGTH_SHORT).show();
                 }
            }
            });

            Button    btnfav=(Button)findViewById(R.id.favbtn);
            btnfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                                // Same reset for the "ccc" feed.
                                cantantelista.clear();
                                adaptadorcantante.notifyDataSetChanged();
                                 adaptadorcantante.counter=1;
                                   adaptadorcantante.loading=false;
                                top=1000000;
                               kind="ccc";
                    if(InternetConnection.checkConnection(MainActivity.this)){
                    new MyTask().execute();
                     }
                   else{
                        Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست" ,Toast.LENGTH_SHORT).show();
                  }
               }
             });

    }
     /**
      * Registers the listener on every resume; the adapter decides when it fires.
      */
     protected void onResume() {
          super.onResume();
          adaptadorcantante.setOnLoadMoreListener( new OnLoadMoreListener() {
              @Override
              public void onLoadMore() {
                  // Appends the placeholder and notifies the adapter of the new last position.
                  cantantelista.add(null);
                  adaptadorcantante.notifyItemInserted(cantantelista.size() - 1);
                  Handler handler = new Handler();
                  handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          // The placeholder must be removed before new rows are added, so the new
                          // rows follow the real items. A feed button clears it with the list; the
                          // new feed's task then loads that feed.
                          if (!cantantelista.remove(null)) return;
                          // remove(null) drops the first null; with the placeholder last, size()
                          // afterwards equals its old index, e.g. 15 rows plus the null leaves
                          // size 15, the position reported removed.
                          adaptadorcantante.notifyItemRemoved(cantantelista.size());
                          // Picks the loader for the current feed; kind holds one value, so at
                          // most one of the three runs. Here the loaders run on the main thread.
                          if(kind.equals("a")){
                            getdata();
                          }
                          if(kind.equals("bb")){
                            getdatahavades();
                          }
                          if(kind.equals("ccc")){
                            getdataearth();
                          }
                          adaptadorcantante.notifyDataSetChanged();
                          // setLoaded and counter are adapter members; counter rises once per
                          // loaded page, and a feed button resets it to 1.
                          adaptadorcantante.setLoaded();
                          adaptadorcantante.counter= adaptadorcantante.counter+1;
                     }
                 }, 700);
             }
         });
     }
     class  MyTask extends AsyncTask<Integer, Integer, String> {
        /**
         * The adapter is detached while the worker adds rows, and is reattached in onPostExecute.
         */
        protected void onPreExecute() {progressBar.setVisibility(View.VISIBLE); recyclerViewcantante.setAdapter(null); }
        protected String doInBackground(Integer... values) {
                 // Same dispatch as load-more; a kind matching none leaves the list empty.
                 if(kind.equals("a")) {
                      getdata();
                  }
                  if(kind.equals("bb")){
                     getdatahavades();
                  }
             if(kind.equals("ccc")) {
                 getdataearth();
             }
            return "Task Completed.";
        }
        protected void onPostExecute(String result) {
             progressBar.setVisibility(View.GONE);
                 recyclerViewcantante.setAdapter( adaptadorcantante );
         }
     }
     class MyTaskstart extends AsyncTask<Integer,Integer,String>{
         protected void onPreExecute() {
         progressBar.setVisibility(View.VISIBLE);
         // A new Intent for each tap, built on the base context.
         intentmore=new Intent(getBaseContext(),More.class);
     }
         protected String doInBackground(Integer... values) {
       // Runs the database lookup off the main thread.
       loaddataDB();
            return "Task Completed.";
         }
    protected void onPostExecute(String result) {
        progressBar.setVisibility(View.GONE);
        // More is started even when the lookup failed or found no row; it then carries only NAME
        // and KIND.
        startActivity(intentmore);
         }
}
    /**
     * Appends the next 15 akhbar rows below top to the list and moves top to the smallest id read.
     * Errors are shown as a toast.
     */
    public  void getdata(){
        try{
            // At most 15 akhbar rows with id strictly below top, newest first; top is written into
            // the SQL text.
            String sql="select top(15) * from  akhbar where id <"+top+"  order by id desc";
            Statement st = con.connectiondb().createStatement();
            ResultSet rs = st.executeQuery(sql);
             while (rs.next()) {
                  // The fourth field is the id label that a tap reads back into title1; akhbar
                  // rows get an empty fifth field.
                  cantantelista.add(new CantanteModelo(rs.getString("titr"), rs.getString("datereg"),rs.getString("aks"), " کد خبر : "+rs.getString("id"), ""));
                          top=Integer.parseInt(rs.getString("id"));
            }
            rs.close();
            st.close();
        }
        catch(final Exception e){
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }
    /**
     * Same paging as getdata, over firenews, using its title and tumb columns and an empty fifth
     * field.
     */
    public  void getdatahavades(){
        try{
            String sql="select top(15) * from  firenews where id <"+top+"  order by id desc";
            Statement st = con.connectiondb().createStatement();
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                cantantelista.add(new CantanteModelo(rs.getString("title"), rs.getString("datereg"),rs.getString("tumb"), " کد خبر : "+rs.getString("id"), ""));
                 top=Integer.parseInt(rs.getString("id"));
            }
            rs.close();
            st.close();
        }
        catch(final Exception e){
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }
    /**
     * Same paging over zelzal; region, datetime and image fill the first three fields and large
     * fills the fifth.
     */
    public  void getdataearth(){
        try{
            String sql="select top(15) * from  zelzal where id <"+top+"  order by id desc";
            Statement st = con.connectiondb().createStatement();
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                cantantelista.add(new CantanteModelo(rs.getString("region"), rs.getString("datetime"),rs.getString("image"), " کد خبر : "+rs.getString("id"),rs.getString("large")));
                top=Integer.parseInt(rs.getString("id"));
            }
            rs.close();
            st.close();
        }
        catch(final Exception e){
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }
     /**
      * Picks the table by the length of kind: 1 for akhbar, 2 for firenews, 3 for zelzal. Each
      * branch fills the same extra keys, so More reads one set of keys whatever the feed.
      */
     public void loaddataDB(){
         // The id is title1 with the prefix removed; it is sent as NAME and bound as the query
         // parameter below.
         intentmore.putExtra("NAME",title1.replace("کد خبر : ",""));
         intentmore.putExtra("KIND",kind);
         if (kind.length()== "a".length()) {
             try {
                 String  selectTableQuery="select * from akhbar  where id = ?";
                 PreparedStatement statement = con.connectiondb().prepareStatement(selectTableQuery);
                 statement.setString(1, title1.replace("کد خبر : ",""));
                 ResultSet rs = statement.executeQuery();
                 // Only the first matching row is read.
                 if (rs.next()) {
                     intentmore.putExtra("titlee",rs.getString("titr"));
                     intentmore.putExtra("subtitle",rs.getString("subtitle"));
                     intentmore.putExtra("code",rs.getString("id"));
                     intentmore.putExtra("date",rs.getString("datereg"));
                     intentmore.putExtra("texte",rs.getString("matn"));
                     intentmore.putExtra("image",rs.getString("aks"));
                     intentmore.putExtra("link", rs.getString("shortlink"));
                     intentmore.putExtra("imageshort", rs.getString("imageshort"));
                 }
                 rs.close();
                 statement.close();
             }
             catch(Exception ex)
             {}
         }
         if (kind.length()== "bb".length()) {
             try {
                 String  selectTableQuery="select * from firenews  where id = ?";
                 PreparedStatement statement = con.connectiondb().prepareStatement(selectTableQuery);
                 statement.setString(1, title1.replace("کد خبر : ",""));
                 ResultSet rs = statement.executeQuery();
                 if (rs.next()) {
                     intentmore.putExtra("titlee",rs.getString("Title"));
                     intentmore.putExtra("subtitle",rs.getString("subtitle"));
                     intentmore.putExtra("code",rs.getString("id"));
                     intentmore.putExtra("date",rs.getString("datereg"));
                     intentmore.putExtra("texte",rs.getString("text"));
                     intentmore.putExtra("image",rs.getString("tumb"));
                     intentmore.putExtra("link", rs.getString("shortlink"));
                     intentmore.putExtra("imageshort", rs.getString("imageshort"));

                 }
                 rs.close();
                 statement.close();
             }
             catch(Exception ex)
             {}
         }
         // For zelzal the shared keys carry other columns: large as subtitle, distance as texte
         // and deep as link.
         if (kind.length()== "ccc".length()) {
             try {
                 String  selectTableQuery="select * from zelzal  where id = ?";
                 PreparedStatement statement = con.connectiondb().prepareStatement(selectTableQuery);
                 statement.setString(1, title1.replace("کد خبر : ",""));
                 ResultSet rs = statement.executeQuery();
                 if (rs.next()) {
                     intentmore.putExtra("titlee",rs.getString("region"));
                     intentmore.putExtra("subtitle",rs.getString("large"));
                     intentmore.putExtra("code",rs.getString("id"));
                     intentmore.putExtra("date",rs.getString("datetime"));
                     intentmore.putExtra("texte",rs.getString("distance"));
                     intentmore.putExtra("image",rs.getString("image"));
                     intentmore.putExtra("link", rs.getString("deep"));
                     intentmore.putExtra("imageshort",rs.getString("shortimage"));
                 }
                 rs.close();
                 statement.close();
             }
             catch(Exception ex)
             {}
         }
     }
    }
